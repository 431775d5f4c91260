/*
 * Binds a mixed feed list where each entry is either a native ad slot or a post, picking the
 * layout branch from the entry's ad id and then its type. convert wires every click: author views
 * open profile or badge screens, the edit button opens a popup whose block, delete and report
 * actions go through dialogs and network calls, and the like counter toggles through the server.
 * Every change to a post goes through the shared dataList inherited from BaseAdapter.
 * notifyItemChanged1 updates dataList and posts the "user_operate12" payload, which
 * onBindViewHolder handles by refreshing only the like counter. blockArticle and delArticle end in
 * removeItem.
 */
package com.quariza.cloudgames.community.fragment.discover

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.badges.BadgesActivity
import com.quariza.cloudgames.community.activity.discoverprofile.DiscoverProfileActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.DataB
import com.quariza.cloudgames.community.bean.UserOperate
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.dialog.MsgClearDialog
import com.quariza.cloudgames.community.dialog.ReportDialog
import com.quariza.cloudgames.community.ext.setLeftDrawable
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.NativeAdSlot
import com.quariza.cloudgames.community.weiget.DiscoverEditWindow
import com.quariza.cloudgames.community.weiget.PlayVideo
import com.quariza.cloudgames.community.weiget.system.RoundImageView
import units.dpToPx
import units.dpToPxInt
import com.quariza.cloudgames.community.utils.ViewExtension.convertTimeNoDefault

/**
 * mRootView is only used as the anchor for the edit popup, isProfile toggles the background view,
 * and isShowEdit hides the edit button and widens the like counter's end margin.
 */
class ExploreListAdapter(
    var mRootView: View?, var isProfile: Boolean = false, var isNews:Boolean = false, var isShowEdit: Boolean = true) : BaseAdapter<DataB>() {

    private val TAG = "ExploreListAdapter"

    override fun getLayoutId(): Int = R.layout.item_explore

    /**
     * Rows are recycled, so each branch below sets the visibility of every view it depends on
     * instead of trusting what the previous binding left behind.
     */
    override fun convert(holder: BaseViewHolder, position: Int, data: DataB) {
        //ad
        val cardView = holder.containerView.findViewById<ConstraintLayout>(R.id.item_explore_cl)
        val adView = holder.containerView.findViewById<NativeAdView>(R.id.item_explore_google_ad)
        val viewBg = holder.containerView.findViewById<View>(R.id.item_explore_view_bg)
        if (isProfile) viewBg.visibility = View.VISIBLE else viewBg.visibility = View.GONE

        // Both visibility calls run before the ad check, so every row starts visible whatever kind
        // of entry it shows.
        holder.setVisibility(true)
        NativeAdSlot.setVisible(holder.containerView, true)

        // Any non-empty ad id makes the row an ad: the post card is hidden and the method returns
        // early, so none of the post binding below runs for ads.
        if (!data.adId.isNullOrEmpty()) {   //ad
            adView.visibility = View.VISIBLE
            cardView.visibility = View.GONE
            holder.containerView.setOnClickListener(null)
            GoogleAdUtils.loadNativeAd(
                ActivityMgr.INST.lastActivity,
                adView,
                data.adId ?: "",
                adContainer = holder.containerView
            )
            return
        } else {
            // A post row may reuse a view that held an ad earlier, so any pending ad work on this
            // adView is cancelled before the ad view is hidden.
            NativeAdSlot.cancel(adView)
            adView.visibility = View.GONE
            cardView.visibility = View.VISIBLE

        }

        //message
        val ivBadge = holder.containerView.findViewById<RoundImageView>(R.id.iv_badge)
        val videoPlayer = holder.containerView.findViewById<PlayVideo>(R.id.mRecycleVideoPlayer)
        val mTvTitle1 = holder.containerView.findViewById<TextView>(R.id.mTvTitle)
        val mTvTime1 = holder.containerView.findViewById<TextView>(R.id.mTvTime)
        val mTvReadCnt1 = holder.containerView.findViewById<TextView>(R.id.mTvReadCnt)
        val ivHead1 = holder.containerView.findViewById<ImageView>(R.id.iv_head)
        val tvName1 = holder.containerView.findViewById<TextView>(R.id.tv_name)

        val layoutImg1 = holder.containerView.findViewById<CardView>(R.id.fr_img_video)
        val ivImg1 = holder.containerView.findViewById<ImageView>(R.id.iv_img)
        val ivEdit1 = holder.containerView.findViewById<ImageView>(R.id.mIvedit)

        //showedit
        ivEdit1.visibility =
            if (isShowEdit) View.VISIBLE else View.GONE

        // Only when the edit button is hidden, the like counter gets a 14 dp end margin through
        // the member dpToPx below, which truncates; for example, 14 at density 2.75 gives 38.5,
        // stored as 38.
        if (!isShowEdit) {
            val layoutParams =
                mTvReadCnt1.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = 14.dpToPx(mTvReadCnt1.context)
            mTvReadCnt1.layoutParams = layoutParams
        }

        // Type 4 hides the avatar, name and badge, so they are made visible again here for every
        // other type on a reused row.
        ivHead1.visibility = View.VISIBLE
        tvName1.visibility = View.VISIBLE
        ivBadge.visibility = View.VISIBLE
        GlideUtil.loadImage(ivHead1.context, data.author?.avatar ?: "", ivHead1)
        // The badge shows only when the author's badge image is non-empty, and tapping it opens
        // the badges screen for this post's uid and author name.
        if (!data.author?.badge?.image.isNullOrEmpty()) {
            ivBadge.visibility = View.VISIBLE
            GlideUtil.loadImage(ivHead1.context, data.author?.badge?.image ?: "", ivBadge)
            with(ViewExtension) {
                ivBadge.onClick {
                    BadgesActivity.launch(
                        ivBadge.context,
                        data.uid,
                        data.author?.name ?: ""
                    )
                }
            }
        } else ivBadge.visibility = View.GONE

        // The name and the avatar both open the same profile screen with the post's uid and the
        // author's name, or "" if there is none.
        with(ViewExtension) {
            tvName1.onClick {
                DiscoverProfileActivity.launch(
                    ivHead1.context,
                    data.uid,
                    data.author?.name ?: ""
                )
            }
        }

        with(ViewExtension) {
            ivHead1.onClick {
                DiscoverProfileActivity.launch(
                    ivHead1.context,
                    data.uid,
                    data.author?.name ?: ""
                )
            }
        }

        // The popup gets the post id and uid through setData, and each callback receives an id
        // that it hands to the matching action.
        with(ViewExtension) {
            ivEdit1.onClick {
                val discoverEditWindow = DiscoverEditWindow(ivEdit1.context)
                discoverEditWindow.setOnEditListener(object : DiscoverEditWindow.OnEditListener {
                    // Confirming calls blockArticle with isRequest left at true, so the row is
                    // removed only after the server reports success.
                    override fun onBlock(id: String) {
                        MsgClearDialog(ivEdit1.context)
                            .setOnConfirmCallback { blockArticle(id) }
                            .showDlg()
                            .setTitle(holder.containerView.context.getString(R.string.block_post_confirm))
                            .setLeftRightStr("Block", "Cancel")
                    }

                    override fun onDel(id: String) {
                        MsgClearDialog(ivEdit1.context)
                            .setOnConfirmCallback { delArticle(id) }
                            .showDlg()
                            .setTitle(holder.containerView.context.getString(R.string.delete_post_confirm))
                            .setLeftRightStr(
                                holder.containerView.context.getString(R.string.delete),
                                holder.containerView.context.getString(R.string.e_cancel)
                            )
                    }

                    // The report text from the dialog is sent with the post id, and a toast shows
                    // only on success; a failure shows nothing.
                    override fun onReport(id: String) {
                        ReportDialog(ivEdit1.context).isInputDialog(true).setOnReportCallback { content ->
                            NetWorkUtils.articleReport(id, content!!) { success ->
                                if (success) {
                                    ToastUtils.showShort(holder.containerView.context.getString(R.string.report_success))
                                }
                            }
                        }.show()
                    }
                }).setData(data.id, data.uid)
                    .show(mRootView)
            }
        }

        // The type picks the media: 2 is one image, 3 is one video, 4 is a cover image with the
        // author views hidden, and any other value shows no media.
        when (data.type) {
            2 -> { //2: 有1张图片
                layoutImg1.setVisibility(View.VISIBLE)
                videoPlayer.setVisibility(View.GONE)
                // A null image list falls back to "", but an empty list makes get(0) throw, which
                // this catch absorbs so the row still binds.
                try {
                    GlideUtil.loadImage(ivImg1.context, data.images?.get(0) ?: "", ivImg1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            3 -> { //3: 有一个视频
                layoutImg1.setVisibility(View.GONE)
                videoPlayer.setVisibility(View.VISIBLE)

                videoPlayer.backButton.setVisibility(View.GONE)

                // Tapping the player opens the web detail page, whose address is the
                // Contact.isH5Env() prefix followed by the post id, gameId=0 and the link source.
                videoPlayer.setOnClickListener {
                    WebViewActivity.launch(
                        holder.containerView.context,
                        "${Contact.isH5Env()}discover/detail?id=" + data.id + "&gameId=0&linkSource=h5", ""
                    )
                }
                videoPlayer.fullscreenButton.setOnClickListener {
                    videoPlayer.startWindowFullscreen(videoPlayer.context, false, true)
                }

                // The first entry of images is the video address. It becomes the play tag, and the
                // adapter position is stored with it.
                videoPlayer.setPlayTag(data.images?.getOrNull(0))
                videoPlayer.setPlayPosition(holder.layoutPosition)
                // The full screen width is passed to bind, which derives the player height from
                // it.
                val displayMetrics = holder.containerView.resources.displayMetrics
                val width = displayMetrics.widthPixels
                bind(
                    width,
                    videoPlayer.context,
                    data.images?.getOrNull(0) ?: "",
                    data.cover,
                    videoPlayer
                )
            }

            4 -> {
                ivHead1.visibility = View.GONE
                tvName1.visibility = View.GONE
                ivBadge.visibility = View.GONE
                layoutImg1.visibility = View.VISIBLE
                videoPlayer.visibility = View.GONE
                //封面图
                try {
                    GlideUtil.loadImage(ivImg1.context, data.cover ?: "", ivImg1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                layoutImg1.setVisibility(View.GONE)
                videoPlayer.setVisibility(View.GONE)
            }
        }

        tvName1.text = data.author?.name ?: ""
        mTvTitle1.text = data.title

        mTvTime1.text = data.created_at.convertTimeNoDefault()

        mTvReadCnt1.text = data.support.toString()

        // A user_operate type of 1 means liked and shows the z icon; null or any other value shows
        // wz.
        mTvReadCnt1.setLeftDrawable(
            if (data.user_operate?.type == 1) R.mipmap.z
            else R.mipmap.wz, 8
        )
        // toggle like state
        mTvReadCnt1.setOnClickListener {
            // When liked, it sends 2 and then records type 0 locally; otherwise it sends 1 and
            // records type 1. The local count changes only inside the network callback.
            if (data.user_operate?.type == 1) {
                NetWorkUtils.articleLikes(data.id, 2) {
                    notifyItemChanged1(data.id, 0) { }
                }
            } else
                NetWorkUtils.articleLikes(data.id, 1) {
                    notifyItemChanged1(data.id, 1) { }
                }
        }

        // Tapping anywhere else on the row opens the same detail page as the video.
        with(ViewExtension) {
            holder.containerView.onClick {
                WebViewActivity.launch(
                    holder.containerView.context,
                    "${Contact.isH5Env()}discover/detail?id=" + data.id + "&gameId=0&linkSource=h5", ""
                )
            }
        }

    }

    /**
     * Sizes the player to a 16:9 box at the given width. For example, w = 1080 gives 1080 × 9 / 16
     * = 607.5, truncated to 607 px.
     */
    fun bind(
        w: Int,
        context: Context,
        videoUrl: String?,
        thumbImageViewUrl: String,
        videoPlayer: PlayVideo
    ) {
        // this layout is from ConstraintLayout
        // change dynamically with the width/height ratio (16:9) of the video
        val layoutParams = videoPlayer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = w
        layoutParams.height = (w * 9f / 16f).toInt()
        layoutParams.marginStart = 17.5f.dpToPx()
        layoutParams.marginEnd = 14.dpToPxInt()
        videoPlayer.layoutParams = layoutParams

        // set video image
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideUtil.loadImage(context, thumbImageViewUrl, imageView)
        videoPlayer.setThumbImageView(imageView)

        // display the play button
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setThumbPlay(true)

        // assign video url
        videoPlayer.setUp(videoUrl, true, null)
    }

    /**
     * An empty payload list means a full rebind through convert. A non-empty list skips convert,
     * so the video player and ad view are not rebound, and payloads other than "user_operate12"
     * are ignored.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val mTvReadCnt1 = holder.containerView.findViewById<TextView>(R.id.mTvReadCnt)

        for (payload in payloads) {
            when (payload) {
                "user_operate12" -> {
                    // Reads the count and like state that notifyItemChanged1 already wrote into
                    // dataList at this position.
                    mTvReadCnt1.text = dataList[position].support.toString()
                    mTvReadCnt1.setLeftDrawable(
                        if (dataList[position].user_operate?.type == 1) R.mipmap.z
                        else R.mipmap.wz, 8
                    )
                }
            }
        }
    }

    /**
     * Scales by screen density and truncates toward zero instead of rounding.
     */
    public fun Int.dpToPx(context: Context): Int {
        return (this * context.resources.displayMetrics.density).toInt()
    }

    /**
     * With isRequest false the row is removed locally and no call is made. With true, removal
     * waits for a successful server reply, and a failure leaves the list unchanged.
     */
    fun blockArticle(id: String, isRequest: Boolean = true) {
        if (isRequest) {
            NetWorkUtils.articleIgnore(id) { success ->
                if (success) {
                    removeItem(id)
                }
            }
        } else {
            removeItem(id)
        }
    }

    /**
     * Follows the same pattern as blockArticle, but with the delete call.
     */
    fun delArticle(id: String, isRequest: Boolean = true) {
        if (isRequest) {
            NetWorkUtils.articleDel(id) { success ->
                if (success) {
                    removeItem(id)
                }
            }
        } else {
            removeItem(id)
        }
    }

    /**
     * Finds the first post with this id. If there is none, it returns without notifying or calling
     * block. Otherwise it replaces user_operate with a new UserOperate of the given type.
     */
    fun notifyItemChanged1(id: String, user_operate_type: Int = 0, block: (Int) -> Unit) {
        val index = dataList.indexOfFirst { it.id == id }
        if (index == -1) {
            return
        }
        dataList[index].user_operate = UserOperate(user_operate_type, id)
        // Only type 1 counts as a like. Any other type decrements, and the count is clamped at
        // zero, so a count of 0 stays 0 instead of becoming -1.
        if (user_operate_type == 1) {
            dataList[index].support++
        } else {
            dataList[index].support--
            if (dataList[index].support < 0) {
                dataList[index].support = 0
            }
        }

        // Posting the payload routes the rebind to the partial path in onBindViewHolder. After
        // that, block receives the index that was changed.
        notifyItemChanged(index, "user_operate12")
        block.invoke(index)
    }

    /**
     * Removes only the first post with the matching id, and an unknown id does nothing.
     */
    fun removeItem(id: String) {
        val index = dataList.indexOfFirst { it.id == id }
        if (index == -1) {
            return
        }
        dataList.removeAt(index)
        notifyItemRemoved(index)
    }
}
