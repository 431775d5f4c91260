/*
 * Binds each home recommendation card, filling its text, rating and avatar from a HomeItemInfo and
 * adding a horizontal strip run by a nested RecommendImageAdapter. convert builds a new strip
 * adapter on every bind and fills it with the comma-split describe images, with the video URL
 * first when there is one. It also installs a scroll listener that calls autoPlayer once the strip
 * comes to rest. autoPlayer scans the strip's visible children and starts the player of the first
 * fully visible video, keeping its position in mCurPos so that repeated idle events do not restart
 * it. Taps on the card or on any strip item go through clickItem.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

import com.bumptech.glide.Glide
import com.core.lib.weiget.star.RatingStarView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.URLUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.ViewExtension.isVideoFile
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import com.shuyu.gsyvideoplayer.GSYVideoManager

class RecommendAdapterNew(var mContext: Context) : BaseAdapter<HomeItemInfo>() {

    /**
     * Label passed to ActivityLog.modelClick on every tap; it stays empty unless the owner sets
     * it.
     */
    var modelName = ""
    /**
     * Reassigned on every convert, so it holds the strip adapter of the card bound most recently,
     * not that of any particular row.
     */
    lateinit var mRecommendAdapter : RecommendImageAdapter
    /**
     * Strip position whose video autoPlayer last started, or -1 for none; one value is shared by
     * every row of this adapter.
     */
    var mCurPos = -1
    /**
     * Strip adapter whose video autoPlayer last started, so that mCurPos only matches within that
     * strip.
     */
    private var mCurAdapter: RecommendImageAdapter? = null

    override fun getLayoutId(): Int = R.layout.item_home_recommend

    override fun convert(holder: BaseViewHolder, position: Int, data: HomeItemInfo) {
        val tvDes = holder.containerView.findViewById<TextView>(R.id.tv_des_rem)
        val tvStarLevel = holder.containerView.findViewById<TextView>(R.id.tv_star_level)
        val tvGameName = holder.containerView.findViewById<TextView>(R.id.tv_game_name)
        val rsvRating = holder.containerView.findViewById<RatingStarView>(R.id.rsv_rating)
        val imageView = holder.containerView.findViewById<ImageView>(R.id.iv_rm_avatar)
        val recyclerView: RecyclerView = holder.containerView.findViewById(R.id.recycler_rm_view)
        // 描述
        tvDes.text = data.game?.game_language_ext?.depict
        tvStarLevel.text = data.game?.score
        tvGameName.text = data.name
        // The rating is only updated when score is non-null; a score that is not numeric makes
        // toFloat throw.
        data.game?.score?.let { rsvRating.rating = it.toFloat() }
        var url = Contact.splicing(data.display_image)
        Glide.with(mContext).load(url).into(imageView)

        // A null cover becomes "" before splicing, and the result is the thumbnail for every video
        // item in the strip.
        var video_cover = data.game?.game_language_ext?.video_cover ?: ""
        var video_cover_url = Contact.splicing(video_cover)
        // The callback makes a tap anywhere inside the strip act the same as a tap on the card.
        mRecommendAdapter = RecommendImageAdapter(mContext, video_cover_url) {
            clickItem(data)
        }
        recyclerView.adapter = mRecommendAdapter
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // 让recycleview 移动居中
        val snapHelper = LinearSnapHelper()
        // A recycled strip can still carry the fling listener set on an earlier bind, so it is
        // cleared before the new helper attaches.
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)

        // For example, describe_image "a.jpg,b.jpg" with a video_url that isVideoFile accepts
        // gives [video_url, "a.jpg", "b.jpg"]. When describe_image is null the list stays empty
        // and the video is not added either.
        mRecommendAdapter.setData(ArrayList<String>().apply {
            // 解析格式
            data.game?.game_language_ext?.describe_image?.let { describeImage ->
                addAll(describeImage.split(","))
                var video_url = data.game?.game_language_ext?.video_url ?: ""
                if (isVideoFile(video_url)){
                    this.add(0, data.game?.game_language_ext?.video_url ?: "")
                }
            }
        })

        holder.containerView.onClick { clickItem(data) }
        // Views are recycled, so listeners from earlier binds are removed first; otherwise they
        // would keep calling autoPlayer with another card's data.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 如果当前列表完全停止 则去播放视屏
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs only when scrolling settles to idle, not during a drag or a fling.
                    autoPlayer(recyclerView, video_cover_url)
                }
            }
        })
    }

    /**
     * redirect_type 1 opens the game detail with the game id, or 0 when it is missing. Type 2
     * opens redirect_url titled with name, and any other value opens nothing. The click is logged
     * in every case.
     */
    private fun clickItem(info: HomeItemInfo) {
        if (info.redirect_type == 1){
            ServiceInfoActivity.launch(mContext, info.game?.id ?: 0)
        } else if (info.redirect_type == 2) {
            URLUtil.openUrl(info.redirect_url ?: "", info.name ?: "")
        }
        ActivityLog.modelClick(modelName, info.game?.game_name ?: "")
    }

    /**
     * 广告位 自动进行视屏的播放策略
     * 1.当前卡片在列表中完全可见时 去播放视屏
     */
    fun autoPlayer(view: RecyclerView, video_cover : String) {
        // Every child must carry a BaseViewHolder as its tag; any exception in the scan ends it
        // silently through the empty catch.
        try {
            var count = view.childCount
            for (index in 0 until count) {
                var horizontalRecyclerView = view.getChildAt(index)
                horizontalRecyclerView?.let {
                    val viewHolder = it.tag as BaseViewHolder
                    val pos = viewHolder.layoutPosition
                    // 获取列表适配器
                    val rvChildAt =
                        (view.adapter as? RecommendImageAdapter) ?: return
                    // pos indexes the strip's data list; a position with no entry skips this
                    // child.
                    rvChildAt.data.getOrNull(pos)?.let { videoUrl ->
                        // 判断当前卡片是否完全可见
                        val rect = Rect()
                        val cardView = viewHolder.containerView.findViewById<CardView>(R.id.card_view)
                        cardView.getLocalVisibleRect(rect)
                        val heightPixels = cardView.height
                        val widthPixels = cardView.width
                        // 卡片完全可见
                        var inCenter = rect.top == 0 && rect.bottom == heightPixels && rect.left == 0 && rect.right == widthPixels
                        if (inCenter) {
                            // 是否为视频
                            if (ViewExtension.isVideoFile(videoUrl)){
                                // The video at this position was already started, so the method
                                // returns instead of restarting it.
                                if (mCurPos == pos && mCurAdapter === rvChildAt) return
                                // 播放视频
                                viewHolder.containerView.findViewById<StandardGSYVideoPlayer>(R.id.player)?.apply {
                                    this.setUp(Contact.splicing(videoUrl), true, null)
                                    this.backButton.visibility = View.GONE
                                    //设置全屏按键功能
                                    this.fullscreenButton.setOnClickListener {
                                        this.startWindowFullscreen(mContext, false, true)
                                    }
                                    val imageView = ImageView(mContext)
                                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                    Glide.with(mContext).load(video_cover).into(imageView)
                                    this.playTag = videoUrl
                                    this.playPosition = viewHolder.layoutPosition
                                    this.thumbImageView = imageView
                                    val context =
                                        mContext.getDrawable(android.R.color.transparent)
                                    this.setBottomProgressBarDrawable(context)
                                    this.setBottomShowProgressBarDrawable(context, context)
                                    this.startPlayLogic()
                                    // Recording the position and returning means at most one video
                                    // starts per idle event.
                                    mCurPos = pos
                                    mCurAdapter = rvChildAt
                                    return
                                }
                            } else {
                                GSYVideoManager.releaseAllVideos()
                                // A fully visible card that is not a video resets mCurPos, so
                                // scrolling back to the video later starts it again.
                                mCurPos = -1
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
