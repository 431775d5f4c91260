/*
 * Builds the PAGSdk configuration with a fixed app id and debug logging on, and reports whether
 * the SDK has finished initializing.
 */
package com.quariza.cloudgames.community.utils.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

object PangleAdUtils {
    private val TAG = "GoogleAdUtils"

    fun buildNewConfig(context: Context): PAGConfig{
        val pagConfig: PAGConfig = PAGConfig.Builder()
            .appId("YOUR_PANGLE_APP_ID")
            .debugLog(true)
            .build()

        return pagConfig
    }

    /**
     * Evaluated on every read, so it reflects the SDK's current state rather than a cached flag.
     */
    val PAGIsInit: Boolean
        get() {
            PAGSdk.getSDKVersion()
            return PAGSdk.isInitSuccess()
        }
}
