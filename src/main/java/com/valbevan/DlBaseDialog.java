/*
 * Abstract AlertDialog base that inflates a subclass-chosen layout in onCreate and then runs three
 * hooks in a fixed order: initButterKnife, initSettings, initViewAndData. Subclasses set their
 * window size and cancel behaviour in initSettings and bind views in initViewAndData, so views
 * exist before the data hook runs. show and dismiss act only while the host Activity is not
 * finishing, and they print and swallow exceptions instead of passing them on. Once registered as
 * a lifecycle observer, the dialog unregisters itself and dismisses when its owner is destroyed.
 */
package com.valbevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class DlBaseDialog extends AlertDialog implements LifecycleEventObserver{

    /**
     * Root of the inflated layout; stays null when getContentView returns 0.
     */
    protected View mView;

    /**
     * Layout resource id to inflate; returning 0 skips inflation and setContentView entirely.
     */
    abstract public int getContentView();

    protected Context mContext;

    public DlBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY){
            // Removing the observer before dismissing means the destroyed owner keeps no reference
            // to this dialog and sends it no further events.
            source.getLifecycle().removeObserver(this);
            dismiss();
        }
    }

    public void initButterKnife(){
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks run so that findViewById in initSettings and
        // initViewAndData can find the views.
        if (getContentView() != 0) {
            // The layout is inflated with a null parent, so the root is attached only by
            // setContentView.
            mView = LayoutInflater.from(mContext).inflate(getContentView(), null);
            setContentView(mView);
        }
        initButterKnife();
        initSettings();
        initViewAndData();
    }

    /**
     * 初始化dailog属性 宽高
     */
    public void initSettings() {

    }

    /**
     * 初始化布局数据
     */
    public void initViewAndData() {

    }

    public void show() {
        try {
            // A dialog shown for a finishing Activity is skipped silently, and any exception from
            // the framework is printed and not rethrown.
            if (isAcAlive())
                super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (isAcAlive())
                super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the context is an Activity that is finishing; any other context
     * counts as alive.
     */
    public boolean isAcAlive() {
        if (getContext() instanceof Activity) {
            return !((Activity) getContext()).isFinishing();
        }
        return true;
    }

    /**
     * Shortcut that wraps the height and centres the window, for example setDialogAttributes(768)
     * gives 768 px wide, wrap-content high, centred.
     */
    public void setDialogAttributes(int width) {
        setDialogAttributes(width, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * 设置dialog位置参数
     */
    public void setDialogAttributes(int width, int height, int gravity) {
        // Without a window, no size or gravity is applied.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setGravity(gravity);
        getWindow().setAttributes(params);
    }

    public void setCancelFalse() {
        setCancelSetting(false, false);
    }

    public void setCancelTrue() {
        setCancelSetting(true, true);
    }

    /**
     * isCancel controls the back key and isOutside controls touches outside the window;
     * setCancelFalse and setCancelTrue set both to the same value.
     */
    public void setCancelSetting(boolean isCancel, boolean isOutside) {
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isOutside);
    }

    public String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public int getColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }
}
