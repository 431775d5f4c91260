/*
 * Three-argument callback bound to a ReViewFragment. invoke casts the arguments to a String, a
 * Boolean and an em.a_2 callback. Id 0 then calls handleCommentOperate and any other id calls
 * handleCommentOperateFromDialog, each with the fragment and all three values; only the handler
 * differs.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

import kotlin.jvm.functions.Function3;

public final /* synthetic */ class ReViewFragmentTripleCallback implements Function3 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ReViewFragment f$0;

    public /* synthetic */ ReViewFragmentTripleCallback(ReViewFragment reViewFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = reViewFragment;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int classId = this.$r8$classId;
        String str = (String) first;
        // All three casts run before the switch, so a wrong type or a null second argument fails
        // for either id.
        boolean booleanValue = ((Boolean) second).booleanValue();
        em.a_2 callback = (em.a_2) third;
        ReViewFragment reViewFragment = this.f$0;
        switch (classId) {
            case 0:
                return ReViewFragment.handleCommentOperate(reViewFragment, str, booleanValue, callback);
            default:
                return ReViewFragment.handleCommentOperateFromDialog(reViewFragment, str, booleanValue, callback);
        }
    }
}
