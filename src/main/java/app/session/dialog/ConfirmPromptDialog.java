/*
 * A PromptDialog that only stores an OnUserInformationListener given through
 * setOnConfirmClickListener; it adds nothing else to the base dialog.
 */
package app.session.dialog;

import android.content.Context;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class ConfirmPromptDialog extends PromptDialog {
    public OnUserInformationListener confirmListener;

    public void setOnConfirmClickListener(OnUserInformationListener onUserInformationListener) {
        this.confirmListener = onUserInformationListener;
    }

    public ConfirmPromptDialog(Context context) {
        super(context);
    }
}
