/*
 * Binds one item of a recommendation card's horizontal strip, where each item is a URL shown
 * either as an image or as an inline video player. Items accepted by isVideoFile get view type 3,
 * so image and video holders are kept apart when views are recycled. A video item's player is
 * inflated from a ViewStub the first time it is needed. Every item is sized from the screen width
 * and reports taps through the click callback supplied by RecommendAdapterNew, whose autoPlayer
 * later finds the player set up here and starts it.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ViewExtension.isVideoFile
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class RecommendImageAdapter(
    val mContext: Context,
    var thumbImageViewUrl: String,
    var click: () -> Unit
) : BaseAdapter<String>() {

    override fun getLayoutId(): Int = R.layout.item_home_recommend_image

    override fun getItemViewType(position: Int): Int {
        // Positions without data fall through to the base type, as do all image URLs.
        if (!isEmptyPosition(position)) {
            var video = dataList[position]
            if (isVideoFile(video)) {
                return 3
            }
        }
        return super.getItemViewType(position)
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: String) {
        val cardView = holder.containerView.findViewById<CardView>(R.id.card_view)
        val imageView = holder.containerView.findViewById<ImageView>(R.id.iv_avatar_rem)

        val layoutParams = cardView.layoutParams as RecyclerView.LayoutParams
        // 设置宽度为屏幕宽度的88%
        val screenWidthPx = mContext.resources.displayMetrics.widthPixels
        // For a 1080 px screen, width is 950.4 and becomes 951 px, and height is 532.224 and
        // becomes 533 px. Adding 1.0 before toInt rounds up the fraction dropped by truncation.
        var width = 0.88*screenWidthPx
        val height = (screenWidthPx*0.88)*0.56
        layoutParams.width = (width + 1.0).toInt()
        layoutParams.height = (height + 1.0).toInt()
        // For a 1080 px screen, (1080 - 950.4) / 3 = 43.2, which becomes 44 px.
        val margin = (screenWidthPx - width) / 3.0
        // 设置水平外边距
        if(position == 0) {
            layoutParams.marginStart =  (margin + 1.0).toInt()
        } else {
            layoutParams.marginStart =  0
        }
        layoutParams.marginEnd = (margin + 1.0).toInt()
        val video_url = data
        if (holder.isVideoFile(video_url)) {
            // The stub is inflated only when no player is found, so a recycled video holder reuses
            // the player it already has.
            val player = holder.containerView.findViewById<StandardGSYVideoPlayer>(R.id.player)
                ?: (holder.containerView.findViewById<ViewStub>(R.id.recommend_player_stub)
                    .inflate() as StandardGSYVideoPlayer)
            player.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            player.setUp(Contact.splicing(video_url), true, null)
            player.backButton.visibility = View.GONE
            //设置全屏按键功能
            player.fullscreenButton.setOnClickListener {
                player.startWindowFullscreen(mContext, false, true)
            }
            // This new ImageView, not the card's own image view, becomes the player's thumbnail.
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(mContext).load(thumbImageViewUrl).into(imageView)
            player.playTag = video_url
            player.playPosition = holder.layoutPosition
            player.thumbImageView = imageView
            // The transparent drawable is passed as the bottom progress bar drawables.
            val context = mContext.getDrawable(android.R.color.transparent)
            player.setBottomProgressBarDrawable(context)
            player.setBottomShowProgressBarDrawable(context, context)
        } else {
            imageView.visibility = View.VISIBLE
            // Safe call because an image holder may never have inflated a player; if an earlier
            // bind did inflate one, it is hidden here.
            holder.containerView.findViewById<StandardGSYVideoPlayer>(R.id.player)?.visibility =
                View.GONE
            var url = Contact.splicing(data)
            Glide.with(mContext).load(url).into(imageView)
        }

        holder.containerView.onClick {
            click.invoke()
        }
    }
}
