/*
 * A prompt dialog with confirm and cancel buttons that passes each press to an optional
 * ConfirmCallback. showWithText sets the message, shows the dialog and rebinds both button
 * listeners on every call, so one instance can be shown again and again.
 */
package app.keyboard.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public class ConfirmPromptDialog extends PromptDialog {
    public final ConfirmCallback callback;

    public ConfirmPromptDialog(@NonNull Context context, ConfirmCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * 快捷显示确认弹窗
     * @param text 弹窗提示文本
     */
    public void showWithText(String text) {
        setContentText(text);
        showCancelButton(true);
        show();
        setNoTitle();
        setCancelable(true);
        showCancelButton(true);
        setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismissWithAnimation();
            }
        });
        // Cancel notifies first and then dismisses, but confirm dismisses first, so a callback
        // that re-shows this same dialog runs after the dismissal call.
        setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }


    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

}
