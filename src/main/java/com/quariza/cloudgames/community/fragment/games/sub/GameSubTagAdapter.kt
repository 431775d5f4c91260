/*
 * Binds search tags as text items and, once attached, gives the host RecyclerView spacing that
 * depends on its layout manager. The spacing is added only if the list has no decoration yet. Each
 * bound item shows the tag's text in mTvContent.
 */
package com.quariza.cloudgames.community.fragment.games.sub

import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.GameSearchTag

class GameSubTagAdapter : BaseAdapter<GameSearchTag>() {
    override fun getLayoutId(): Int = R.layout.item_game_sub_tag
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Guards against stacking a second decoration when the adapter is attached again. Any
        // decoration already present, from any source, also blocks this one.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // This is RecyclerView's position-based overload of getItemOffsets. It reads the
                // layout manager from the captured recyclerView rather than from parent.
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    val vHeight = UiUtils.dpToPx(3f)
                    val vVertical = UiUtils.dpToPx(5f)
                    // In a chips layout every item gets 5dp left and right and 3dp top and bottom.
                    // Any other layout gets no top or bottom gap, and its first item gets no left
                    // gap. That leaves 10dp between neighbours and the first item flush with the
                    // start.
                    if (recyclerView.layoutManager is ChipsLayoutManager) {
                        outRect.left = vVertical
                        outRect.right = vVertical
                        outRect.top = vHeight
                        outRect.bottom = vHeight
                    } else {
                        if (itemPosition != 0) {
                            outRect.left = vVertical
                        }
                        outRect.right = vVertical
                    }
                }
            })
        }
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: GameSearchTag) {
        holder.containerView.findViewById<TextView>(R.id.mTvContent).text = data.tag
    }
}
