/*
 * Shows a cancelable prompt without a title and reports the user's choice to an optional listener.
 * Cancel calls onCancel and then dismisses. Confirm dismisses first and then calls onConfim.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public class SaveConfigTipDialog extends PromptDialog {

    public final OnConfrimListener mListener;

    public SaveConfigTipDialog( Context context,OnConfrimListener listener) {
        super(context);
        this.mListener = listener;
    }

    public void showTipDialog(String content) {
        setContentText(content);
        showCancelButton(true);
        show();
        // setNoTitle and setCancelable are applied after show(), so they act on the dialog already
        // on screen.
        setNoTitle();
        setCancelable(true);
        showCancelButton(true);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                // The listener may be null. In that case each button only dismisses the dialog.
                if (mListener!=null){
                    mListener.onCancel();
                }
               dismissWithAnimation();
            }
        });

        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismissWithAnimation();
                if (mListener!=null){
                    mListener.onConfim();
                }
            }
        });


    }

    public interface OnConfrimListener {
        void onConfim();

        void onCancel();
    }
}
