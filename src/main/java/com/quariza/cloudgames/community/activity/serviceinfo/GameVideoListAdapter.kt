/*
 * Renders Guides items as list rows showing the author avatar and name, title, formatted time, a
 * like count and, only for type 3, an inline 16:9 video player, and a tap on a row opens a web
 * detail page. A tap on the like count calls NetWorkUtils.articleLikes, and the callback passed to
 * it runs notifyItemChanged1, which edits the matching item in dataList and posts the
 * "user_operate1" payload. onBindViewHolder sees that payload and redraws only the count and its
 * icon instead of running convert again.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.bean.UserOperate
import com.quariza.cloudgames.community.ext.setLeftDrawable
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.weiget.PlayVideo
import app.screen.UiUtils
import units.dpToPxInt
import com.quariza.cloudgames.community.utils.ViewExtension.convertTimeNoDefault

class GameVideoListAdapter : BaseAdapter<Guides>() {
    private val TAG = "GameVideoListAdapter"
    override fun getLayoutId(): Int = R.layout.item_game_video

    /**
     * Finds the first item with a matching id, and if none matches, nothing changes and block is
     * not called. Otherwise it replaces user_operate, adds one to support for type 1 and subtracts
     * one for any other type, clamped at zero (support 0 with type 0 gives -1, then 0). It then
     * requests a partial rebind and passes the index to block.
     */
    fun notifyItemChanged1(
        id: String,
        userOperateType: Int = 0,
        block: (Int) -> Unit,
    ) {
        var index =
            dataList.indexOfFirst {
                it.id == id
            }

        if (index != -1) {
            dataList[index].user_operate = UserOperate(userOperateType, id)
            if (userOperateType == 1) {
                dataList[index].support++
            } else {
                dataList[index].support--
                if (dataList[index].support < 0) {
                    dataList[index].support = 0
                }
            }
            // This payload string must equal the one checked in onBindViewHolder, or the partial
            // refresh does nothing for this row.
            notifyItemChanged(index, "user_operate1")
            block.invoke(index)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount != 0) return
        // Every row except the one at position 0 gets a 27dp top offset, so rows are spaced apart
        // with no gap above the first.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 如果不是第一个，则设置顶部间距
                if (parent.getChildPosition(view) != 0) {
                    outRect.top = 27.dpToPxInt()
                }
            }
        })
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: Guides) {
        val video = holder.containerView.findViewById<PlayVideo>(R.id.mRecycleVideoPlayer)
        val tvTitle = holder.containerView.findViewById<TextView>(R.id.mTvTitle)
        val tvTime = holder.containerView.findViewById<TextView>(R.id.mTvTime)
        val tvReadCnt = holder.containerView.findViewById<TextView>(R.id.mTvReadCnt)
        val ivHead = holder.containerView.findViewById<ImageView>(R.id.iv_head)
        val tvName = holder.containerView.findViewById<TextView>(R.id.tv_name)
        val ivImg = holder.containerView.findViewById<ImageView>(R.id.iv_img)
        GlideUtil.loadImage(ivHead.context, data.user_profile?.avatar ?: "", ivHead)
        // Only type 3 shows the player, using the first image URL as both play tag and video
        // source. Other types hide the player, so a recycled row does not keep an earlier video
        // visible.
        when (data.type) {
            3 -> {
                video.isVisible = true
                video.backButton.isVisible = false
                video.fullscreenButton.setOnClickListener {
                    video.startWindowFullscreen(video.context, false, true)
                }
                video.setPlayTag(data.images?.getOrNull(0))
                video.setPlayPosition(holder.layoutPosition)
                bind(
                    holder.containerView.resources.displayMetrics.widthPixels,
                    video.context,
                    data.images?.getOrNull(0) ?: "",
                    data.cover,
                    video
                )
            }

            else -> {
                video.isVisible = false
            }
        }

        tvName.text = data.user_profile?.name ?: ""
        tvTitle.text = data.title
        tvTime.text = data.created_at.convertTimeNoDefault()
        tvReadCnt.text = data.support.toString()
        // Same icon rule as the payload refresh: type 1 shows R.mipmap.z, and anything else,
        // including null, shows R.mipmap.wz.
        val travel = if (data.user_operate?.type == 1) {
            R.mipmap.z
        } else {
            R.mipmap.wz
        }
        tvReadCnt.setLeftDrawable(
            travel,
            8
        )
        // An already liked item (type 1) sends action 2 and then sets local state 0. Otherwise it
        // sends action 1 and sets state 1, and both look the row up by id.
        tvReadCnt.setOnClickListener {
            // 点赞
            when (data.user_operate?.type) {
                1 -> {
                    // 要取消赞
                    NetWorkUtils.articleLikes(data.id, 2) {
                        notifyItemChanged1(data.id, 0) {
                        }
                    }
                }

                // 赞
                else -> {
                    // 要赞
                    NetWorkUtils.articleLikes(data.id, 1) {
                        notifyItemChanged1(data.id, 1) {
                        }
                    }
                }
            }
        }
        // 文章点击
        with(ViewExtension) {
            holder.containerView.onClick {
                // The detail URL is the prefix from Contact.isH5Env() followed by the discover
                // detail path and the item id.
                WebViewActivity.launch(
                    holder.containerView.context,
                    "${Contact.isH5Env()}discover/detail?showNav=false&linkSource=h5&id=${data.id}",
                    ""
                )
            }
        }
    }

    /**
     * Sizes the player to width w at 16:9, so w = 1080 gives 607.5, truncated to 607, and then
     * sets the margins. A new center-cropped ImageView loaded from the cover becomes the thumbnail
     * on every bind.
     */
    fun bind(w: Int, context: Context, videoUrl: String?, thumbImageViewUrl: String?, videoPlayer: PlayVideo) {
        // 设置视频的显示高度也是用的正确的比例
        val params = videoPlayer.layoutParams as ConstraintLayout.LayoutParams
        params.width = w
        params.height = (w * 9f / 16f).toInt()
        params.marginStart = UiUtils.dpToPx(17.5f)
        params.marginEnd = 14.dpToPxInt()
        videoPlayer.layoutParams = params
        val previewImage = ImageView(context)
        previewImage.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideUtil.loadImage(context, thumbImageViewUrl ?: "", previewImage)
        videoPlayer.setThumbImageView(previewImage)
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setThumbPlay(true)
        videoPlayer.setUp(videoUrl, true, null)
    }

    /**
     * With no payloads this falls back to the full bind in the superclass. Only "user_operate1" is
     * acted on: it rereads support and user_operate at this position and redraws the count and
     * icon, and any other payload leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val tvReadCnt = holder.containerView.findViewById<TextView>(R.id.mTvReadCnt)
            for (i in payloads) {
                if (i == "user_operate1") {
                    tvReadCnt.text = dataList[position].support.toString()
                    val travel = if (dataList[position].user_operate?.type == 1) {
                        R.mipmap.z
                    } else {
                        R.mipmap.wz
                    }
                    tvReadCnt.setLeftDrawable(
                        travel,
                        8
                    )
                }
            }
        }
    }
}
