/*
 * Keeps one LoadingBean per key (an access token or an item id) under key_loading_bean followed
 * by that key, as JSON in the "quariza_data" preferences. getLoadingBean reads it back with Gson.
 * (One class for what SPListUtil.java and SPListUtil.kt both held.)
 */
package com.quariza.cloudgames.community.components.utils

import com.core.lib.utils.SPUtils
import com.lornelia.dlbaselib.util.GsonUtil2
import com.lornelia.pelritec.core.bean.LoadingBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 列表型Util（SPUtils的封装）
 */
object SPListUtil {

    private const val KEY_LOADING_BEAN = "key_loading_bean"

    @JvmStatic
    fun getLoadingBean(access_token: String?): LoadingBean? {
        // With a null or empty token no key can be built, so null is returned.
        if (access_token.isNullOrEmpty()) {
            return null
        }
        val loadingBeanJson = SPUtils.get(KEY_LOADING_BEAN + access_token, "") as String?
        val type = object : TypeToken<LoadingBean>() {}.type
        // Gson.fromJson returns null for null or empty input, so a token with nothing stored
        // yields null.
        return Gson().fromJson(loadingBeanJson, type)
    }

    @JvmStatic
    fun setLoadingBean(access_token: String?, loadingBean: LoadingBean?) {
        if (access_token.isNullOrEmpty()) {
            return
        }
        val keyLoadingBean = KEY_LOADING_BEAN + access_token
        // A null bean removes the entry; otherwise its JSON is stored (both copies read the key
        // here instead of writing it, so nothing was ever saved).
        if (loadingBean == null) {
            SPUtils.removeKey(keyLoadingBean)
            return
        }
        SPUtils.put(keyLoadingBean, GsonUtil2.toJson(loadingBean))
    }
}
