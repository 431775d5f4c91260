// Stand-in for Pangle's PAGSdk (vendor SDK, not served): never initialised here, as with no network.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGSdk {
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean isInitSuccess() {
        return false;
    }
}
