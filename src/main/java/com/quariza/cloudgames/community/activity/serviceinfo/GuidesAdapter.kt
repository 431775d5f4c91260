/*
 * Binds guide articles to list rows: author avatar, an optional cover image, title, time, and a
 * like count with a like toggle. convert does the full bind. The payload overload of
 * onBindViewHolder redraws only the like count and icon. A tap on the count runs onLikeClick,
 * which sends the like request; its callback runs notifyItemChanged1. That method edits the
 * matching entry in dataList and posts the "user_operate" payload, so the row updates without
 * reloading its images.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.bean.UserOperate
import com.quariza.cloudgames.community.ext.setLeftDrawable
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.convertTimeNoDefault

/**
 * click is called with the row's guide id converted to Int whenever the whole row is tapped.
 */
class GuidesAdapter(var click: (Int) -> Unit) :
    BaseAdapter<Guides>() {

    private val TAG = "WalkThroughAdapter"

    /**
     * Set to false by notifyItemChanged1 just before each payload-only refresh.
     */
    var isRefresh = true
    override fun getLayoutId(): Int {
        return R.layout.item_walk_through
    }

    /**
     * Full bind, used when no payload is given. The like count and icon here follow the same rules
     * as the payload path, so both ways of binding show the same state.
     */
    override fun convert(holder: BaseViewHolder, position: Int, data: Guides) {
        val mTitle = holder.containerView.findViewById<TextView>(R.id.mTvTitle)
        val mTvTime = holder.containerView.findViewById<TextView>(R.id.mTvTime)
        val mTvReadCnt = holder.containerView.findViewById<TextView>(R.id.mTvReadCnt)
        val ivHead = holder.containerView.findViewById<ImageView>(R.id.iv_head)
        val tvName = holder.containerView.findViewById<TextView>(R.id.tv_name)
        val frImageVideo = holder.containerView.findViewById<CardView>(R.id.fr_img_video)
        val igImg = holder.containerView.findViewById<ImageView>(R.id.iv_img)

        dataList.toString()
        try {
            // The avatar URL is kept in the view's tag so a recycled row showing the same author
            // skips a second Glide load. A null avatar leaves the tag null, so that row loads
            // again on every bind.
            if (ivHead.tag == null || ivHead.tag != data.user_profile?.avatar) {
                GlideUtil.loadImage(ivHead.context, data.user_profile?.avatar ?: "", ivHead)
                ivHead.tag = data.user_profile?.avatar
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Type 1 entries have no media card. Every other type shows only the first element of
        // images.
        if (data.type == 1) {
            frImageVideo.visibility = View.GONE
        } else {
            frImageVideo.visibility = View.VISIBLE
            try {
                // If get(0) throws, for example on an empty images list, the catch prints the
                // trace, the load is skipped and the card keeps whatever it showed before.
                if (igImg.tag == null || igImg.tag != data.images?.get(0) ?: "") {
                    GlideUtil.loadImage(igImg.context, data.images?.get(0) ?: "", igImg)
                    igImg.tag = data.images?.get(0) ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tvName.text = data.user_profile?.name ?: ""
        mTitle.text = data.title
        mTvTime.text = data.created_at.convertTimeNoDefault()
        holder.containerView.onClick() {
            // data.id is a String, so toInt throws unless it holds a plain integer.
            click.invoke(data.id.toInt())
        }
        mTvReadCnt.text = data.support.toString()
        // user_operate.type 1 means the current user has liked the guide. Any other value, or a
        // null user_operate, shows the not-liked icon.
        val likeResId = if (data.user_operate?.type == 1) {
            R.mipmap.z
        } else {
            R.mipmap.wz
        }
        mTvReadCnt.setLeftDrawable(likeResId, 8)
        mTvReadCnt.setOnClickListener { onLikeClick(data) }
    }

    /**
     * Partial bind for notifyItemChanged calls made with payloads. With no payload it falls back
     * to the full convert. Otherwise it only redraws the like count and icon from dataList,
     * leaving images and the row click as they were.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val mTvReadCnt = holder.containerView.findViewById<TextView>(R.id.mTvReadCnt)
        for (payload in payloads) {
            if (payload == "user_operate") {
                mTvReadCnt.text = dataList[position].support.toString()
                val likeResId = if (dataList[position].user_operate?.type == 1) {
                    R.mipmap.z
                } else {
                    R.mipmap.wz
                }
                mTvReadCnt.setLeftDrawable(likeResId, 8)
            }
        }
    }

    /**
     * Finds the guide by id and stores the new like state on it. The count goes up by one for type
     * 1 and down by one otherwise. It then refreshes that row through the payload path and passes
     * the row index to block. An unknown id returns before block is called.
     */
    fun notifyItemChanged1(
        id: String,
        type: Int = 0,
        block: (Int) -> Unit
    ) {
        val index = dataList.indexOfFirst { it.id == id }
        if (index == -1) {
            return
        }
        dataList[index].user_operate = UserOperate(type, id.toString())
        if (type == 1) {
            dataList[index].support = dataList[index].support.plus(1)
        } else {
            dataList[index].support = dataList[index].support.minus(1)
            // Keeps the count at zero or above; for example, unliking at support 0 gives -1, which
            // is reset to 0.
            if (dataList[index].support < 0) {
                dataList[index].support = 0
            }
        }

        isRefresh = false
        // The payload string must match the one checked in onBindViewHolder, or the row is not
        // redrawn.
        notifyItemChanged(index, "user_operate")
        block.invoke(index)
    }

    /**
     * Picks the request from the current state. Liked sends 2 and then stores type 0; not liked
     * sends 1 and then stores type 1.
     */
    private fun onLikeClick(data: Guides) {
        // 已赞处理 取消赞
        if (data.user_operate?.type == 1) {
            // The local update runs only inside the callback given to articleLikes, so the count
            // and icon change only when that callback is invoked.
            NetWorkUtils.articleLikes(data.id, 2) {
                notifyItemChanged1(data.id, 0) { }
            }
        } else {
            // 添加赞
            NetWorkUtils.articleLikes(data.id, 1) {
                notifyItemChanged1(data.id, 1) { }
            }
        }
    }
}
