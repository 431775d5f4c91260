package com.quariza.cloudgames.community.activity.serviceinfo

import android.annotation.SuppressLint
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.GameTagBean

/**
 * Shows each GameTagBean as its icon. A click on any tag calls one shared listener that gets no
 * position or tag.
 */
class ServiceGameTagsAdapter : BaseAdapter<GameTagBean>() {
    /**
     * Null until a listener is set; clicks do nothing until then.
     */
    var mClick: OnGameTagsListener? = null
    override fun getLayoutId(): Int =
        R.layout.item_service_game_tags

    fun setOnGameTagsListener(listener: OnGameTagsListener) {
        mClick = listener
    }

    interface OnGameTagsListener {
        /**
         * Takes no arguments, so every tag click looks the same to the receiver.
         */
        fun onClick()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, position: Int, data: GameTagBean) {
        holder.setImageRes(R.id.item_service_game_tags_iv, data.iconRes)
        holder.containerView.setOnClickListener {
            mClick?.onClick()
        }
    }
}
