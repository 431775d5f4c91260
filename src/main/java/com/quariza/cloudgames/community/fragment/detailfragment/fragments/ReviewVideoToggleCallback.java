/*
 * Holds only an em.a_2 action, not a fragment. invoke unboxes the Boolean argument and passes it
 * with the action to ReViewFragment.runOnCommentSuccess for id 0, or to VideoFragment.invokeIfTrue
 * for any other id.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ReviewVideoToggleCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ em.a_2 f$0;

    public /* synthetic */ ReviewVideoToggleCallback(int classId, em.a_2 function0) {
        this.$r8$classId = classId;
        this.f$0 = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        // Unboxing runs before the switch, so both branches need a non-null Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        em.a_2 function0 = this.f$0;
        switch (classId) {
            case 0:
                return ReViewFragment.runOnCommentSuccess(function0, booleanValue);
            default:
                return VideoFragment.invokeIfTrue(function0, booleanValue);
        }
    }
}
