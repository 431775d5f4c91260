/*
 * Share contract that DLUMshare forwards to; the constants name the share targets, and each share
 * reports back through ShareResultCallback.
 */
package com.lornelia.pelritec.core.task;

import android.app.Activity;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.bean.ShareData;

import app.stream.ShareResultCallback;

public interface IUMShare extends INoProguard {

    String TYPE_QQ = "QQ";
    String TYPE_QQ_ZOOM = "QQZoom";
    String TYPE_WECHAT = "WeChat";
    String TYPE_WECHAT_CIRCLE = "WeChatCircle";
    String TYPE_COPY_LINK = "copyLink";

    void onShare(Activity activity, String domain, ShareData bean, ShareResultCallback callback);
}
