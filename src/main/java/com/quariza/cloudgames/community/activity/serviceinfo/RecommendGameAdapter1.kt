/*
 * Binds one GameInfo into a recommendgame_item1_list cell by loading its horizontal cover through
 * GlideUtil and setting its name. RecommendGameAdapter uses it for type 1 horizontal rows.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.widget.ImageView
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.utils.GlideUtil

class RecommendGameAdapter1(
    data: ArrayList<GameInfo> = arrayListOf()
) : QuickAdapter<GameInfo>(
    R.layout.recommendgame_item1_list,
    data
) {
    override fun convert(helper: QuickViewHolder?, item: GameInfo?) {
        // Null holder or game leaves the cell unbound.
        if (helper == null || item == null) return
        val imageView = helper.findView(R.id.recommendgame_item1_list_iv_gameimg) as ImageView
        // A null cover is replaced by an empty string.
        GlideUtil.loadImage(mContext, item.horizontal_cover ?: "", imageView)
        helper.setText(R.id.recommendgame_item1_list_tv_gamename,item.game_name)
    }
}
