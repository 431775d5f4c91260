/*
 * Builds the WebSocket address by appending the ip, unencoded, to a fixed base URL, using the test
 * one when AppInfo reports develop mode.
 */
package com.lornelia.base.communication.websocketg.business;

import com.lornelia.base.components.AppInfo;

public class WebSocketHelperG {
    public static WebSocketHelperG Instance = new WebSocketHelperG();

    private static final String URL_WSS_IP_DEBUG = "wss://vsrwsstest.service.example/ipClient?ip=";
    private static final String URL_WSS_IP = "wss://vsrwss.service.example/ipClient?ip=";

    public static String getWssUrl(String ip) {
        String wssUrl = AppInfo.isDevelopMode() ? URL_WSS_IP_DEBUG : URL_WSS_IP;
        return wssUrl + ip;
    }

}
