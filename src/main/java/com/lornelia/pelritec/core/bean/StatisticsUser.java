package com.lornelia.pelritec.core.bean;

/**
 * The session's user and device data that the game view serialises to JSON and sends to the
 * host's statistics port once the stream is connected.
 */
public class StatisticsUser {
    private final String orderId;
    private final String userName;
    private final String productCode;
    private final int isVIP;
    private final String vipLevel;
    private final String platformVersion;
    private final String appVersion;
    private final String deviceName;
    private final int netType;
    private final String host;

    public StatisticsUser(String orderId, String userName, String productCode, int isVIP, String vipLevel,
                          String platformVersion, String appVersion, String deviceName, int netType, String host) {
        this.orderId = orderId;
        this.userName = userName;
        this.productCode = productCode;
        this.isVIP = isVIP;
        this.vipLevel = vipLevel;
        this.platformVersion = platformVersion;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.netType = netType;
        this.host = host;
    }
}
