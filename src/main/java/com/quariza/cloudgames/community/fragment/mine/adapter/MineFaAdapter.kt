/*
 * Shows a game's icon in each row and opens ServiceInfoActivity for that game's id on click; type
 * picks which icon field is used.
 */
package com.quariza.cloudgames.community.fragment.mine.adapter

import android.widget.ImageView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.GlideUtil

class MineFaAdapter(var type:Int = 0) : BaseAdapter<GameInfo>() {
    override fun getLayoutId(): Int = R.layout.item_mine_fa

    override fun convert(holder: BaseViewHolder, position: Int, data: GameInfo) {
        val imageView = holder.containerView.findViewById<ImageView>(R.id.item_iv_fa)
        // With type 0 the icon path comes from game_language_ext.game_icon passed through
        // Contact.splicing, and any other type uses game_icon as is; a null path becomes an empty
        // string.
        GlideUtil.loadImage(
            imageView.context, if(type==0) Contact.splicing(data.game_language_ext?.game_icon?:"")
                else data.game_icon?:"", imageView)
        holder.containerView.setOnClickListener {
            ServiceInfoActivity.launch(holder.containerView.context, data.id)
        }
    }
}
