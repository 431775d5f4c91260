/*
 * Cancel-button listener set by showRecharge; it closes the RechargeDialog with its animation and
 * never runs the confirm callback.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class CancelDismissListener2 implements PromptDialog.OnPromptClickListener {
    public final RechargeDialog rechargeDialog;

    public CancelDismissListener2(RechargeDialog rechargeDialog) {
        this.rechargeDialog = rechargeDialog;
    }

    @Override
    public void onClick(PromptDialog promptDialog) {
        rechargeDialog.dismissWithAnimation();
    }
}
