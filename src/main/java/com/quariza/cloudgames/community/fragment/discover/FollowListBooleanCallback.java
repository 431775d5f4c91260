/*
 * Applies a boxed Boolean result to a captured DataB row of a FollowListAdapter. Id 0 calls
 * onUnfollowResult and any other id calls onFollowResult. The value is never unboxed here, so a
 * null result is passed on as is.
 */
package com.quariza.cloudgames.community.fragment.discover;

import com.quariza.cloudgames.community.bean.DataB;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class FollowListBooleanCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ FollowListAdapter f$0;
    public final /* synthetic */ DataB f$1;

    public /* synthetic */ FollowListBooleanCallback(FollowListAdapter followListAdapter, DataB dataB, int classId) {
        this.$r8$classId = classId;
        this.f$0 = followListAdapter;
        this.f$1 = dataB;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        Boolean success = (Boolean) obj;
        DataB dataB = this.f$1;
        FollowListAdapter followListAdapter = this.f$0;
        switch (classId) {
            case 0:
                return FollowListAdapter.onUnfollowResult(followListAdapter, dataB, success);
            default:
                return FollowListAdapter.onFollowResult(followListAdapter, dataB, success);
        }
    }
}
