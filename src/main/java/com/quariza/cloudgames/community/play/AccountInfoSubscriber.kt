/*
 * Handles the account-info response. On an error, or on any response the code does not count as
 * success, it hides the shared progress indicator. On success it saves the user's id and name,
 * initializes the streaming SDK for that user and sets the analytics user id.
 */
package com.quariza.cloudgames.community.play

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.firebase.analytics.FirebaseAnalytics
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ResourceExtension
import app.support.ComponentHolder

class AccountInfoSubscriber : CommonSubscriber<Any>() {
    /**
     * The base class handles the error first; this override only adds hiding the progress
     * indicator.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        // Lazily create the shared progress helper before dismissing it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
    }

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Success here means responseException is non-null and carries code 200. A null
        // responseException also takes this branch, and the toast then receives a null message.
        if (responseException == null || responseException.code != 200) {
            if (ComponentHolder.instance == null) {
                ComponentHolder.instance = ComponentHolder(15)
            }
            (ComponentHolder.instance as ComponentHolder).sendDismissMessage()
            with(ResourceExtension) { responseException?.displayMessage.toast() }
        } else {
            // Round-tripping through JSON maps the untyped payload onto UserInfo. A null result
            // skips storing the user, SDK initialization and analytics.
            val user = GsonUtils.fromJson(GsonUtils.toJson(data), UserInfo::class.java)
            if (user != null) {
                SPUtilsUser.putUser("userId", user.id)
                SPUtilsUser.putUser("userName", user.name)
                // The SDK is initialized with ConnectGame.context as it stands when the response
                // arrives.
                InitSdk.instance.initSdk(
                    user.id,
                    ConnectGame.context,
                    true
                )
                FirebaseAnalytics.getInstance(MyApp.inst.applicationContext)
                    .setUserId(user.id)
            }
        }
    }
}
