/*
 * Routes taps on DiscoverProfileActivity's tab views and back control through one listener type,
 * passing the clicked view to the handler picked by the action code.
 */
package com.quariza.cloudgames.community.activity.discoverprofile;

import android.view.View;

public final class DiscoverProfileClickListener implements View.OnClickListener {
    public final int action;
    public final DiscoverProfileActivity activity;

    public DiscoverProfileClickListener(DiscoverProfileActivity discoverProfileActivity, int i) {
        this.action = i;
        this.activity = discoverProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        DiscoverProfileActivity discoverProfileActivity = this.activity;
        // Codes 0 to 3 select the content, likes, recent and favorites tabs; any other value,
        // including negative ones, falls to onBackClick, so a mistyped code closes the screen
        // rather than failing.
        switch (i) {
            case 0:
                DiscoverProfileActivity.selectContentTab(discoverProfileActivity, view);
                return;
            case 1:
                DiscoverProfileActivity.switchToLikesTab(discoverProfileActivity, view);
                return;
            case 2:
                DiscoverProfileActivity.selectRecentTab(discoverProfileActivity, view);
                return;
            case 3:
                DiscoverProfileActivity.selectFavoritesTab(discoverProfileActivity, view);
                return;
            default:
                DiscoverProfileActivity.onBackClick(discoverProfileActivity, view);
                return;
        }
    }
}
