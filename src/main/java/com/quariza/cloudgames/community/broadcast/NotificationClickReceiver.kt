/*
 * Handles a notification button click broadcast: it marks the notification read over the network,
 * then opens a web page for comment, like and follow notifications, or the main screen for any
 * other type.
 */
package com.quariza.cloudgames.community.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.fragment.MainActivity
import com.quariza.cloudgames.community.net.NetWorkUtils

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, inte: Intent?) {
        // Broadcasts with any other action, or a null intent, are ignored.
        if ("ACTION_BTN_CLICK" == inte?.action) {
            val nId = inte.getStringExtra("nId") ?: ""
            NetWorkUtils.notificationRead(nId) {}
            val type: String? = inte.getStringExtra("type")
            when (type) {
                "article_commented", "article_liked", "followed" -> {
                    val url: String = inte.getStringExtra("url").toString()
                    val title: String = inte.getStringExtra("title").toString()
                    WebViewActivity.launch(context, url, title)
                }
                else -> {
                    // Also reached when the type extra is missing.
                    MainActivity.launch(context)
                }
            }
        }
    }
}
