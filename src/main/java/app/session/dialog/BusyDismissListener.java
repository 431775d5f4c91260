/*
 * Confirm listener installed by showError, so acknowledging an error message closes the
 * QuitSessionDialog with its animation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class BusyDismissListener implements PromptDialog.OnPromptClickListener {
    public final QuitSessionDialog dialog;

    public BusyDismissListener(QuitSessionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(PromptDialog promptDialog) {
        dialog.dismissWithAnimation();
    }
}
