/*
 * Shows recommended games grouped by section, giving each group row its own inner RecyclerView.
 * Type 1 groups become a horizontal row with a LinearSnapHelper attached, backed by RecommendGameAdapter1.
 * Type 2 groups become a two-column grid backed by RecommendGameAdapter2. A tap in either list
 * opens ServiceInfoActivity for the tapped game and then dismisses the optional dialog.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.app.Dialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.lornelia.dlbaselib.recyclerview.QuickMultiItemAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.RecommendGameListBean

class RecommendGameAdapter(
    val dialog: Dialog? = null,
    data: ArrayList<RecommendGameListBean> = arrayListOf()
) : QuickMultiItemAdapter<RecommendGameListBean?>(
    0,
    data
) {
    init {
        addItemType(1, R.layout.recommendgame_item1)
        addItemType(2, R.layout.recommendgame_item2)
    }

    override fun convert(helper: QuickViewHolder?, item: RecommendGameListBean?) {
        // A missing holder or group leaves the row unbound.
        if (helper == null || item == null) return
        when (helper.itemViewType) {
            1 -> {
                var rv = helper.findView(R.id.recommendgame_item1_rv) as RecyclerView
                rv.layoutManager =
                    LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
                if (rv.onFlingListener == null) LinearSnapHelper().attachToRecyclerView(rv)
                // A fresh inner adapter and listener are built on every bind, so a recycled row
                // always shows its current group's games.
                val mAdapter = RecommendGameAdapter1()
                mAdapter.setNewData(item.games)
                mAdapter.setOnItemClickListener { adapter, view, position ->

                    ServiceInfoActivity.launch(mContext, (mAdapter.getItem(position) as GameInfo?)?.id ?: 0)
                    dialog?.dismiss()
                }
                rv.adapter = mAdapter
            }
            2 -> {
                var rv = helper.findView(R.id.recommendgame_item2_rv) as RecyclerView
                rv.layoutManager = GridLayoutManager(rv.context, 2)
                val mAdapter = RecommendGameAdapter2()
                mAdapter.setNewData(item.games)
                mAdapter.setOnItemClickListener { adapter, view, position ->
                    ServiceInfoActivity.launch(mContext, (mAdapter.getItem(position) as GameInfo?)?.id ?: 0)
                    dialog?.dismiss()
                }
                rv.adapter = mAdapter
            }
        }
    }
}
