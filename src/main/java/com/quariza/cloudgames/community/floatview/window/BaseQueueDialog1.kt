/*
 * Shows the queue-waiting dialog at the bottom of the screen. It holds a horizontal list of queue
 * cards, an estimated-time line, exit and hide buttons, and a flipper that alternates a native ad
 * with a row of mini-game links. Callers set the queue with setQueueNumber, then call show, and
 * push later updates through updateNumber or setQueueNum; setUi repaints the texts from
 * mVirtualQueue and the card at mCurrentPos. The bottom module fills in asynchronously:
 * NetWorkUtils.getQueueModule feeds onQueueModuleLoaded, which shows the games and starts an ad
 * load whose single result sets hasQueueAd. All handler work runs on the main looper, and dismiss
 * cancels the carousel and the ad timeout.
 */
package com.quariza.cloudgames.community.floatview.window

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.PagerSnapHelper

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.Game
import com.quariza.cloudgames.community.bean.VirtualQueue
import com.quariza.cloudgames.community.billing.UMPUtil
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.ext.isAppInBackground
import com.quariza.cloudgames.community.floatview.dialog.QueueHintDialog
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.picturegallery.BaseAdapter
import com.quariza.cloudgames.community.picturegallery.GalleryLayoutManager
import com.lornelia.pelritec.core.widget.menufloatwindow.HorizontalItemDecoration
import com.quariza.cloudgames.community.picturegallery.Picture
import com.quariza.cloudgames.community.picturegallery.PictureAdapter
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.CheckoutCounterTools
import com.quariza.cloudgames.community.utils.MyHtmlTagHandler
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils

import dialog2.BaseDialog

import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.internal.Ref

class BaseQueueDialog1(ctx: Context) :
    BaseDialog(ctx, R.layout.float_queue_view, R.style.QueueDialog) {
    /**
     * Holds the queue cards. Index 0 carries the queue number that setQueueNum updates, and setUi
     * and both list listeners read dataList through mCurrentPos.
     */
    val mAdapter = PictureAdapter()

    /**
     * Main-thread handler shared by the carousel, the deferred ad start and the ad timeout, so
     * dismiss can cancel all of them in one place.
     */
    private val queueModuleHandler = Handler(Looper.getMainLooper())

    private var queueModuleFlipper: ViewFlipper? = null
    private var queueGoogleAd: NativeAdView? = null
    private var queueGameModule: View? = null
    /**
     * Timeout of the ad load in flight. It is kept so a newer load or dismiss can cancel it, and
     * it is cleared once a result is delivered.
     */
    private var queueAdTimeoutRunnable: Runnable? = null

    /**
     * The carousel runs only when both flags are true; each flag is set by its own asynchronous
     * path.
     */
    private var hasQueueGames = false
    private var hasQueueAd = false

    var wakeLock: PowerManager.WakeLock? = null
    var mPowerManager: PowerManager? = null
    private var queue_rl: RecyclerView? = null
    var mRllBg: RelativeLayout? = null
    var fastPass: TextView? = null
    /**
     * Index of the card currently centred in queue_rl; it is 0 until the user scrolls or taps.
     */
    var mCurrentPos = 0

    private var mQueueEvent: QueueEvent? = null
    var mVirtualQueue: VirtualQueue? = null

    private var hide: ImageView? = null
    private var exit: FontAdaptionTextView? = null
    var mTvTime: TextView? = null
    private var queue_wa: TextView? = null
    var isVip: Boolean = false
    /**
     * vipWaitText is the escaped wait text shown in yellow for VIP cards. cachedVipWaitText caches
     * the VIP-queue wait text and is filled only while empty, so later VIP wait texts do not
     * replace it.
     */
    var vipWaitText: String = ""
    var cachedVipWaitText: String = ""

    /**
     * Flips to the next module every 5 s and reposts itself. Once the dialog is hidden or either
     * module is missing, it stops without reposting. updateQueueModuleDisplay removes it before
     * scheduling it again, so at most one copy is pending.
     */
    private val queueModuleCarousel = object : Runnable {
        override fun run() {
            if (!isShowing || !hasQueueGames || !hasQueueAd) return
            queueModuleFlipper?.showNext()
            queueModuleHandler.postDelayed(this, QUEUE_MODULE_CAROUSEL_INTERVAL_MS)
        }
    }

    /**
     * Sizes the window to full width at the bottom and wires the card list, listeners and buttons.
     * It then seeds the cards and starts the queue module request.
     */
    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        mRllBg = findViewById(R.id.rll_bg)

        queue_rl = findViewById(R.id.queue_rl)
        queue_rl?.adapter = mAdapter
        (queue_rl?.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        queue_rl?.itemAnimator?.changeDuration = 0 // 移除Item动画

        var mLayoutManager: GalleryLayoutManager = GalleryLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        queue_rl?.layoutManager = mLayoutManager
        queue_rl?.addItemDecoration(HorizontalItemDecoration(0, context))
        // The scroll listener also uses this snapHelper instance to find the card that settled, so
        // the same instance must be kept.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(queue_rl)

        //设置滚动事件监听
        queue_rl?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // newState是当前RecyclerView滑动的状态，有SCROLL_STATE_IDLE、SCROLL_STATE_DRAGGING和SCROLL_STATE_SETTLING三种状态
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount>0){
                    try {
                        val firstVisibleItemView = snapHelper.findSnapView(recyclerView.layoutManager)
                        val lm = firstVisibleItemView!!.layoutParams as RecyclerView.LayoutParams
                        val pos = lm.bindingAdapterPosition
                        // Acts only when the settled card changed. For example, scrolling from
                        // card 0 to card 1 sets mCurrentPos to 1, flags only card 1 to load its
                        // animation, flags every card to refresh, then repaints the texts and
                        // rebinds all items with scaling. Any exception, such as having no settled
                        // view, is swallowed and leaves the state unchanged.
                        if (mCurrentPos != pos) {
                            mCurrentPos = pos
                            mAdapter.dataList?.forEachIndexed { index, picture ->
                                picture?.isLoadAnim = (index == pos)
                                picture?.let { picture.isRefreshAnim =  true }
                            }
                            setUi()
                            mAdapter.isScale = true
                            mAdapter.notifyDataSetChanged()
                        }
                    }catch (e:Exception){}
                 }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dx is horizontal scroll offset, dy is vertical scroll offset
            }
        })

        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                mAdapter.dataList?.let {
                    // A tap switches cards only when there are at least two cards and the tapped
                    // one is not already current. It updates state the same way as a settled
                    // scroll, then scrolls to the tapped card.
                    if ((it?.size ?: 0) > 1 && mCurrentPos != pos) {
                        mCurrentPos = pos
                        it.forEachIndexed { index, picture ->
                            picture?.isLoadAnim = (index == pos)
                            picture?.let { picture.isRefreshAnim =  true }
                        }
                        queue_rl?.smoothScrollToPosition(pos)
                        setUi()
                        mAdapter.isScale = true
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // The cards depend on mVirtualQueue being set before this runs. When vip_type is 0, there
        // is a card built from SPUtils.getQueueNum() plus a VIP card holding queuing_vip_num (0 if missing).
        // Otherwise, including when mVirtualQueue is null, a single VIP card is built from
        // SPUtils.getQueueNum().
        val list = ArrayList<Picture>()
        if (mVirtualQueue != null && mVirtualQueue?.vip_type == 0) {
            list.add(Picture(SPUtils.getQueueNum() as Int, true))
            list.add(Picture(mVirtualQueue?.virtual_queue_info?.queuing_vip_num ?: 0, isVip = true))
        } else {
            list.add(Picture(SPUtils.getQueueNum() as Int, true, isVip = true))
        }
        mAdapter.dataList = list


        hide = findViewById(R.id.hide)
        exit = findViewById(R.id.exit)
        mTvTime = findViewById(R.id.tv_queue_time)
        queue_wa = findViewById(R.id.queue_wa)
        fastPass = findViewById(R.id.fast_pass)
        // The exit label is read through a context localised from the last activity, not through
        // the dialog's own context.
        exit?.text = MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity).getString(R.string.exit)
        with(ViewExtension) {
            exit.onClick {
                onExitClick()
            }
            hide.onClick {
                onHideClick()
            }
            fastPass.onClick {
                onQueueCardClick()
            }
        }
        loadQueueModule()
    }

    /**
     * On the first card the button scrolls to the second card; on any other card it calls
     * CheckoutCounterTools.launchPage.
     */
    private fun onQueueCardClick() {
        if (mCurrentPos == 0) {
            queue_rl?.smoothScrollToPosition(1)
        } else {
            CheckoutCounterTools.launchPage(context)
        }
    }

    /**
     * Resets both flags and hides the flipper before the request, so a stale module or carousel
     * never shows while results are pending.
     */
    private fun loadQueueModule() {
        queueModuleFlipper = findViewById(R.id.queue_module_flipper)
        queueGameModule = findViewById(R.id.queue_game_module)
        queueGoogleAd = findViewById(R.id.queue_google_ad)
        hasQueueGames = false
        hasQueueAd = false
        hideQueueModules()
        val googleAdView = queueGoogleAd
        val gameModuleView = queueGameModule
        googleAdView.toString()
        gameModuleView.toString()
        NetWorkUtils.getQueueModule { result ->
            @Suppress("UNCHECKED_CAST")
            onQueueModuleLoaded(result as ArrayList<AdvertBean>?)
        }
    }

    private fun hideQueueModules() {
        queueModuleHandler.removeCallbacks(queueModuleCarousel)
        queueModuleFlipper?.visibility = View.GONE
    }

    /**
     * Uses the first entry of type "google" for the ad id and merges the games from every
     * "game_link" entry; a null result gives no games and an empty id. Games are shown at once,
     * and the ad load always starts, reporting false immediately when the id is empty.
     */
    private fun onQueueModuleLoaded(result: ArrayList<AdvertBean>?) {
        val googleAdvert = result?.firstOrNull { it.type == "google" }
        val games = result
            .orEmpty()
            .filter { it.type == "game_link" }
            .flatMap { it.config?.games.orEmpty() }
            .toList()
        result?.size
        googleAdvert?.config?.advert_id
        games.size
        if (games.isNotEmpty()) {
            showGameModule(games)
            updateQueueModuleDisplay()
        }
        loadQueueAd(googleAdvert?.config?.advert_id.orEmpty(), queueGoogleAd) { hasAd ->
            onQueueAdStatus(hasAd)
        }
    }

    /**
     * Hides the container and reports false synchronously when the user is subscribed, the id is
     * empty, ad requests are not allowed, or there is no activity. Otherwise it posts the load to
     * the handler, so the load starts after the current message.
     */
    private fun loadQueueAd(adId: String?, container: NativeAdView?, callback: (Boolean) -> Unit) {
        if (container == null) {
            callback(false)
            return
        }
        val isSubscription = SPUtilsUser.getUser("is_subscription", false) == true
        val canRequestAds = UMPUtil.getCanRequestAds()
        val activity = ActivityMgr.INST.lastActivity
        adId?.length
        activity.toString()
        if (isSubscription || adId.isNullOrEmpty() || !canRequestAds || activity == null) {
            adId?.length
            container.visibility = View.GONE
            callback(false)
            return
        }
        queueModuleHandler.post {
            startQueueAdLoad(activity, container, adId, callback)
        }
    }

    private fun startQueueAdLoad(
        activity: Activity,
        container: NativeAdView,
        adId: String,
        callback: (Boolean) -> Unit,
    ) {
        // The dialog may have been dismissed before the posted start ran.
        if (!isShowing) {
            callback(false)
            return
        }
        // Cancels the previous timeout so an earlier load cannot report a failure into this one.
        queueAdTimeoutRunnable?.let { queueModuleHandler.removeCallbacks(it) }
        // Both the ad listener and the timeout capture completed, and whichever calls
        // deliverResult first wins. For example, if no ad arrives within 15 s, the timeout reports
        // false and a later ad callback is ignored.
        val completed = Ref.BooleanRef()
        // Delivers the result once, whether from the ad callback or the timeout
        val deliverResult: (Boolean) -> Unit = { hasAd ->
            completeQueueAdLoad(completed, callback, hasAd)
        }
        val timeout = Runnable {
            notifyQueueAdFailed(deliverResult)
        }
        queueModuleHandler.postDelayed(timeout, QUEUE_AD_LOAD_TIMEOUT_MS)
        queueAdTimeoutRunnable = timeout

        GoogleAdUtils.loadNativeAd(
            activity,
            container,
            adId,
            object : GoogleAdUtils.OnNativeAdListener {
                override fun onNativeAd(nativeAd: NativeAd?) {
                    deliverResult(nativeAd != null)
                }
            },
            null
        )

    }

    /**
     * Ignores every call after the first, and removes the pending timeout so it cannot fire after
     * an ad result has been reported.
     */
    private fun completeQueueAdLoad(completed: Ref.BooleanRef, callback: (Boolean) -> Unit, hasAd: Boolean) {
        if (completed.element) return
        completed.element = true
        queueAdTimeoutRunnable?.let { queueModuleHandler.removeCallbacks(it) }
        queueAdTimeoutRunnable = null
        callback(hasAd)
    }

    private fun notifyQueueAdFailed(callback: (Boolean) -> Unit) {
        callback(false)
    }

    /**
     * A failed or skipped ad leaves only the games page showing, or hides the flipper if there are
     * no games either.
     */
    private fun onQueueAdStatus(hasAd: Boolean) {
        hasQueueAd = hasAd
        updateQueueModuleDisplay()
    }

    /**
     * Shows at most four games. With seven games the list is shuffled and the first four are
     * taken, so the selection differs between loads; with four or fewer, all are shown in order.
     * If any view or the context is missing it returns silently and leaves hasQueueGames false.
     */
    private fun showGameModule(games: List<Game>) {
        val gameModule = queueGameModule ?: return
        val recyclerView = gameModule.findViewById<RecyclerView>(R.id.queue_game_icons) ?: return
        val context = getContext() ?: return
        val displayGames = if (games.size > 4) {
            games.toMutableList().also { Collections.shuffle(it) }.take(4)
        } else {
            games
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = QueueGameAdapter(displayGames) { game ->
            onGameClick(game)
        }
        hasQueueGames = true
        gameModule.visibility = View.VISIBLE
    }

    /**
     * Picks the ad page whenever an ad is present and the games page otherwise, and shows the
     * flipper if either exists. The carousel restarts from scratch only when both exist and the
     * dialog is showing, which is why show calls this again.
     */
    private fun updateQueueModuleDisplay() {
        queueModuleHandler.removeCallbacks(queueModuleCarousel)
        queueModuleFlipper?.let {
            it.displayedChild = if (hasQueueAd) QUEUE_AD_PAGE else QUEUE_GAME_PAGE
            it.visibility = if (hasQueueAd || hasQueueGames) View.VISIBLE else View.GONE
        }
        queueModuleFlipper?.displayedChild
        if (isShowing && hasQueueAd && hasQueueGames) {
            queueModuleHandler.postDelayed(queueModuleCarousel, QUEUE_MODULE_CAROUSEL_INTERVAL_MS)
        }
    }

    /**
     * The dialog is dismissed before either launch path. Without overlay permission the user is
     * asked first, instead of the game launching directly.
     */
    private fun onGameClick(game: Game) {
        val activity = ActivityMgr.INST.lastActivity ?: return
        val context = getContext() ?: return
        val url = game.url
        if (url.isNullOrEmpty()) {
            ToastUtils.show(context.getString(R.string.invalid_game_link), context)
            return
        }
        game.name.toString()
        dismis("mini_game_webview")
        if (Settings.canDrawOverlays(context)) {
            WebViewActivity.launch(activity, url, title = game.name.orEmpty())
        } else {
            showFloatPermissionDialog(activity, url, game.name.orEmpty())
        }
    }

    private fun showFloatPermissionDialog(activity: Activity, url: String, name: String) {
        val context = MultiLanguageUtils.attachBaseContext(activity)
        val title = context.getString(R.string.alert_permission)
        val confirm = context.getString(R.string.allow_b)
        val cancel = context.getString(R.string.dont_allow)
        QueueHintDialog(activity).setTitle(title).setConfirm(confirm).setCancel(cancel).setOnQueueCallBack(
            object : QueueHintDialog.QueueCallBack {
                // Confirm only opens the overlay settings screen for this package; the game is not
                // launched on this path.
                override fun onConfirm() {
                    try {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.packageName)
                        )
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Declining still opens the game in the web view, just without the permission.
                override fun onCancel() {
                    WebViewActivity.launch(activity, url, title = name)
                }
            }).show()
    }

    /**
     * Passes the rank (1 if missing) to SPUtils.putQueueNum only when SPUtils.getQueueNum() is negative or larger than the
     * rank. With q = -1 and rank 30 it passes 30; with q = 30 and rank 25 it passes 25; with q =
     * 25 and rank 28 nothing changes.
     */
    fun setQueueNumber(virtualQueue: VirtualQueue): BaseQueueDialog1 {
        this.mVirtualQueue = virtualQueue
        if ((SPUtils.getQueueNum() as Int) < 0 ||
            (virtualQueue.virtual_queue_info?.rank ?: 1) < SPUtils.getQueueNum() as Int) {
            SPUtils.putQueueNum(virtualQueue.virtual_queue_info?.rank ?: 1)
        }
        return this
    }

    /**
     * Chooses one of three cases from the current card. If the only card is VIP, the wait text is
     * shown and the button is hidden. If the current card is VIP among several, the cached VIP
     * wait text is shown with the buy-membership text. Any other card shows the regular wait time
     * in white and returns early. The first two cases share the yellow text and VIP background at
     * the end. Wait texts have < and > escaped, so Html.fromHtml keeps "<5 min" as visible text.
     */
    fun setUi() {
        if (mAdapter.dataList?.get(mCurrentPos)?.isVip == true && mAdapter.dataList?.size == 1) {
            vipWaitText =
                mVirtualQueue?.virtual_queue_info?.queuing_wait_time_text?.replace("<", "&lt;")
                    ?.replace(">", "&gt;").toString()
            queue_wa?.setText(R.string.priority_queue_member)
            fastPass?.visibility = View.GONE
        } else if (mAdapter.dataList?.get(mCurrentPos)?.isVip == true) {
            if (cachedVipWaitText.isEmpty()) {
                cachedVipWaitText =
                    mVirtualQueue?.virtual_queue_info?.queuing_vip_wait_time_text?.replace("<", "&lt;")
                        ?.replace(">", "&gt;")
                        .toString()
            }
            vipWaitText = cachedVipWaitText
            queue_wa?.setText(R.string.buy_membership_for_priority_queue)
            fastPass?.setText(R.string.buy)
            fastPass?.setBackgroundResource(R.drawable.shape_time_remaining_bg)
        } else {
            val waitTime =
                mVirtualQueue?.virtual_queue_info?.queuing_wait_time_text?.replace("<", "&lt;")
                    ?.replace(">", "&gt;")
            mTvTime?.text =
                Html.fromHtml(
                    "Estimated Time: <b><myfont color=#ffffff size=13px;> $waitTime</myfont></b>",
                    null, MyHtmlTagHandler("myfont")
                )
            fastPass?.setText(R.string.go)
            fastPass?.setBackgroundResource(R.drawable.shape_time_remaining_bg_novip)
            queue_wa?.setText(R.string.priority_queue_description)
            mRllBg?.background = mContext?.resources?.getDrawable(R.drawable.float_back_round)
            return
        }
        vipWaitText.let { it ->
            mTvTime?.text =
                Html.fromHtml(
                    "Estimated Time: <b><myfont color=#FFE600 size=13px;>$it</myfont></b>",
                    null, MyHtmlTagHandler("myfont")
                )
        }
        mRllBg?.background = mContext?.resources?.getDrawable(R.mipmap.queue_vip_bg)
    }

    /**
     * The number on card 0 only ever goes down. With 12 shown, a new value of 9 updates the data
     * and the visible text in place without a full rebind, while 15 is ignored. The same stored-number check
     * as in setQueueNumber then runs on the stored number. Every call reacquires the wake lock,
     * and any exception is swallowed.
     */
    fun setQueueNum(queueNum: Int) {
        try {
            startPower()
            val mCurrentQueueNum = mAdapter.dataList?.get(0)?.queueNum ?: 1
            if (mCurrentQueueNum > queueNum) {
                mAdapter.dataList?.get(0)?.let {
                    it.queueNum =   queueNum
                    it.isRefreshAnim = false
                }
                val holder: RecyclerView.ViewHolder? = queue_rl?.findViewHolderForAdapterPosition(0)
                holder?.let { it.itemView.findViewById<TextView>(R.id.number).text = queueNum.toString() }
            }
            if ((SPUtils.getQueueNum() as Int) < 0 ||
                (mAdapter.dataList?.get(0)?.queueNum ?: 1) < SPUtils.getQueueNum() as Int) {
                SPUtils.putQueueNum(mAdapter.dataList?.get(0)?.queueNum ?: 1)
            }
        }catch (e:Exception){
        }
    }

    fun stopPower() {
        wakeLock?.let { wake ->
            if (wake.isHeld) wake.release()
        }
    }

    /**
     * Creates the PowerManager and the wake lock once, falling back to the application context
     * when mContext is null. The lock is not reference counted, so repeated acquires from
     * setQueueNum hold a single lock instead of stacking. SCREEN_BRIGHT_WAKE_LOCK with
     * ACQUIRE_CAUSES_WAKEUP turns the screen on and keeps it lit.
     */
    fun startPower() {
        if (null == mPowerManager) {
            val context: Context = mContext ?: MyApp.inst
            mPowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        }
        mPowerManager?.let {
            if (null == wakeLock) {
                wakeLock = it.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "MyTag"
                )
            }
            wakeLock?.let { wake ->
                wake.setReferenceCounted(false)
                wake.acquire()
            }
        }
    }

    /**
     * super.show runs first so isShowing is already true when updateQueueModuleDisplay decides
     * whether to start the carousel. The float ball is hidden only while the app is in the
     * foreground.
     */
    override fun show() {
        super.show()
        updateQueueModuleDisplay()
        startPower()
        MyApp.isQueueFloat = true
        // A vip_type of 1 or higher counts as VIP; a missing queue counts as non-VIP.
        isVip = (mVirtualQueue?.vip_type ?: 0) >= 1
        setUi()
        val appInBackground = MyApp.inst.isAppInBackground()
        if (FloatBallManager.isShowing && !appInBackground) {
            FloatHelper.setFloatBallVisible(false, true)
        }
        MyApp.isOpen
        MyApp.isBoundPermission
        FloatHelper.setAppStatueListener()
    }

    fun setQueueEvent(mQueueEvent: QueueEvent): BaseQueueDialog1 {
        this.mQueueEvent = mQueueEvent
        return this
    }

    interface QueueEvent {
        fun exit(gameId: Int)
        fun hide()
        fun getVirtualQueueInfo()
        fun FastPass()
    }

    private fun onHideClick() {
        this.dismiss()
        mQueueEvent?.hide()
    }

    private fun onExitClick() {
        this.dismiss()
        mQueueEvent?.exit(99)
    }

    /**
     * A null queue is stored but nothing is repainted. Otherwise the texts refresh without
     * scaling, and the rank (1 if missing) goes through setQueueNum.
     */
    fun updateNumber(virtualQueue: VirtualQueue?) {
        this.mVirtualQueue = virtualQueue
        isVip = (virtualQueue?.vip_type ?: 0) >= 1
        virtualQueue?.let {
            setUi()
            mAdapter.isScale = false
            setQueueNum(it.virtual_queue_info?.rank ?: 1) }
    }

    /**
     * Logs the given reason, then takes the normal dismiss path.
     */
    fun dismis(type: String) {
        com.lornelia.pelritec.core.utils.QueueFlowLog.event(
            "DIALOG_DISMISS_REASON",
            "reason=$type showing=$isShowing queue=${QueueNumService.isQueue}"
        )
        dismiss()
    }

    /**
     * Removes the pending carousel and ad-timeout callbacks before the window goes away, so none
     * of them run against a dismissed dialog. If the user is still queuing, the float ball is
     * shown again.
     */
    override fun dismiss() {
        com.lornelia.pelritec.core.utils.QueueFlowLog.event(
            "DIALOG_DISMISS_BEGIN",
            "showing=$isShowing queue=${QueueNumService.isQueue}"
        )
        queueModuleHandler.removeCallbacks(queueModuleCarousel)
        queueAdTimeoutRunnable?.let { queueModuleHandler.removeCallbacks(it) }
        queueAdTimeoutRunnable = null
        super.dismiss()
        com.lornelia.pelritec.core.utils.QueueFlowLog.event("DIALOG_WINDOW_REMOVED")
        mAdapter.removeAnim()
        com.lornelia.pelritec.core.utils.QueueFlowLog.event("DIALOG_ANIMATIONS_STOPPED")
        stopPower()
        MyApp.isQueueFloat = false
        if (QueueNumService.isQueue){
            FloatBallManager.isShowing = false
            FloatHelper.setFloatBallVisible(true,false)
        }
    }

    companion object {
        /**
         * Child indices inside queue_module_flipper.
         */
        private const val QUEUE_AD_PAGE = 0
        private const val QUEUE_GAME_PAGE = 1
        private const val QUEUE_MODULE_CAROUSEL_INTERVAL_MS = 5000L
        private const val QUEUE_AD_LOAD_TIMEOUT_MS = 15000L
        private const val GOOGLE_NATIVE_TEST_AD_ID = "ca-app-pub-3940256099942544/2247696110"
    }
}
