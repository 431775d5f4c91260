/*
 * Shows one progress bar per Int in the list, using each value directly as the bar's progress.
 * When attached to a RecyclerView, it adds a decoration that puts 8dp of space above every row
 * except the first.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.screen.UiUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder

class ReviewProgressAdapter : BaseAdapter<Int>() {
    override fun getLayoutId(): Int = R.layout.item_review_progress

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount != 0) return
        // The spacing is registered on attach because an item decoration belongs to the
        // RecyclerView, not to the adapter.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Position 0 gets no top offset, so gaps appear only between rows.
                if (parent.getChildPosition(view) != 0)
                    outRect.top = UiUtils.dpToPxInt(8)
            }
        })
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Int) {
        val mProgress = holder.containerView.findViewById<ProgressBar>(R.id.mProgress)
        // The value is assigned as is, so it is read against the bar's own max.
        mProgress.progress = data
    }
}
