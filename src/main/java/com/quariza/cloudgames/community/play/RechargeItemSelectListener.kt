/*
 * Keeps exactly one recharge item selected. Tapping an item records it in `selectedRechargeItem`,
 * clears every other flag and redraws the whole list.
 */
package com.quariza.cloudgames.community.play

import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.callback.OnItemAdapter

import kotlin.jvm.internal.Ref

class RechargeItemSelectListener(
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>?>,
    private val selectedRechargeItem: Ref.ObjectRef<RechargeItem?>,
    private val mAdapter: Ref.ObjectRef<RechargeStreamAdapter?>
) : OnItemAdapter {
    override fun onItemListener(position: Int) {
        // Tapping the already selected item changes nothing and skips the redraw.
        if (mData.element!![position].select) {
            return
        }
        selectedRechargeItem.element = mData.element!![position]
        // For example, tapping position 2 sets only item 2 to selected.
        for ((i, rechargeItem) in mData.element!!.withIndex()) {
            rechargeItem.select = i == position
        }
        mAdapter.element!!.notifyDataSetChanged()
    }
}
