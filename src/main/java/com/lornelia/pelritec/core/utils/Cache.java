/*
 * Static front over SyncDiskCacheHelper: init passes it the context, and each getter creates a
 * helper to read a plain string or the JSON user IP list.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;

import com.lornelia.base.util.cache.SyncDiskCacheHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @decscription Cache
 */

public class Cache {



    public static void init(Context context) {
        SyncDiskCacheHelper.init(context);
    }

    public static String getString(String key) {
        SyncDiskCacheHelper helper = SyncDiskCacheHelper.create();
        return helper.getString(key);
    }

    public static List<String> getUserIpList() {
        // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
        // would drop, so Gson can rebuild the list.
        Type mType = new TypeToken<List<String>>() {
        }.getType();
        return (List<String>) SyncDiskCacheHelper.create().getGson(UserIpList_Key, mType);
    }

    public static final String UserIpList_Key = "UserIpList_Key";
}
