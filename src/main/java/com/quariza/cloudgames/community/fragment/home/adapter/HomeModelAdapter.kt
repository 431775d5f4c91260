/*
 * Binds a vertically stacked home feed where each HomeModelBean row's type picks a section layout,
 * and convert fills that section with a title and a nested RecyclerView or ViewPager driven by a
 * new child adapter built from the row's items. Advert rows follow a lazy native-ad path:
 * loadAdWhenVisible attaches a scroll listener to the ad frame, and once the frame is near the
 * viewport it inflates a template view and calls loadAd. loadAd works against companion-level maps
 * shared by every adapter instance (loaded ads, views awaiting an in-flight request, failed unit
 * IDs), so one unit ID is never requested twice at once and failed IDs are not retried until
 * onRefreshAds or onDestroy clears them. setAdFrameVisible collapses or expands the frame at each
 * step so an unfilled ad takes no space.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.screen.UiUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.AdConfig
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.bean.HomeModelBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.weiget.ItemDecoration
import com.quariza.cloudgames.community.weiget.OverlayTransformer
import com.quariza.cloudgames.community.weiget.StaggeredDecoration
import com.quariza.cloudgames.community.utils.ViewExtension.inflate

/**
 * When loadNativeAd is false, advert rows always collapse without requesting anything; block
 * receives the six values the featured section's FeaturedAdapter reports for a tapped item.
 */
class HomeModelAdapter(
    var mContext: Context,
    var loadNativeAd: Boolean = true,
    var block: (String, Int, Int, String, String, Int) -> Unit
) : BaseAdapter<HomeModelBean>() {
    val TAG = "mrj"

    /**
     * These values are both the row view types returned by getItemViewType and the keys
     * onCreateViewHolder maps to layouts; any other type inflates merge_home_empty and convert
     * hides it.
     */
    companion object {
        const val HOME_MODEL_FRATURED = 1   //常驻游戏
        const val HOME_MODEL_PROMOTION = 2  //模型促销
        const val HOME_MODEL_UPTODATE = 3  //最近更新
        const val HOME_MODEL_RECOMMEND = 4   //推荐更新
        const val HOME_MODEL_DISCOUNT = 5
        const val HOME_MODEL_POPULAR = 6   //流行标签
        const val HOME_MODEL_NEW_MODEL7 = 7
        const val HOME_MODEL_NEW_MODEL8 = 8
        const val HOME_MODEL_NEW_MODEL9 = 9
        const val HOME_MODEL_ADVERT = 10   //广告

        /** Loaded native ads keyed by ad unit ID. Shared across adapter instances. */
        private val nativeAds = HashMap<String, NativeAd>()

        /** Ad views waiting for an in-flight load, keyed by ad unit ID (prevents duplicate requests). */
        private val pendingAdTargets = HashMap<String, NativeAdView>()

        /** Ad unit IDs that failed to load (prevents retrying). */
        private val failedAdIds = HashSet<String>()

        /** Call when fragment/banner refreshes to allow re-requesting ads. */
        @JvmStatic
        fun onRefreshAds() {
            // Cached ads are destroyed and the failed set is emptied, but pendingAdTargets is
            // kept, so a request already in flight still fills its waiting view when it completes.
            nativeAds.forEach { (_, ad) -> ad.destroy() }
            nativeAds.clear()
            failedAdIds.clear()
        }
    }

    /**
     * Returns 0 because onCreateViewHolder below chooses the layout per view type.
     */
    override fun getLayoutId(): Int = 0

    /**
     * The row's view type is the bean's own type field, so a bean with type 4 is inflated as
     * merge_home_recommend.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return item.type
    }

    /**
     * Because the maps live in the companion, this clears ad state for every adapter instance;
     * unlike onRefreshAds it also drops pending targets, so a load finishing afterwards finds no
     * target and only caches the ad.
     */
    fun onDestroy() {
        nativeAds.values.forEach { it.destroy() }
        nativeAds.clear()
        pendingAdTargets.clear()
        failedAdIds.clear()
    }

    /**
     * True when the view is shown and its top edge lies above 1.5 screen heights; with a 2000 px
     * screen the limit is 3000, so a frame at y 2800 qualifies and one at 3100 does not, while
     * frames scrolled above the screen (negative y) also count.
     */
    private fun isAdFrameNearViewport(v: View): Boolean {
        if (!v.isShown) return false
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        val screenHeight = v.resources.displayMetrics.heightPixels
        return loc[1] < screenHeight * 3 / 2
    }

    /**
     * Resolves an ad for the view in four steps: an empty ID collapses the parent frame, a cached
     * ad fills the view at once, an in-flight request for the same ID just retargets, and
     * otherwise a new request is started.
     */
    private fun loadAd(adUnitID: String, nativeAdView: NativeAdView) {
        if (adUnitID.isEmpty()) {
            setAdFrameVisible(nativeAdView.parent as? View, false)
            return
        }
        val cached = nativeAds[adUnitID]
        if (cached != null) {
            GoogleAdUtils.populateNativeAdView(cached, nativeAdView)
            setAdFrameVisible(nativeAdView.parent as? View, true)
            return
        }
        // Only the most recently bound view for an ID waits for the result; the earlier one is
        // replaced, so a single request serves whichever view is current when it returns.
        if (pendingAdTargets.containsKey(adUnitID)) {
            pendingAdTargets[adUnitID] = nativeAdView
            return
        }
        // The frame stays collapsed until the ad arrives, so no blank gap shows while loading.
        setAdFrameVisible(nativeAdView.parent as? View, false)
        pendingAdTargets[adUnitID] = nativeAdView
        val t0 = System.currentTimeMillis()
        // The request gets its own detached view inflated from the template layout ID that
        // loadAdWhenVisible stored in the target's tag, rather than the on-screen view, which may
        // be recycled before the callback runs.
        val adView = LayoutInflater.from(mContext)
            .inflate(nativeAdView.tag as Int, null, false) as NativeAdView
        GoogleAdUtils.loadNativeAd(
            ActivityMgr.INST.lastActivity, adView, adUnitID,
            object : GoogleAdUtils.OnNativeAdListener {
                override fun onNativeAd(nativeAd: NativeAd?) {
                    System.currentTimeMillis()
                    // Only fill the view that still waits for this ad unit
                    val target = pendingAdTargets.remove(adUnitID)?.takeIf { it.getTag(R.id.native_ad_request) == adUnitID }
                    // The frame to show or hide is the target's parent; with no matching target it
                    // is null and setAdFrameVisible does nothing.
                    val container = target?.parent as? View
                    if (nativeAd != null) {
                        // A successful ad is cached even when no view still waits for it, so the
                        // next bind with this ID is filled straight from the cache.
                        nativeAds.put(adUnitID, nativeAd)
                        if (target != null) GoogleAdUtils.populateNativeAdView(nativeAd, target)
                        setAdFrameVisible(container, true)
                        nativeAd.headline
                    } else {
                        // Recording the failure makes loadAdWhenVisible collapse frames with this
                        // ID from then on without issuing another request.
                        failedAdIds.add(adUnitID)
                        setAdFrameVisible(container, false)
                    }
                }
            },
            null
        )
    }

    /**
     * Only request native ad when [adFrame] is close to viewport.
     */
    private fun loadAdWhenVisible(
        adUnitID: String,
        template: Int,
        adFrame: FrameLayout
    ) {
        // A recycled frame may still carry the listener from its previous binding; removing it
        // first stops that listener from loading the old unit ID into this frame.
        removeVisibilityListener(adFrame)
        if (adUnitID.isEmpty()) {
            setAdFrameVisible(adFrame, false)
            return
        }
        if (failedAdIds.contains(adUnitID)) {
            setAdFrameVisible(adFrame, false)
            return
        }
        val loaded = nativeAds[adUnitID] != null
        // An unloaded frame is collapsed by setAdFrameVisible and then made VISIBLE with zero
        // height, so it takes no space yet isShown can be true, letting isAdFrameNearViewport
        // detect it while scrolling.
        if (!loaded) {
            setAdFrameVisible(adFrame, false)
            adFrame.minimumHeight = 0
            adFrame.visibility = View.VISIBLE
        } else {
            setAdFrameVisible(adFrame, true)
        }

        // The scheduled flag lets many scroll callbacks queue only one posted check at a time; the
        // check is repeated inside the post because the frame may have moved or been rebound in
        // between.
        object : ViewTreeObserver.OnScrollChangedListener {
            private var scheduled = false
            override fun onScrollChanged() {
                if (!scheduled && isAdFrameNearViewport(adFrame)) {
                    scheduled = true
                    adFrame.post {
                        scheduled = false
                        // The identity check against the frame's ad_frame tag makes a post queued
                        // by a replaced listener do nothing after the frame has been rebound.
                        if (adFrame.getTag(R.id.ad_frame) === this && isAdFrameNearViewport(adFrame)) {
                            removeVisibilityListener(adFrame)
                            var adView = adFrame.getChildAt(0) as? NativeAdView
                            // Reuse the existing ad view only when it was inflated from the same template
                            if (adView == null || adView.tag != template) {
                                adView?.destroy()
                                adFrame.removeAllViews()
                                adView = LayoutInflater.from(mContext)
                                    .inflate(template, adFrame, false) as NativeAdView
                                adView.tag = template
                                adFrame.addView(adView)
                            }
                            // Marks which unit ID this view was requested for; loadAd's callback
                            // fills a target only while this tag still equals the ID, so a view
                            // rebound to another unit never receives the old ad.
                            adView.setTag(R.id.native_ad_request, adUnitID)
                            adFrame.minimumHeight = 0
                            loadAd(adUnitID, adView)
                        }
                    }
                }
            }
        }.also { listener ->
            adFrame.setTag(R.id.ad_frame, listener)
            // The listener is stored in the frame's tag so removeVisibilityListener can find it
            // later; on a dead observer it is only tagged and never registered.
            val observer = adFrame.viewTreeObserver
            if (observer.isAlive) {
                observer.addOnScrollChangedListener(listener)
            }
            // Runs one check after layout so a frame already near the viewport loads without
            // waiting for the user to scroll.
            adFrame.post {
                if (adFrame.getTag(R.id.ad_frame) === listener) {
                    listener.onScrollChanged()
                }
            }
        }
    }

    /**
     * Unregisters the listener only while the observer is alive, but always clears the tag, which
     * is enough to disable any post the listener has already queued.
     */
    private fun removeVisibilityListener(adFrame: View) {
        val existing = adFrame.getTag(R.id.ad_frame) as? ViewTreeObserver.OnScrollChangedListener ?: return
        adFrame.viewTreeObserver.takeIf { it.isAlive }?.removeOnScrollChangedListener(existing)
        adFrame.setTag(R.id.ad_frame, null)
    }

    /**
     * Hidden means GONE, height 0 and top margin 0; shown means VISIBLE, wrap-content height and a
     * dimen35 top margin. A null frame or one without layout params is left as it is, and
     * reassigning layoutParams requests a new layout.
     */
    private fun setAdFrameVisible(adFrame: View?, visible: Boolean) {
        adFrame?.minimumHeight = 0
        val lp = adFrame?.layoutParams ?: return
        if (visible) {
            adFrame.visibility = View.VISIBLE
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.dimen35)
            }
        } else {
            adFrame.visibility = View.GONE
            lp.height = 0
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = 0
            }
        }
        adFrame.layoutParams = lp
    }

    /**
     * Recycled holders keep their decorations, so all are removed before adding one; without this,
     * spacing would stack on each rebind.
     */
    private fun setSingleItemDecoration(recyclerView: RecyclerView, decor: RecyclerView.ItemDecoration) {
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(decor)

    }

    override fun convert(holder: BaseViewHolder, position: Int, data: HomeModelBean) {
        // Non-advert rows with null or empty items are hidden and left unbound; advert rows depend
        // on config instead of items.
        if (holder.getItemViewType() != HOME_MODEL_ADVERT && data.items.isNullOrEmpty()) {
            holder.setVisibility(false)
            return
        }
        // A holder hidden while its row was empty is shown again once the row has items.
        holder.setVisibility(true)
        when (holder.getItemViewType()) {
            HOME_MODEL_FRATURED -> {

                val title = holder.containerView.findViewById<TextView>(R.id.title)
                val recyclerView =
                    holder.containerView.findViewById<RecyclerView>(R.id.recycler_featured)
                title.text = data.name
                val adapter =
                    data.items?.let {
                        FeaturedAdapter(it) { tryout_url, homeItemType, itemType, game_name, game_icon, position ->
                            block.invoke(tryout_url, homeItemType, itemType, game_name, game_icon, position)
                        }
                    }?.apply { modelName = data.name }
                // Each bind creates a fresh FeaturedAdapter over the current items and forwards
                // its clicks unchanged through block.
                recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                recyclerView.adapter = adapter
                setSingleItemDecoration(
                    recyclerView, ItemDecoration(
                        0,
                        0,
                        0,
                        UiUtils.dpToPx(18f)
                    )

                )

            }

            HOME_MODEL_PROMOTION -> {

                val pomotitle = holder.containerView.findViewById<TextView>(R.id.tv_title_promotion)
                val pomoRecyclerView =
                    holder.containerView.findViewById<RecyclerView>(R.id.recycler_promotion)
                pomotitle.text = data.name
                val staggeredGridLayoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                val promotionAdapter =
                    data.items?.let { PromotionAdapter(it) }
                        ?.apply { modelName = data.name }
                pomoRecyclerView.layoutManager = staggeredGridLayoutManager
                pomoRecyclerView.adapter = promotionAdapter
                setSingleItemDecoration(pomoRecyclerView, StaggeredDecoration(UiUtils.dpToPx(12f)))

            }

            HOME_MODEL_UPTODATE -> {
                val uptitle = holder.containerView.findViewById<TextView>(R.id.tv_title_up)
                val upViewPager = holder.containerView.findViewById<ViewPager>(R.id.view_pager_up)
                uptitle.text = data.name
                data.items?.let { list ->
                    val pageAdapter = object : UpDateAdapter(list) {
                        override fun getItemView(): View {
                            return LayoutInflater.from(mContext)
                                .inflate(R.layout.item_home_up_data, null)
                        }
                    }.apply { modelName = data.name }
                    upViewPager.adapter = pageAdapter
                    upViewPager.setPageTransformer(true, OverlayTransformer(3))
                    // Keeps three pages on each side of the current one alive.
                    upViewPager.offscreenPageLimit = 3
                }

            }

            HOME_MODEL_RECOMMEND -> {
                val rec_title = holder.containerView.findViewById<TextView>(R.id.tv_game_title)
                val recRecyclerView = holder.containerView.findViewById<RecyclerView>(R.id.rv_recommend)
                rec_title.text = data.name
                val recommendAdapter = RecommendAdapterNew(mContext).apply { modelName = data.name}
                recRecyclerView.adapter = recommendAdapter
                recRecyclerView.isNestedScrollingEnabled = true

                recommendAdapter.setData(data.items)
                // Clearing first ensures a rebind does not pile up another copy of the scroll
                // listener below.
                recRecyclerView.clearOnScrollListeners()

                recRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                        when (newState) {
                            // Once scrolling stops, each attached child is checked, and a child
                            // whose nested video list is fully on screen is handed to autoPlayer.
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                val childCount = recyclerView.childCount
                                (0 until childCount).forEach { i ->

                                    val childView = recyclerView.getChildAt(i)
                                    if (childView != null){
                                        val viewHolder =
                                            childView.tag as BaseViewHolder
                                        val vr = Rect()
                                        val recyclerViewRm =
                                            viewHolder.containerView.findViewById<RecyclerView>(
                                                R.id.recycler_rm_view
                                            )
                                        // getLocalVisibleRect gives the part of the list not
                                        // clipped; a 300 px list cut by 40 px at the top yields
                                        // top 40, so it is skipped, while an unclipped one yields
                                        // top 0 and bottom 300.
                                        recyclerViewRm.getLocalVisibleRect(vr)
                                        val height = recyclerViewRm.height

                                        // Auto-play only items that are fully visible
                                        if (vr.top == 0 && vr.bottom == height) {
                                            val item =
                                                recommendAdapter.data[viewHolder.layoutPosition] as HomeItemInfo
                                            // A missing game, language extension or video cover
                                            // gives an empty string, which autoPlayer still
                                            // receives.
                                            val trailerID = Contact.splicing(
                                                item.game?.game_language_ext?.video_cover
                                                    ?: "")
                                            recommendAdapter.autoPlayer(
                                                recyclerViewRm,
                                                trailerID
                                            )
                                        }
                                    }

                                }
                            }
                        }
                    }
                })
            }

            HOME_MODEL_DISCOUNT -> {
                val dis_title = holder.containerView.findViewById<TextView>(R.id.tv_dis_title)
                val dis_perTv = holder.containerView.findViewById<TextView>(R.id.tv_percentage)
                val dis_recyclerView =
                    holder.containerView.findViewById<RecyclerView>(R.id.recycler_dis_view)
                dis_title.text = data.name
                val disList = data.items
                // A null list stops binding after the title is set, leaving the nested list as the
                // previous binding left it.
                if (disList == null)
                    return
                if (disList.size > 0) {
                    // The header shows the first item's discount with a percent sign, so "30"
                    // becomes "30%"; an empty list clears it.
                    dis_perTv.text = "${disList[0].discount}%"
                } else {
                    dis_perTv.text = ""
                }

                val disAdapter = DiscountAdapter(disList).apply { modelName = data.name }
                dis_recyclerView.layoutManager = LinearLayoutManager(
                    mContext,
                    RecyclerView.HORIZONTAL,
                    false
                )
                dis_recyclerView.adapter = disAdapter
                setSingleItemDecoration(
                    dis_recyclerView, ItemDecoration(
                        0,
                        0,
                        UiUtils.dpToPx(12f),
                        0
                    )
                )
            }

            HOME_MODEL_POPULAR -> {
                val pop_title = holder.containerView.findViewById<TextView>(R.id.tv_popular_title)
                val pop_recyclerView = holder.containerView.findViewById<RecyclerView>(R.id.rv_popular)
                pop_title.text = data.name
                val popList = data.items ?: return
                val popAdapter = PopularAdapter(popList).apply { modelName = data.name }
                // Popular items are laid out in a two-column grid.
                pop_recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                pop_recyclerView.adapter = popAdapter


            }

            HOME_MODEL_NEW_MODEL7 -> {
                val player_title = holder.containerView.findViewById<TextView>(R.id.tv_model7_title)
                val player_recyclerView = holder.containerView.findViewById<RecyclerView>(R.id.rv_new_model7)
                player_title.text = data.name
                val pop7Adapter = NewModel7Adapter(mContext).apply { modelName = data.name }
                player_recyclerView.adapter = pop7Adapter
                player_recyclerView.layoutManager = LinearLayoutManager(
                    mContext,
                    RecyclerView.HORIZONTAL,
                    false
                )
                pop7Adapter.setData(data.items)

            }

            HOME_MODEL_NEW_MODEL8 -> {
                val newgames_title = holder.containerView.findViewById<RecyclerView>(R.id.rv_new_model8)
                // This section has no title view; only the nested list is bound.
                val pop8Adapter = NewModel8Adapter(mContext).apply { modelName = data.name }
                newgames_title.adapter = pop8Adapter
                newgames_title.layoutManager = LinearLayoutManager(mContext)
                pop8Adapter.setData(data.items)


            }

            HOME_MODEL_NEW_MODEL9 -> {
                val video_title = holder.containerView.findViewById<TextView>(R.id.tv_model9_title)
                val video_recyclerView =
                    holder.containerView.findViewById<RecyclerView>(R.id.rv_new_model9)
                video_title.text = data.name
                val pop9Adapter = NewModel9Adapter(mContext).apply { modelName = data.name }
                video_recyclerView.adapter = pop9Adapter
                video_recyclerView.layoutManager = LinearLayoutManager(
                    mContext,
                    RecyclerView.HORIZONTAL,
                    false
                )
                pop9Adapter.setData(data.items)
            }

            HOME_MODEL_ADVERT -> {
                val config: AdConfig? = data.config

                if (config != null) {
                    val adFrame = holder.containerView.findViewById<FrameLayout>(R.id.ad_frame)
                    // advert_size "m" and "s" select the medium and small templates; any other
                    // value, null included, gives 0.
                    val template = when (config.advert_size) {
                        "m" -> R.layout.gnt_medium_template_view
                        "s" -> R.layout.gnt_small_template_view
                        else -> 0
                    }
                    // Disabled ads or an unknown size collapse the frame and remove any listener
                    // left by a previous binding of this holder.
                    if (!loadNativeAd || template == 0) {
                        removeVisibilityListener(adFrame)
                        setAdFrameVisible(adFrame, false)
                        return
                    }
                    // A null ID becomes empty, which loadAdWhenVisible collapses without a
                    // request.
                    val adUnitID = config.advert_id ?: ""
                    loadAdWhenVisible(adUnitID, template, adFrame)
                } else {
                    val adFrame = holder.containerView.findViewById<FrameLayout>(R.id.ad_frame)
                    removeVisibilityListener(adFrame)
                    (adFrame.getChildAt(0) as? NativeAdView)?.setTag(R.id.native_ad_request, null)
                    setAdFrameVisible(adFrame, false)
                }
            }

            else -> {
                // Types without a section branch are hidden.
                holder.setVisibility(false)
            }
        }

    }

    /**
     * Layouts follow the type constants one to one; an unknown type gets merge_home_empty, which
     * convert hides.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = when (viewType) {
            HOME_MODEL_FRATURED -> R.layout.merge_home_featured
            HOME_MODEL_PROMOTION -> R.layout.merge_home_promotion
            HOME_MODEL_UPTODATE -> R.layout.merge_home_up_date
            HOME_MODEL_RECOMMEND -> R.layout.merge_home_recommend
            HOME_MODEL_DISCOUNT -> R.layout.merge_home_discount
            HOME_MODEL_POPULAR -> R.layout.merge_home_popular
            HOME_MODEL_NEW_MODEL7 -> R.layout.merge_home_new_model7
            HOME_MODEL_NEW_MODEL8 -> R.layout.merge_home_new_model8
            HOME_MODEL_NEW_MODEL9 -> R.layout.merge_home_new_model9
            HOME_MODEL_ADVERT -> R.layout.merge_home_new_model_ad

            else -> R.layout.merge_home_empty
        }
        val view = layoutId.inflate(parent, false)

        return BaseViewHolder(view)
    }


}
