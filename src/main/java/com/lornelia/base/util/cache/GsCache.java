/*
 * Saves and loads per-category lists of QualityDelayTime as JSON in the shared SyncDiskCacheHelper
 * disk cache. The key is the category followed by a fixed suffix, so category "hd" is stored under
 * "hddlQualityDelayTime". init must run before any other call, because the first create() fixes
 * the cache directory from the package name.
 */
package com.lornelia.base.util.cache;

import android.content.Context;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.bean.QualityDelayTime;

import java.lang.reflect.Type;
import java.util.List;

public class GsCache implements INoProguard {

    private static final String QUALITY_DELAY_TIME = "dlQualityDelayTime";

    public static List<QualityDelayTime> getQualityDelayTimes(String category){
        Type mType = new com.google.gson.reflect.TypeToken<List<QualityDelayTime>>(){}.getType();
        // Returns null when the cache failed to open, the key is absent, or reading or parsing
        // fails, since getGson swallows every exception.
        return SyncDiskCacheHelper.create().getGson(category + QUALITY_DELAY_TIME, mType);
    }

    public static void init(Context applicationContext) {
        SyncDiskCacheHelper.init(applicationContext);
    }

    public static void putQualityDelayTimes(String category, List<QualityDelayTime> qualityDelayTimeList){
        Type mType = new com.google.gson.reflect.TypeToken<List<QualityDelayTime>>(){}.getType();
        SyncDiskCacheHelper.create().putGson(category + QUALITY_DELAY_TIME, qualityDelayTimeList, mType);
    }

    public static boolean removeQualityDelayTimes(String category){
        // Returns false when the cache is unavailable or the removal throws an IOException.
        return SyncDiskCacheHelper.create().remove(category + QUALITY_DELAY_TIME);
    }
}
