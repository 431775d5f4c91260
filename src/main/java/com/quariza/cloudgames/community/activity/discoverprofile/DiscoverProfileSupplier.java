/*
 * Adapts eight DiscoverProfileActivity actions, such as opening lists, badges or play time and
 * toggling follow, to a no-argument invoke chosen by the action code.
 */
package com.quariza.cloudgames.community.activity.discoverprofile;

import kotlin.jvm.functions.Function0;

public final class DiscoverProfileSupplier implements Function0 {
    public final int action;
    public final DiscoverProfileActivity activity;

    public DiscoverProfileSupplier(DiscoverProfileActivity discoverProfileActivity, int i) {
        this.action = i;
        this.activity = discoverProfileActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        DiscoverProfileActivity discoverProfileActivity = this.activity;
        // Codes 0 to 6 map one-to-one onto the cases; any other value, like 7 or -1, runs
        // openAccount.
        switch (i) {
            case 0:
                return DiscoverProfileActivity.openFollowingList(discoverProfileActivity);
            case 1:
                return DiscoverProfileActivity.openFollowersList(discoverProfileActivity);
            case 2:
                return DiscoverProfileActivity.openFavorites(discoverProfileActivity);
            case 3:
                return DiscoverProfileActivity.openBadges(discoverProfileActivity);
            case 4:
                return DiscoverProfileActivity.openPlayTime(discoverProfileActivity);
            case 5:
                return DiscoverProfileActivity.onLikesClick(discoverProfileActivity);
            case 6:
                return DiscoverProfileActivity.toggleFollow(discoverProfileActivity);
            default:
                return DiscoverProfileActivity.openAccount(discoverProfileActivity);
        }
    }
}
