/*
 * Opens the system notification settings for the app and posts local notifications.
 * sendNotification builds a PendingIntent whose target depends on the message type, wraps it in a
 * high-priority notification on the channel named by a string resource, ensures that channel
 * exists on Android O and later, and posts it under a random id.
 */
package com.quariza.cloudgames.community.components.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.fragment.MainActivity
import kotlin.random.Random

object NotifyUtil {
    /**
     * 打开通知权限设置页面
     */
    fun openNotificationPermissions(context: Context?) {
        // On Android O and later the app's notification settings page opens; older versions fall
        // back to the app details page.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                Intent().apply {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, context?.applicationInfo?.packageName)
                    putExtra(Settings.EXTRA_CHANNEL_ID, context?.getString(R.string.default_notification_channel_id))
                }.also {
                    // With a null context this branch launches nothing.
                    context?.startActivity(it)
                }

            }
            else -> {

                val packageName: String = Utils.getApp().packageName
                val intent =
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data =
                    Uri.parse("package:$packageName")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The settings screen starts only if at least one activity resolves the intent,
                // avoiding ActivityNotFoundException; FLAG_ACTIVITY_NEW_TASK allows the start from
                // a non-activity context.
                if (Utils.getApp()
                        .packageManager.queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        ).size > 0
                ) {
                    Utils.getApp().startActivity(intent)
                }
            }
        }
    }

    fun sendNotification(title: String, body: String, deepLink: String, type: String, nId: String, context: Context) {
        val intent = Intent()
        // Only these three types get an explicit WebViewActivity target with url, title and id
        // extras; any other type opens MainActivity (as NotificationClickReceiver's last branch).
        if (type == "article_commented" || type == "followed" || type == "article_liked") {
            //某人关注了你, 点赞
            intent.setClass(context, WebViewActivity::class.java)
            intent.action = "ACTION_BTN_CLICK"
            intent.putExtra("url", deepLink)
            intent.putExtra("title", title)
            intent.putExtra("notification_id", nId)
        } else intent.setClass(context, MainActivity::class.java)

        // The milliseconds value is truncated to its low 32 bits and may be negative; it keeps
        // notifications from different moments from sharing one PendingIntent, which
        // FLAG_UPDATE_CURRENT would otherwise overwrite with the newest extras.
        val requestCode = System.currentTimeMillis().toInt()
        // From Android S a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE there.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        val channelId: String = context.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.app_logo)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.app_logo))
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // The builder sound matters only before Android O; from O on the channel's sound setting
        // applies.
        builder.setSound(defaultSoundUri)

        val notificationBuilder = builder
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body)
            )
            .setContentIntent(pendingIntent)

        val notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            // Creating a channel whose id already exists keeps that channel's user settings, so
            // repeating this for every notification does not reset them.
            notificationManager.createNotificationChannel(channel)
        }
        // The id is drawn from 0 to 999999, so successive notifications normally stack; a repeated
        // id replaces the earlier notification.
        notificationManager.notify(Random.nextInt(1000000) /* ID of notification */,
            notificationBuilder.build())
    }
}
