/*
 * Records a resid together with its select_idc, both required by the only constructor, plus an
 * optional title that stays null until setTitle is called. All three values can be replaced
 * afterwards through their setters.
 */
package com.quariza.cloudgames.community.components.bean;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

public class SelectedIdcData implements INoProGuard {
    private String resid;
    private String select_idc;
    private String title;

    public SelectedIdcData(String resid, String select_idc) {
        this.resid = resid;
        this.select_idc = select_idc;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getSelect_idc() {
        return select_idc;
    }

    public void setSelect_idc(String select_idc) {
        this.select_idc = select_idc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
