/*
 * Dialog dismiss listener holding two objects whose types depend on action. Any nonzero value
 * hands the RecommendGameDialog's context and the Order's duration to the store-rating check, as
 * RecommendGameDialog's own dismiss listener does. Action 0 asks
 * a GameViewManager to show the input method tip for an InputHelper. Objects of the wrong type
 * make the casts fail at dismissal.
 */
package com.lornelia.pelritec.core.ui.gameview;

import android.content.DialogInterface;

import com.lornelia.pelritec.core.binding.helper.InputHelper;

import com.quariza.cloudgames.community.dialog.RateInStoreDialog;
import com.quariza.cloudgames.community.dialog.RecommendGameDialog;
import com.quariza.cloudgames.community.play.queueutil.Order;

public final class GameViewDismissHandler implements DialogInterface.OnDismissListener {
    public final int action;
    public final Object first;
    public final Object second;

    public GameViewDismissHandler(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object first = this.first;
        if (this.action != 0) {
            RateInStoreDialog.Companion.showIfEligible(((RecommendGameDialog) first).getContext(), ((Order) this.second).getDuration());
        } else {
            ((GameViewManager) first).showInputMethodTip((InputHelper) this.second);
        }
    }
}
