/*
 * Binds followable user entries into list rows with an avatar, name, reason, an optional badge and
 * a follow button. Tapping the avatar or name opens the profile screen, and tapping the badge
 * opens the badges screen. The follow button sends a follow or unfollow request. Its callback goes
 * through notifyItemChanged1, which flips is_following on the matching item and posts the
 * "user_operate132" payload. onBindViewHolder catches that payload and restyles only the button,
 * so the row is not fully rebound.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.badges.BadgesActivity
import com.quariza.cloudgames.community.activity.discoverprofile.DiscoverProfileActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.DataB
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class FollowListAdapter : BaseAdapter<DataB>() {
    private val TAG = "FollowListAdapter"
    override fun getLayoutId(): Int {
        return R.layout.follow_item
    }

    /**
     * Finds the first item whose id matches, stores the new follow state in it and notifies with
     * the "user_operate132" payload. That string must match the one checked in onBindViewHolder,
     * or the partial refresh does nothing. An id not in the list leaves everything unchanged, and
     * an omitted is_following means false.
     */
    fun notifyItemChanged1(id: String, is_following: Boolean= false) {
        val position = dataList.indexOfFirst {
            it.id == id
        }
        if (position != -1) {
            dataList[position].is_following = is_following
            notifyItemChanged(position, "user_operate132")
        }
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: DataB) {
        val nameTxt = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_name)
        val descTxt = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_desc)
        val followBtn = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_follow)
        val headView = holder.containerView.findViewById<ImageView>(R.id.follow_item_iv)
        val badgeImgView = holder.containerView.findViewById<ImageView>(R.id.iv_badge)
        // The badge is hidden when its image string is missing or empty; otherwise it is
        // shown, loaded and set to open the badges screen for this user.
        if (data?.user_profile?.badge?.image.isNullOrEmpty()) {
            badgeImgView?.setVisibility(View.GONE)
        } else {
            badgeImgView?.setVisibility(View.VISIBLE)
            val url = data?.user_profile?.badge?.image ?: ""
            GlideUtil.loadImage(badgeImgView.context, url, badgeImgView)
            badgeImgView.onClick {
                BadgesActivity.launch(
                    holder.containerView.context,
                    data?.user_profile?.id ?: "",
                    data?.user_profile?.name ?: ""
                )
            }
        }

        headView.onClick {
            DiscoverProfileActivity.launch(
                holder.containerView.context,
                data?.user_profile?.id ?: "",
                data?.user_profile?.name ?: ""
            )
        }


        nameTxt.onClick {
            DiscoverProfileActivity.launch(
                holder.containerView.context,
                data?.user_profile?.id ?: "",
                data?.user_profile?.name ?: ""
            )
        }
        nameTxt.text = data?.user_profile?.name
        descTxt.text = data?.reason
        try {
            // The avatar URL is kept in the view's tag, so rebinding a recycled view with the same
            // URL skips a repeat image load. The tag is set only after the load call, and any
            // exception is printed and otherwise ignored.
            if (headView.tag == null || headView.tag != data?.user_profile?.avatar) {
                GlideUtil.loadImage(
                    headView.context,
                    data?.user_profile?.avatar ?: "",
                    headView
                )
                headView.tag = data?.user_profile?.avatar
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Button styling follows the stored follow state, and the same three settings are repeated
        // in the payload path of onBindViewHolder, so both places must change together.
        if (data?.is_following == true) {
            followBtn.setText(R.string.following)
            followBtn.setTextColor(followBtn.context.resources.getColor(R.color.white))
            followBtn.setBackgroundResource(R.drawable.follow_item_tv_btn_unchecked)

        } else {
            followBtn.setText(R.string.follow)
            followBtn.setTextColor(followBtn.context.resources.getColor(R.color.black))
            followBtn.setBackgroundResource(R.drawable.follow_item_tv_btn_checked)
        }
        followBtn.onClick {
            // The request uses user_id, while the success callback looks the row up by the item's
            // own id; the shown state flips only when that callback runs.
            if (data.is_following) {
                NetWorkUtils.cancelFollow(data.user_id) {
                    notifyItemChanged1(data.id, false)
                }
            } else {
                NetWorkUtils.follow(data.user_id) {
                    notifyItemChanged1(data.id, true)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the base class does a full bind; with payloads only the follow button is
        // restyled from the current list item, and any payload other than "user_operate132" is
        // ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial rebind: only the follow button reflects the new state
            val followBtn = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_follow)

            for (payload in payloads) {
                if (payload == "user_operate132") {

                    val data = dataList[position]


                    if (data?.is_following == true) {
                        followBtn.setText(R.string.following)
                        followBtn.setTextColor(followBtn.context.resources.getColor(R.color.white))
                        followBtn.setBackgroundResource(R.drawable.follow_item_tv_btn_unchecked)

                    } else {
                        followBtn.setText(R.string.follow)
                        followBtn.setTextColor(followBtn.context.resources.getColor(R.color.black))
                        followBtn.setBackgroundResource(R.drawable.follow_item_tv_btn_checked)
                    }
                }
            }
        }
    }
}
