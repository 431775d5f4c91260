/*
 * Clears login state on account switch or logout. When removeAccount is true, UserPsw and
 * UserToken are removed and the user type is reset to "visitor". In every case, all cookies
 * are removed, UserToken is deleted from the "quariza_data" preferences, and Cache is cleared.
 * (One class for what LogoutDataUtil.java and LogoutDataUtil.kt both held.)
 */
package com.quariza.cloudgames.community.components.utils

import android.content.Context
import android.webkit.CookieManager
import com.core.lib.utils.SPUtils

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
            SPUtils.removeKey("UserPsw")
            SPUtils.removeKey("UserToken")
            UserInfoCache.setUserType("visitor")
        }
        CookieManager.getInstance().removeAllCookie()
        CookieManager.getInstance().removeSessionCookie()
        SPUtils.removeKey("UserToken")
        Cache.clear()
    }

}
