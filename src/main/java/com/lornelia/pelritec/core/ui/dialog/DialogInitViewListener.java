/*
 * Holds a reference to a SelectCustomHungUpTimeDialog for the base dialog's view-init callback:
 * the inflated content is handed to the dialog's findViews and initViews.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.view.View;

import basedialog.InitViewListener;

public final class DialogInitViewListener implements InitViewListener {

    public final SelectCustomHungUpTimeDialog dialog;

    public DialogInitViewListener(SelectCustomHungUpTimeDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void initView(View rootView) {
        dialog.findViews(rootView);
        dialog.initViews();
    }

}
