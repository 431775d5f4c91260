/*
 * Share contract that DLUMshare forwards to; the constants name the share targets, and each share
 * reports back through OnShareListener.
 */
package com.lornelia.pelritec.core.task;

import android.app.Activity;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.bean.ShareData;

public interface IUMShare extends INoProguard {

    String TYPE_QQ = "QQ";
    String TYPE_QQ_ZOOM = "QQZoom";
    String TYPE_WECHAT = "WeChat";
    String TYPE_WECHAT_CIRCLE = "WeChatCircle";
    String TYPE_COPY_LINK = "copyLink";

    void onShare(Activity activity, String domain, ShareData bean, OnShareListener callback);

    /** The share's outcome, as the host reports it (success flag and a message to show). */
    interface OnShareListener {
        void onShareResult(boolean isSuccess, String message);
    }
}
