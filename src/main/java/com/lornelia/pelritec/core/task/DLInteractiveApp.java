/*
 * Passes every host-app callback (recharge, queue, web pages, audio, disk status, exit) to one
 * IInteractiveApp set through init, held by a lazily created shared instance. Until a delegate is
 * set, each call does nothing, with two exceptions: diskStatus launches the stream itself, and
 * getRechargeDialog returns null. queueEnd clears MerchantsServiceHelper's queue flag only when a
 * delegate is present.
 */
package com.lornelia.pelritec.core.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.bean.ConfigInfo;
import com.lornelia.pelritec.core.bean.merchants.QueueInfoBean;
import com.lornelia.pelritec.core.merchants.IPelriTecListener;
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper;
import com.lornelia.pelritec.core.websocket.DataBean;

import app.stream.DiskStatusArgs;

public class DLInteractiveApp implements IInteractiveApp {
    private IInteractiveApp mInteractiveApp;
    /**
     * Shared instance, created on the first getInstance call; it is public, so it can also be read
     * directly.
     */
    public static DLInteractiveApp INSTANCE;

    /**
     * Checks once without the lock and again inside it, so only the first calls pay for
     * synchronization.
     */
    public static DLInteractiveApp getInstance() {
        if (INSTANCE == null) {
            synchronized (DLInteractiveApp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DLInteractiveApp();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces any earlier delegate; passing null puts every method back to its no-delegate
     * behavior.
     */
    public void init(IInteractiveApp interactiveApp) {
        mInteractiveApp = interactiveApp;
    }

    @Override
    public void recharge(Context context) {
        if (mInteractiveApp != null) {
            mInteractiveApp.recharge(context);
        }
    }

    @Override
    public void startFeedbackActivity(Activity ctx) {
        if (mInteractiveApp != null) {
            mInteractiveApp.startFeedbackActivity(ctx);
        }
    }

    @Override
    public void terminateService(int type) {
        if (mInteractiveApp != null) {
            mInteractiveApp.terminateService(type);
        }
    }

    @Override
    public void queueInfo(QueueInfoBean queueInfo) {
        if (mInteractiveApp != null) {
            mInteractiveApp.queueInfo(queueInfo);
        }
    }

    @Override
    public void queueEnd(DataBean.QueueInfoWsBean data) {
        if (mInteractiveApp != null) {
            // The queue flag is cleared before the delegate runs, so the delegate already sees the
            // queue as ended; with no delegate the flag is left untouched.
            MerchantsServiceHelper.mIsQueue = false;
            mInteractiveApp.queueEnd(data);
        }
    }

    @Override
    public void exitServer() {
        if (mInteractiveApp != null) {
            mInteractiveApp.exitServer();
        }
    }

    @Override
    public void finishWebView() {
        if (mInteractiveApp != null) {
            mInteractiveApp.finishWebView();
        }
    }

    @Override
    public void startRechargeActivity(String url, String title, boolean cash, String area, String coin) {
        if (mInteractiveApp != null) {
            mInteractiveApp.startRechargeActivity(url, title, cash, area, coin);
        }
    }

    @Override
    public void startWebViewActivity(String url, String title, boolean cash, String area) {
        if (mInteractiveApp != null) {
            mInteractiveApp.startWebViewActivity(url, title, cash, area);
        }
    }

    @Override
    public void postNetworkInfo(int varCode, String serverIp, boolean enetResult) {
        if (mInteractiveApp != null) {
            mInteractiveApp.postNetworkInfo(varCode, serverIp, enetResult);
        }
    }

    @Override
    public void playDecodeAudio(short[] audio) {
        if (mInteractiveApp != null) {
            mInteractiveApp.playDecodeAudio(audio);
        }
    }

    @Override
    public void diskStatus(DiskStatusArgs args) {
        if (mInteractiveApp != null) {
            mInteractiveApp.diskStatus(args);
        } else if (args != null) {
            // With no host app the request is answered at once with an empty token, which launches
            // through MerchantsServiceHelper.launchWithDiskTokenCallback.
            args.onDiskToken("");
        }
    }

    @Override
    public void closeVideoView() {
        if (mInteractiveApp != null) {
            mInteractiveApp.closeVideoView();
        }
    }

    @Override
    public void autoExitServer() {
        if (mInteractiveApp != null) {
            mInteractiveApp.autoExitServer();
        }
    }

    @Override
    public void insufficientBalance() {
        if (mInteractiveApp != null) {
            mInteractiveApp.insufficientBalance();
        }
    }

    @Override
    public void showRechargeDialog(Activity ctx, int remainTime) {
        if (mInteractiveApp != null) {
            mInteractiveApp.showRechargeDialog(ctx, remainTime);
        }
    }

    @Override
    public Dialog getRechargeDialog() {
        // Null whenever no delegate is registered, so callers must check the result before showing
        // or dismissing it.
        if (mInteractiveApp == null) {
            return null;
        }
        return mInteractiveApp.getRechargeDialog();
    }
}
