/*
 * Lazily created singleton that exposes GsCache's per-idcId list of QualityDelayTime entries, for
 * reading and for removal.
 */
package com.lornelia.pelritec.core.config;

import com.lornelia.base.util.cache.GsCache;
import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.bean.QualityDelayTime;

import app.core2.AppHelper;

import helper.BinarySearchHelper;

import java.util.List;

/**
 * @description 解勾调用app的
 */
public class SupportForApp implements INoProguard {
    private static SupportForApp INSTANCE;
    private BinarySearchHelper mSupportForApp;
    private SupportForApp(){
          mSupportForApp = new AppHelper(21);
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from building a
     * second instance.
     */
    public static SupportForApp getInstance() {
        if (INSTANCE == null) {
            synchronized (SupportForApp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SupportForApp();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Delegates straight to GsCache; no field of this object is read.
     */
    public List<QualityDelayTime> getQualityDelayTime(String idcId) {
        return GsCache.getQualityDelayTimes(idcId);
    }
    public void removeQualityDelayTime(String idcId) {
        GsCache.removeQualityDelayTimes(idcId);
    }
}
