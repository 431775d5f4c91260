/*
 * Carries an ExploreListAdapter and a String and, when given a Boolean result, calls
 * onDelConfirmed for id 0 or onBlockConfirmed for any other id, passing all three. The Boolean is
 * unboxed before the switch, so both paths need a non-null value.
 */
package com.quariza.cloudgames.community.fragment.discover;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ExploreListBooleanCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ExploreListAdapter f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ ExploreListBooleanCallback(ExploreListAdapter exploreListAdapter, String str, int classId) {
        this.$r8$classId = classId;
        this.f$0 = exploreListAdapter;
        this.f$1 = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = this.f$1;
        ExploreListAdapter exploreListAdapter = this.f$0;
        switch (classId) {
            case 0:
                return ExploreListAdapter.onDelConfirmed(exploreListAdapter, str, booleanValue);
            default:
                return ExploreListAdapter.onBlockConfirmed(exploreListAdapter, str, booleanValue);
        }
    }
}
