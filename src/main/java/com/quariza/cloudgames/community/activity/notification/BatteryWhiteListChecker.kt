/*
 * Whether the system exempts the app from battery optimisation (the "battery whitelist").
 */
package com.quariza.cloudgames.community.activity.notification

import android.content.Context
import android.os.PowerManager

object BatteryWhiteListChecker {
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
