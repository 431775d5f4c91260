/*
 * No-argument action bound to a ReViewFragment. Id 0 runs showCommentDialogAction and any other id
 * runs openAllCommentDialog, each with the fragment, and invoke returns what that static method
 * returns.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

public final /* synthetic */ class ReViewFragmentValueSupplier implements em.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ReViewFragment f$0;

    public /* synthetic */ ReViewFragmentValueSupplier(ReViewFragment reViewFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = reViewFragment;
    }

    @Override
    public final Object invoke() {
        int classId = this.$r8$classId;
        ReViewFragment reViewFragment = this.f$0;
        switch (classId) {
            case 0:
                return ReViewFragment.showCommentDialogAction(reViewFragment);
            default:
                return ReViewFragment.openAllCommentDialog(reViewFragment);
        }
    }
}
