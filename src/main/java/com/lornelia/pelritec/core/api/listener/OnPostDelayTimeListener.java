/*
 * Callback for a delay log upload: success receives the PostDelayTimeRes reply, failure receives a
 * DLFailLog.
 */
package com.lornelia.pelritec.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.io.sessionapp.PostDelayTimeRes;

/**
 * Result of a delay log upload.
 */
public interface OnPostDelayTimeListener {
    void onPostDelayTimeSuccess(PostDelayTimeRes res);

    void onPostDelayTimeFailed(DLFailLog failLog);
}
