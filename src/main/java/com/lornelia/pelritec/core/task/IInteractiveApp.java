/*
 * Callbacks the streaming core makes on the host app for billing, queueing, web pages, feedback,
 * audio playback, disk status and session exit; DLInteractiveApp forwards each one to whichever
 * implementation is registered.
 */
package com.lornelia.pelritec.core.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.bean.merchants.QueueInfoBean;
import com.lornelia.pelritec.core.websocket.DataBean;

import app.stream.DiskStatusArgs;

public interface IInteractiveApp extends INoProguard {

    int TYPE_GAME_RELAY_START = 1; //游戏接力开始
    int TYPE_GAME_RELAY_CLOSE = 2; //游戏接力关闭

    void recharge(Context context);

    void startFeedbackActivity(Activity ctx);

    void terminateService(int type);

    void queueInfo(QueueInfoBean queueInfo);

    void queueEnd(DataBean.QueueInfoWsBean data);

    void exitServer();

    void finishWebView();

    void startRechargeActivity(String url, String title, boolean statusBar, String serverIp, String uid);

    void startWebViewActivity(String url, String title, boolean statusBar, String serverIp);

    void postNetworkInfo(int varCode, String serverIp, boolean enetResult);

    void playDecodeAudio(short[] audio);

    void diskStatus(DiskStatusArgs args);

    void closeVideoView();

    void autoExitServer();

    void insufficientBalance();

    void showRechargeDialog(Activity ctx, int remainTime);

    /**
     * DLInteractiveApp returns null from this when no implementation is registered, so callers
     * must handle null.
     */
    Dialog getRechargeDialog();
}
