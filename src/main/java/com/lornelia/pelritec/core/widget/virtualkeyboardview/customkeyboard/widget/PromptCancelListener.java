/*
 * Cancel-button handler for ConfirmPromptDialog: it closes the dialog with its dismissal animation
 * and never runs the dialog's ConfirmAction. It acts on the dialog given at construction and
 * ignores the PromptDialog passed to onClick.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class PromptCancelListener implements PromptDialog.OnPromptClickListener {
    public final ConfirmPromptDialog promptDialog;

    public PromptCancelListener(ConfirmPromptDialog confirmPromptDialog) {
        this.promptDialog = confirmPromptDialog;
    }

    @Override // com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog.OnPromptClickListener
    public final void onClick(PromptDialog promptDialog) {
        ConfirmPromptDialog confirmPromptDialog = this.promptDialog;
        confirmPromptDialog.dismissWithAnimation();
    }
}
