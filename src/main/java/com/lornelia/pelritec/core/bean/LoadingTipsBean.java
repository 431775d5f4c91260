/*
 * Holds one loading tip string, given to the constructor and returned by getTip.
 */
package com.lornelia.pelritec.core.bean;

public class LoadingTipsBean {
    public LoadingTipsBean(String tip){
        this.tip = tip;
    }
    public String getTip() {
        return tip;
    }

    public String tip;
}
