/*
 * Confirm handler that showErrorDialog installs for every code except 101; it closes the
 * PartnerConsumeDialog with dismissWithAnimation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class SimpleDismissListener implements PromptDialog.OnPromptClickListener {
    public final PartnerConsumeDialog dialog;

    public SimpleDismissListener(PartnerConsumeDialog partnerConsumeDialog) {
        this.dialog = partnerConsumeDialog;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        this.dialog.dismissWithAnimation();
    }
}
