/*
 * Public entry point for showing a custom toast. The show overloads fill in defaults step by step
 * (2000 ms, type 1, no click callback, empty button text, no delay). They all end in one method
 * that filters the request and posts the creation of an XToast to the main thread. cancelToast
 * clears the shared XToastHandler queue.
 */
package com.lornelia.pelritec.core.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lornelia.pelritec.core.utils.ToastUtil;

import app.toast.XToast;

/**
 * 功能: 自定义 toast
 */

public class XToastUtil {
    public static XToastUtil INSTANCE;

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public String mLastMsg;

    /**
     * 获取 {@link XToastUtil} 实例
     *
     * @return XToastUtil 实例
     */
    public static synchronized XToastUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (XToastUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XToastUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 轻量级 subToast
     */
    public void show(final Context context, final String msg) {
        show(context, msg, 2000);
    }


    /**
     * 轻量级 subToast
     */
    public void show(final Context context, final String msg, final int duation) {
        show(context, msg, duation, 1);
    }

    /**
     * 轻量级 subToast
     */
    public void show(final Context context, final String msg, final int duation, final int type) {
        show(context, msg, duation, type, null);
    }

    public void show(final Context context, final String msg, final int duation, final int type, final XToast.OnClickCallback listener) {
        show(context, msg, duation, type, listener, "");
    }

    public void show(final Context context, final String msg, final int duation, final int type, final XToast.OnClickCallback listener, final String btnText) {
        show(context, msg, duation, type, listener, btnText, 0);
    }

    /**
     * 轻量级 subToast，延迟 delay 毫秒后显示
     */
    public void show(final Context context, final String msg, final int duation, final int type, final XToast.OnClickCallback listener, final String btnText, int delay) {
        // A repeat of the last accepted text is dropped only while the handler still holds toasts.
        // A second "Saved" sent while the first is queued is ignored, but one sent after the queue
        // empties is shown. msg is dereferenced here, so it must not be null while the queue is
        // not empty.
        if (!XToastHandler.getInstance().isQueueEmpty() && msg.equals(mLastMsg)) {
            return;
        }

        // Without an Activity the request falls back to the plain ToastUtil. A finishing Activity
        // gets nothing.
        if (!(context instanceof Activity)) {
            ToastUtil.getInstance().show(msg);
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        this.mLastMsg = msg;

        // Posting through the main-looper handler makes the build and show run on the UI thread
        // after delay milliseconds, whatever thread called show.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XToast toast = XToast.create(context, msg, 1)
                        .setClickCallback(listener)
                        .setButtonText(btnText)
                        .setDuration(duation);
                // type picks the enter and leave animations
                toast.inAnimType = type;
                toast.outAnimType = type;
                toast.show();
            }
        }, delay);
    }

    /**
     * 取消toast
     */
    public void cancelToast() {
        XToastHandler.getInstance().clearToast();
    }

}
