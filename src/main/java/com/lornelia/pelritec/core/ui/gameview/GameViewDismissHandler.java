/*
 * Dialog dismiss listener holding two objects whose types depend on action. Any nonzero value
 * passes the RecommendGameDialog, the Order and the dialog to onOrderDialogDismiss. Action 0 asks
 * a GameViewManager to show the input method tip for an InputHelper. Objects of the wrong type
 * make the casts fail at dismissal.
 */
package com.lornelia.pelritec.core.ui.gameview;

import android.content.DialogInterface;

import com.lornelia.pelritec.core.binding.helper.InputHelper;

import com.quariza.cloudgames.community.dialog.RecommendGameDialog;
import com.quariza.cloudgames.community.play.queueutil.Order;

public final class GameViewDismissHandler implements DialogInterface.OnDismissListener {
    public final int action;
    public final Object first;
    public final Object second;

    public GameViewDismissHandler(Object obj, Object obj2, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.action;
        Object first = this.first;
        if (i != 0) {
            RecommendGameDialog.onOrderDialogDismiss((RecommendGameDialog) first, (Order) this.second, dialogInterface);
        } else {
            ((GameViewManager) first).showInputMethodTip((InputHelper) this.second);
        }
    }
}
