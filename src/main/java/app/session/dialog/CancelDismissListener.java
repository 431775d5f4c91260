/*
 * Cancel-button handler that showErrorDialog installs only for error code 101; it closes the
 * PartnerConsumeDialog with dismissWithAnimation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class CancelDismissListener implements PromptDialog.OnPromptClickListener {
    public final PartnerConsumeDialog dialog;

    public CancelDismissListener(PartnerConsumeDialog partnerConsumeDialog) {
        this.dialog = partnerConsumeDialog;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        this.dialog.dismissWithAnimation();
    }
}
