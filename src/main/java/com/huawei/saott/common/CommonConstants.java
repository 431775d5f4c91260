/*
 * Shared mutable strings; AccConfigManager may replace serverBaseUrl, onto which request paths are
 * appended.
 */
package com.huawei.saott.common;

public abstract class CommonConstants {

    public static String networkGoodMessage = "The network is good and does not need to be accelerated.";
    public static String serverBaseUrl = "https://203.0.113.10:5006";
}
