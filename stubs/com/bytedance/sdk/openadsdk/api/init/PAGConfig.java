// Stand-in for Pangle's PAGConfig (com.pangle.global:ads-sdk, vendor repository, not served): the
// app id and debug flag.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private final String appId;
    private final boolean debugLog;

    private PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.debugLog = builder.debugLog;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Only the app id and debug flag are kept; Pangle's builder takes more settings.
     */
    public static class Builder {
        private String appId;
        private boolean debugLog;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
