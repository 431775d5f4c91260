/*
 * Describes one flow as mutable public fields with getters and setters; Direction starts at 2,
 * Protocol at "TCP" and DomainFlag at false until a setter or a direct field write replaces them.
 */
package com.huawei.saott.model;

public class FlowProperty {

    public String[] ips;
    public int Direction = 2;
    public int DestinationPort;
    public String DestinationIPAddress;
    public String Protocol = "TCP";
    public boolean DomainFlag = false;

    public String[] getIps() {
        return ips;
    }

    public void setIps(String[] ips) {
        // Stores the caller's array by reference, so later changes to that array show through
        // getIps.
        this.ips = ips;
    }

    /**
     * DestinationPort has no setter; only a direct write to the public field changes it.
     */
    public int getDestinationPort() {
        return DestinationPort;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public String getDestinationIPAddress() {
        return DestinationIPAddress;
    }

    public void setDestinationIPAddress(String destinationIPAddress) {
        DestinationIPAddress = destinationIPAddress;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String protocol) {
        Protocol = protocol;
    }

    public void setDomainFlag(boolean domainFlag) {
        DomainFlag = domainFlag;
    }
}
