/*
 * Binds a home-module item that shows an image, a title and data.game_txt in the publish-time
 * field. Both the title and the image click depend on redirect_type. Type 1 shows the attached
 * game's name and opens its service page, using id 0 when no game is attached. Type 2 shows the
 * item name and opens redirect_url. Any other type only logs. Every image click is logged under
 * modelName.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class NewModel8Adapter(val mContext: Context): BaseAdapter<HomeItemInfo>() {

    var modelName = ""

    override fun getLayoutId(): Int = R.layout.item_home_new_model8

    override fun convert(holder: BaseViewHolder, position: Int, data: HomeItemInfo) {
        val ivImg = holder.containerView.findViewById<ImageView>(R.id.iv_img)
        val tvGameName = holder.containerView.findViewById<TextView>(R.id.tv_game_name)
        val tvPublishTime = holder.containerView.findViewById<TextView>(R.id.tv_publish_time)

        GlideUtil.loadImage(mContext, Contact.splicing(data.display_image), ivImg)
        if (data.redirect_type == 1) {
            // The title comes from the game, so it is null when no game is attached.
            tvGameName.text = data.game?.game_name
        } else {
            tvGameName.text = data.name
        }
        tvPublishTime.text = data.game_txt

        ivImg.onClick {
            if (data.redirect_type == 1) {
                ServiceInfoActivity.launch(mContext, data.game?.id ?: 0)
            } else if (data.redirect_type == 2) {
                var url = data.redirect_url ?: ""
                // For the item named exactly "Match Joy", and only when the user is logged in, the
                // user id is added as a userId query parameter. In every other case the URL passes
                // unchanged.
                if (data.name == "Match Joy" && SPUtilsUser.isLogin()){
                    url = "$url?userId=${SPUtilsUser.getUserId()}"
                }
                URLUtil.openUrl(url, data.name ?: "")
            }
            // Logged for every redirect type, with an empty game name when no game is attached.
            ActivityLog.modelClick(modelName, data.game?.game_name ?: "")
        }
    }

}
