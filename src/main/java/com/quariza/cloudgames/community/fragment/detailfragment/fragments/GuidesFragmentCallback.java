/*
 * Routes a one-argument callback to GuidesFragment by $r8$classId. Id 0 passes a List to
 * onArticlesLoaded. Any other id unboxes an Integer and passes it to scrollToPositionDelayed, and
 * that branch's result is returned from invoke.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final /* synthetic */ class GuidesFragmentCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ GuidesFragment f$0;

    public /* synthetic */ GuidesFragmentCallback(GuidesFragment guidesFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = guidesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        GuidesFragment guidesFragment = this.f$0;
        switch (classId) {
            case 0:
                return GuidesFragment.onArticlesLoaded(guidesFragment, (List) obj);
            default:
                // Unboxing requires a non-null Integer for this branch.
                int intValue = ((Integer) obj).intValue();
                return GuidesFragment.scrollToPositionDelayed(guidesFragment, intValue);
        }
    }
}
