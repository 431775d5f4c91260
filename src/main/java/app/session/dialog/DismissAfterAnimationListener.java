/*
 * Prompt button handler that closes its VolumeConsumeDialog with dismissWithAnimation, whichever
 * PromptDialog raised the click.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class DismissAfterAnimationListener implements PromptDialog.OnPromptClickListener {
    public final VolumeConsumeDialog dialog;

    public DismissAfterAnimationListener(VolumeConsumeDialog volumeConsumeDialog) {
        this.dialog = volumeConsumeDialog;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        this.dialog.dismissWithAnimation();
    }
}
