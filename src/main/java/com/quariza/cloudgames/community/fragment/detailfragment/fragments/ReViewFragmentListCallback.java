/*
 * Routes one argument to a ReViewFragment handler by $r8$classId. Ids 0 and 1 take a List for
 * updateAllCommentDialog and showCommentList, and 2 takes a Map for applyCommentInfo. Any other id
 * unboxes a Boolean for ReViewFragment$showCommentDialog$1$1.refreshMyCommentOnCommit. Each cast
 * happens inside its branch, so the argument only has to match the id in use.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Map;

public final /* synthetic */ class ReViewFragmentListCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ReViewFragment f$0;

    public /* synthetic */ ReViewFragmentListCallback(ReViewFragment reViewFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = reViewFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        ReViewFragment reViewFragment = this.f$0;
        switch (classId) {
            case 0:
                return ReViewFragment.updateAllCommentDialog(reViewFragment, (List) obj);
            case 1:
                return ReViewFragment.showCommentList(reViewFragment, (List) obj);
            case 2:
                return ReViewFragment.applyCommentInfo(reViewFragment, (Map) obj);
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return ReViewFragment$showCommentDialog$1$1.refreshMyCommentOnCommit(reViewFragment, booleanValue);
        }
    }
}
