/*
 * Whether the app may post notifications, the Android 13 runtime request for it, and the system
 * page where the user turns them on.
 */
package com.quariza.cloudgames.community.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {
    /**
     * The result comes back to the activity's onRequestPermissionsResult under this code.
     */
    const val REQUEST_CODE_NOTIFICATION = 1001

    fun isAppNotificationEnabled(context: Context?): Boolean {
        if (context == null) return false
        // A null context counts as disabled. The check covers the app-wide switch the user sets.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun requestNotificationPermission(activity: Activity?) {
        // Before Android 13 there is no runtime permission to ask for, so nothing happens.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        ActivityCompat.requestPermissions(
            activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE_NOTIFICATION
        )
    }

    fun openAppNotificationSettings(context: Context?) {
        if (context == null) return
        // From Android 8 the per-app notification page opens; older versions get the app's details
        // page.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        // Starting an activity from a non-Activity context without a new task fails, so the flag
        // is added there.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
