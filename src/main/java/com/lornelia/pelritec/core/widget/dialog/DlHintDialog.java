/*
 * Shows a prompt with a message and two buttons. Callers fill the texts through the chained
 * setters, then call show; the base onCreate inflates the layout, sizes the window and copies the
 * texts into the views. A tap on either button reports 0 or 1 to the listener and then closes the
 * dialog.
 */
package com.lornelia.pelritec.core.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.util.ScreenUtil;

/**
 * 左右按钮提示dialog
 */
public class DlHintDialog extends DlBaseDialog implements View.OnClickListener {
    public String mStContent;
    public String mStLeft;
    public String mStRight;
    public OnHintDialogClickListener mClickListener;

    public static DlHintDialog getInstance(Context context) {
        return new DlHintDialog(context);
    }

    public DlHintDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_dl_hint_base;
    }

    @Override
    public void initSettings() {
        setCancelSetting(true,true);
        // Width is the screen width divided by 2.5, truncated to an int; for example, 1080 px
        // gives 432. Height wraps the content and the window is centered.
        setDialogAttributes(( int ) ((ScreenUtil.getScreenWidth(mContext))/2.5));
    }

    /**
     * The texts are read only once, when the dialog is first created, so the setters must run
     * before the first show; later setter calls do not change the views.
     */
    @Override
    public void initViewAndData() {
        ((TextView) mView.findViewById(R.id.tv_content)).setText(mStContent);
        TextView tvLeft = (TextView) mView.findViewById(R.id.tv_left_btn);
        tvLeft.setText(mStLeft);
        TextView tvRight = (TextView) mView.findViewById(R.id.tv_right_btn);
        tvRight.setText(mStRight);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_left_btn) {
            mClickListener.onHintDialogClick(0);
        } else if (resId == R.id.tv_right_btn) {
            mClickListener.onHintDialogClick(1);
        }
        // Runs after either button, once the listener has been called.
        this.dismiss();
    }

    public DlHintDialog setRightSt( String stRight) {
        this.mStRight = stRight;
        return this;
    }

    public DlHintDialog setLeftSt( String stleft) {
        this.mStLeft = stleft;
        return this;
    }

    public DlHintDialog setContent( String stCnt) {
        this.mStContent = stCnt;
        return this;
    }

    public DlHintDialog setOnClickListener(OnHintDialogClickListener onHintDialogClickListener) {
        this.mClickListener = onHintDialogClickListener;
        return this;
    }

    public interface OnHintDialogClickListener {
        // 0: left button, 1: right button
        void onHintDialogClick( int direction);
    }
}
