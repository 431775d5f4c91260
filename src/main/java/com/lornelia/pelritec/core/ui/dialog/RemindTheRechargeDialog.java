/*
 * Recharge reminder prompt: its confirm button runs the caller's OnRemindListener and then closes
 * the dialog, and its cancel button only closes it.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public class RemindTheRechargeDialog extends PromptDialog {


    public final OnRemindListener listener;

    public RemindTheRechargeDialog(Context context, OnRemindListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Null or empty content falls back to the default recharge tip, and empty button labels leave
     * the prompt's current labels in place. Listeners are attached after show(). A null listener
     * makes confirm simply close the dialog.
     */
    public void showRemindTheRechargeDialog( String title, String content ,String btnCancel,String btnOk) {
        String defaultContent = getContext().getResources().getString(R.string.dl_tip_to_recharge);
        setContentText(TextUtils.isEmpty(content)? defaultContent: content);
        if(!TextUtils.isEmpty(btnCancel)){
            setCancelText(btnCancel);
        }
        if(!TextUtils.isEmpty(btnOk)){
            setConfirmText(btnOk);
        }
        showCancelButton(true);
        show();
        changePromptType(0);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                if(listener!=null){
                    listener.onConfirm();
                }
                dismissWithAnimation();
            }
        });
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
    }

    public interface OnRemindListener {
         void onConfirm();
    }
}
