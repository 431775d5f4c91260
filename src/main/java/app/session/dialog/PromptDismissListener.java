/*
 * Prompt click listener that does nothing but close the given QuitSessionDialog with its
 * animation.
 */
package app.session.dialog;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class PromptDismissListener implements PromptDialog.OnPromptClickListener {
    public final QuitSessionDialog dialog;

    public PromptDismissListener(QuitSessionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(PromptDialog promptDialog) {
        dialog.dismissWithAnimation();
    }
}
