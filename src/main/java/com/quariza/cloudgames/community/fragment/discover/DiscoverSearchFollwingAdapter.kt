/*
 * Binds user rows in a follow list, each showing name, ID with fan count, avatar, an optional
 * badge and a follow button. convert does the full bind and wires taps to the profile screen, the
 * badges screen and follow or unfollow requests. When a request's callback runs,
 * notifyItemChanged1 flips is_following on the matching item in dataList and posts the
 * "user_operate132" payload. onBindViewHolder then repaints only the follow button instead of
 * running convert again. The item objects in dataList are the shared state, and both the tap
 * handler and the payload path read is_following from them.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.annotation.SuppressLint
import android.text.Html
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
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension

class DiscoverSearchFollwingAdapter : BaseAdapter<DataB>() {

    private val TAG = "FollowListAdapter"

    override fun getLayoutId(): Int {
        return R.layout.follow_item
    }

    /**
     * Full bind, used when no payload is present; every view is looked up again on each call.
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun convert(holder: BaseViewHolder, position: Int, data: DataB) {
        var follow_item_tv_name = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_name)
        val follow_item_tv_desc = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_desc)
        val follow_item_tv_follow = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_follow)
        val follow_item_iv = holder.containerView.findViewById<ImageView>(R.id.follow_item_iv)
        val iv_badge = holder.containerView.findViewById<ImageView>(R.id.iv_badge)

        // The badge is hidden when there is no badge object or its image string is null or empty;
        // otherwise the view is shown, loaded with the image, and a tap opens the
        // badges screen for this user.
        if (data.badge?.image.isNullOrEmpty()) {
            //标志徽章
            iv_badge?.setVisibility(View.GONE)
        } else {
            iv_badge?.setVisibility(View.VISIBLE)
            GlideUtil.loadImage(iv_badge.context, data.badge?.image ?: "", iv_badge)
            with(ViewExtension) {
                iv_badge.onClick {
                    BadgesActivity.launch(
                        holder.containerView.context
                        , data.id.toString(), data.name ?: ""
                    )
                }
            }
        }

        with(ViewExtension) {
            // Avatar and name open the same profile screen, passing id and name as strings, with a
            // null name sent as an empty string.
            follow_item_iv.onClick {
                DiscoverProfileActivity.launch(
                    holder.containerView.context
                    , "${data.id}", "${data.name ?: ""}"
                )
            }
            follow_item_tv_name.onClick {
                DiscoverProfileActivity.launch(
                    holder.containerView.context
                    , "${data.id}", "${data.name ?: ""}"
                )
            }
        }

        follow_item_tv_name.setText(data.name)
        // Builds HTML such as ID:123, four non-breaking spaces, then Fans and the formatted
        // follower count in bold white, which fromHtml turns into styled text.
        follow_item_tv_desc.setText(
            Html.fromHtml(
                "ID:" + data.id
                        + "&nbsp;&nbsp;&nbsp;&nbsp;"
                        + "Fans&nbsp"
                        + "<b><font color=#ffffff>" + ToolJ.formatNumberCustom(data.followers_count) + "</font></b>"
            )
        )

        try {
            // The tag records which avatar URL this recycled view last loaded, so rebinding the
            // same user skips a second Glide load; a null avatar stores a null tag, so that row
            // loads again on every bind.
            if (follow_item_iv.tag == null || follow_item_iv.tag != data.avatar) {
                GlideUtil.loadImage(follow_item_iv.context, data.avatar ?: "", follow_item_iv)
                follow_item_iv.tag = data.avatar
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Following shows white text on the unchecked drawable, and not following shows black text
        // on the checked drawable; the payload path repeats this pair, so both copies must change
        // together.
        val startFollowUi: () -> Unit = {
            follow_item_tv_follow.setText(R.string.following)
            follow_item_tv_follow.setTextColor(follow_item_tv_follow.context.resources.getColor(R.color.white))
            follow_item_tv_follow.setBackgroundResource(R.drawable.follow_item_tv_btn_unchecked)
        }
        val startUnFollowUi: () -> Unit = {
            follow_item_tv_follow.setText(R.string.follow)
            follow_item_tv_follow.setTextColor(follow_item_tv_follow.context.resources.getColor(R.color.black))
            follow_item_tv_follow.setBackgroundResource(R.drawable.follow_item_tv_btn_checked)
        }
        if (data.is_following) {
            startFollowUi.invoke()
        } else {
            startUnFollowUi.invoke()
        }

        with(ViewExtension) {
            follow_item_tv_follow.onClick {
                // is_following is read at tap time, not bind time, so once notifyItemChanged1 has
                // changed the item, the next tap sends the opposite request.
                if (data.is_following) {
                    NetWorkUtils
                        .cancelFollow(data.id.toString()) {
                            //这里进行取关的UI处理
                            this@DiscoverSearchFollwingAdapter.notifyItemChanged1(data.id, false)
                        }
                } else {
                    NetWorkUtils.follow(data.id.toString()) {
                        //这里进行关注的UI处理
                        this@DiscoverSearchFollwingAdapter.notifyItemChanged1(data.id, true)
                    }
                }
            }
        }
    }

    /**
     * Payload updates skip convert, so the avatar, texts and click listeners keep their earlier
     * state and only the follow button is restyled.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val follow_item_tv_follow = holder.containerView.findViewById<TextView>(R.id.follow_item_tv_follow)
            payloads.forEach {
                when (it) {
                    "user_operate132" -> {
                        val startFollowUi: () -> Unit = {
                            follow_item_tv_follow.setText(R.string.following)
                            follow_item_tv_follow.setTextColor(follow_item_tv_follow.context.resources.getColor(R.color.white))
                            follow_item_tv_follow.setBackgroundResource(R.drawable.follow_item_tv_btn_unchecked)
                        }
                        val startUnFollowUi: () -> Unit = {
                            follow_item_tv_follow.setText(R.string.follow)
                            follow_item_tv_follow.setTextColor(follow_item_tv_follow.context.resources.getColor(R.color.black))
                            follow_item_tv_follow.setBackgroundResource(R.drawable.follow_item_tv_btn_checked)
                        }
                        // The state comes from the item at this position, which notifyItemChanged1
                        // has already updated before it posts the payload.
                        val data = dataList[position]
                        if (data.is_following) {
                            startFollowUi.invoke()
                        } else {
                            startUnFollowUi.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by id and updates only the first match; an unknown id does nothing. The flag is
     * written before notifying so the payload bind reads the new value, and the default false
     * means not following.
     */
    fun notifyItemChanged1(id: String, isFollowing:Boolean = false) {
        val index = dataList.indexOfFirst { it.id == id  }
        if (index != -1) {
            dataList[index].is_following = isFollowing
            notifyItemChanged(index, "user_operate132")
        }
    }
}
