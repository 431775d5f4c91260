/*
 * Captures an adapter and a DataB row at creation so that a later Boolean result is applied to
 * that row. Id 0 goes to onUnfollowSucceeded and any other id to onFollowSucceeded. The Boolean is
 * passed boxed, so a null result reaches the handler unchanged instead of failing here.
 */
package com.quariza.cloudgames.community.fragment.discover;

import com.quariza.cloudgames.community.bean.DataB;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DiscoverSearchFollowingCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ DiscoverSearchFollwingAdapter f$0;
    public final /* synthetic */ DataB f$1;

    /**
     * Argument order is adapter, row, then id; FollowAdapterSupplier puts the id between holder
     * and row instead.
     */
    public /* synthetic */ DiscoverSearchFollowingCallback(DiscoverSearchFollwingAdapter discoverSearchFollwingAdapter, DataB dataB, int classId) {
        this.$r8$classId = classId;
        this.f$0 = discoverSearchFollwingAdapter;
        this.f$1 = dataB;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        DataB dataB = this.f$1;
        DiscoverSearchFollwingAdapter discoverSearchFollwingAdapter = this.f$0;
        switch (classId) {
            case 0:
                return DiscoverSearchFollwingAdapter.onUnfollowSucceeded(discoverSearchFollwingAdapter, dataB, (Boolean) obj);
            default:
                return DiscoverSearchFollwingAdapter.onFollowSucceeded(discoverSearchFollwingAdapter, dataB, (Boolean) obj);
        }
    }
}
