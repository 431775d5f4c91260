/*
 * Confirm handler installed by VolumeConsumeDialog.showError; clicking it closes the volume dialog
 * with dismissWithAnimation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class ErrorDismissListener implements PromptDialog.OnPromptClickListener {
    public final VolumeConsumeDialog dialog;

    public ErrorDismissListener(VolumeConsumeDialog volumeConsumeDialog) {
        this.dialog = volumeConsumeDialog;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        this.dialog.dismissWithAnimation();
    }
}
