/*
 * Shows a list of discount game images, routes a tap on a card by its redirect type, and then logs
 * the click. The adapter works on the list passed to its constructor by reference. modelName, set
 * from outside, names the section in the click log.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension

class DiscountAdapter(list: List<HomeItemInfo>) : RecyclerView.Adapter<DiscountAdapter.MyHolder>() {
    private var mData: List<HomeItemInfo> = list
    /**
     * Set in onCreateViewHolder and read both while binding and by handleItemClick to launch the
     * detail screen.
     */
    private lateinit var mContext: Context

    var modelName = ""

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameAvatar: ImageView = itemView.findViewById(R.id.iv_game_avatar)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val info = mData[position]
        val imgPath = Contact.splicing(info?.display_image)
        with(mContext) {
            Glide.with(mContext).load(imgPath).into(holder.gameAvatar)
        }
        with(ViewExtension) {
            holder.itemView.onClick {
                handleItemClick(info, this@DiscountAdapter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        mContext = parent.context
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.item_home_discount, parent, false)
        return MyHolder(inflate)
    }

    companion object {
        private fun handleItemClick(
            info: HomeItemInfo,
            instance: DiscountAdapter
        ) {
            // Type 1 opens the game's detail screen with its id (0 when there is no game), and
            // type 2 opens redirect_url titled with the name; any other type only logs.
            if (info.redirect_type == 1) {
                ServiceInfoActivity.launch(instance.mContext, info.game?.id ?: 0)
            } else if (info.redirect_type == 2) {
                URLUtil.openUrl(info.redirect_url ?: "", info.name ?: "")

            }
            // Logged for every tap, whatever the redirect type, with an empty game name when game
            // is null.
            ActivityLog.modelClick(instance.modelName, info.game?.game_name ?: "")
        }

    }
}
