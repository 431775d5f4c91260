/*
 * Shows a row of badge images for a profile, loading each badge's image into the row's image view.
 * Every row opens the same badges screen for the user given by mUserId and mUserName, whichever
 * badge is tapped.
 */
package com.quariza.cloudgames.community.activity.discoverprofile

import android.widget.ImageView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.badges.Badge
import com.quariza.cloudgames.community.activity.badges.BadgesActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension

import java.util.ArrayList
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class ProfileBadgeAdapter(
    var initialItems:List<Badge>? = ArrayList(),
    var mUserId:String="",
    var mUserName:String=""
) : BaseAdapter<Badge>() {

    private val TAG = "PlayTimeAdapter"

    init {
        setData(initialItems)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_profilebadge
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Badge) {
        var imgView=holder.containerView.findViewById<ImageView>(R.id.item_profile_badge_iv)
        GlideUtil.loadImage(imgView.context,data.image,imgView)
        // The click ignores position and data. mUserId and mUserName are read when the click
        // happens, so later changes to them take effect.
        holder.containerView.onClick() {
            BadgesActivity.launch(holder.containerView.context,mUserId,mUserName)
        }
    }

}
