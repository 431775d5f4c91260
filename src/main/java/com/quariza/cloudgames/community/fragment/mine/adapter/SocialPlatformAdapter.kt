/*
 * Shows social platform icons: each row loads the platform's icon image and, when tapped, passes
 * the platform's link to CommonUtils.openLink.
 */
package com.quariza.cloudgames.community.fragment.mine.adapter

import android.content.Context
import android.widget.ImageView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.Platform
import com.quariza.cloudgames.community.utils.CommonUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class SocialPlatformAdapter(var context: Context?) :
    BaseAdapter<Platform>() {

    override fun getLayoutId(): Int {
        return R.layout.item_social_platform
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Platform) {
        val ivIcon = holder.containerView.findViewById<ImageView>(R.id.iv_icon)
        // The non-null assertion throws if the row layout has no iv_icon view.
        GlideUtil.loadImage(context, data.icon, ivIcon!!)
        ivIcon.onClick {
            CommonUtils.openLink(data.link)
        }
    }
}
