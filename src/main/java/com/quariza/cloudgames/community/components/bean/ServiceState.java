/*
 * Holds a service state as three strings and three ints behind plain accessors that store values
 * unchanged; ints start at zero and strings at null.
 */
package com.quariza.cloudgames.community.components.bean;

public class ServiceState {

    /**
     * Named values for mode; a mode never set reads as zero, which equals NORMAL_MODE.
     */
    public static final int NORMAL_MODE   = 0;
    public static final int DISCOUND_MODE = 1;

    private String c_type;
    private String cid;
    private int mode; // 0 为正常模式、1为限时优惠
    private String productCode;
    /**
     * No constants here define the values of status or time_slot_status.
     */
    private int status;
    private int time_slot_status;

    public String getC_type() {
        return c_type;
    }

    public String getCid() {
        return cid;
    }

    public int getMode() {
        return mode;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getStatus() {
        return status;
    }

    public int getTime_slot_status() {
        return time_slot_status;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Accepts any int, not only the two mode constants.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_slot_status(int time_slot_status) {
        this.time_slot_status = time_slot_status;
    }
}
