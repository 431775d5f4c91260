/*
 * Holds six String values (idc_id, idc_title, ser_id, start_time, end_time and paycode), each with
 * a plain getter and setter, and all starting null. Nothing parses or orders the two times, so any
 * text is stored as given, and start_time may lie after end_time without error.
 */
package com.quariza.cloudgames.community.components.bean;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

public class ServerReleaseBean implements INoProGuard {

    private String idc_id;
    private String idc_title;
    private String ser_id;
    private String start_time;
    private String end_time;
    private String paycode;

    public String getIdc_id() {
        return idc_id;
    }

    public void setIdc_id(String idc_id) {
        this.idc_id = idc_id;
    }

    public String getIdc_title() {
        return idc_title;
    }

    public void setIdc_title(String idc_title) {
        this.idc_title = idc_title;
    }

    public String getSer_id() {
        return ser_id;
    }

    public void setSer_id(String ser_id) {
        this.ser_id = ser_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }
}
