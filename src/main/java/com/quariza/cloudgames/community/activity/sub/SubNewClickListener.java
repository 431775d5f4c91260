/*
 * Forwards clicks on SubNewActivity views to one of six static handlers, chosen by a mode fixed at
 * construction: 0 renew, 1 restore, 2 help, 3 close, 4 more, and any other value back.
 */
package com.quariza.cloudgames.community.activity.sub;

import android.view.View;

public final class SubNewClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Held for the listener's whole lifetime and handed, with the clicked view, to whichever
     * handler the mode picks.
     */
    public final SubNewActivity activity;

    public SubNewClickListener(SubNewActivity subNewActivity, int mode) {
        this.mode = mode;
        this.activity = subNewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SubNewActivity.onRenewClick(this.activity, view);
                break;
            case 1:
                SubNewActivity.onRestoreClick(this.activity, view);
                break;
            case 2:
                SubNewActivity.onHelpClick(this.activity, view);
                break;
            case 3:
                SubNewActivity.onCloseClick(this.activity, view);
                break;
            case 4:
                SubNewActivity.onMoreClick(this.activity, view);
                break;
            default:
                SubNewActivity.onBackClick(this.activity, view);
                break;
        }
    }
}
