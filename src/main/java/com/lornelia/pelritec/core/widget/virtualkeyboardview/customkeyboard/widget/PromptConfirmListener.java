/*
 * Confirm-button handler for ConfirmPromptDialog: it closes the dialog with animation, then runs
 * its ConfirmAction.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class PromptConfirmListener implements PromptDialog.OnPromptClickListener {
    public final ConfirmPromptDialog promptDialog;

    public PromptConfirmListener(ConfirmPromptDialog confirmPromptDialog) {
        this.promptDialog = confirmPromptDialog;
    }

    @Override // com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog.OnPromptClickListener
    public final void onClick(PromptDialog promptDialog) {
        ConfirmPromptDialog confirmPromptDialog = this.promptDialog;
        // Dismissal starts before the action runs, so the prompt is already closing when, for
        // example, EditKeyboardConfirmAction shows a toast or starts a save. A null callback only
        // closes the dialog.
        confirmPromptDialog.dismissWithAnimation();
        ConfirmAction confirmAction = confirmPromptDialog.callback;
        if (confirmAction != null) {
            confirmAction.onConfirm();
        }
    }
}
