/*
 * Clears login state on account switch or logout. When removeAccount is true, UserPsw and
 * UserToken go through b_2.H and the user type is reset to "visitor". In every case, all cookies
 * are removed, UserToken is deleted from the "quariza_data" SharedPreferences, and Cache is
 * cleared.
 */
package com.quariza.cloudgames.community.components.utils

import android.content.Context
import android.webkit.CookieManager
import com.google.firebase.b_2

/**
 * 切换账号及退出登录时清空的数据
 */

object LogoutDataUtil {

    @JvmStatic
    fun removeData(context: Context?, removeAccount: Boolean) {
        if (context == null) {
            return
        }
        if (removeAccount) {
            b_2.H("UserPsw")
            b_2.H("UserToken")
            UserInfoCache.setUserType("visitor")
        }
        CookieManager.getInstance().removeAllCookie()
        CookieManager.getInstance().removeSessionCookie()
        val edit = b_2.a_5.getSharedPreferences("quariza_data", Context.MODE_PRIVATE).edit()
        edit.remove("UserToken")
        edit.apply()
        Cache.clear()
    }

}
