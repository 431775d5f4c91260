/*
 * Click listener for a DurationDescPopupWindow. Mode 0 goes to the close handler and any other
 * mode to the background handler, and each receives the window and the clicked view.
 */
package com.quariza.cloudgames.community.activity.sub;

import android.view.View;

public final class DurationDescPopupClickListener implements View.OnClickListener {

    public final int mode;

    public final DurationDescPopupWindow window;

    public DurationDescPopupClickListener(DurationDescPopupWindow durationDescPopupWindow, int mode) {
        this.mode = mode;
        this.window = durationDescPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DurationDescPopupWindow.onCloseClicked(this.window, view);
                break;
            // Covers every mode except 0, including values that are never assigned anywhere.
            default:
                DurationDescPopupWindow.onBackgroundClicked(this.window, view);
                break;
        }
    }
}
