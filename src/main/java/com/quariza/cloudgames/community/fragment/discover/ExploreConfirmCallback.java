/*
 * ConfirmCallback bound to an ExploreListAdapter and a String captured at creation. onConfirm
 * passes both, plus the String it receives, to forwardDelete for id 0 or to forwardBlock for any
 * other id. The captured string and the confirmed string are separate arguments.
 */
package com.quariza.cloudgames.community.fragment.discover;

import com.quariza.cloudgames.community.callback.ConfirmCallback;

public final /* synthetic */ class ExploreConfirmCallback implements ConfirmCallback {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ExploreListAdapter f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ ExploreConfirmCallback(ExploreListAdapter exploreListAdapter, String str, int classId) {
        this.$r8$classId = classId;
        this.f$0 = exploreListAdapter;
        this.f$1 = str;
    }

    @Override // com.quariza.cloudgames.community.callback.ConfirmCallback
    public final void onConfirm(String str) {
        switch (this.$r8$classId) {
            case 0:
                ExploreListAdapter$convert$1$4$1.forwardDelete(this.f$0, this.f$1, str);
                return;
            default:
                ExploreListAdapter$convert$1$4$1.forwardBlock(this.f$0, this.f$1, str);
                return;
        }
    }
}
