/*
 * Lists featured games with image, name, description and release time, and each row has two tap
 * targets. Tapping the play label passes the row's game fields to the block callback given at
 * construction. Tapping elsewhere on the row follows its redirect type and logs the click under
 * modelName. Both handlers live in the companion object and reach the adapter's private state
 * through the instance passed in.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.ViewExtension.convertEnTime

class FeaturedAdapter(
    private var mData: List<HomeItemInfo>,
    var block: (String, Int, Int, String, String, Int) -> Unit
) : RecyclerView.Adapter<FeaturedAdapter.MyHolder>() {
    /**
     * Assigned in onCreateViewHolder before any bind or click uses it.
     */
    private lateinit var mContext: Context
    var modelName = ""

    override fun getItemCount(): Int {
        // Returns 0 for an empty list.
        return if (!mData.isNullOrEmpty()) mData.size else 0
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.iv_game_avatar)
        var gameName: TextView = itemView.findViewById(R.id.tv_game_name)
        var gameDes: TextView = itemView.findViewById(R.id.tv_game_des)
        var gameTime: TextView = itemView.findViewById(R.id.tv_game_time)
        var gamePlay: TextView = itemView.findViewById(R.id.tv_game_play)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val info = mData[position]
        val imgPath = Contact.splicing(info.display_image)
        with(mContext) {
            Glide.with(mContext).load(imgPath).into(holder.img)
        }
        holder.gameName.text = info.name
        // Null when the game or its language extension is missing, which leaves the description
        // empty.
        holder.gameDes.text = info.game?.game_language_ext?.depict
        holder.gameTime.text = info.game?.release_time.convertEnTime()
        with(ViewExtension) {
            holder.gamePlay.onClick {
                // Only the position is captured; invokeBlock looks the item up in mData at tap
                // time.
                invokeBlock(this@FeaturedAdapter, position)
            }
            holder.itemView.onClick {
                handleItemClick(info, this@FeaturedAdapter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        mContext = parent.context
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.item_home_featured, parent, false)
        return MyHolder(inflate)
    }

    companion object {
        private fun invokeBlock(instance: FeaturedAdapter, position: Int) {
            val data = instance.mData[position]
            // Nothing is invoked for an item without a game; otherwise product code and icon fall
            // back to empty strings, and id, trial duration, name and free_open are passed as they
            // are.
            data.game?.apply {
                instance.block.invoke(
                    this.product_code ?: "",
                    this.id,
                    this.trial_duration,
                    this.game_name,
                    this.game_language_ext?.game_icon ?: "",
                    this.free_open,
                )
            }
        }

        private fun handleItemClick(
            info: HomeItemInfo,
            instance: FeaturedAdapter
        ) {
            // Same routing as the discount row: 1 opens the detail screen, 2 opens redirect_url,
            // and the click is logged either way.
            if (info.redirect_type == 1) {
                ServiceInfoActivity.launch(instance.mContext, info.game?.id ?: 0)
            } else if (info.redirect_type == 2) {
                URLUtil.openUrl(info.redirect_url ?: "", info.name ?: "")
            }
            ActivityLog.modelClick(instance.modelName, info.game?.game_name ?: "")
        }
    }
}
