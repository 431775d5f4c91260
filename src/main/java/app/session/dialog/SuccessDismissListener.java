/*
 * Confirm handler installed after a successful volume consumption; it reaches the
 * VolumeConsumeDialog through the callback and closes it with dismissWithAnimation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class SuccessDismissListener implements PromptDialog.OnPromptClickListener {
    public final VolumeConsumptionCallback callback;

    public SuccessDismissListener(VolumeConsumptionCallback volumeConsumptionCallback) {
        this.callback = volumeConsumptionCallback;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        this.callback.dialog.dismissWithAnimation();
    }
}
