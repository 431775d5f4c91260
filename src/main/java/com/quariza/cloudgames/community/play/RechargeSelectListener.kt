/*
 * Handles a tap on a recharge item: tapping the item that is already selected does nothing;
 * otherwise the tapped item becomes the shared selection, only its select flag stays set, and the
 * adapter redraws.
 */
package com.quariza.cloudgames.community.play

import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.callback.OnItemAdapter
import kotlin.jvm.internal.Ref

class RechargeSelectListener(
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val selectedRechargeItem: Ref.ObjectRef<RechargeItem?>,
    private val mAdapter: Ref.ObjectRef<RechargeStreamAdapter>
) : OnItemAdapter {
    public override fun onItemListener(position: Int) {
        if (mData.element!!.get(position)!!.select) return
        selectedRechargeItem.element = mData.element!!.get(position)
        var index: Int = 0
        for (e: RechargeItem? in mData.element!!) {
            // For example, position 2 in a list of four items gives the flags false, false, true,
            // false.
            e!!.select = index++ == position
        }
        mAdapter.element!!.notifyDataSetChanged()
    }
}
