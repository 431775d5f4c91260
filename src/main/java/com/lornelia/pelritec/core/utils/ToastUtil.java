/*
 * Shows text messages as custom-layout toasts on the main thread. show posts work to a main-looper
 * handler, and makeToast inflates the layout and places it 90 dp above the bottom centre.
 * hookToast then reaches into the Toast's internal TN object, using fields looked up once in the
 * static block. It widens the window to full width, sets an animation style and wraps TN's handler
 * so exceptions during dispatch are swallowed. Callers share the single instance from getInstance.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;

import java.lang.reflect.Field;

public class ToastUtil {
    /**
     * These stay null if the lookup fails; hookToast then throws inside its own try, and the toast
     * is shown without changes.
     */
    private static Field sFieldTN;
    private static Field sFieldTNHanlder;
    private static Field sFieldParams;
    private static final String TAG = "ToastUtil";
    /**
     * Bound to the main looper, so show may be called from any thread while the toast is always
     * built and shown on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    static {
        try {
            sFieldTN = Toast.class.getDeclaredField("mTN");
            sFieldTN.setAccessible(true);
            sFieldTNHanlder = sFieldTN.getType().getDeclaredField("mHandler");
            sFieldTNHanlder.setAccessible(true);
            sFieldParams = sFieldTN.getType().getDeclaredField("mParams");
            sFieldParams.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public static class ToastUtilHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private static final ToastUtil INSTANC = new ToastUtil();

        private ToastUtilHolder() {}
    }

    public static synchronized ToastUtil getInstance() {
        return ToastUtilHolder.INSTANC;
    }

    public void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void show(final String msg, final int duration) {
        // Null or zero-length messages are dropped before anything is posted.
        if (TextUtils.isEmpty(msg)){
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                makeToast(msg, duration);
            }
        });
    }

    private void makeToast(String msg, int duration){
        // Without a context from AppInfo, the posted task does nothing.
        if (AppInfo.getContext() == null) {
            return;
        }
        Toast toast = new Toast(AppInfo.getContext());
        // The vertical offset is 90 dp converted to pixels by CommonUtils.dp2px.
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, CommonUtils.dp2px(AppInfo.getContext(), 90));

        LayoutInflater inflate = (LayoutInflater) AppInfo.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout v = (LinearLayout)inflate.inflate(R.layout.dl_layout_toast_view, null);
        TextView tv = (TextView)v.findViewById(R.id.tv_toast_msg);

        if (toast.getView() == null || toast.getView() != v) {
            toast.setView(v);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        if (tv != null)
            tv.setText(msg);

        // The caller's duration is applied last, replacing LENGTH_SHORT.
        toast.setDuration(duration);
        // Runs before show() so the changed params and handler are already in place when the toast
        // is displayed.
        hookToast(toast);
        toast.show();
    }

    private void hookToast(Toast tst) {
        try {
            Object tn = sFieldTN.get(tst);
            // mParams is declared on the TN object, not on the Toast
            Object params = sFieldParams.get(tn);
            if (params != null && params instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.windowAnimations = R.style.dl_style_anim_toast;
            }
            // The original handler is kept inside the wrapper, so TN's messages are still handled
            // by it.
            Handler preHandler = (Handler) sFieldTNHanlder.get(tn);
            sFieldTNHanlder.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Exception e) {
        }
    }

    /**
     * Built with Handler's no-arg constructor, so it binds to the calling thread's looper, which
     * is the main one here because makeToast runs from mHandler.
     */
    public static class SafelyHandlerWrapper extends Handler {
        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            try {
                // Runs the message's callback or handleMessage; any Exception thrown there is
                // swallowed instead of reaching the looper.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            impl.handleMessage(msg);//需要委托给原Handler执行
        }
    }
}
