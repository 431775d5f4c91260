/*
 * Shows a horizontal strip of game media where each string is either an image URL or a video
 * entry. Strings containing ".mp4" or "movie" get view type 3. Such a string is read as
 * "video,cover" and bound to a GSY video player that is inflated from a ViewStub on first use.
 * Other strings load as images through GlideUtil. Every card is sized to the same 330:186 ratio
 * scaled from a 375-wide design, and the first item gets higher load priority and a left margin.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.screen.UiUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.net.Contact.splicing
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.weiget.system.RoundImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GameImageAdapter : BaseAdapter<String>() {

    private val TAG = "GameImageAdapter"

    override fun getItemViewType(position: Int): Int {
        val data: String
        // Empty-state positions from BaseAdapter keep the base view type.
        if (isEmptyPosition(position)) {
            return super.getItemViewType(position)
        } else {
            data = dataList[position]
            // This must use the same test as convert so that video rows and image rows get
            // matching view types.
            if (data.contains(".mp4") || data.contains("movie")) {
                // 视频条目
                return 3
            } else {
                return super.getItemViewType(position)
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.item_game_info_image

    override fun convert(holder: BaseViewHolder, position: Int, data: String) {

        val mIvPlay = holder.containerView.findViewById<ImageView>(R.id.mIvPlay)
        val mIvImage = holder.containerView.findViewById<RoundImageView>(R.id.mIvImage)
        val cardView = holder.containerView.findViewById<FrameLayout>(R.id.img_card)

        if (data.contains(".mp4") || data.contains("movie")) {
            // Once inflated, the stub is replaced by the player, so later binds find the player by
            // id and never inflate twice.
            val videoPlayerStub =
                holder.containerView.findViewById<StandardGSYVideoPlayer>(R.id.mVideoPlayer)
                    ?: holder.containerView.findViewById<ViewStub>(R.id.detail_player_stub)
                        .inflate() as StandardGSYVideoPlayer

            mIvPlay.show(false)
            videoPlayerStub.show(true)

            val split = data.split(",")
            // Only a string with exactly one comma is set up. Any other split leaves the player
            // shown but not set up.
            if (split.size == 2) {
                //设置播放URL
                val source1 = splicing(split[0])
                videoPlayerStub.setUp(source1, true, null)

                //返回按键功能设置
                videoPlayerStub.backButton.setVisibility(View.GONE)

                //设置全屏按键功能
                videoPlayerStub.fullscreenButton.setOnClickListener {
                    videoPlayerStub.startWindowFullscreen(videoPlayerStub.context, false, true)
                }
                //封面设置
                val imageView = ImageView(videoPlayerStub.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val url = splicing(split[1])
                Glide.with(videoPlayerStub.context)
                    .load(url)
                    .priority(if (position == 0) Priority.HIGH else Priority.NORMAL)
                    .into(imageView)

                // The raw video part is the play tag, and the layout position is the play
                // position, for the player to track which row is playing.
                videoPlayerStub.setPlayTag(split[0])
                videoPlayerStub.setPlayPosition(holder.layoutPosition)
                videoPlayerStub.setThumbImageView(imageView)
            }
        } else {
            mIvPlay.show(false)
            // A row that held a video earlier still has an inflated player, so it is hidden here.
            // On rows never inflated, the lookup is null and nothing happens.
            holder.containerView.findViewById<StandardGSYVideoPlayer>(R.id.mVideoPlayer)?.show(false)
            GlideUtil.loadxImage(
                mIvPlay.context,
                data,
                mIvImage,
                330,
                if (position == 0) Priority.HIGH else Priority.NORMAL,
                186,
                R.drawable.shape_default_placeholder,
                R.drawable.shape_default_placeholder
            )
        }

        cardView.layoutParams.apply {
            // 按375宽度等比缩放
            var realWidth = UiUtils.getScreenShortSide() * 330/375
            var realHeight = realWidth * 186/330
            (this as RecyclerView.LayoutParams).width = realWidth
            height = realHeight
            // Only position 0 gets the 16dp left margin set here.
            if (position == 0) {
                leftMargin = UiUtils.dpToPx(16f)
            } else {
                leftMargin = 0
            }
        }
    }
}
