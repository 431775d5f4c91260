/*
 * A plain mutable report bean: every field is read and written only through its own getter and
 * setter, nothing is checked or derived, and an unset field stays at its Java default (0 for the
 * ints, null for the strings).
 */
package com.lornelia.pelritec.core.io.networkinfo;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * One network test report: report type, user name, client version, network type, screen
 * resolution, system version and the server ip tested.
 */
public class NetworkInfoReq implements INoProguard {
    /**
     * The class defines no constants for type or networkType, so their meaning rests on what the
     * caller sets.
     */
    private int type;
    private String uname;
    private int clientVersion;
    private int networkType;
    /**
     * The resolution is held as one string, not as separate width and height numbers, so its
     * format is whatever the caller writes.
     */
    private String resolvingPower;
    private String systemVersion;
    private String serIp;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public int getClientVersion() { return clientVersion; }
    public void setClientVersion(int clientVersion) { this.clientVersion = clientVersion; }
    public int getNetworkType() { return networkType; }
    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public String getResolvingPower() { return resolvingPower; }
    public void setResolvingPower(String resolvingPower) { this.resolvingPower = resolvingPower; }
    public String getSystemVersion() { return systemVersion; }
    public void setSystemVersion(String systemVersion) { this.systemVersion = systemVersion; }
    public String getSerIp() { return serIp; }
    public void setSerIp(String serIp) { this.serIp = serIp; }
}
