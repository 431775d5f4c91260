/*
 * Routes a click on a BoosterPackActivity view to one of three static handlers, chosen by a mode
 * fixed at construction. The activity and the clicked view are passed through unchanged.
 */
package com.quariza.cloudgames.community.activity.sub;

import android.view.View;

public final class BoosterPackClickListener implements View.OnClickListener {
    public final int mode;
    public final BoosterPackActivity activity;

    public BoosterPackClickListener(BoosterPackActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched, so every other mode value, negative ones too, goes to the
        // top-up handler.
        switch (mode) {
            case 0:
                BoosterPackActivity.onDurationDescClick(activity, view);
                break;
            case 1:
                BoosterPackActivity.onSubscribeClick(activity, view);
                break;
            default:
                BoosterPackActivity.onTopUpClick(activity, view);
                break;
        }
    }
}
