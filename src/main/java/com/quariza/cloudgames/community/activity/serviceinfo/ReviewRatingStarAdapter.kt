/*
 * Shows rating rows that pair a star count with a progress bar. The star count comes from the row
 * position, so the list is expected in order from five stars down to one star. When attached, it
 * adds 4dp of space above every row except the first.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.core.lib.weiget.star.RatingStarView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder

class ReviewRatingStarAdapter : BaseAdapter<Int>() {
    override fun getLayoutId(): Int = R.layout.item_review_star

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount != 0) return
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildPosition(view) != 0)
                    outRect.top = UiUtils.dpToPxInt(4)
            }
        })
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Int) {

        val mProgress = holder.containerView.findViewById<ProgressBar>(R.id.mProgress)
        val mStar = holder.containerView.findViewById<RatingStarView>(R.id.mStar)
        // The star count falls as position rises: position 0 shows 5 stars and position 4 shows 1
        // star. A sixth row would get 0.
        mStar.setStarNum(5 - position)
        mProgress.progress = data
    }
}
