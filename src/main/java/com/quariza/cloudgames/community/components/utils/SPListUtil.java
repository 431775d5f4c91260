package com.quariza.cloudgames.community.components.utils;

import android.text.TextUtils;

import com.core.lib.utils.SPUtils;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.pelritec.core.bean.LoadingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * SPUtils的oop封装
 */
public class SPListUtil {
    /**
     * Each item gets its own preference key, made of this prefix followed by itemId.
     */
    private static final String KEY_LOADING_BEAN = "key_loading_bean";


    public static void setLoadingBean(String itemId, LoadingBean loadingBean) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (loadingBean == null) {
            SPUtils.INSTANCE.removeKey(KEY_LOADING_BEAN + itemId);
        }
        SPUtils.INSTANCE.get(KEY_LOADING_BEAN + itemId, GsonUtil.ToJsonString(loadingBean));
    }

    public static LoadingBean getLoadingBean(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return null;
        }
        // A missing key reads as "", for which Gson returns null. Callers therefore get null both
        // for no entry and for an empty itemId.
        String loadingBeanStr = (String) SPUtils.INSTANCE.get(KEY_LOADING_BEAN + itemId, "");
        Type type = new TypeToken<LoadingBean>() {
        }.getType();
        return new Gson().fromJson(loadingBeanStr, type);
    }

}
