/*
 * Two-button confirmation dialog with a title and a message, built by chained setters and then
 * shown. The button labels default to the cancel and confirm resource strings, and the setters can
 * replace them. The texts are copied into the views only in initViewAndData, during the first
 * show, so every setter must be called before show. A click on either button reports
 * HINT_CLICK_LEFT_TYPE or HINT_CLICK_RIGHT_TYPE to the optional listener and then dismisses the
 * dialog.
 */
package com.valbevan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.pelritec.core.R$id;
import com.lornelia.pelritec.core.R$layout;
import com.lornelia.pelritec.core.R$string;
import com.lornelia.pelritec.core.R$style;
import com.util.ScreenUtil;

public class DlHintDialog extends DlBaseDialog implements View.OnClickListener {

    private String mStLeft;

    private String mStRight;

    private String mStTitle;

    /**
     * Type codes passed to OnHintDialogClickListener; isRightType tests for 1.
     */
    public static final int HINT_CLICK_LEFT_TYPE = 0;

    public static final int HINT_CLICK_RIGHT_TYPE = 1;

    private String mStContent;

    private OnHintDialogClickListener mClickListener;

    public DlHintDialog(Context context) {
        super(context, R$style.loading_dialog);
        // Defaults are set in the constructor so that setLeftSt and setRightSt, which run later,
        // can override them.
        mStLeft = getContext().getString(R$string.dialog_cancel);
        mStRight = getContext().getString(R$string.dialog_sure);
    }

    public static DlHintDialog getInstance(Context context) {
        return new DlHintDialog(context);
    }

    @Override
    public int getContentView() {
        return R$layout.dialog_dl_hint_base;
    }

    @Override
    public void initSettings() {
        setCancelSetting(true, true);
        // The window is the screen width less 104dp; because it is centred, this leaves 52dp on
        // each side, and it can be cancelled by back or outside touch.
        setDialogAttributes(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 104.0F));
    }

    @Override
    public void initViewAndData() {
        // These reads run once, inside onCreate, so setter calls made after the first show do not
        // change the displayed text.
        TextView tvTitle = (TextView) mView.findViewById(R$id.tv_title);
        tvTitle.setText(mStTitle);

        TextView tvContent = (TextView) mView.findViewById(R$id.tv_content);
        tvContent.setText(mStContent);

        TextView tvLeft = (TextView) mView.findViewById(R$id.tv_left_btn);
        tvLeft.setText(mStLeft);

        TextView tvRight = (TextView) mView.findViewById(R$id.tv_right_btn);
        tvRight.setText(mStRight);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The listener is optional; either button reports its side and then dismisses.
        if (i == R$id.tv_left_btn) {
            if (mClickListener != null) mClickListener.onHintDialogClick(HINT_CLICK_LEFT_TYPE);
        } else if (i == R$id.tv_right_btn) {
            if (mClickListener != null) mClickListener.onHintDialogClick(HINT_CLICK_RIGHT_TYPE);
        }
        // The dialog dismisses whether or not a listener is set, and after the listener has been
        // notified.
        dismiss();
    }

    /**
     * Each setter returns this so the calls can be chained before show().
     */
    public DlHintDialog setRightSt(String mStRight) {
        this.mStRight = mStRight;
        return this;
    }

    public DlHintDialog setLeftSt(String mStLeft) {
        this.mStLeft = mStLeft;
        return this;
    }

    public DlHintDialog setTitle(String title) {
        mStTitle = title;
        return this;
    }

    public DlHintDialog setContent(String content) {
        mStContent = content;
        return this;
    }

    public DlHintDialog setOnClickListener(OnHintDialogClickListener onClickListener) {
        mClickListener = onClickListener;
        return this;
    }

    /**
     * Lets a listener test the reported type, true only for the right (confirm) button.
     */
    public static boolean isRightType(int type) {
        return HINT_CLICK_RIGHT_TYPE == type;
    }

    public interface OnHintDialogClickListener {
        void onHintDialogClick(int type);
    }
}
