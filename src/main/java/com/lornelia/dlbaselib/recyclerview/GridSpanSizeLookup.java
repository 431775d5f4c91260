/*
 * Decides how many grid spans each adapter position occupies. It returns either 1 or the layout
 * manager's full span count.
 */
package com.lornelia.dlbaselib.recyclerview;

import adapter.BaseQuickAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.s0_2;
import androidx.recyclerview.widget.u_2;

public final class GridSpanSizeLookup extends u_2 {
    public final s0_2 adapter;
    public final GridLayoutManager layoutManager;
    /**
     * The value 0 selects the QuickAdapter rules, and any other value falls through to the
     * BaseQuickAdapter rules.
     */
    public final int type;

    /**
     * The value i becomes type and is fixed for the life of the lookup, so the adapter passed in
     * must match the branch it selects.
     */
    public GridSpanSizeLookup(s0_2 adapter, GridLayoutManager layoutManager, int i) {
        super();
        this.type = i;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override // androidx.recyclerview.widget.u_2
    public final int c(int position) {
        switch (this.type) {
            case 0:
                s0_2 baseAdapter = this.adapter;
                // If type is 0 but the adapter is not a QuickAdapter, this cast throws
                // ClassCastException.
                QuickAdapter quickAdapter = (QuickAdapter) baseAdapter;
                int itemViewType = quickAdapter.getItemViewType(position);
                // Header (273) and footer (819) views laid out as flow take a single span
                if ((itemViewType == 273 && quickAdapter.isHeaderViewAsFlow()) || (itemViewType == 819 && quickAdapter.isFooterViewAsFlow())) {
                    return 1;
                }
                // For example, with a span count of 3, a fixed view type returns 3 and fills the
                // row, while an ordinary item returns 1.
                return quickAdapter.isFixedViewType(itemViewType) ? this.layoutManager.getSpanCount() : 1;
            default:
                // Here the adapter must be a BaseQuickAdapter, or the cast throws.
                int itemViewType2 = ((BaseQuickAdapter) this.adapter).getItemViewType(position);
                // Special view types fill the whole row
                return (itemViewType2 == 1365 || itemViewType2 == 273 || itemViewType2 == 819 || itemViewType2 == 546) ? this.layoutManager.getSpanCount() : 1;
        }
    }
}
