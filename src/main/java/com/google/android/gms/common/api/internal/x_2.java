/*
 * Project roles of an R8-merged lambda group that R8 parked in the play-services package (not a
 * play-services class): a Runnable built with the object it works on and a role number. Role 25
 * (PromptDialog.onStart) plays the dialog's enter animation. Role 24 (the DispatchingAnimationListener
 * of the dialog's exit animation) closes the dialog once the exit animation has hidden it.
 */
package com.google.android.gms.common.api.internal;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.widget.settingmenu.DispatchingAnimationListener;

public class x_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public x_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                PromptDialog dialog = (PromptDialog) ((DispatchingAnimationListener) owner).target;
                dialog.dismissWithAnimation(dialog.mIsCloseFromCancel);
                break;
            }
            case 25: {
                PromptDialog dialog = (PromptDialog) owner;
                dialog.mDialogView.startAnimation(dialog.mModelInAnimSet);
                break;
            }
            default:
                break;
        }
    }
}
