/*
 * Confirm-style dialog with a title, a message and two buttons whose labels default to the
 * library's cancel and sure strings. Callers chain the setters before show, because
 * initViewAndData copies the stored texts into the views only once, during the first onCreate. A
 * tap on either button reports HINT_CLICK_LEFT_TYPE or HINT_CLICK_RIGHT_TYPE to the listener and
 * then dismisses.
 */
package com.lornelia.dlbaselib.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.dlbaselib.R$id;
import com.lornelia.dlbaselib.R$layout;
import com.lornelia.dlbaselib.R$string;
import com.lornelia.dlbaselib.R$style;
import com.lornelia.dlbaselib.util.ScreenUtil;

public class DlHintDialog extends DlBaseDialog implements View.OnClickListener {

    public final static int HINT_CLICK_LEFT_TYPE = 0;
    public final static int HINT_CLICK_RIGHT_TYPE = 1;

    public interface OnHintDialogClickListener{
        void onHintDialogClick(int type);
    }

    private OnHintDialogClickListener mClickListener;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     */
    private String mStLeft = getContext().getString(R$string.dialog_cancel);
    private String mStRight = getContext().getString(R$string.dialog_sure);
    private String mStTitle;
    private String mStContent;

    public DlHintDialog(Context context) {
        super(context, R$style.loading_dialog);
    }

    public static DlHintDialog getInstance(Context context){
        return new DlHintDialog(context);
    }

    @Override
    public int getContentView() {
        return R$layout.dialog_dl_hint_base;
    }

    @Override
    public void initSettings() {
        setCancelTrue();
        // The width is the screen width less dp2px(104): if that gives 312 on a 1080-pixel screen,
        // the dialog is 768 pixels wide; the height wraps content and the dialog is centered.
        setDialogAttributes(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 104));
    }

    @Override
    public void initViewAndData() {
        TextView tvTitle = mView.findViewById(R$id.tv_title);
        tvTitle.setText(mStTitle);

        TextView tvContent = mView.findViewById(R$id.tv_content);
        tvContent.setText(mStContent);

        TextView tvCancel = mView.findViewById(R$id.tv_left_btn);
        tvCancel.setText(mStLeft);

        TextView tvSure = mView.findViewById(R$id.tv_right_btn);
        tvSure.setText(mStRight);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The listener is optional, and the dialog dismisses whichever view was tapped.
        if (i == R$id.tv_left_btn) {
            if (mClickListener != null) mClickListener.onHintDialogClick(HINT_CLICK_LEFT_TYPE);
        } else if (i == R$id.tv_right_btn) {
            if (mClickListener != null) mClickListener.onHintDialogClick(HINT_CLICK_RIGHT_TYPE);
        }
        dismiss();
    }

    public DlHintDialog setRightSt(String st) {
        this.mStRight = st;
        return this;
    }

    public DlHintDialog setLeftSt(String st) {
        this.mStLeft = st;
        return this;
    }

    /**
     * Overloads Dialog's setTitle for String arguments and only stores the text for tv_title, so
     * it must be called before the first show.
     */
    public DlHintDialog setTitle(String st){
        this.mStTitle = st;
        return this;
    }

    public DlHintDialog setContent(String st){
        this.mStContent = st;
        return this;
    }

    public static boolean isRightType(int type){
        return HINT_CLICK_RIGHT_TYPE == type;
    }

    public DlHintDialog setOnClickListener(OnHintDialogClickListener listener) {
        mClickListener = listener;
        return this;
    }
}
