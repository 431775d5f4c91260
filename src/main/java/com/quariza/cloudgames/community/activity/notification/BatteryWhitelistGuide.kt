/*
 * Wraps BatteryWhiteListChecker so callers get the battery-optimization exemption state either
 * directly or through a callback.
 */
package com.quariza.cloudgames.community.activity.notification

import android.app.Activity
import android.content.Context

object BatteryWhitelistGuide {

    /**
     * 检查并引导用户加入白名单
     * @param activity Activity 上下文
     * @param block 检查结果回调，true 未在白名单，false 已加入白名单
     */
    fun checkAndGuide(activity: Activity, block: (Boolean) -> Unit) {
        // The callback receives the inverse of the check, so true means not exempt. It runs
        // synchronously, exactly once, before checkAndGuide returns.
        val isInWhitelist = BatteryWhiteListChecker.isIgnoringBatteryOptimizations(activity)
        if (isInWhitelist) {
            block(false)
            return
        }
        block(true)
    }


    /**
     * 检查当前是否在电池白名单中
     */
    fun isWhitelisted(context: Context): Boolean {
        return BatteryWhiteListChecker.isIgnoringBatteryOptimizations(context)
    }
}
