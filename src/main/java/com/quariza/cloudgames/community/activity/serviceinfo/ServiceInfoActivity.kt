/*
 * Shows the detail screen for one game, whose id comes from the launching intent. initView binds
 * the views, asks the view model for the game, and collects its shared flow; each matching
 * emission goes to setData. setData fills the header, tags and play buttons and rebuilds the
 * fragment and tab lists. The content stays faded out behind the view_pre placeholder until a
 * fragment calls onDetailContentReady, and then it is revealed on the next pre-draw. App bar
 * collapse drives the header fade, blur and title alpha, while presenter callbacks and bus events
 * with codes 1001–1003 handle collecting, the back-to-game banner and ads.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.bus.BusHolder
import app.launch.LaunchHelper
import app.screen.UiUtils
import app.util.ToastHelper
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.core.lib.weiget.ProgressHelper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.ActivityLog
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.ConfigModule
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.GameTagBean
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.RecommendGameDialog
import com.quariza.cloudgames.community.fragment.detailfragment.base.DetailFragmentAdapter
import com.quariza.cloudgames.community.fragment.detailfragment.base.MyViewPager
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.GameInfoFragment
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.GuidesFragment
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.ReViewFragment
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.VideoFragment
import com.quariza.cloudgames.community.fragment.detailfragment.utils.GameInfoCache
import com.quariza.cloudgames.community.fragment.detailfragment.utils.launchAppDetail
import com.quariza.cloudgames.community.fragment.games.sub.GameSubTagAdapter
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.weiget.blurview.RealtimeBlurView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import alvirix.rxbus2.Subscribe
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.ScreenUtils
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.ViewExtension.inflate
import com.quariza.cloudgames.community.utils.ViewExtension.getViewInfo

/**
 * Doubles as the view for ServiceInfoPresenter and as the click listener for related games in
 * GameInfoFragment.
 */
class ServiceInfoActivity : BaseActivity<ServiceInfoPresenter>(), IServiceInfoView,
        GameInfoFragment.ItemOnClickInterface {

    private var appbar: AppBarLayout? = null
    private var mineRefreshLayout: SmartRefreshLayout? = null

    /**
     * Read from the GAME_ID extra (0 when absent) and compared against flow emissions and fragment
     * ready signals, so data for any other game is ignored.
     */
    var mGameId: Int = 0
    private var mGameInfo: GameInfo? = null

    private var mIvBack: ImageView? = null
    private var mIvStore: ImageView? = null
    private var layoutDetailServiceInfoId: View? = null
    private var mIvBackground: ImageView? = null
    private var mLlGameInfo: RelativeLayout? = null
    private var mLlGameInfoCard: RealtimeBlurView? = null
    private var titleText: TextView? = null
    private var viewStub: ViewStub? = null

    private var mTabLayout: TabLayout? = null
    private val mViewTitleList = ArrayList<String>()
    private var mViewpager_service: MyViewPager? = null
    private lateinit var mPagerAdapter: DetailFragmentAdapter
    /**
     * The four fragment instances are created once per activity and reused every time setData
     * rebuilds mFragments.
     */
    private var reViewFragment = ReViewFragment()
    private var gameInfoFragment = GameInfoFragment()
    private var videoFragment = VideoFragment()
    private var guidesFragment = GuidesFragment()
    /**
     * The same list object is handed to the pager adapter in initViewPager, so setData changes it
     * in place and then notifies the adapter rather than replacing it.
     */
    private var mFragments: MutableList<Fragment> = ArrayList()

    private var mTvGameName: TextView? = null
    private var mIvPlatform: ImageView? = null
    private var mTvPlatformContent: TextView? = null

    private var mRvTag: RecyclerView? = null
    private var mRvTag1: RecyclerView? = null
    /**
     * Created on the first tag tap and reused after that.
     */
    var mGameTagsPop: GameTagsPopupWindow? = null
    var mTagsAadpter = ServiceGameTagsAdapter()

    private var mTvScore: TextView? = null
    private var mTvHot: TextView? = null

    private var clBackGame: ConstraintLayout? = null
    private var btnBackGame: TextView? = null
    private var backGameIcon: ImageView? = null

    /**
     * The coroutine that collects game info; it is cancelled before a new one starts and again in
     * onDestroy.
     */
    var launch: Job? = null

    /**
     * Set by onDetailContentReady; revealDetailIfReady needs it before it fades the content in.
     * showDetailLoading resets it.
     */
    var detailContentReady = false
    /**
     * Makes the reveal happen once per load; changeAlpha and setDetailContentVisible also read it
     * to decide whether the title may show.
     */
    var detailRevealed = false
    /**
     * Held so the previous ad can be destroyed when a new one arrives, and again in onDestroy.
     */
    private var detailNativeAd: NativeAd? = null
    /**
     * Wall-clock time of the last accepted play tap, used for the 500 ms debounce in setPlayBtn.
     */
    private var lastPlayClickTime = 0L
    private var playingGameTimer: Timer? = null

    private val mGameInfoViewModel: ServiceInfoViewModel by viewModels()
    private val mViewModel: ServiceInfoViewModel by viewModels()

    /**
     * onNewIntent calls this again, so every step here has to be repeatable: it re-reads the
     * intent, resets the loading state and restarts collection.
     */
    override fun initView() {
        mIvBack = findViewById(R.id.mIvBack)
        mIvStore = findViewById(R.id.mIvStore)
        layoutDetailServiceInfoId = findViewById(R.id.layout_detail_service_info_id)
        mLlGameInfo = findViewById(R.id.mLlGameInfo)
        viewStub = findViewById(R.id.viewStub)

        mIvBackground = findViewById(R.id.mIvBackground)
        titleText = findViewById(R.id.title_text)
        mTabLayout = findViewById(R.id.mTabLayout)
        mTvGameName = findViewById(R.id.mTvGameName)
        mIvPlatform = findViewById(R.id.mIvPlatform)
        mTvPlatformContent = findViewById(R.id.mTvPlatformContent)
        mRvTag = findViewById(R.id.mRvTag)
        mRvTag1 = findViewById(R.id.mRvTag1)
        // Feature tags are shown as a horizontal strip; tapping any tag opens the shared popup
        // anchored to the strip.
        mRvTag1?.apply {
            layoutManager = LinearLayoutManager(this@ServiceInfoActivity, LinearLayoutManager.HORIZONTAL, false)
            mTagsAadpter.setOnGameTagsListener(object : ServiceGameTagsAdapter.OnGameTagsListener {
                override fun onClick() {
                    if (mGameTagsPop == null){
                        mGameTagsPop = GameTagsPopupWindow(this@ServiceInfoActivity).setData()
                    }
                    mRvTag1?.let { mGameTagsPop?.show(it) }
                }
            })
            adapter = mTagsAadpter
        }

        // Registration is what lets the @Subscribe handlers at the end receive bus events;
        // onDestroy unregisters.
        BusHolder.getBus().register(this)


        mTvScore = findViewById(R.id.mTvScore)
        mTvHot = findViewById(R.id.mTvHot)

        clBackGame = findViewById(R.id.cl_back_game)
        backGameIcon = findViewById(R.id.back_game_icon)
        btnBackGame = findViewById(R.id.btn_back_game)

        mineRefreshLayout = findViewById(R.id.mine_refresh_layout)
        appbar = findViewById(R.id.appbar)
        mLlGameInfoCard = findViewById(R.id.mLlGameInfo_card)

        mViewpager_service = findViewById(R.id.mViewpager_service)

        mGameId = intent.getIntExtra(GAME_ID, 0)
        // Fades the content out, shows the placeholder and records the start time for the
        // DetailPerf logs.
        showDetailLoading()

        val detailRetry = findViewById<TextView>(R.id.detail_retry)
        detailRetry.text = "${getString(R.string.network_error)}\n${getString(R.string.try_again)}"
        // A retry only re-issues the request; the result arrives through the same shared flow
        // collected below.
        detailRetry.setOnClickListener {
            mGameInfoViewModel.getGameInfo(mGameId)
        }
        // The guard stops a second observer from being attached when initView runs again from
        // onNewIntent.
        if (!mGameInfoViewModel.detailLoadFailed.hasObservers()) {
            mGameInfoViewModel.detailLoadFailed.observe(this) {
                detailRetry.visibility = if (it) View.VISIBLE else View.GONE
                if (it) {
                    // On failure both the content and the placeholder are hidden, so only the
                    // retry text remains; when the flag clears before reveal, the loading state
                    // comes back.
                    setDetailContentVisible(false)
                    findViewById<View>(R.id.view_pre).visibility = View.INVISIBLE
                } else if (!detailRevealed) {
                    showDetailLoading()
                }
            }
        }

        // Routes related-game taps from the info fragment to onItemClick.
        gameInfoFragment.setItemOnClickInterface(this)

        setAvatorChange()
        initViewPager()
        GoogleAdUtils.playOnclick = true

        // Cancels any earlier collector so only one coroutine consumes the flow for the current
        // mGameId.
        launch?.cancel()
        launch = lifecycleScope.launch {
            mGameInfoViewModel.getGameInfo(mGameId)
            mGameInfoViewModel.mutableSharedFlow.collect { gameInfo ->
                if (gameInfo.id != mGameId) return@collect
                // setData touches views, so it is forced onto the main dispatcher.
                withContext(Dispatchers.Main) {
                    setData(gameInfo)
                }
                // Logs a page-access event to Firebase and to ActivityLog, once per accepted
                // emission.
                val params = hashMapOf("game_name" to gameInfo.game_name)
                FirebaseTools.logEvent("Access_page", params)
                ActivityLog.accessPage(gameInfo.game_name)
            }
        }
        // Back finishes the screen. The store button needs a token; without one it opens login
        // instead.
        with(ViewExtension) {
            mIvBack.onClick { finish() }
            mIvStore.onClick {
                if (getToken()) {
                    // On success the local is_collect flag is flipped, the icon and toast follow
                    // the new value, and the updated info is written to GameInfoCache.
                    mPresenter?.collect(mGameId) { isSuccess ->
                        if (isSuccess) {
                            mGameInfo?.let { it.is_collect = !it.is_collect }
                            mGameInfo?.let { updateCollect(it) }
                            if (mGameInfo?.is_collect == true) {
                                ToastHelper.showToast(ToastHelper.context?.resources?.getString(R.string.collection_success))
                            } else {
                                ToastHelper.showToast(ToastHelper.context?.resources?.getString(R.string.cancel_collection_success))
                            }
                            GameInfoCache.putGameInfoData(mGameId, mGameInfo)
                        }
                    }
                } else {
                    LoginActivity.launch(mContext)
                }
            }
        }

        // Pushes the detail block down by the screen's short side minus 15 dp. For example, with a
        // 1080 px short side at density 3, the top margin is 1080 − 45 = 1035 px.
        val h = UiUtils.getScreenShortSide() - UiUtils.dpToPx(15f)
        val params = layoutDetailServiceInfoId?.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = h
        layoutDetailServiceInfoId?.layoutParams = params
    }

    /**
     * Visibility follows whether an ad is already held, so a reload keeps showing the old ad. A
     * blank id or a finishing activity stops before any request is made.
     */
    fun loadGoogleAd(adId: String) {
        val adView = findViewById<NativeAdView>(R.id.serviceinfo_game_ad)
        adView.visibility = if (detailNativeAd == null) View.GONE else View.VISIBLE
        if (adId.isBlank() || isFinishing || isDestroyed) {
            return
        }
        GoogleAdUtils.loadNativeAd(this, adView, adId, object : GoogleAdUtils.OnNativeAdListener {
            override fun onNativeAd(nativeAd: NativeAd?) {
                // A new ad replaces the held one and destroys it; a null result keeps the current
                // ad, and visibility is then recomputed.
                if (nativeAd != null) {
                    detailNativeAd?.destroy()
                    detailNativeAd = nativeAd
                }
                adView.visibility = if (detailNativeAd == null) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Releases the ad, stops collection, drops the fragments and leaves the bus before the base
     * teardown runs.
     */
    override fun onDestroy() {
        detailNativeAd?.destroy()
        detailNativeAd = null
        launch?.cancel()
        playingGameTimer?.cancel()
        playingGameTimer = null
        mFragments.clear()
        mViewpager_service?.removeAllViews()
        LaunchHelper.release()
        BusHolder.getBus().unregister(this)
        super.onDestroy()
    }

    /**
     * Fragments call this once their content is laid out. Calls for a different game, or after
     * finishing, are dropped; the log reports milliseconds since showDetailLoading.
     */
    fun onDetailContentReady(gameId: Int) {
        if (gameId != mGameId || isFinishing || isDestroyed) return
        detailContentReady = true
        Log.i("DetailPerf", "stage=content_layout gameId=$gameId elapsedMs=${SystemClock.elapsedRealtime() - detailLoadStartedAt}")
        revealDetailIfReady()
    }

    /**
     * Waits for the decor view's next pre-draw so the content turns visible in the same frame it
     * is drawn. The flags are checked again inside, because they can change before the callback
     * runs.
     */
    private fun revealDetailIfReady() {
        if (!detailContentReady || detailRevealed || isFinishing || isDestroyed) return
        window.decorView.doOnPreDraw {
            if (!detailContentReady || detailRevealed) return@doOnPreDraw
            detailRevealed = true
            setDetailContentVisible(true)
            findViewById<View>(R.id.view_pre).visibility = View.INVISIBLE
            Log.i("DetailPerf", "stage=content_visible gameId=$mGameId elapsedMs=${SystemClock.elapsedRealtime() - detailLoadStartedAt}")
        }
    }

    /**
     * Does nothing when there are no tabs yet; the pager's page-change listener calls it so the
     * tab tracks swipes.
     */
    fun selectTab(position: Int) {
        if (mTabLayout == null || mTabLayout?.tabCount == 0){
            return
        }

        mTabLayout?.getTabAt(position)?.select()
    }

    override fun onGoogleAdCallback(adId: String) {
        loadGoogleAd(adId)
    }

    /**
     * Replaces this screen with a fresh instance for the tapped game; the literal "game_id" key
     * equals GAME_ID.
     */
    override fun onItemClick(view: View, gameId: Int) {
        finish()
        val intent = Intent(this, ServiceInfoActivity::class.java)
        intent.putExtra("game_id", gameId)
        startActivity(intent)
    }

    /**
     * Stores the new intent first, because initView reads the game id from getIntent().
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
    }

    /**
     * Creates the shared ProgressHelper if it does not exist yet, then dismisses its dialog when
     * the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        if (ProgressHelper.cachedInstance == null) {
            ProgressHelper.cachedInstance = ProgressHelper()
        }
        val progressHelper = ProgressHelper.cachedInstance as ProgressHelper
        progressHelper.dismissDialog(null)
    }

    /**
     * Re-queries the playing game only while ConnectGame reports a connection.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.d(" =============================== onresume")
        if (ConnectGame.isConnectGame) {
            mPresenter?.getPlayingGame()
        }


        // A pending refresh flag in user prefs: 1 targets the video fragment and 2 the guides
        // fragment, with item id rId and value rT (default 2). It is reset to 0 so each refresh is
        // applied once.
        val rType = SPUtilsUser.getUser("rType", 0)
        if (rType == 1) {
            val rId = SPUtilsUser.getUser("rId", 0).toString()
            val rT: Int = Integer.parseInt(SPUtilsUser.getUser("rT", 2).toString())
            videoFragment.notifyItemChanged(rId, rT)
            SPUtilsUser.putUser("rType", 0)
        }else if (rType == 2) {
            val rId = SPUtilsUser.getUser("rId", 0).toString()
            val rT: Int = Integer.parseInt(SPUtilsUser.getUser("rT", 2).toString())
            guidesFragment.notifyItemChanged(rId, rT)
            SPUtilsUser.putUser("rType", 0)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_activity_service_info
    }

    /**
     * No playing game hides the back-to-game banner. Otherwise the banner shows the game's icon,
     * and its button reconnects through verifyInit.
     */
    override fun getPlayingGameData(data: PlayingGameData) {
        if (data.playing == null) {
            clBackGame?.visibility = View.GONE
        } else {
            // Each call creates a new Timer; the button cancels it so the scheduled re-query does
            // not run after reconnecting.
            playingGameTimer?.cancel()
            val timer = Timer()
            playingGameTimer = timer
            clBackGame?.visibility = View.VISIBLE

            GlideUtil.loadImage(mContext,data.playing.game.game_icon,backGameIcon!!)
            btnBackGame?.setOnClickListener {
                timer.cancel()
                ConnectGame.verifyInit(
                    data.playing.product_code,
                    data.playing.game_id,
                    data.playing.trial_duration,
                    data.playing.game.game_name,
                    data.playing.game.game_icon,
                    0
                )
            }

            // 两分钟后重新查询正在进行的游戏
            timer.schedule(object : TimerTask() {
                // The task runs on the Timer's own background thread, cancels the timer and asks
                // the presenter again.
                override fun run() {
                    timer.cancel()
                    mPresenter?.getPlayingGame()
                }
            }, 120000)
        }
    }

    /**
     * Binds the adapter to the shared mFragments list and keeps one page on each side of the
     * current one alive.
     */
    private fun initViewPager() {
        mPagerAdapter = DetailFragmentAdapter(supportFragmentManager)


        mViewpager_service?.apply {
            mPagerAdapter.setFragments(this, mFragments)
            adapter = mPagerAdapter
            smoothScroll = true
            currentItem = 0
            offscreenPageLimit = 1
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Requests a new layout pass and moves the tab selection to match the swiped page.
                override fun onPageSelected(position: Int) {
                    requestLayout()
                    selectTab(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Refresh-header drag scales the background image. App bar offset is turned into a collapse
     * fraction from 0 to 1 that drives the fades and the blur.
     */
    private fun setAvatorChange() {
        mineRefreshLayout?.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                bgImageScale(percent)
            }
        })

        appbar?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->

            if (viewStub != null) {
                val blurMax = findViewById<RealtimeBlurView>(R.id.blur_max)
                blurMax?.let {
                    try {
                        val totalScrollRange = appBarLayout.totalScrollRange
                        var fraction = 0f
                        if (totalScrollRange > 0) {

                            // For example, offset −300 with a scroll range of 600 gives 0.5; a
                            // range of 0 leaves the fraction at 0.
                            fraction = (Math.abs(verticalOffset * 1.0f) / totalScrollRange).coerceIn(
                                0f,
                                1.0f
                            )
                        }
                        changeAlpha(fraction)
                        // The fraction becomes a percentage; blur starts only above 65. For
                        // example, 0.9 gives 90 and a radius of (90 − 65) / 2 = 12.5, while 0.6
                        // gives radius 0 and clears the overlay.
                        val alpha = floor(fraction * 100)
                        if (alpha > 65) {
                            blurMax.setBlurRadius((alpha - 65) / 2)
                        } else {
                            blurMax.setBlurRadius(0f)
                            blurMax.setOverlayColor(0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    
    /**
     * The last collapse fraction, kept so setDetailContentVisible can restore the title alpha to
     * match the current scroll.
     */
    private var detailCollapseFraction = 0f
    private var detailLoadStartedAt = 0L

    /**
     * The header fades out as the bar collapses while the card blur drops from 10 to 0. For
     * example, 0.25 gives header alpha 0.75 and blur 7.5. The title fades in only after the
     * reveal.
     */
    private fun changeAlpha(alpha: Float) {
        detailCollapseFraction = alpha
        layoutDetailServiceInfoId?.alpha = 1 - alpha
        mLlGameInfoCard?.setBlurRadius((1 - alpha) * 10)
        titleText?.alpha = if (detailRevealed) alpha else 0f
    }

    /**
     * Starts a new load cycle: clears both reveal flags, stamps the start time, hides the content
     * and shows the placeholder.
     */
    private fun showDetailLoading() {
        detailContentReady = false
        detailRevealed = false
        detailLoadStartedAt = SystemClock.elapsedRealtime()
        setDetailContentVisible(false)
        findViewById<View>(R.id.view_pre).visibility = View.VISIBLE
    }

    /**
     * Uses alpha instead of visibility, so hidden views are still measured and laid out. Store,
     * play and download are disabled while hidden, and blur capture is switched across the whole
     * window.
     */
    fun setDetailContentVisible(visible: Boolean) {
        val targetAlpha = if (visible) 1f else 0f
        mineRefreshLayout?.alpha = targetAlpha
        titleText?.alpha = if (visible) detailCollapseFraction else 0f
        mIvStore?.alpha = targetAlpha
        mIvStore?.isEnabled = visible
        findViewById<View>(R.id.ll_play).alpha = targetAlpha
        findViewById<TextView>(R.id.mTvPlayGame).isEnabled = visible
        findViewById<TextView>(R.id.mTvDownloadGame).isEnabled = visible
        setDetailBlurCapture(window.decorView, visible)
    }

    /**
     * Walks the view tree depth-first and switches capture on every RealtimeBlurView it finds.
     */
    private fun setDetailBlurCapture(view: View, enabled: Boolean) {
        if (view is RealtimeBlurView) {
            view.setCaptureEnabled(enabled)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setDetailBlurCapture(view.getChildAt(i), enabled)
            }
        }
    }

    /**
     * Enlarges the background by up to 20 % of the drag percent; for example, 0.5 gives scale 1.1
     * on both axes.
     */
    fun bgImageScale(percentage: Float) {
        mIvBackground?.scaleX = 1 + percentage * 0.2f
        mIvBackground?.scaleY = 1 + percentage * 0.2f
    }

    /**
     * Writes the layout params only when the height actually changes, to avoid a needless layout
     * request.
     */
    private fun setViewLayoutParams(view: View, nHeight: Int) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        if (params.height != nHeight) {
            params.height = nHeight
            view.layoutParams = params
        }
    }

    /**
     * Rebuilds the tabs from mViewTitleList: the old listeners and tabs are removed, then one
     * custom tab view is made per title. Its blur image width is set to the measured text width.
     */
    private fun initTabLayout() {
        mTabLayout?.clearOnTabSelectedListeners()
        if (mTabLayout != null && mTabLayout?.tabCount != 0) {
            mTabLayout?.removeAllTabs()
        }

        for (i in mViewTitleList.indices) {
            val tab = mTabLayout?.newTab()
            val tabInflate = R.layout.service_game_tab.inflate(null, false)
            tabInflate.setLayoutParams(
                ViewGroup.LayoutParams(
                    -1,
                    -1
                )
            )
            tab?.setCustomView(tabInflate)
            val tabTitle = tabInflate.findViewById<TextView>(R.id.mTvTitle)
            tabTitle.text = mViewTitleList[i]
            val textWidth = tabTitle.paint.measureText(mViewTitleList[i])
            val blurParams =
                tabInflate.findViewById<ImageView>(R.id.mIvBlur).layoutParams
            blurParams.width = textWidth.toInt()

            tab?.let {
                mTabLayout?.addTab(it)
            }
            if (mTabLayout?.childCount == 1) {
                tabSelect(tab)
            }
        }

        // Backgrounds depend on position: the first tab gets the left shape, the last the right
        // shape, and the others the centre shape. With only one tab, the left shape is used.
        if (mTabLayout == null || mTabLayout?.tabCount != 0) {
            for (i in 0 until mTabLayout!!.tabCount) {
                val baseLayout = mTabLayout?.getTabAt(i)?.customView
                if (baseLayout != null) {
                    if (i == 0) {
                        baseLayout.setBackgroundResource(R.drawable.service_game_tab_bg_l_e)
                    } else if (i == mTabLayout!!.tabCount - 1) {
                        baseLayout.setBackgroundResource(R.drawable.service_game_tab_bg_r_e)
                    } else {
                        baseLayout.setBackgroundResource(R.drawable.service_game_tab_bg_c)
                    }
                }
            }

            mTabLayout?.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {

                // Selecting a tab moves the pager to the same index, so titles and fragments must
                // share the same order. Both selection and unselection refresh the blur highlight.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    mViewpager_service?.currentItem = tab?.position ?: 0
                    tabSelect(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tabSelect(tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })


            mTabLayout?.tabMode = TabLayout.MODE_FIXED
        }
    }

    /**
     * Shows the blur image under a selected tab and clears it on unselected ones, inside the
     * ViewExtension.getViewInfo callback.
     */
    private fun tabSelect(tab: TabLayout.Tab?) {
        tab?.customView.getViewInfo() {
            tab?.customView?.let { view ->
                val mIvBlur = view.findViewById<ImageView>(R.id.mIvBlur)
                if (mIvBlur != null) {
                    if (tab.isSelected) {
                        mIvBlur.setImageResource(R.mipmap.ic_img_vague)
                    } else {
                        mIvBlur.setImageResource(0)
                    }
                }
            }
        }
    }

    /**
     * Runs on every matching emission. It resets the pages to info and reviews, then appends video
     * and guides by flag, in the same order for titles and fragments so tab i maps to page i. The
     * tabs are then rebuilt and the adapter notified.
     */
    fun setData(gameinfo: GameInfo) {
        LogUtil.d("gameinfo  ========================$gameinfo")
        initFragment()
        // The id is overwritten with mGameId, so anything reading this object later sees the
        // screen's id.
        gameinfo.id = mGameId
        // Making the stub visible inflates its layout; while the content is not yet revealed, blur
        // capture is kept off.
        viewStub?.visibility = View.VISIBLE
        if (!detailRevealed) {
            setDetailBlurCapture(window.decorView, false)
        }
        // Sizes the top spacer inside the stub to the status bar height.
        findViewById<View>(R.id.nnnn)?.let {
            setViewLayoutParams(it, ScreenUtils.getStatusBarHeight())
        }

        mGameInfo = gameinfo


        // Play and download buttons are set up only when the game has a config module.
        mGameInfo?.config_module?.let {
            setPlayBtn(it)
        }

        // Paths that do not start with "http" are first passed through Contact.splicing; the image
        // loads at high priority.
        Glide.with(this).load(
            if (gameinfo.detail_image?.startsWith("http") == true) gameinfo.detail_image else Contact.splicing(
                gameinfo.detail_image
            )
        )
                .priority(Priority.HIGH)
                .into(mIvBackground!!)

        titleText?.text = gameinfo.game_name
        val viewPre = findViewById<View>(R.id.view_pre)
        // The header block and tabs are made visible only while the loading placeholder is still
        // showing.
        if (viewPre.visibility == View.VISIBLE)  {
            layoutDetailServiceInfoId?.visibility = View.VISIBLE
            mTabLayout?.visibility = View.VISIBLE
        }
        LogUtil.d("view_pre_visibility===========" + (viewPre.visibility == View.VISIBLE))
        mTvGameName?.text = gameinfo.game_name

        GlideUtil.loadImage(
            mContext,
            gameinfo.game_platform?.icon ?: "",
            mIvPlatform!!,
            12, 12
        )
        mTvPlatformContent?.text = gameinfo.game_platform?.platform_name

        val gameAdapter = GameSubTagAdapter()
        mRvTag?.apply {
            layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
            adapter = gameAdapter
        }
        gameAdapter.setData(gameinfo.tag)

        mTvScore?.text = gameinfo.score
        mTvHot?.text = gameinfo.hot.toString()


        // feature_tags is a JSON string array; when it is empty or missing, the feature strip is
        // hidden.
        if (!gameinfo.feature_tags.isNullOrEmpty()) {
            mRvTag1?.visibility = View.VISIBLE

            mTagsAadpter.setData(getGameTags(gameinfo.feature_tags ?: ""))
        }else{
            mRvTag1?.visibility = View.GONE
        }

        updateCollect(gameinfo)

        var isOpenVideo = false
        var isOpenArticle = false
        if (gameinfo.is_open_video == 1) {
            isOpenVideo = true
        }
        if (gameinfo.is_open_article == 1) {
            isOpenArticle = true
        }
        if (isOpenVideo) {
            mFragments.add(videoFragment)
            mViewTitleList.add(mContext.getString(R.string.video))
        }
        if (isOpenArticle) {
            mFragments.add(guidesFragment)
            mViewTitleList.add("Guides")
        }
        initTabLayout()
        mViewpager_service?.adapter?.notifyDataSetChanged()
        mViewpager_service?.offscreenPageLimit = 1
    }

    /**
     * Does nothing unless is_open is 1. The download button shows only when module_one_status is
     * 1, and the play button only when module_two_status is 1.
     */
    fun setPlayBtn(configModule: ConfigModule) {
        if (configModule.is_open == 1) {
            findViewById<LinearLayout>(R.id.ll_play).visibility = View.VISIBLE
            val btnPlay = findViewById<TextView>(R.id.mTvPlayGame)
            val btnDownload = findViewById<TextView>(R.id.mTvDownloadGame)


            btnDownload.show(configModule.module_one_status == 1)
            btnPlay.show(configModule.module_two_status == 1)

            btnDownload.text = configModule.module_one.name ?: ""
            btnPlay.text = configModule.module_two.name ?: ""
            // Download logs the button text and game name, then hands module one's url and
            // description to launchAppDetail().upload.
            btnDownload.setOnClickListener {
                mGameInfo?.let { info ->
                    val params = hashMapOf(
                        "button_text" to (info.config_module?.module_one?.name ?: ""),
                        "game_name" to info.game_name
                    )
                    FirebaseTools.logEvent("game_button_module_1", params)
                    launchAppDetail().upload(
                        info.config_module?.module_one?.url ?: "",
                        this,
                        info.config_module?.module_one?.description ?: ""
                    )
                }
            }

            btnPlay.setOnClickListener {
                // Taps less than 500 ms after the last accepted one are dropped; for example, taps
                // at t and t+300 ms count once. Without a token, login opens instead.
                val currentTime = System.currentTimeMillis()
                // 500ms 内的重复点击忽略
                if (currentTime - lastPlayClickTime < 500L) return@setOnClickListener
                lastPlayClickTime = currentTime
                if (TextUtils.isEmpty(SPUtilsUser.getToken())) {
                    LoginActivity.launch(mContext)
                    return@setOnClickListener
                }
                LaunchHelper.prepare()
                mGameInfo?.let { info ->
                    val params = hashMapOf(
                        "button_text" to (info.config_module?.module_two?.name ?: ""),
                        "game_name" to info.game_name
                    )
                    FirebaseTools.logEvent("game_button_module_2", params)
                    QueueNumService.isPlayClick = true
                    // Uses the localized icon unless it is blank, otherwise the default game icon.
                    val gameIcon = info.game_language_ext?.game_icon?.takeUnless { it.isBlank() }
                        ?: info.game_icon
                    // Starts the cloud session through ConnectGame and marks the play click for
                    // QueueNumService and GoogleAdUtils.
                    ConnectGame.verifyInit(
                        info.product_code ?: "",
                        mGameId,
                        info.trial_duration,
                        info.game_name,
                        gameIcon,
                        info.free_open
                    )
                    GoogleAdUtils.playOnclick = false
                }
            }

        }
    }

    /**
     * The store icon switches between the two drawables according to is_collect.
     */
    private fun updateCollect(gameinfo: GameInfo) {
        //检查gameId  是否收藏
        mIvStore?.setBackgroundResource(if (gameinfo.is_collect) R.mipmap.ic_store_gray_true else R.mipmap.ic_store_gray)
    }

    /**
     * Resets both lists to the two pages every game has, in tab order: game info, then reviews.
     */
    private fun initFragment() {
        mViewTitleList.clear()
        mFragments.clear()
        mFragments.add(gameInfoFragment)
        mFragments.add(reViewFragment)
        mViewTitleList.add(mContext.getString(R.string.game_info))
        mViewTitleList.add(mContext.getString(R.string.reviews))
    }

    /**
     * Lets the presenter change the current id, which also changes the filter applied to later
     * emissions.
     */
    override fun enterServiceDetail(gameId: Int) {
        mGameId = gameId
    }

    fun getGameId(): Int {
        return mGameId
    }

    /**
     * Logged in means a non-empty stored token.
     */
    private fun getToken(): Boolean {
        return !TextUtils.isEmpty(SPUtilsUser.getToken())
    }

    @Subscribe(code = 1001)
    fun GameConnect() {
        ConnectGame.isConnectGame = true
        clBackGame?.visibility = View.GONE
    }

    @Subscribe(code = 1002)
    fun GameNotConnect() {
        ConnectGame.isConnectGame = false
        RecommendGameDialog(this).showDlg()
    }

    @Subscribe(code = 1003)
    fun closeBackGame() {
        ConnectGame.isConnectGame = false
        clBackGame?.visibility = View.GONE
        RecommendGameDialog(this).showDlg()
    }

    /**
     * Parses a JSON string array and maps each known label, with quotes stripped, to an icon and
     * description, keeping input order and skipping unknown labels. For example, ["Online
     * Mode","Other"] yields one bean. Malformed or empty input lands in the catch and returns
     * whatever was collected so far.
     */
    fun getGameTags(tag: String = ""): ArrayList<GameTagBean> {
        val arrayList = ArrayList<GameTagBean>()
        try {
            val temp = Gson().fromJson(tag, Array<String>::class.java)
            for (i in temp.indices) {
                when ((temp[i].replace("\"", ""))) {
                    "Online Mode" -> {
                        arrayList.add(
                            GameTagBean(
                            R.mipmap.icon_online, "Online Mode",
                            "Enables online multiplayer."
                        ))
                    }
                    "Controller Support" -> {
                        arrayList.add(GameTagBean(
                            R.mipmap.icon_controller, "Controller Support",
                            "Compatible with external game controllers."
                        ))
                    }
                    "No Controller Support" -> {
                        arrayList.add(GameTagBean(
                            R.mipmap.icon_nocontroller, "No Controller Support",
                            "This game cannot be played with external controllers."
                        ))
                    }
                    "Save Feature Available" -> {
                        arrayList.add(GameTagBean(
                            R.mipmap.icon_save, "Save Feature Available",
                            "Progress can be saved during gameplay."
                        ))
                    }
                    "Purchase Required" -> {
                        arrayList.add(GameTagBean(
                            R.mipmap.icon_purchase, "Purchase Required",
                            "Full access requires in-Steam purchase."
                        ))
                    }
                    "Single-Player" -> {
                        arrayList.add(GameTagBean(
                            R.mipmap.icon_single, "Single-Player",
                            "This game single-player only."
                        ))
                    }
                    "Login Required" -> {
                        arrayList.add(GameTagBean(
                            R.mipmap.icon_login, "Login Required",
                            "Mandatory account authentication needed."
                        ))
                    }
                }
            }
        } catch (e: Exception) {

        }
        return arrayList
    }

    /**
     * Shared key and entry point for opening this screen.
     */
    companion object {
        const val TAG = "ServiceInfoActivity"

        const val GAME_ID = "game_id"

        var bundle: Bundle? = null

        /**
         * An id of 0 shows the delisted toast and opens nothing; a null context also opens
         * nothing.
         */
        fun launch(context: Context?, gameId: Int = 0) {
            if (gameId == 0) {
                ToastHelper.showToast(context?.getString(R.string.game_delisted) ?: "")
                return
            }
            context?.let {
                val intent = Intent(it, ServiceInfoActivity::class.java)
                intent.putExtra(GAME_ID, gameId)
                it.startActivity(intent)
            }
        }
    }
}
