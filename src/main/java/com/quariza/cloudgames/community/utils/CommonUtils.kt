/*
 * Starts activities from the application context rather than from an activity.
 */
package com.quariza.cloudgames.community.utils

import android.content.Intent
import android.net.Uri
import com.quariza.cloudgames.community.MyApp

object CommonUtils {

    fun launchActivityWithApplication(intent: Intent?) {
        if (intent != null) {
            // The application context has no task of its own, so NEW_TASK is needed. A null intent
            // is silently ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApp.inst.startActivity(intent)
        }
    }

    fun openLink(url: String) {
        // Any failure is caught and printed, such as ActivityNotFoundException when no app can
        // handle the URL, so callers never see an exception.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Assigning flags replaces any flags already set, unlike addFlags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            MyApp.inst.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
