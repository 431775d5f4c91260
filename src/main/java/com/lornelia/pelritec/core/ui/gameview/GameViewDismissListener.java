/*
 * Popup dismiss listener whose target type depends on action: 0 treats it as a GameView and hides
 * the keyboard if needed, while any other value refreshes a PopFloatingWindowUtils adapter. A
 * target of the wrong type throws ClassCastException when the popup is dismissed.
 */
package com.lornelia.pelritec.core.ui.gameview;

import android.widget.PopupWindow;

import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils;

public final class GameViewDismissListener implements PopupWindow.OnDismissListener {
    public final int action;
    public final Object target;

    public GameViewDismissListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        int i = this.action;
        Object obj = this.target;
        if (i == 0) {
            GameView.hideKeyboardIfNeeded((GameView) obj);
        } else {
            PopFloatingWindowUtils.refreshFloatingAdapter((PopFloatingWindowUtils) obj);
        }
    }
}
