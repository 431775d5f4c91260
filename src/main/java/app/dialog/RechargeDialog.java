/*
 * Shows a two-button recharge prompt. Confirm runs an optional OnConfirmListener and then
 * dismisses; cancel only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public class RechargeDialog extends PromptDialog {

    public final OnConfirmListener listener;

    public RechargeDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    public void showRecharge(String title,String content,String cancelText,String confirmText){
        // Empty content falls back to the recharge tip. Empty button texts leave PromptDialog's
        // own labels in place rather than clearing them.
        if(TextUtils.isEmpty(content)){
            content = getContext().getResources().getString(R.string.dl_tip_to_recharge);
        }
        setContentText(content);
        if(!TextUtils.isEmpty(cancelText)){
            setCancelText(cancelText);
        }
        if(!TextUtils.isEmpty(confirmText)){
            setConfirmText(confirmText);
        }
        showCancelButton(true);
        show();
        changePromptType(0);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // The listener is set at construction and may be null. When present, it runs
                // before the dialog is dismissed.
                if(listener != null){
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

    public interface OnConfirmListener{
        void onConfirm();
    }
}
