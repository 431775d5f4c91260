/*
 * Holds four untyped values and casts them only when invoked. Id 0 reads them as ImageView, DataB,
 * ExploreListAdapter and BaseViewHolder for ExploreListAdapter.showEditWindow. Any other id reads
 * them as OfficalKeyboardGuideListener, CapturedPointerListener, GameViewCompanion and String for
 * bindListener. The two paths share nothing but this holder, so the constructor argument order
 * must match the id.
 */
package com.quariza.cloudgames.community.fragment.discover;

import android.widget.ImageView;

import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.DataB;

import fj.CapturedPointerListener;
import fj.GameViewCompanion;
import fj.OfficalKeyboardGuideListener;

import sl.o_2;

public final /* synthetic */ class DiscoverDeferredAction implements em.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;

    public /* synthetic */ DiscoverDeferredAction(Object first, Object second, Object third, Object fourth, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = fourth;
    }

    @Override
    public final Object invoke() {
        int classId = this.$r8$classId;
        Object third = this.f$2;
        Object second = this.f$1;
        Object first = this.f$0;
        Object fourth = this.f$3;
        switch (classId) {
            case 0:
                return ExploreListAdapter.showEditWindow((ImageView) first, (DataB) second, (ExploreListAdapter) third, (BaseViewHolder) fourth);
            default:
                ((OfficalKeyboardGuideListener) first).getClass();
                OfficalKeyboardGuideListener.bindListener((CapturedPointerListener) second, (GameViewCompanion) third, (String) fourth);
                // This branch returns the fixed value o_2.a, not anything produced by
                // bindListener.
                return o_2.a;
        }
    }
}
