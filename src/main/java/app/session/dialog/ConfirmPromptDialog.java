/*
 * A PromptDialog that only stores a ConfirmClickListener2 given through
 * setOnConfirmClickListener; it adds nothing else to the base dialog.
 */
package app.session.dialog;

import android.content.Context;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class ConfirmPromptDialog extends PromptDialog {
    public ConfirmClickListener2 confirmListener;

    public void setOnConfirmClickListener(ConfirmClickListener2 confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    public ConfirmPromptDialog(Context context) {
        super(context);
    }
}
