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

    public GameViewDismissListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        Object target = this.target;
        if (this.action == 0) {
            GameView.hideKeyboardIfNeeded((GameView) target);
        } else {
            PopFloatingWindowUtils.refreshFloatingAdapter((PopFloatingWindowUtils) target);
        }
    }
}
