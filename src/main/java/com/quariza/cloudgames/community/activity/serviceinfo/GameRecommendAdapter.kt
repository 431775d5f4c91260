/*
 * Binds recommended games in a horizontal strip: each row shows the game name and its horizontal
 * cover, loaded through GlideUtil at 120 by 67, and a tap passes the game's id, not the row
 * position, to block.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.widget.ImageView
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class GameRecommendAdapter(var block:(Int)->Unit) : BaseAdapter<GameInfo>() {

    override fun getLayoutId(): Int {
        return R.layout.item_game_detail_recommend
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: GameInfo) {
        val mTvGameName = holder.containerView.findViewById<TextView>(R.id.mTvGameName)
        val mIvImage = holder.containerView.findViewById<ImageView>(R.id.mIvImage)
        mTvGameName.text = data.game_name
        GlideUtil.loadImage(mIvImage.context, data.horizontal_cover, mIvImage, 120, 67)
        // The listener is reset on every bind, so a recycled row reports its current game.
        holder.containerView.onClick {
            block.invoke(data.id)
        }
    }
}
