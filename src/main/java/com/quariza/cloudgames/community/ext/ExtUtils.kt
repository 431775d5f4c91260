/*
 * Small Android helpers: a global activity registry that can finish every registered screen, a
 * foreground check for the current process, a reset for image-view transforms, and left or right
 * compound drawable setters with padding in dp.
 */
package com.quariza.cloudgames.community.ext

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.utils.DensityUtil

/**
 * Every activity that calls addAc is added here. Nothing in these helpers removes entries, so
 * closeActivity also visits activities that have already finished.
 */
var mActivityList: ArrayList<Activity> = ArrayList()

fun Activity.addAc() {
    mActivityList.removeAll { it.isDestroyed }
    mActivityList.add(this)
}

fun Activity.closeActivity() {
    // The receiver plays no part: every registered activity that is not already finishing is
    // finished.
    mActivityList.forEach { activity ->
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }
}

/**
 * Only the process's own importance is checked, and the receiver is unused. Any exception counts
 * as background.
 */
fun Context?.isAppInBackground(): Boolean {
    return try {
        val runningAppInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningAppInfo)
        runningAppInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } catch (e: Exception) {
        true
    }
}

fun ImageView.resetTransformations() {
    scaleX = 1f
    scaleY = 1f
    rotation = 0f
    translationX = 0f
    translationY = 0f
}

fun TextView.setLeftDrawable(id: Int, padding: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(
        context.getDrawable(id),
        null,
        null,
        null
    )
    // padding is given in dp and converted to pixels; 0 leaves no gap.
    compoundDrawablePadding = DensityUtil.dip2px(context, padding.toFloat())
}

fun TextView.setRightDrawable(id: Int = 0, padding: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        if (id == 0) null else context.getDrawable(id),
        null
    )
    compoundDrawablePadding = DensityUtil.dip2px(context, padding.toFloat())
}
