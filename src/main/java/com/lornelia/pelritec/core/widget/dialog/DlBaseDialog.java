package com.lornelia.pelritec.core.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * All Dialog extends from AlertDialog,this is base class.
 */
public abstract class DlBaseDialog extends AlertDialog{

    public Context mContext;
    public View mView;

    /**
     * The context is kept so onCreate can inflate the layout with it.
     */
    public DlBaseDialog(Context context, int themeResId) {
        super(context, themeResId );
        this.mContext = context;

    }

    /**
     * {@link #getContentView}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means no layout is inflated and mView stays null, so initViewAndData
        // must not rely on it then.
        if(getContentView() != 0) {
            // The layout is inflated with a null parent, so the root's XML layout params are
            // dropped; the window size comes from setDialogAttributes instead.
            mView = LayoutInflater.from(mContext).inflate(getContentView(), null);
            setContentView(mView);
        }

        // Butterknife
        initButterKnife();

        // init
        initSettings();
        // The content view is set before these hooks run, so both of them can look up views in
        // mView.
        initViewAndData();
    }

    /**
     * show Dialog
     * just use catch for exception
     *
     */
    @Override
    public void show() {
        try {
            // The dialog is not shown once the owning Activity is finishing; any exception is
            // printed, not thrown.
            if (isAcAlive()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss dialog
     * just use catch for exception
     *
     */
    @Override
    public void dismiss() {
        try {
            // Dismiss follows the same rule: it is skipped while the Activity is finishing, and
            // errors are printed.
            if (isAcAlive()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * the dialog always show on the Activity.
     * If the Activity was finished, Dialog will show can not be found window token....
     */
    public boolean isAcAlive() {
        // Any context that is not an Activity counts as alive.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()){
                return false;
            }else {
                return true;
            }
        }
        return true;
    }

    /**
     * layout file id
     */
    public abstract int getContentView();

    /**
     * activity dialog context,init
     * mContext、setCancelSetting/setDialogAttributes
     *
     */
    public abstract void initSettings();

    /**
     * useButterKnife init this
     */
    public void initButterKnife() {
        //reserved
    }

    /**
     * init View
     */
    public abstract void initViewAndData();

    /**
     * Uses the given width with a wrap-content height, centred on screen.
     */
    public void setDialogAttributes(int dialogWidth) {
        setDialogAttributes(dialogWidth,WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
    public void setDialogAttributes(int dialogWidth,int dialogHeight,int dialogGravity) {
        // Without a window, nothing is changed.
        if (getWindow() == null) return;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        getWindow().setGravity(dialogGravity);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * isCancel controls the back key; isCanceled controls touches outside the dialog.
     */
    public void setCancelSetting(boolean isCancel, boolean isCanceled) {
        this.setCancelable(isCancel);
        this.setCanceledOnTouchOutside(isCanceled);
    }
}
