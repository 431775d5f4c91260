/*
 * No-argument action that pairs a BaseViewHolder with a DataB row for two adapters. Ids 0 to 2
 * call DiscoverSearchFollwingAdapter to open badges, the profile from the name, or the profile
 * from the avatar. Id 3 calls FollowListAdapter.openBadges and 4 calls openAvatarProfile, and any
 * other id calls FollowListAdapter.openProfile.
 */
package com.quariza.cloudgames.community.fragment.discover;

import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.DataB;

public final /* synthetic */ class FollowAdapterSupplier implements em.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BaseViewHolder f$0;
    public final /* synthetic */ DataB f$1;

    /**
     * Here the id is the middle constructor argument, between holder and row.
     */
    public /* synthetic */ FollowAdapterSupplier(BaseViewHolder baseViewHolder, int classId, DataB dataB) {
        this.$r8$classId = classId;
        this.f$0 = baseViewHolder;
        this.f$1 = dataB;
    }

    @Override
    public final Object invoke() {
        int classId = this.$r8$classId;
        BaseViewHolder baseViewHolder = this.f$0;
        DataB dataB = this.f$1;
        switch (classId) {
            case 0:
                return DiscoverSearchFollwingAdapter.openBadges(baseViewHolder, dataB);
            case 1:
                return DiscoverSearchFollwingAdapter.openProfileFromName(baseViewHolder, dataB);
            case 2:
                return DiscoverSearchFollwingAdapter.openProfileFromAvatar(baseViewHolder, dataB);
            case 3:
                return FollowListAdapter.openBadges(baseViewHolder, dataB);
            case 4:
                return FollowListAdapter.openAvatarProfile(baseViewHolder, dataB);
            default:
                return FollowListAdapter.openProfile(baseViewHolder, dataB);
        }
    }
}
