/*
 * Confirm listener for RechargeDialog: it runs the dialog's callback when one was given, then
 * always closes the dialog with its animation, so a null callback just closes it.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class ConfirmClickListener implements PromptDialog.OnPromptClickListener {
    public final RechargeDialog rechargeDialog;

    public ConfirmClickListener(RechargeDialog rechargeDialog) {
        this.rechargeDialog = rechargeDialog;
    }

    @Override
    public void onClick(PromptDialog promptDialog) {
        ConfirmCallback2 callback = rechargeDialog.confirmCallback;
        if (callback != null) {
            callback.onConfirm();
        }
        rechargeDialog.dismissWithAnimation();
    }
}
