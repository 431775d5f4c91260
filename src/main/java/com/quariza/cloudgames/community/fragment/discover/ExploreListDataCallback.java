/*
 * Applies a Boolean result to one DataB row of an ExploreListAdapter. Id 0 calls notifyLikeChanged
 * and any other id calls notifyDislikeChanged, each with the adapter, the row and the unboxed
 * value.
 */
package com.quariza.cloudgames.community.fragment.discover;

import com.quariza.cloudgames.community.bean.DataB;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ExploreListDataCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ExploreListAdapter f$0;
    public final /* synthetic */ DataB f$1;

    public /* synthetic */ ExploreListDataCallback(ExploreListAdapter exploreListAdapter, DataB dataB, int classId) {
        this.$r8$classId = classId;
        this.f$0 = exploreListAdapter;
        this.f$1 = dataB;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        // Unboxing before the switch means both paths need a non-null Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        DataB dataB = this.f$1;
        ExploreListAdapter exploreListAdapter = this.f$0;
        switch (classId) {
            case 0:
                return ExploreListAdapter.notifyLikeChanged(exploreListAdapter, dataB, booleanValue);
            default:
                return ExploreListAdapter.notifyDislikeChanged(exploreListAdapter, dataB, booleanValue);
        }
    }
}
