/*
 * Standalone mutable holder with the same two fields as GetIpRes.GetIpResponse, marked with
 * INoProGuard.
 */
package com.quariza.cloudgames.community.components.bean;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

public class IpResBean implements INoProGuard {
    private boolean first_set_idc;
    /**
     * Null until setIp is called, so getIp may return null.
     */
    private String ip;

    public String getIp() {
        return ip;
    }

    public boolean isFirst_set_idc() {
        return first_set_idc;
    }

    public void setFirst_set_idc(boolean first_set_idc) {
        this.first_set_idc = first_set_idc;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
