/*
 * Binds a home-module item to an icon and the attached game's name. The title always comes from
 * the game, even for URL items. Clicking the item row routes by redirect_type: 1 opens the game's
 * service page, using id 0 when no game is set. Type 2 opens redirect_url titled with the item
 * name. Any other value only logs. The click is always logged under modelName.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class NewModel9Adapter(val mContext: Context) : BaseAdapter<HomeItemInfo>() {

    var modelName = ""

    override fun getLayoutId(): Int = R.layout.item_home_new_model9

    override fun convert(holder: BaseViewHolder, position: Int, data: HomeItemInfo) {
        val ivIcon = holder.containerView.findViewById<ImageView>(R.id.iv_icon)
        val tvGameName = holder.containerView.findViewById<TextView>(R.id.tv_game_name)
        val llItem = holder.containerView.findViewById<LinearLayout>(R.id.ll_item)

        GlideUtil.loadImage(mContext, Contact.splicing(data.display_image), ivIcon)
        // Reads the game name even for type 2 items, so an item without a game shows an empty
        // title.
        tvGameName.text = data.game?.game_name
        llItem.onClick {
            if (data.redirect_type == 1) {
                ServiceInfoActivity.launch(mContext, data.game?.id ?: 0)
            } else if (data.redirect_type == 2) {
                URLUtil.openUrl(data.redirect_url ?: "", data.name ?: "")
            }
            // Logged after any routing, including redirect types that open nothing.
            ActivityLog.modelClick(modelName, data.game?.game_name ?: "")
        }
    }

}
