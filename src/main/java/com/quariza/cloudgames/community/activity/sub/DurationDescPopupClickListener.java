/*
 * Click listener for a DurationDescPopupWindow. Mode 0 is the close icon and any other mode the
 * background; as in the window's own listeners, each dismisses the window.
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
                this.window.dismiss();
                break;
            // Covers every mode except 0, including values that are never assigned anywhere.
            default:
                this.window.dismiss();
                break;
        }
    }
}
