/*
 * Binds each GameTagBean to a row of icon, title and description; the list it shows is built by
 * GameTagsPopupWindow.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.annotation.SuppressLint
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.GameTagBean

class GameTagsAdapter : BaseAdapter<GameTagBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_game_tags
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, position: Int, data: GameTagBean) {
        // iconRes is a mipmap resource id, so it is set directly with no image loading.
        holder.setImageRes(R.id.item_game_tags_iv, data.iconRes)
        holder.setText(R.id.item_game_tags_tv_title, data.title)
        holder.setText(R.id.item_game_tags_tv_desc, data.desc)
    }
}
