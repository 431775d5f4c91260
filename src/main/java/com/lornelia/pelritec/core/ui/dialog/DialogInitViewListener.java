/*
 * Holds a reference to a SelectCustomHungUpTimeDialog for the base dialog's view-init callback;
 * the constructor only stores it.
 */
package com.lornelia.pelritec.core.ui.dialog;

import basedialog.InitViewListener;

public final class DialogInitViewListener implements InitViewListener {

    public final SelectCustomHungUpTimeDialog dialog;

    public DialogInitViewListener(SelectCustomHungUpTimeDialog dialog) {
        this.dialog = dialog;

    }

}
