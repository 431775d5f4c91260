/*
 * Sends a click on a TransactionActivity view to onBackClick when the mode is 0, and otherwise to
 * onDurationDescClick. Both receive the activity and the clicked view.
 */
package com.quariza.cloudgames.community.activity.transaction;

import android.view.View;

public final class TransactionClickListener implements View.OnClickListener {

    public final int mode;

    public final TransactionActivity activity;

    public TransactionClickListener(TransactionActivity transactionActivity, int mode) {
        this.mode = mode;
        this.activity = transactionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TransactionActivity.onBackClick(this.activity, view);
                break;
            // Any mode other than 0, not only 1, opens the duration description.
            default:
                TransactionActivity.onDurationDescClick(this.activity, view);
                break;
        }
    }
}
