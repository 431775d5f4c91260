/*
 * Holds app-wide login state and user-related hooks. mLoginState reflects whether the stored
 * SPUtilsUser token is non-empty, but only after syncLoginState runs. checkErrorMsg clears both
 * the stored token and the flag when a server message shows the token was rejected.
 */
package com.quariza.cloudgames.community.utils

import android.content.Intent
import android.text.TextUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.net.SPUtilsUser

/**
 * app内共享数据集
 */
object CompanionData {

    private const val ERROR_TOKEN = "Unauthenticated"

    /**
     * Not kept up to date on its own; it stays false until syncLoginState or checkErrorMsg sets
     * it.
     */
    var mLoginState = false

    fun syncLoginState() {
        mLoginState = !TextUtils.isEmpty(SPUtilsUser.getToken())
    }

    /**
     * 检查TOKEN是否过期
     */
    fun checkErrorMsg(msg: String?) {
        // A null message is ignored. The match is a case-sensitive substring test, so
        // "Unauthenticated." also triggers logout.
        if (msg?.contains(ERROR_TOKEN) == true) {
            // Storing an empty token means a later syncLoginState also reports logged out.
            SPUtilsUser.putUser("token", "")
            mLoginState = false
            onTokenExpire()
        }
    }

    /**
     * Token过期时候的进一步处理
     */
    fun onTokenExpire() {
    }

    /**
     * 清除通用数据
     */
    fun clearUserInfo() {
    }

    /**
     * 页面跳转到登录页
     */
    fun onUserNotLogin() {
        // Launched with the application instance, so it works even when no activity is available.
        LoginActivity.launch(MyApp.inst)
    }

    fun clickCookiePolicy() {
        ResourceExtension.run { ("Cache Policy").toast() }
    }

    fun clickUsagePolicy() {
        ResourceExtension.run { ("Permission Policy").toast() }
    }


    /**
     * Same behaviour as CommonUtils.launchActivityWithApplication.
     */
    fun launchActivityWithApplication(intent: Intent?) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApp.inst.startActivity(intent)
        }
    }
}
