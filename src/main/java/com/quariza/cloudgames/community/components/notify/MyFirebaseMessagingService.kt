/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. Incoming notification
 * payloads become local notifications through NotifyUtil.sendNotification, with routing values
 * read from the data map. When the registration token changes and a user token is stored, it
 * gathers advertising and tracker device ids and posts them with the FCM token to the backend
 * through the shared BaseApi.
 */
package com.quariza.cloudgames.community.components.notify

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quariza.cloudgames.community.AppForegroundObserver
import com.quariza.cloudgames.community.ext.waitResponse
import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.kochava.tracker.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.Objects

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Obtained once when the service is constructed and reused for every token upload in
     * sendRegistrationToServer.
     */
    private val mBaseApi: BaseApi = NetWorkManager.instance().getBaseService(0)

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
        // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
        // is in the foreground. When the app is in the background an automatically generated notification is displayed.
        // When the user taps on the notification they are returned to the app. Messages containing both notification
        // and data payloads are treated as notification messages. The Firebase console always sends notification
        // messages. For more see: https://firebase.google.com/docs/cloud-messaging/concept-options

        val isBackground = AppForegroundObserver.isForeground

        val from = remoteMessage.from
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Objects.toString(remoteMessage.data)
            val deepLinkUrl = remoteMessage.data["deep_link"]
            scheduleJob()
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            GsonUtils.toJson(it)

            // Only messages with a notification payload produce a local notification; deep link,
            // type and id come from the data map rather than the notification, and any missing
            // title, body or data key becomes an empty string.
            NotifyUtil.sendNotification(
                it.title ?: "", //"title"
                it.body ?: "", //"body"
                remoteMessage.data["deep_link"] ?: "",
                remoteMessage.data["type"] ?: "",
                remoteMessage.data["notification_id"] ?: "",
                this)
        }
    }

    /**
     * There are two scenarios when onNewToken is called:
     * 1) When a new token is generated on initial app startup
     * 2) Whenever an existing token is changed
     * Under #2, there are three scenarios when the existing token is changed:
     * A) App is back up and there is a new token to be sent
     * B) User has cleared the cache
     * C) User has reinstalled the app or wiped data
     */
    override fun onNewToken(token: String) {
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        if(SPUtilsUser.getToken().isNotEmpty() ){
            // A refreshed token is uploaded only while a user token is stored, so a refresh while
            // logged out sends nothing; MainScope runs the coroutine on the main dispatcher.
            MainScope().launch {
                val googleAdId = getAdvertisingId(applicationContext)
                // The Adjust slot is always sent as an empty string from this path.
                val adid = ""
                val kochavaDeviceId = Tracker.getInstance().deviceId
                // A null advertising id is replaced by an empty string so every map value is
                // non-null.
                sendRegistrationToServer(token,googleAdId?:"",adid,kochavaDeviceId)
            }
        }


    }

    private fun scheduleJob() {
    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private fun handleNow() {
    }


    /**
     * Returns the launched Job; the four values are placed under fixed server keys and posted
     * through registrationFCMToken, whose reply is awaited with the waitResponse extension.
     */
    private fun sendRegistrationToServer(token: String,googleAdId:String,adId:String,kochavaDeviceId:String) = MainScope().launch {

        val map = HashMap<String, String>()
        map["fcm_token"] = token
        map["google_advert_id"] = googleAdId
        map["adjust_device_id"] = adId
        map["kochava_device_id"] = kochavaDeviceId
        val value = mBaseApi.registrationFCMToken(map)
            .waitResponse()
        Objects.toString(value)
    }

    /**
     * Any exception from the Play services lookup yields an empty string, so null is returned only
     * when the lookup succeeds but its id is null.
     */
    suspend fun getAdvertisingId(context: Context): String? {
        return try {
            val adInfo = withContext(Dispatchers.IO) { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            adInfo.id
        } catch (e: Exception) {
            ""
        }
    }

    override fun onDeletedMessages() {
    }

}
