/*
 * Click listener binding a BaseViewHolder and a DataB row. Id 0 opens the row's detail through
 * ExploreListAdapter.openArticleDetail and any other id through NewsAdapter.openDetail, each also
 * receiving the clicked view.
 */
package com.quariza.cloudgames.community.fragment.discover;

import android.view.View;

import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.DataB;

public final /* synthetic */ class ItemClickListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ BaseViewHolder f$0;
    public final /* synthetic */ DataB f$1;

    /**
     * The id is the middle constructor argument, between holder and row.
     */
    public /* synthetic */ ItemClickListener(BaseViewHolder baseViewHolder, int classId, DataB dataB) {
        this.$r8$classId = classId;
        this.f$0 = baseViewHolder;
        this.f$1 = dataB;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.$r8$classId;
        DataB dataB = this.f$1;
        BaseViewHolder baseViewHolder = this.f$0;
        switch (classId) {
            case 0:
                ExploreListAdapter.openArticleDetail(baseViewHolder, dataB, view);
                return;
            default:
                NewsAdapter.openDetail(baseViewHolder, dataB, view);
                return;
        }
    }
}
