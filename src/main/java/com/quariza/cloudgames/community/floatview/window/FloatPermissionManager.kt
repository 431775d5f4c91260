package com.quariza.cloudgames.community.floatview.window

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The "draw over other apps" permission the queue ball needs: checks it and opens the system page
 * where the user grants it for this app.
 */
class FloatPermissionManager {
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun applyPermission(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
    }
}
