/*
 * Process-wide Handler bound to the main Looper, so anything posted through getInstance runs on
 * the UI thread. handleMessage only defers to Handler's default.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * @name HandlerHelper
 * @description 主线程Handler单例
 */
public class HandlerHelper extends Handler implements INoProguard {
    private static HandlerHelper INSTANCE = null;

    public static HandlerHelper getInstance(){
        if (INSTANCE == null) {
            synchronized (HandlerHelper.class) {
                if (INSTANCE == null) {
                    // Created lazily under the class lock, so only one instance is ever built.
                    INSTANCE = new HandlerHelper(Looper.getMainLooper());
                }
            }
        }
        return INSTANCE;
    }

    private HandlerHelper(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
    }
}
