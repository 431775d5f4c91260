/*
 * Holds the single IUMShare set through init and hands share requests to it.
 */
package com.lornelia.pelritec.core.task;

import android.app.Activity;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.bean.ShareData;

public class DLUMshare implements INoProguard {
    private static DLUMshare INSTANCE;
    private IUMShare mShare;

    public static DLUMshare getInstance() {
        if (INSTANCE == null) {
            synchronized (DLUMshare.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DLUMshare();
                }
            }
        }
        return INSTANCE;
    }

    public void init(IUMShare share) {
        mShare = share;
    }

    /**
     * Unlike DLInteractiveApp, a missing delegate is an error here: init must run before any share
     * call, or IllegalArgumentException is thrown.
     */
    public void onShare(Activity activity, String domain, ShareData bean, IUMShare.OnShareListener callback) {
        if (mShare != null) {
            mShare.onShare(activity, domain, bean, callback);
        } else {
            throw new IllegalArgumentException("init share first");
        }
    }
}
