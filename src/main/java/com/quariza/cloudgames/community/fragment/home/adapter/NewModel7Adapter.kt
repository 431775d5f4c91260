/*
 * Binds a home-module grid item to a game icon and name. The icon is sized as a square 40% of the
 * cached screen width. On the first bind the shared UiUtils screen size is filled from the display
 * metrics, storing the shorter side as the width so the size matches portrait even when the item
 * is bound in landscape. Clicking the item opens the game's service page when a game is attached.
 * The click is always logged under modelName.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.util.DisplayMetrics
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
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import app.screen.UiUtils

class NewModel7Adapter(val mContext: Context): BaseAdapter<HomeItemInfo>() {

    /**
     * Set by the owner and passed only to click logging. It stays empty unless assigned.
     */
    var modelName = ""

    override fun getLayoutId(): Int = R.layout.item_home_new_model7

    override fun convert(holder: BaseViewHolder, position: Int, data: HomeItemInfo) {
        val ivIcon = holder.containerView.findViewById<ImageView>(R.id.iv_icon)
        val tvGameName = holder.containerView.findViewById<TextView>(R.id.tv_game_name)
        val llItem = holder.containerView.findViewById<LinearLayout>(R.id.ll_item)
        // Cache the screen size once, always in portrait orientation
        if (UiUtils.screenWidth == 0) {
            val displayMetrics: DisplayMetrics = UiUtils.mContext.resources.displayMetrics
            val widthPixels = displayMetrics.widthPixels
            UiUtils.screenWidth = widthPixels
            val heightPixels = displayMetrics.heightPixels
            UiUtils.screenHeight = heightPixels
            // In landscape the sides are swapped. A reading of 2400 by 1080 is stored as width
            // 1080 and height 2400.
            if (widthPixels > heightPixels) {
                UiUtils.screenHeight = widthPixels
                UiUtils.screenWidth = heightPixels
            }
            UiUtils.density = displayMetrics.density
        }
        val width = UiUtils.screenWidth
        // With a cached width of 1080, the icon becomes 432 px on each side.
        ivIcon.layoutParams.width = (width * 0.4).toInt()
        ivIcon.layoutParams.height = ivIcon.layoutParams.width
        GlideUtil.loadImage(mContext, Contact.splicing(data.display_image), ivIcon)
        tvGameName.text = data.name
        llItem.onClick {
            //游戏专区
            if (data.game != null){
                ServiceInfoActivity.launch(mContext, data.game!!.id)
            }
            // Logged even when no game is attached, with an empty game name.
            ActivityLog.modelClick(modelName, data.game?.game_name ?: "")
        }
    }

}
