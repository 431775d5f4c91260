/*
 * PromptDialog that shows a message with confirm and cancel buttons and routes the confirm press
 * to the ConfirmAction given at construction. showMessage sets the text before show, and the
 * title, cancelability and a fresh pair of click listeners after it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class ConfirmPromptDialog extends PromptDialog {
    public final ConfirmAction callback;

    public ConfirmPromptDialog(Context context, ConfirmAction confirmAction) {
        super(context);
        this.callback = confirmAction;
    }

    public final void showMessage(String message) {
        setContentText(message);
        showCancelButton(true);
        show();
        setNoTitle();
        setCancelable(true);
        showCancelButton(true);
        setCancelClickListener(new PromptCancelListener(this));
        setConfirmListener(new PromptConfirmListener(this));
    }
}
