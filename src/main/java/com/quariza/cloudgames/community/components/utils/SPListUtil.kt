/*
 * Keeps one LoadingBean per access token under key_loading_bean followed by the token.
 * getLoadingBean reads the JSON back with Gson, and setLoadingBean writes it with GsonUtil2.
 */
package com.quariza.cloudgames.community.components.utils

import android.content.Context
import com.lornelia.dlbaselib.util.GsonUtil2
import com.lornelia.pelritec.core.bean.LoadingBean
import com.google.firebase.b_2
import com.google.gson.Gson
import reflect.OnlineUserListToken

/**
 * 列表型Util
 */
object SPListUtil {
    
    private const val KEY_LOADING_BEAN = "key_loading_bean"

    @JvmStatic
    fun getLoadingBean(access_token: String?): LoadingBean? {
        // With a null or empty token no key can be built, so null is returned.
        if (access_token.isNullOrEmpty()) {
            return null
        }
        val loadingBeanJson =
            b_2.l("", KEY_LOADING_BEAN + access_token) as String?
        val type = object : OnlineUserListToken<LoadingBean>() {}.type
        // Gson.fromJson returns null for null or empty input, so a token with nothing stored
        // yields null.
        return Gson().fromJson(loadingBeanJson, type)
    }

    @JvmStatic
    fun setLoadingBean(access_token: String?, loadingBean: LoadingBean?) {
        if (access_token.isNullOrEmpty()) {
            return
        }

        // For a null bean, the key is first removed from the "quariza_data" SharedPreferences, and
        // the code then still goes on to the write below.
        if (loadingBean == null) {
            val keyLoadingBean = KEY_LOADING_BEAN + access_token
            val editor =
                b_2.a_5.getSharedPreferences("quariza_data", Context.MODE_PRIVATE).edit()
            editor.remove(keyLoadingBean)
            editor.apply()
        }
        val keyLoadingBean = KEY_LOADING_BEAN + access_token
        b_2.l(GsonUtil2.toJson(loadingBean), keyLoadingBean)
    }
}
