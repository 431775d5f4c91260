/*
 * Feeds a game detail screen's mixed list, where each item is one of six bean types and the bean's
 * own viewType picks both the row layout and how it is bound. getItemViewType reads that viewType,
 * onCreateViewHolder turns it into a layout, and convert casts the item to the matching bean and
 * fills the row. Buy, play, download and recommendation taps go to the one ItemOnClickInterface
 * the host registers, and until it is set those taps do nothing. Video and recommendation rows
 * build a nested horizontal list once per holder, and advert rows hand loading to GoogleAdUtils.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.screen.UiUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.ConfigModule
import com.quariza.cloudgames.community.bean.GameInfoIntroduce
import com.quariza.cloudgames.community.bean.GameInfoSubData
import com.quariza.cloudgames.community.bean.GameRecommendInfo
import com.quariza.cloudgames.community.bean.GameVideoData
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.utils.ViewExtension.convertTime
import com.quariza.cloudgames.community.utils.ViewExtension.inflate
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.NativeAdSlot
import com.quariza.cloudgames.community.weiget.layoutmanager.FixLinearManager
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

class GameInfoAdapter(var mContext: Context) : BaseAdapter<Any>() {

    /**
     * Null until setItemOnClickInterface is called; every handler reaches it through a safe call.
     */
    private var itemOnClickInterface : ItemOnClickInterface? = null

    fun setItemOnClickInterface(itemOnClickInterface: ItemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface
    }

    /**
     * onCreateViewHolder below chooses its own layout per view type and never reads this value.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_game_info
    }

    /**
     * Each supported bean carries its own viewType, which must equal one of the companion
     * constants for its row to be bound; any other item gets whatever BaseAdapter's
     * getItemViewType returns.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        if (item is GameInfoSubData) {
            return item.viewType
        } else if (item is ConfigModule) {
            return item.viewType
        } else if (item is GameVideoData) {
            return item.viewType
        } else if (item is AdvertBean) {
            return item.viewType
        } else if (item is GameInfoIntroduce) {
            return item.viewType
        } else if(item is GameRecommendInfo){
            return item.viewType
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A type outside 1 to 6 inflates merge_home_empty, and convert has no branch for it, so
        // that row stays blank.
        val layoutId = when (viewType) {
            RELEASE_INFO -> R.layout.layout_detail_service_publish_info
            BUY_INFO -> R.layout.layout_detail_service_game_info
            VIDEO_INFO -> R.layout.layout_game_info_video
            ADVERT_INFO -> R.layout.gnt_small_template_view
            INTRODUCE_INFO -> R.layout.layout_detail_service_game_describe
            RECOMMEND_INFO -> R.layout.layout_detail_service_recommend
            else -> R.layout.merge_home_empty
        }
        val itemOnViewHolder = BaseViewHolder(layoutId.inflate(parent, false))
        return itemOnViewHolder
    }

    /**
     * Each branch casts data to the bean that produced the view type, so a bean whose viewType
     * named another bean's constant would fail here with ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, position: Int, data: Any) {
        when(holder.itemViewType) {
            RELEASE_INFO -> {
                val mTvReleaseTimeContent = holder.containerView.findViewById<TextView>(R.id.mTvReleaseTimeContent)
                val mTvDeveloperContent = holder.containerView.findViewById<TextView>(R.id.mTvDeveloperContent)
                val mTvPublisherContent = holder.containerView.findViewById<TextView>(R.id.mTvPublisherContent)
                data as GameInfoSubData
                // release_time is shown through convertTime rather than as stored.
                mTvReleaseTimeContent.text = data.release_time.convertTime()
                mTvDeveloperContent.text = data.developer
                mTvPublisherContent.text = data.publisher
            }

            BUY_INFO -> {
                val mFlDownload = holder.containerView.findViewById<FrameLayout>(R.id.mFlDownload)
                val mFlPlay = holder.containerView.findViewById<FrameLayout>(R.id.mFlPlay)
                val gv = holder.containerView.findViewById<View>(R.id.gv)
                val mOneDescription = holder.containerView.findViewById<TextView>(R.id.mOneDescription)
                val mTvDownloadGame = holder.containerView.findViewById<TextView>(R.id.mTvDownloadGame)
                val mTwoDescription = holder.containerView.findViewById<TextView>(R.id.mTwoDescription)
                val mTvPlayGame = holder.containerView.findViewById<TextView>(R.id.mTvPlayGame)
                val mFlBuy = holder.containerView.findViewById<FrameLayout>(R.id.mFlBuy)
                data as ConfigModule
                // Only a status of exactly 1 shows a block, so 0 or any other code hides it; the
                // divider gv follows module two, while mFlBuy is never hidden here.
                mFlDownload.show(data.module_one_status == 1)
                mFlPlay.show(data.module_two_status == 1)
                gv.show(data.module_two_status == 1)
                // A null description or name becomes an empty string, so a recycled row never
                // keeps text from an earlier bind.
                mOneDescription.text = data.module_one.description ?: ""
                mTvDownloadGame.text = data.module_one.name ?: ""

                mTwoDescription.text = data.module_two.description ?: ""
                mTvPlayGame.text = data.module_two.name ?: ""
                // Listeners are set again on every bind, replacing the earlier ones, and hand over
                // the whole row view.
                mFlPlay.onClick {
                    itemOnClickInterface?.onPlayGame(holder.containerView)
                }
                mFlBuy.onClick {
                    itemOnClickInterface?.onBuyGame(holder.containerView)
                }
                mFlDownload.onClick {
                    itemOnClickInterface?.onDownloadGame(holder.containerView)
                }
            }

            VIDEO_INFO -> {
                data as GameVideoData
                // The setup is skipped only when list is non-null and empty; a null list still
                // goes on.
                if (data.list?.isEmpty() != true){
                    val mRvVideo = holder.containerView.findViewById<FixRecyclerView>(R.id.mRvVideo)
                    // The nested list is built and filled only on the first bind of this holder;
                    // later binds of the same holder keep the existing adapter and its data.
                    if (mRvVideo.adapter == null) {
                        val gridImageAdapter = GameImageAdapter()
                        val snapHelper: SnapHelper = LinearSnapHelper()
                        mRvVideo.layoutManager = FixLinearManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                        // attachToRecyclerView throws IllegalStateException when an
                        // OnFlingListener is already set, so any existing one is cleared first.
                        mRvVideo.onFlingListener = null
                        mRvVideo.adapter = gridImageAdapter
                        snapHelper.attachToRecyclerView(mRvVideo)
                        gridImageAdapter.setData(data.list)
                        // Runs whenever any page of the strip leaves the window, and checks the
                        // first entry as text, not the page that left.
                        mRvVideo.addOnChildAttachStateChangeListener(object :
                            RecyclerView.OnChildAttachStateChangeListener {
                            override fun onChildViewAttachedToWindow(view: View) {
                            }

                            override fun onChildViewDetachedFromWindow(view: View) {
                                // Stop playback when the first item is a video
                                val item = gridImageAdapter.dataList[0]
                                // Matching is by substring, so any entry containing .mp4 or movie
                                // anywhere counts.
                                if (item.contains(".mp4") || item.contains("movie")) {
                                    GSYVideoManager.releaseAllVideos()
                                }
                            }
                        })
                    }
                }
            }

            ADVERT_INFO -> {
                val adLayout = holder.containerView.findViewById<FrameLayout>(R.id.ad_layout)
                val adView = holder.containerView.findViewById<NativeAdView>(R.id.native_adview)
                // The template's own background is cleared so that only the shape_ffe600_r5
                // drawable on the ad view shows, with 16 dp side and 14 dp vertical margins.
                adLayout.setBackgroundResource(0)
                adView.setBackgroundResource(R.drawable.shape_ffe600_r5)
                (adView.layoutParams as RecyclerView.LayoutParams).apply {
                    this.leftMargin = UiUtils.dpToPxInt(16)
                    this.rightMargin = UiUtils.dpToPxInt(16)
                    this.topMargin = UiUtils.dpToPxInt(14)
                    this.bottomMargin = UiUtils.dpToPxInt(14)
                }
                // Without a config, NativeAdSlot.cancel is called for this view and the slot is
                // hidden, so the row shows no ad.
                if ((data as AdvertBean).config == null) {
                    NativeAdSlot.cancel(adView)
                    NativeAdSlot.setVisible(adView, false)
                }
                val config = (data as AdvertBean).config
                if (config != null) {
                    // A missing advert_id falls back to an empty string, and loading uses the most
                    // recent activity from ActivityMgr rather than mContext.
                    val id = config.advert_id ?: ""
                    GoogleAdUtils
                        .loadNativeAd(ActivityMgr.INST.lastActivity, adView, id)
                }
            }

            INTRODUCE_INFO -> {
                val mTvIntroduce = holder.containerView.findViewById<TextView>(R.id.mTvIntroduce)
                mTvIntroduce.text = (data as GameInfoIntroduce).describe
            }

            RECOMMEND_INFO -> {
                val mRvRecommend = holder.containerView.findViewById<FixRecyclerView>(R.id.mRvRecommend)
                // Like the video strip, this is set up and filled only on the holder's first bind.
                if (mRvRecommend.adapter == null) {
                    // The block gets the game id from GameRecommendAdapter and forwards it, with
                    // this row's view, as onItemClick's position argument.
                    val mAdapter = GameRecommendAdapter(block = {
                        itemOnClickInterface?.onItemClick(holder.containerView, it)
                    })
                    mRvRecommend.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    mRvRecommend.adapter = mAdapter
                    mAdapter.setData((data as GameRecommendInfo).list)
                }
            }
        }

    }


    /**
     * Implemented by the host; every callback receives the row view that was tapped.
     */
    interface ItemOnClickInterface{
        fun onPlayGame(view: View)
        fun onBuyGame(view: View)
        fun onDownloadGame(view: View)
        fun onItemClick(view: View,position: Int)
    }
    companion object {
        private const val TAG = "GameInfoAdapter"
        /**
         * Row type codes that both onCreateViewHolder and convert compare with each bean's
         * viewType.
         */
        private const val RELEASE_INFO = 0x01
        private const val BUY_INFO = 0x02
        private const val VIDEO_INFO = 0x03
        private const val ADVERT_INFO = 0x04
        private const val INTRODUCE_INFO = 0x05
        private const val RECOMMEND_INFO = 0x06

    }
}
