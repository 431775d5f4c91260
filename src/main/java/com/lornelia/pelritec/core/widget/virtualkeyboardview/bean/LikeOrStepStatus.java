/*
 * Holds two int status values, zan_status and cai_status, as a plain bean with a getter and setter
 * for each and no checks on the values set.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

public class LikeOrStepStatus {
    private int zan_status;
    private int cai_status;

    public int getZan_status() {
        return zan_status;
    }

    public void setZan_status(int zan_status) {
        this.zan_status = zan_status;
    }

    public int getCai_status() {
        return cai_status;
    }

    public void setCai_status(int cai_status) {
        this.cai_status = cai_status;
    }
}
