/*
 * Stores the time of the last battery guide in private shared preferences and reports whether more
 * than three days have passed since then, so markGuided must be called after the guide is shown
 * for the interval to apply.
 */
package com.quariza.cloudgames.community.activity.notification

import android.content.Context

object BatteryGuidePrefs {

    private const val SP_NAME = "battery_guide"
    private const val KEY_LAST_GUIDE_TIME = "last_guide_time"
    // 3 天，毫秒值
    private const val GUIDE_INTERVAL = 3 * 24 * 60 * 60 * 1000L

    fun shouldGuide(context: Context): Boolean {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val lastTime = sp.getLong(KEY_LAST_GUIDE_TIME, 0L)
        val current = System.currentTimeMillis()
        // With nothing saved, the default 0 makes the difference the full current epoch time, so
        // the first check is true. The interval is 259,200,000 ms. A clock set back before the
        // saved time gives a negative difference and false.
        return current - lastTime > GUIDE_INTERVAL
    }

    fun markGuided(context: Context) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.edit().putLong(KEY_LAST_GUIDE_TIME, System.currentTimeMillis()).apply()
    }
}
