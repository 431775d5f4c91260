/*
 * Adapts DiscoverProfileActivity's data-loaded handlers to the invoke(Object) callback: each
 * instance keeps the activity and one action code, and invoke casts the incoming result to that
 * handler's bean type and returns whatever the handler returns.
 */
package com.quariza.cloudgames.community.activity.discoverprofile;

import com.quariza.cloudgames.community.activity.badges.BadgesBean;
import com.quariza.cloudgames.community.bean.ExploreBean;
import com.quariza.cloudgames.community.bean.FavoritesRecentPlayBean;
import com.quariza.cloudgames.community.bean.LikeBean;
import com.quariza.cloudgames.community.bean.ProfileDiscoverBean;

import kotlin.jvm.functions.Function1;

public final class DiscoverProfileCallback implements Function1 {
    public final int action;
    public final DiscoverProfileActivity activity;

    public DiscoverProfileCallback(DiscoverProfileActivity discoverProfileActivity, int i) {
        this.action = i;
        this.activity = discoverProfileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        DiscoverProfileActivity discoverProfileActivity = this.activity;
        // A value of the wrong type throws ClassCastException here, not inside the handler.
        switch (i) {
            case 0:
                return DiscoverProfileActivity.onTabListLoaded(discoverProfileActivity, (ExploreBean) obj);
            case 1:
                return DiscoverProfileActivity.onUserBadgesLoaded(discoverProfileActivity, (BadgesBean) obj);
            case 2:
                // Boolean results stay boxed, so a null reaches the follow and unfollow handlers
                // instead of failing on unboxing.
                return DiscoverProfileActivity.onUnfollowed(discoverProfileActivity, (Boolean) obj);
            case 3:
                return DiscoverProfileActivity.onFollowed(discoverProfileActivity, (Boolean) obj);
            case 4:
                return DiscoverProfileActivity.onProfileLoaded(discoverProfileActivity, (ProfileDiscoverBean) obj);
            case 5:
                return DiscoverProfileActivity.onMyBadgesLoaded(discoverProfileActivity, (BadgesBean) obj);
            case 6:
                return DiscoverProfileActivity.onRecentPlayLoaded(discoverProfileActivity, (FavoritesRecentPlayBean) obj);
            // Every code other than 0 to 6 ends here, so new DiscoverProfileCallback(act, 7)
            // passes a LikeBean to showLikeWindow.
            default:
                return DiscoverProfileActivity.showLikeWindow(discoverProfileActivity, (LikeBean) obj);
        }
    }
}
