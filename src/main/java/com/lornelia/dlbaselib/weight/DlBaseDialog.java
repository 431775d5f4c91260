/*
 * Base AlertDialog that builds its content from a subclass layout id and runs setup hooks in a
 * fixed order when it is first created. onCreate inflates the layout into mView, then calls
 * initButterKnife, initSettings and initViewAndData, so subclasses look up their views and size
 * the window from those hooks. show and dismiss act only while isAcAlive holds, and they swallow
 * any exception. When the dialog is registered as a lifecycle observer, it closes itself on
 * ON_DESTROY.
 */
package com.lornelia.dlbaselib.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class DlBaseDialog extends AlertDialog implements LifecycleEventObserver {

    protected Context mContext;
    /**
     * Inflated root of getContentView, or null when that returns 0.
     */
    protected View mView;

    public DlBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY acts: the observer unregisters first, then the dialog closes along with
        // its owner.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentView() != 0) {
            // Inflating with a null parent drops the layout root's own size params, so the window
            // size comes from setDialogAttributes instead.
            View view = LayoutInflater.from(mContext).inflate(getContentView(), null);
            this.mView = view;
            setContentView(view);
        }
        // The hooks run in this order after the content view is set, so initSettings can resize
        // the window and initViewAndData can find views.
        initButterKnife();
        initSettings();
        initViewAndData();
    }

    @Override
    public void show() {
        // Any exception from showing is printed and dropped, and nothing is shown when isAcAlive
        // is false.
        try {
            if (isAcAlive()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isAcAlive()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false only for an Activity context that is finishing; every other context counts as
     * alive.
     */
    public boolean isAcAlive() {
        // 如果传入的是非activity的context
        if (getContext() instanceof Activity) {
            Activity ac = (Activity) getContext();
            return !ac.isFinishing();
        } else {
            return true;
        }
    }

    @LayoutRes
    public abstract int getContentView();

    public void initButterKnife() {
    }

    public void initSettings() {
    }

    public void initViewAndData() {
    }

    public void setDialogAttributes(int width) {
        setDialogAttributes(width, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * width and height are pixels or WindowManager.LayoutParams constants; the call does nothing
     * when there is no window.
     */
    public void setDialogAttributes(int width, int height, int gravity) {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = width;
        windowParams.height = height;
        getWindow().setGravity(gravity);
        getWindow().setAttributes(windowParams);
    }

    public void setCancelFalse() {
        setCancelSetting(false,false);
    }

    public void setCancelTrue() {
        setCancelSetting(true,true);
    }
    /**
     * cancel controls the back key, and canceled controls touches outside the dialog.
     */
    public void setCancelSetting(boolean cancel,boolean canceled){
        setCancelable(cancel);
        setCanceledOnTouchOutside(canceled);
    }

    public String getString(int id){
        return getContext().getResources().getString(id);
    }
    public int getColor(int id){
        return ContextCompat.getColor(getContext(),id);
    }
}
