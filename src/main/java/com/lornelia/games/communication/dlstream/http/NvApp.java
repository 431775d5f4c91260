package com.lornelia.games.communication.dlstream.http;

/**
 * The app a stream runs: its name and id on the host.
 */
public class NvApp {
    private final String appName;
    private final int appId;

    public NvApp(String appName, int appId) {
        this.appName = appName;
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "NvApp{appName=" + appName + ", appId=" + appId + '}';
    }
}
