/*
 * Makes dismiss call dismissAllowingStateLoss, so dismissing does not throw after the host's state
 * is saved.
 */
package com.lornelia.base.dialog;

import android.app.DialogFragment;

public class FixedDialogFragment extends DialogFragment {
    @Override
    public final void dismiss() {
        super.dismissAllowingStateLoss();
    }
}
