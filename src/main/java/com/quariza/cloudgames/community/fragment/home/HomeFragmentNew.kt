/*
 * Shows the home feed in a RecyclerView. Cached home data is drawn at once, and the list is
 * replaced when the view model's live data arrives; swipe-to-refresh reloads it. Native ads in the
 * adapter follow UMPUtil's consent state. Bus events 1001–1003 set ConnectGame.isConnectGame, and
 * onResume then asks for the playing game, whose result shows or hides a "back to game" bar
 * inflated lazily from a ViewStub. List video is driven by HomeVideoLifecycle: it is paused on
 * pause or hide, resumed only when the fragment is both resumed and visible, and released with the
 * view.
 */
package com.quariza.cloudgames.community.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bus.BusHolder
import com.bumptech.glide.Glide
import com.core.lib.weiget.ProgressHelper
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.base.BaseFragment
import com.quariza.cloudgames.community.bean.GuideSettings
import com.quariza.cloudgames.community.bean.HomePageBean
import com.quariza.cloudgames.community.billing.UMPUtil
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.DemoGuideDialog
import com.quariza.cloudgames.community.fragment.home.adapter.HomeAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.HomeModelAdapter
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.GlideUtil
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode
import java.util.Timer
import java.util.TimerTask

class HomeFragmentNew : BaseFragment<IPresenter<IView>>() {
    /**
     * Built with HomeViewModel.Factory; its live data mHomePageData, guideData and backData drive
     * every UI update below.
     */
    private val mViewModel: HomeViewModel by viewModels { HomeViewModel.Factory }
    private val videoLifecycle = HomeVideoLifecycle()
    private var mAdapter: HomeAdapter? = null
    private var rvHome: RecyclerView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Stays null when the layout has no cl_back_game yet; onBackData then inflates back_game_stub
     * and fills this and the two views after it.
     */
    private var clBackGame: ConstraintLayout? = null
    private var backGameIcon: ImageView? = null
    private var btnBackGame: TextView? = null
    private var backGameTimer: Timer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_new
    }

    override fun initView() {
        rvHome = view?.findViewById(R.id.rv_home)
        swipeRefresh = view?.findViewById(R.id.swipe_refresh)
        clBackGame = view?.findViewById(R.id.cl_back_game)
        backGameIcon = view?.findViewById(R.id.back_game_icon)
        btnBackGame = view?.findViewById(R.id.btn_back_game)
        // Called by the adapter when a game is picked, with its URL, id, trial duration, name,
        // icon and type; without a stored token the login screen opens instead.
        mAdapter = HomeAdapter(mContext, this) { tryout_url, gameId, trialDuration, game_name, game_icon, type ->
            // Starting a game requires a logged-in user
            if (!TextUtils.isEmpty(SPUtilsUser.getToken())) {
                ConnectGame.verifyInit(tryout_url, gameId, trialDuration, game_name, game_icon, type)
            } else {
                LoginActivity.launch(mContext)
            }
        }
        val layoutManager = LinearLayoutManager(mContext)
        rvHome?.layoutManager = layoutManager
        rvHome?.adapter = mAdapter
        // Glide requests pause while the list moves and resume only once it is idle, so images
        // load for rows that settle rather than rows flying past.
        rvHome?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(this@HomeFragmentNew).resumeRequests()
                } else {
                    Glide.with(this@HomeFragmentNew).pauseRequests()
                }
            }
        })
        swipeRefresh?.setColorSchemeColors(
            Color.parseColor("#FFE600"),
            Color.BLACK,
            Color.GREEN,
            Color.RED
        )
        // Cached data is split into a banners-only item and a models-only item, with ads off for
        // this first render; with no cache a progress dialog covers the screen until the first
        // onHomePageData.
        val data = DataCacheUtil.getHomeData()
        if (data != null) {
            mAdapter?.loadNativeAd(false)
            mAdapter?.setData(
                listOf(
                    HomePageBean(data.banners, null),
                    HomePageBean(null, data.models)
                )
            )
        } else {
            showProgress()
        }
        mViewModel.mHomePageData.observe(this, ::onHomePageData)
        // Only this observer uses viewLifecycleOwner; the others are tied to the fragment itself.
        UMPUtil.adsReady.observe(viewLifecycleOwner, ::onAdsReady)
        mViewModel.getData()
        swipeRefresh?.setOnRefreshListener { onRefresh() }
        // The guideData observer is added after the request, but LiveData hands a newly active
        // observer its latest value, so an early result is not lost.
        mViewModel.getGuideSettings()
        mViewModel.guideData.observe(this, ::onGuideSettings)
        mViewModel.backData.observe(this, ::onBackData)
    }

    /**
     * Runs for every emission: even a null one stops the progress dialog and refresh spinner,
     * while leaving the current list untouched.
     */
    fun onHomePageData(homePageBeans: List<HomePageBean>?) {
        stopProgress()
        swipeRefresh?.isRefreshing = false
        if (homePageBeans == null) return

        // Ads are requested only if consent allows; if consent comes later, onAdsReady turns them
        // on.
        mAdapter?.loadNativeAd(UMPUtil.getCanRequestAds())
        mAdapter?.setData(homePageBeans)
        System.currentTimeMillis()
    }

    /**
     * Acts only when ads become ready after home data has loaded: it refreshes HomeModelAdapter's
     * ads and redraws the whole list. Before data loads, onHomePageData picks the ad state itself.
     */
    fun onAdsReady(adsReady: Boolean?) {
        if (adsReady != true) return
        if (mViewModel.mHomePageData.value != null) {
            HomeModelAdapter.onRefreshAds()
            mAdapter?.loadNativeAd(true)
            mAdapter?.notifyDataSetChanged()
        }
    }

    private var loadStartTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy, so bus events can arrive while the view is gone;
        // the handlers only touch views through null-safe calls.
        BusHolder.BUS.register(this)
        loadStartTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        backGameTimer?.cancel()
        backGameTimer = null
        BusHolder.BUS.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        view?.let { videoLifecycle.release(it) }
        super.onDestroyView()
    }

    /**
     * Called on show/hide transactions; video resumes only if the fragment is also resumed,
     * matching the isHidden check in onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            view?.let { videoLifecycle.pause(it) }
        } else {
            if (isResumed) videoLifecycle.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the refresh spinner and the shared progress dialog so neither is left showing
        // when the fragment returns.
        swipeRefresh?.isRefreshing = false
        ProgressHelper.instance.dismissDialog(null)
        view?.let { videoLifecycle.pause(it) }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(" =============================== onresume")
        // Only while a game is flagged as connected is the playing game queried; the answer
        // arrives in onBackData.
        if (ConnectGame.isConnectGame) {
            mViewModel.getPlayingGame()
        }
        if (!isHidden) videoLifecycle.resume()
    }

    private fun onRefresh() {
        startRefresh()
    }

    private fun onGuideSettings(guideSettings: GuideSettings?) {
        if (guideSettings != null) {
            // The guide dialog needs a current activity; if there is none, no dialog appears, but
            // "demo_guide" is still set to false.
            if (guideSettings.trail_popup) {
                ActivityMgr.INST.lastActivity?.let {
                    DemoGuideDialog(it)
                }?.show()
                SPUtilsUser.putConfig("demo_guide", false)
            }
        }
    }

    /**
     * Code 1001 marks a game as connected and hides the back bar; 1002 only clears the flag; 1003
     * clears it and hides the bar.
     */
    @Subscribe(code = 1001, threadMode = ThreadMode.MAIN)
    fun GameConnect() {
        ConnectGame.isConnectGame = true
        clBackGame?.visibility = View.GONE
    }

    @Subscribe(code = 1002, threadMode = ThreadMode.MAIN)
    fun GameNotConnect() {
        ConnectGame.isConnectGame = false
    }

    @Subscribe(code = 1003, threadMode = ThreadMode.MAIN)
    fun closeBackGame() {
        ConnectGame.isConnectGame = false
        clBackGame?.visibility = View.GONE
    }

    /**
     * A non-null playing entry shows the bar with that game's icon; anything else hides it.
     */
    fun onBackData(data: PlayingGameData?) {
        if (data?.playing != null) {
            // The stub is inflated once, and later calls reuse the views found here.
            if (clBackGame == null) {
                val viewStub: ViewStub = view?.findViewById(R.id.back_game_stub) ?: return
                clBackGame = viewStub.inflate() as? ConstraintLayout ?: return
                backGameIcon = clBackGame?.findViewById(R.id.back_game_icon)
                btnBackGame = clBackGame?.findViewById(R.id.btn_back_game)
            }
            // A fresh Timer is made on each call after the previous one is cancelled; it is
            // cancelled when the button is clicked, after its single run, or at destroy.
            backGameTimer?.cancel()
            val timer = Timer()
            backGameTimer = timer
            clBackGame?.visibility = View.VISIBLE
            GlideUtil.loadImage(mContext, data.playing.game.game_icon, backGameIcon!!)
            btnBackGame?.setOnClickListener {
                timer.cancel()
                // Always passes type 0, unlike the adapter callback, which forwards its own type.
                ConnectGame.verifyInit(
                    data.playing.product_code,
                    data.playing.game_id,
                    data.playing.trial_duration,
                    data.playing.game.game_name,
                    data.playing.game.game_icon,
                    0
                )
            }
            // Query the playing game again after two minutes
            timer.schedule(object : TimerTask() {
                // Runs on the Timer's background thread; cancelling ends that thread after this
                // one run, and getPlayingGame feeds onBackData again.
                override fun run() {
                    timer.cancel()
                    mViewModel.getPlayingGame()
                }

            }, 120000)
        } else {
            clBackGame?.visibility = View.GONE
        }
    }

    private fun startRefresh() {
        swipeRefresh?.isRefreshing = true
        // 12000 / 2 = 6000 ms, so the spinner is hidden after six seconds even if no data has
        // come; onHomePageData may hide it sooner.
        swipeRefresh?.postDelayed(
            { hideRefresh() },
            12000 / 2
        )
        // Ads are reset before the reload, so the next onHomePageData renders with fresh ads.
        HomeModelAdapter.onRefreshAds()
        mViewModel.getData()
    }

    private fun hideRefresh() {
        swipeRefresh?.isRefreshing = false
    }

    fun scrollToTop() {
        // Stopping any fling first keeps it from fighting the smooth scroll to the first row.
        rvHome?.stopScroll()
        rvHome?.smoothScrollToPosition(0)
    }
}
