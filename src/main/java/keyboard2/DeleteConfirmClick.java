/*
 * Confirms a forced status update from a prompt dialog. On click it calls updateKeyboardStatus
 * with the stored type, status and key id and showToast true, which is sent as isForce "1". It
 * then dismisses the dialog captured at construction rather than the one passed to onClick.
 */
package keyboard2;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class DeleteConfirmClick implements PromptDialog.OnPromptClickListener {
    public final KeyboardActions presenter;
    public final String keyId;
    public final int type;
    public final int status;
    public final PromptDialog dialog;

    public DeleteConfirmClick(KeyboardActions presenter, String keyId, int type, int status,
            PromptDialog dialog) {
        this.presenter = presenter;
        this.keyId = keyId;
        this.type = type;
        this.status = status;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(PromptDialog dialog) {
        this.presenter.updateKeyboardStatus(type, status, keyId, true);
        this.dialog.dismissWithAnimation();
    }
}
