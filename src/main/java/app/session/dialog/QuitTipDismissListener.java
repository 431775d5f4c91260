/*
 * Confirm handler installed when the quit tip request fails; it reaches the QuitSessionDialog
 * through the callback and closes it with dismissWithAnimation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class QuitTipDismissListener implements PromptDialog.OnPromptClickListener {
    public final QuitSessionTipCallback callback;

    public QuitTipDismissListener(QuitSessionTipCallback quitSessionTipCallback) {
        this.callback = quitSessionTipCallback;
    }

    @Override
    public final void onClick(PromptDialog promptDialog) {
        this.callback.dialog.dismissWithAnimation();
    }
}
