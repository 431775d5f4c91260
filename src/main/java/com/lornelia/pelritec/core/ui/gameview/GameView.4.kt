/*
 * Initialises the in-game streaming screen from the session parameters in a GStreamApp. The screen
 * only starts when the ports, game id, session key, host and user name are all present. It copies
 * settings between SPController, AppFlags and ConstantData, finds the child views in mContentView,
 * and adds overlay views to the activity's decor view. It then builds the media, connection,
 * input, cursor, quality and window helpers and attaches them all to one
 * StreamConnectionController before calling its initialize(). After that it starts statistics
 * reporting, the optional WebSocket link and the motion sensors. mContentView must already be set
 * before initGameView runs, because every lookup uses it with !!.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.websocketg.business.WebSocketHandler
import com.lornelia.base.communication.websocketg.business.WebSocketState
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.util.cache.GsCache
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.base.widget.mousetouch.dalvirix.DlDalviRix
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.QualityDelayTime
import com.lornelia.pelritec.core.bean.StatisticsUser
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView
import com.lornelia.pelritec.core.widget.MouseTouchScreenView
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.pelritec.core.widget.guide.MouseModeLayer
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.messageview.RadioMessageLayout
import com.lornelia.pelritec.core.widget.settingmenu.DLSettingLayout
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.streamview.StreamViewScrollView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.google.android.gms.internal.ads.qz
import app.accelerate.AccelerateHolder
import app.stream.AudioEncoder
import app.adapter.CallbackAdapter
import app.pelritec.input.EventBus
import app.pelritec.input.ListenerAdapter
import config.AppFlags
import contract.GameViewContract
import app.dispatch3.MultiDispatcher
import keyboard.model.KeyboardModeEvent
import app.pelritec.task.AccountAssistant
import app.pelritec.task.CursorHelper
import app.pelritec.task.GyroscopeHandler
import app.pelritec.task.ImmersiveController
import helper.InputHelper
import app.pelritec.task.MediaHelper
import app.pelritec.task.QualityDelayHelper
import renderer.RendererInfo
import app.shared.TaskHost
import touch.ClickLimitTouchListener
import app.common.ObjectFactory
import java.net.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Timer

import okhttp3.OkHttpClient

/**
 * Hosts the whole streaming screen; it acts as the contract view for StreamConnectionController,
 * listens to surface changes, and observes the WebSocket state once that connection is created.
 */
class GameView : FrameLayout, GameViewContract, SurfaceHolder.Callback,
    BackgroundDataObserver {

    private var fm: FragmentManager? = null
    lateinit var mActivity: Activity
    /**
     * Movement threshold, in pixels, handed to every ClickLimitTouchListener; it is derived in
     * initGameView as a quarter of 18dp.
     */
    private var mClickLimitValue: Int = 0
    internal var mConnectHelper: AccountAssistant? = null
    private var mContentView: View? = null
    private lateinit var mCursorAnimView: CursorAnimView
    private var mCursorHelper: CursorHelper? = null
    internal lateinit var mCustomGameboard: GameKeyboardPanel
    internal lateinit var mCustomGameboardLayout: RelativeLayout
    internal lateinit var mFastStartTipView: View
    internal lateinit var mGameViewSub: GameViewManager
    var mInputHelper: InputHelper? = null
    lateinit var mIvMouseCursor: ImageView
    private lateinit var mIvRealMouseCursor: ImageView
    private lateinit var mLLReconnection: LinearLayout
    /**
     * How many times the left-mouse-mode tip has been shown, read from
     * "key_left_mouse_mode_toast_num" with a default of 0.
     */
    private var mLeftMouseTipsNum: Int = 0
    internal var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    /**
     * Checked with isInitialized in initGameView, so the float window is looked up only on the
     * first call and reused after that.
     */
    private lateinit var mLiveFolatView: LiveFloatWindow
    private lateinit var mLoadingView: FrameLayout
    internal var mMediaHelper: MediaHelper? = null
    private lateinit var mMouseModeLayer: MouseModeLayer
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    internal lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null
    /**
     * Assigned in initGameView only after the parameter check passes, so reading it after a failed
     * check throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: StreamConnectionController
    private var mQualityHelper: QualityDelayHelper? = null
    private lateinit var mRadioMessageView: RadioMessageLayout
    private var mRootContent: View? = null
    private var mRootFrameLayout: FrameLayout? = null
    internal var mScreenLoading: SLoadingProgress? = null
    private lateinit var mSettingMenu: FloatMenuLayout
    private lateinit var mSettingMenuZSWK: DLSettingLayout
    /**
     * Set once, at the first lookup of the live float window, to whether the live state was
     * STATE_LIVE_PAUSE at that moment.
     */
    internal var mShowLiveToast = false
    internal var mDalviRix: DlDalviRix? = null
    private lateinit var mStreamView: StreamView
    private lateinit var mStremViewScrollView: StreamViewScrollView
    internal var mTouchHoldView: DlTouchHoldView? = null
    internal lateinit var mTvPermanetTip: TextView
    private lateinit var mTvQuitReconnection: TextView
    private lateinit var mTvReconnectionCount: TextView
    private lateinit var mTvStartConectInfo: TextView
    private lateinit var mVSMouseModeLayerZSWK: ViewStub
    lateinit var mVirtualKeyboardMainLayout: FrameLayout
    private lateinit var mVsGameTeching: ViewStub
    /**
     * Stays null unless the session has a non-empty inner IP and the user type is not 2; later
     * calls reach it through safe calls.
     */
    private var mWebSocketHandle: WebSocketHandler? = null
    internal var mWindowHelper: ImmersiveController? = null
    private var mWordKeyboard: DLKeyboardScrollView? = null
    private val TAG: String
    /**
     * Reconnection counter format string, loaded from resources during initGameView.
     */
    private lateinit var mReconnectionCountFormat: String
    /**
     * Loaded from "key_is_left_mouse_mode" (default true) and passed to the touch screen view.
     */
    private var mIsLeftMouseMode: Boolean = true
    /**
     * Passed as-is to the presenter, stream view, media, connect, input and quality helpers, so
     * each of them must handle a null listener.
     */
    private val mGamesListener: IGamesListener?

    override fun initGameView(
        activity: Activity,
        gStreamApp: GStreamApp?,
        fragmentManager: FragmentManager,
        rootContent: View
    ) {

        // A null gStreamApp makes the whole method a no-op; nothing is assigned and no views are
        // looked up.
        gStreamApp?.let {
            AppFlags.isSdk = true
            // A zero port, a zero game id or an empty session key, host or user name shows a toast
            // and returns before mActivity and the other lateinit fields are assigned.
            if (it.audioPort == 0
                || it.videoPort == 0
                || it.controlPort == 0
                || it.testNetDelayPort == 0
                || it.getGameId() == 0L
                || TextUtils.isEmpty(it.getSessionKey())
                || TextUtils.isEmpty(it.host)
                || TextUtils.isEmpty(it.getUserName())
            ) {
                ToastUtil.getInstance()
                    .show(activity.resources.getString(R.string.dl_exception_missing_parameters))
                return
            }
            GSLog.mIsDebug = true
            mActivity = activity
            Tool.mGStreamApp = it
            // Tool keeps the game id as a string, for example 1024L becomes "1024".
            Tool.mGameId = "${it.getGameId()}"
            it.gameAccountInfo.setKeyboard("${it.getFunctionInfoBean().getDefaultKeyId()}")
            // "key_is_auto_quality" becomes true exactly when the image quality is 4, and the raw
            // quality is stored next to it.
            SPController.getInstance()
                .setBooleanValue(
                    "key_is_auto_quality",
                    it.getFunctionInfoBean().getImageQuality() == 4
                )
            SPController.getInstance().quality = it.getFunctionInfoBean().getImageQuality()
            SPController.getInstance()
                .setBooleanValue(
                    "key_enable_auto_wrodkeyboard",
                    it.getFunctionInfoBean().getTextKeyAutoPopStatus() == 1
                )
            // Reads back the value written just above, so the default of true never applies at
            // this point.
            WordKeyboard.keyboardFlag =
                SPController.getInstance()
                    .getBooleanValue("key_enable_auto_wrodkeyboard", true)
            // Platform type 3 skips the floating menu query; the same value turns keyboard mode
            // off at the end of the method.
            if (it.platformType != 3) {
                queryFloatingMneu()
            }
            AppFlags.isStreamStarted = false
            GSCache.init(activity)
            mGStreamApp = it
            fm = fragmentManager
            mRootContent = rootContent
            mPopFloatingWindowUtils = PopFloatingWindowUtils(mActivity)
            // The custom keyboard panel gets the fragment manager and app before initViews, so
            // both are in place when its views are built.
            mCustomGameboardLayout = mContentView!!.findViewById(R.id.custom_game_keyboard)
            mCustomGameboard = GameKeyboardPanel(mActivity, mCustomGameboardLayout, fm)
            mCustomGameboard.gStreamApp = mGStreamApp
            mCustomGameboard.initViews()
            // 绑定事件
            EventBus.getInstance().register(this)


            AppFlags.userName = mGStreamApp.getUserName()

            // Fills in an empty MultiRoomBean so that later code can read the multi-room data
            // without a null check.
            if (mGStreamApp.getMultiRoomBean() == null) {
                mGStreamApp.setMultiRoomBean(MultiRoomBean(0, MultiRoomBean.MultiBean()))
            }
            SPController.getInstance().setBooleanValue("key_is_sdk", AppFlags.isSdk)
            ConstantData.IS_ZSWK =
                SPController.getInstance().getBooleanValue("key_is_zswk", false)
            if (mGStreamApp.startMode != -1) {
                mGStreamApp.startMode
            }

            // Strips every "PRODUCT" substring before passing the code on, for example
            // "PRODUCT123" becomes "123".
            if (!TextUtils.isEmpty(mGStreamApp.productCode)) {
                DlLiveChat.getInstance()
                    .setGameCode(mGStreamApp.productCode.replace("PRODUCT", ""))
            }
            mPresenter = StreamConnectionController(
                mActivity,
                this,
                mGStreamApp,
                mGamesListener
            )
            mReconnectionCountFormat = resources.getString(R.string.dl_reconnection_count)
            val scoList = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f,
                resources.displayMetrics
            )
            // The click threshold is a quarter of 18dp in pixels; at density 2.0, 18dp is 36px, so
            // the threshold is 9.
            mClickLimitValue = scoList.toInt() / 4
            ObjectFactory.vibrateEnabled =
                SPController.getInstance().getBooleanValue("key_enable_vibrate", false)
            AppFlags.setContext(mActivity.applicationContext)
            // Logs a different analytics event id depending on whether productType is 1.
            if(mGStreamApp.productType == 1){
                DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_01");
            }else{
                DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_04");
            }
            mGameViewSub = GameViewManager(mGStreamApp, mPresenter, mActivity, this)
            val rootLayout = mRootContent as FrameLayout
            val subActivity = mGameViewSub.mActivity
            val rendererInfo = RendererInfo.getInstance(subActivity)
            // 指纹不一致或 glRenderer 为空时，添加 GLSurfaceView
            if (!((rendererInfo.fingerprint as String?).equals(Build.FINGERPRINT, true)
                        && (rendererInfo.glRenderer as String).isNotEmpty())
            ) {
                val glSurfaceView = GLSurfaceView(subActivity)
                glSurfaceView.setRenderer(
                    GlRendererProbe(rendererInfo, mGameViewSub, rootLayout, glSurfaceView)
                )
                // Index 0 places the probe surface beneath every existing child of the root
                // layout; rootContent must be a FrameLayout or the cast above throws.
                rootLayout.addView(glSurfaceView, 0)
            }

            mRootFrameLayout = mContentView!!.findViewById(R.id.frame_root_view)

            mVSMouseModeLayerZSWK = mContentView!!.findViewById(R.id.view_stub_mouse_mode_layer_zswk)

            mIvMouseCursor = mContentView!!.findViewById(R.id.iv_mouse_cursor)
            mIvRealMouseCursor = mContentView!!.findViewById(R.id.iv_real_mouse_cursor)
            mStremViewScrollView = mContentView!!.findViewById(R.id.scroll_stream_view)
            mStreamView = mContentView!!.findViewById(R.id.surface_view)
            mStreamView.setIGamesListener(mGamesListener)
            mCursorAnimView = mContentView!!.findViewById(R.id.cursor_shine_view)
            mSettingMenu = mContentView!!.findViewById(R.id.float_ball_menu)
            val settingApp = mGStreamApp
            val haveRecordPermission =
                AudioEncoder.hasRecordPermission(mActivity)
            mSettingMenu.gStreamApp = settingApp
            // The body-feel assist button is shown only when the sensor config reports "1" for
            // somatosensory.
            if (settingApp != null && settingApp.sensorConfigBean != null) {
                mSettingMenu.settingPanel.setBtnBodyFeelAssistVis(
                    settingApp.sensorConfigBean.getIs_somatosensory().equals("1")
                )
            }
            mSettingMenu.hasRecordPermission = haveRecordPermission
            ConstantData.IS_ENABLE_FRAME_SCALE =
                SPController.getInstance().getBooleanValue("key_frame_scale", true)
            mSettingMenuZSWK = mContentView!!.findViewById(R.id.float_ball_menu_zswk)
            mWordKeyboard = mContentView!!.findViewById(R.id.word_keyboard)
            mVirtualKeyboardMainLayout = mContentView!!.findViewById(R.id.custom_keyboard_main)
            mMouseTouchScreenView = mContentView!!.findViewById(R.id.touch_lr_view)
            mTvQuitReconnection = mContentView!!.findViewById(R.id.tv_quit_reconnection)
            mLLReconnection = mContentView!!.findViewById(R.id.reconnect_view)
            mTvReconnectionCount = mContentView!!.findViewById(R.id.tv_reconnection_count)
            mTvPermanetTip = mContentView!!.findViewById(R.id.tv_permanent_tip)
            mVsGameTeching = mContentView!!.findViewById(R.id.view_stub_game_teaching)
            mLoadingView = mContentView!!.findViewById<FrameLayout>(R.id.frame_start_connect_loading)
            mTvStartConectInfo = mContentView!!.findViewById(R.id.tv_start_connect_info)

            mFastStartTipView = mContentView!!.findViewById<View>(R.id.dl_game_fast_login_tip)
            mScreenLoading = mContentView!!.findViewById(R.id.screen_loading_progress)
            // The loading progress is shown immediately and styled from the app before any
            // connection starts.
            mScreenLoading!!.visibility = View.VISIBLE
            mScreenLoading!!.applyLoadingConfig(mGStreamApp)
            mScreenLoading!!.setOnSloadingListener(GameViewActionListener(this, 3))
            mRadioMessageView = mContentView!!.findViewById(R.id.radio_message_view)
            mRadioMessageView.setRadioCallback(MultiDispatcher(this, 13))

            mMouseModeLayer = mContentView!!.findViewById(R.id.dl_mouse_mode_layer)
            mMouseModeLayer.setOnMouseModeLayerListener(GameViewActionListener(this, 1))

            if (!SPController.getInstance()
                    .getBooleanValue("key_guide_suspension_ball_view", false)
            ) {
                if (!mGStreamApp.isForcePointerMode()
                    && !ConstantData.DL_IS_SMALL_SCREEN
                    && ConstantData.DL_USER_TYPE != 2
                    && !AppFlags.isSdk
                ) {
                    showMouseModeLayer()
                }
            }
            mNetworkSpeedView = mContentView!!.findViewById(R.id.network_float_ball)
            mNetworkSpeedView.applyTheme(mActivity)
            // 光效
            if (!ConstantData.IS_ZSWK && SPController.getInstance()
                    .getBooleanValue("key_network_speed_show_shine", true)
                    .also { shine -> NetworkSpeedViewNew.speedFlag = shine }
                && ConstantData.DL_USER_TYPE != 2
            ) {
                mNetworkSpeedView.shineImage.visibility = View.VISIBLE
                DLImageLoader.getInstance().displayImage(
                    mNetworkSpeedView.shineImage,
                    R.drawable.dl_netspeed_view_shine
                )
                mNetworkSpeedView.shineImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The shine animator is created once and reused; it steps imageLevel from 1 to 30
                // every 1000 ms and restarts forever.
                if (mNetworkSpeedView.animator == null) {
                    mNetworkSpeedView.animator =
                        ObjectAnimator.ofInt(mNetworkSpeedView.shineImage, "imageLevel", 1, 30)
                    mNetworkSpeedView.animator.repeatCount = ValueAnimator.INFINITE
                    mNetworkSpeedView.animator.interpolator = LinearInterpolator()
                    mNetworkSpeedView.animator.repeatMode = ValueAnimator.RESTART
                    mNetworkSpeedView.animator.setDuration(1000)
                }
                mNetworkSpeedView.animator.start()
            }
            // Posting defers the task until the view has been attached and laid out.
            mNetworkSpeedView.post(
                GameViewActionTask(
                    this,
                    4
                )
            )
            mNetworkSpeedView.setOnTouchListener(
                ClickLimitTouchListener(
                    mNetworkSpeedView,
                    mClickLimitValue, GameViewActionListener(this, 4)
                )
            )
            // The same ClickLimitTouchListener pattern used here is applied to the touch screen
            // view further down, with mClickLimitValue as the threshold.
            mNetworkSpeedView.setOnNetworkInfoListener(TaskHost(this, 17))
            mIsLeftMouseMode = SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true)

            mMouseTouchScreenView.setStreamView(mStreamView)
            mMouseTouchScreenView.setMouseTouchScreen(mIsLeftMouseMode)
            // The left/right touch view opens only when "key_touch_lr_is_open" is true and left
            // mouse mode is off; for example, open=true with left mode=true gives false.
            setTouchLrView(
                SPController.getInstance()
                    .getBooleanValue("key_is_left_mouse_mode", true)
                , (SPController.getInstance()
                    .getBooleanValue("key_touch_lr_is_open", true)
                        && !SPController.getInstance()
                    .getBooleanValue("key_is_left_mouse_mode", true))
            )
            mLeftMouseTipsNum =
                SPController.getInstance().getIntValue("key_left_mouse_mode_toast_num", 0)
            AppFlags.transNum =
                SPController.getInstance().getIntValue("key_trans_num", 128)
            // The touch view alpha is transNum/128, clamped to at least 0.3; the default 128 gives
            // 1.0, and 25 gives about 0.195, which is raised to 0.3.
            val trans = AppFlags.transNum / 128f
            mMouseTouchScreenView.alpha = if (trans <= 0.3) 0.3f else trans
            mMouseTouchScreenView.post(
                GameViewActionTask(
                    this,
                    3
                )
            )
            mMouseTouchScreenView.setOnTouchListener(
                ClickLimitTouchListener(
                    mMouseTouchScreenView,
                    mClickLimitValue, GameViewActionListener(this, 2)
                )
            )
            mWordKeyboard!!.setAutoClickBlankHide(true)
            mWordKeyboard!!.setListener(KeyboardChangeListener(this))
            // The spread and touch-hold overlays are added to the decor view at MATCH_PARENT (-1),
            // so they cover the whole window above the content; the hold view starts hidden.
            val decorView = mActivity.window.decorView as ViewGroup
            mDalviRix = DlDalviRix(mActivity)
            val spreadParams = ViewGroup.LayoutParams(-1, -1)
            mDalviRix!!.layoutParams = spreadParams
            decorView.addView(mDalviRix)
            decorView.setBackgroundColor(resources.getColor(R.color.dl_black))
            mTouchHoldView = DlTouchHoldView(mActivity)
            val touchHoldParams = ViewGroup.LayoutParams(-1, -1)
            mTouchHoldView!!.layoutParams = touchHoldParams
            decorView.addView(mTouchHoldView)
            mTouchHoldView!!.visibility = View.GONE

            // This is the same decor view as above; the send view is WRAP_CONTENT (-2) wide and
            // 55.5dp high, and starts hidden.
            val decorViewODO = mActivity.window.decorView as ViewGroup
            mLiveBroadcastSendView = LiveBroadcastSendView(mActivity)
            val sendViewHeight = CommonUtils.dip2px(mActivity, 55.5f)
            val sendViewParams =
                LinearLayout.LayoutParams(-2, sendViewHeight)
            mLiveBroadcastSendView!!.layoutParams = sendViewParams
            decorViewODO.addView(mLiveBroadcastSendView)
            mLiveBroadcastSendView!!.visibility = View.GONE
            // Soft keyboard show/hide changes on the decor view are reported to
            // SoftKeyboardChangeListener for this view.
            SoftKeyboardUtil().softKeyboardChange(
                decorViewODO,
                SoftKeyboardChangeListener(this)
            )
            // oldCreate is true only on the call that first looks up the float window, and only
            // that call may reset the saved unfold state.
            var oldCreate = false
            if (!::mLiveFolatView.isInitialized) {
                oldCreate = true
                mLiveFolatView = mContentView!!.findViewById(R.id.live_float_window)
                mShowLiveToast =
                    DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_PAUSE
            }
            GSLog.info("ConstantData.DL_IS_SMALL_SCREEN = ${ConstantData.DL_IS_SMALL_SCREEN} " +
                   ",ConstantData.DL_USER_TYPE = ${ConstantData.DL_USER_TYPE} " +
                   ",DlLiveChat.getInstance().liveState = ${DlLiveChat.getInstance().liveState}")
            // The live float window is shown only on large screens for user type 1 while the live
            // state is continue or pause; otherwise it is hidden.
            if (!ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_USER_TYPE == 1
                && (DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_CONTINUE ||
                    DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_PAUSE)) {
                mLiveFolatView.visibility = View.VISIBLE
                mLiveFolatView.setIsUnfold(SPController.getInstance().getBooleanValue("key_live_float_menu_unfold", true))
                mLiveFolatView.post(GameViewActionTask(this, 5))
            } else {
                mLiveFolatView.visibility = View.GONE
                // On the first lookup, a hidden window resets "key_live_float_menu_unfold" to
                // true, so the next time it appears it starts unfolded.
                if (oldCreate) {
                    SPController.getInstance().setBooleanValue("key_live_float_menu_unfold", true)
                }
            }
            mTvQuitReconnection.setOnClickListener(
                androidx.mediarouter.app.c_2(this, 1)
            )
            mWordKeyboard!!.post(GameViewActionTask(this, 2))

            // 提供实时监控
            enableMonitorView(
                SPController.getInstance()
                    .getBooleanValue("key_enabel_reel_time_monitoring", false)
            )
            mWindowHelper = ImmersiveController(mActivity)


            // MediaHelper has to exist before AccountAssistant, which takes its streamConfig, and
            // the decoder callback is then pointed at the assistant's streamHelper.
            mMediaHelper = MediaHelper(mActivity,
                mGamesListener, mStreamView, this)
            val accelerationState = AccelerateHolder.state
            // When acceleration is valid the stored bitrate is capped at 6000 and multiplied by
            // 1000; for example 8000 becomes 6000000 and 4000 becomes 4000000.
            if (accelerationState.isAccelerationValid()) {
                val mediaHelper = mMediaHelper!!
                val bitrate = SPController.getInstance().getBitrate()
                accelerationState.bitRate = bitrate
                // 加速有效时码率上限为 6000
                val sendBr = (if (accelerationState.isAccelerationValid()) Math.min(bitrate, 6000) else bitrate) * 1000
                mediaHelper.streamConfig?.bitrate = sendBr
            }
            val connectHelper =
                AccountAssistant(
                    mActivity, mGStreamApp, mPresenter, mMediaHelper!!.streamConfig,
                    mGamesListener
                )
            connectHelper.userIdentity = DlLiveChat.getInstance().getUserIdentity()
            mConnectHelper = connectHelper
            mMediaHelper!!.decoderCallback = mConnectHelper!!.streamHelper
            val inputHelper = InputHelper(
                mActivity,
                mGStreamApp,
                mConnectHelper!!.streamHelper,
                mStremViewScrollView,
                mStreamView,
                mIvMouseCursor,
                mIvRealMouseCursor,
                mGamesListener, mRootFrameLayout
            )
            mInputHelper = inputHelper
            // Any gyroscope mode other than 1 records a "gyroscope" analytics track and unlocks
            // orientation; mode 1 locks it. The mode, sensitivity and base angle are then copied
            // into the shared GyroscopeHandler.
            var mode = com.lornelia.base.io.data.SPController.getInstance().getIntValue("key_gyroscope_mode", 1)
            if(mode != 1){
                mGamesListener?.analysysTrack("gyroscope")
                inputHelper.setOrientationLocked(false)
            } else {
                inputHelper.setOrientationLocked(true)
            }
            GyroscopeHandler.getInstance().mode = mode
            GyroscopeHandler.getInstance().sensitivity = com.lornelia.base.io.data.SPController.getInstance().getGyroscopeSensitivity()
            GyroscopeHandler.getInstance().baseAngle = com.lornelia.base.io.data.SPController.getInstance().getIntValue("key_gyroscope_default_angle", 0)
            // Gyroscope movement is forwarded to the input helper through ListenerAdapter.
            GyroscopeHandler.getInstance().setOnGyroscopeMoveListener(ListenerAdapter(inputHelper, 12))

            mStreamView.setInputHelper(mInputHelper)
            mCursorHelper = CursorHelper(mActivity, mIvMouseCursor, mIvRealMouseCursor)
            mConnectHelper!!
            // The quality helper starts with startTime 0 and receives the listener and app before
            // it is attached to the presenter.
            val qualityHelper = QualityDelayHelper()
            qualityHelper.startTime = 0L
            qualityHelper.gamesListener = mGamesListener
            qualityHelper.gStreamApp = mGStreamApp
            mQualityHelper = qualityHelper
            val presenter = mPresenter
            val windowHelper = mWindowHelper!!
            val mediaHelper = mMediaHelper!!
            val boundConnectHelper = mConnectHelper!!
            val boundInputHelper = mInputHelper!!
            val cursorHelper = mCursorHelper!!
            val boundQualityHelper = mQualityHelper!!
            // Every helper is attached to the presenter, and extraText is defaulted to an empty
            // string, before presenter.initialize() runs.
            presenter.windowHelper = windowHelper
            presenter.mediaHelper = mediaHelper
            presenter.connectHelper = boundConnectHelper
            presenter.inputHelper = boundInputHelper
            presenter.cursorHelper = cursorHelper
            presenter.qualityHelper = boundQualityHelper
            presenter.startDate = DateTimeUtil.getCurrentDate()
            if (presenter.extraText == null) {
                presenter.extraText = ""
            }

            presenter.initialize()
            val presenterActivity = presenter.activity
            val presenterApp = presenter.gStreamApp
            // The gyroscope angle listener is registered only when the presenter has both an
            // activity and an app.
            if (presenterActivity != null && presenterApp != null) {
                GyroscopeHandler.getInstance().setOnGyroscopeAngleListener(CallbackAdapter(presenter, 16))
            }
            presenter.accelerateListener = PresenterMenuListener(presenter)
            presenter.actionCallback = com.applovin.exoplayer2.e.b0_2(10)
            // presenterApp!! throws here if the presenter has no app, even though the check above
            // allowed null.
            val orderId = presenterApp!!.getOrderId()
            val userName = presenterApp.getUserName()
            val productCode = presenterApp.getProductCode()
            val isVIP = presenterApp.getIsVIP()
            val vipLevel = presenterApp.getVIPLevel()
            val platformVersion = presenterApp.getPlatformVersion()
            val appVersion = presenterApp.getAppVersion()
            val deviceName = presenterApp.getDeviceName()
            val netType = presenterApp.getNetType()
            val host = presenterApp.getHost()
            // The order and user fields are serialised to JSON and logged. The host, the character
            // count plus one and a little-endian buffer over the UTF-8 bytes are then assigned to
            // the qz instance before m() is called.
            val user = StatisticsUser(
                orderId, userName, productCode, isVIP, vipLevel, platformVersion,
                appVersion, deviceName, netType, host
            )
            val json = GsonHelper.getGson().toJson(user)
            GSLog.info("sendStatistics json string : $json")
            val statisticsHost = presenterApp.getHost()
            val statisticsSender = qz()
            statisticsSender.b = 0
            statisticsSender.c = 0
            statisticsSender.d = statisticsHost
            statisticsSender.a = json.length + 1
            statisticsSender.g = ByteBuffer.wrap(json.toByteArray()).order(ByteOrder.LITTLE_ENDIAN)
            statisticsSender.m()
            DlLiveChat.getInstance().setIMultiPListener(presenter)
            // If audio recording is switched on but permission is missing, the preference is
            // switched off, so later sessions do not try again.
            val enableAudioRecord = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
            if (enableAudioRecord) {
                if (AudioEncoder.hasRecordPermission(presenterActivity)) {
                    presenter.mediaHelper?.enableAudioRecord(enableAudioRecord)
                } else {
                    SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
                }
            }
            presenter.qualityHelper?.startTime = 0L
            if (!TextUtils.isEmpty(presenterApp.getProductCode())) {
                val qualityDelayTimes: List<QualityDelayTime>? =
                    GsCache.getQualityDelayTimes(presenterApp.getProductCode())
                // The delay test is enabled on first login, when no delay times are cached, or
                // when fewer than 5 are cached; 3 cached entries, for example, enable it.
                if (presenterApp.isFirstLogin() || qualityDelayTimes == null || qualityDelayTimes.size < 5) {
                    presenter.qualityHelper?.enableDelayTest(true)
                }
                // The grade is one above the stored bitrate grade, for example a stored 2 gives 3;
                // it is set only when a product code exists.
                presenter.qualityHelper?.bitrateGrade = SPController.getInstance().getBitrateGrade() + 1
            }
            // Both rocker sensitivity levels default to 9 when nothing is stored.
            ConstantData.LEFTROCKER_SENSITIVITY_LEVEL = SPController.getInstance()
                .getIntValue("key_left_sensitivity_level", 9)
            ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL = SPController.getInstance()
                .getIntValue("key_right_sensitivity_level", 9)
            // The recharge reminder callback is created only once and then reused for the site
            // request.
            if (presenter.rechargeReminderCallback == null) {
                presenter.rechargeReminderCallback = MultiDispatcher(presenter, 14)
            }
            SiteApi.getInstance().doRechargeReminder(presenter.rechargeReminderCallback)
            VKeyboardHelper.getInstance().startDefaultAppointKeyboard(mGStreamApp, this, mActivity)
            // The setting menu that receives the accelerate listener depends on
            // ConstantData.IS_ZSWK, which was read earlier in this method.
            if (ConstantData.IS_ZSWK) {
                mSettingMenuZSWK.setOnSettingMenuListener(mPresenter.accelerateListener)
            } else {
                mSettingMenu.setOnSettingMenuListener(mPresenter.accelerateListener)
            }
            updateUserAndControl(
                DlLiveChat.getInstance().getUserIdentity(),
                DlLiveChat.getInstance().getControlType()
            )
            // The WebSocket link is opened only for a non-empty inner IP when the user type is not
            // 2. The handler and its state hold references to each other, and retry on connection
            // failure is turned off.
            if (!TextUtils.isEmpty(mGStreamApp.getInnerip()) && ConstantData.DL_USER_TYPE != 2) {
                val webSocketHandler = WebSocketHandler()
                webSocketHandler.connected = false
                val webSocketState = WebSocketState()
                webSocketState.closed = false
                webSocketState.callback = CallbackAdapter(webSocketState, 14)
                webSocketHandler.state = webSocketState
                webSocketState.observable = webSocketHandler
                webSocketHandler.initListener()
                val okHttpClient: OkHttpClient
                if (GSLog.mIsDebug) {
                    okHttpClient = OkHttpClient.Builder()
                        .retryOnConnectionFailure(false)
                        .build()
                } else {
                    // Proxy.NO_PROXY makes OkHttp connect directly and ignore any system proxy.
                    okHttpClient = OkHttpClient.Builder()
                        .retryOnConnectionFailure(false)
                        .proxy(Proxy.NO_PROXY)
                        .build()
                }
                webSocketState.okHttpClient = okHttpClient
                mWebSocketHandle = webSocketHandler
                webSocketHandler.connect(mGStreamApp.getInnerip())
            }
            mLiveFolatView.setOnSettingMenuListener(mPresenter.accelerateListener)
            // On SDK 25 and below a Timer runs PresenterTimerTask at once and then every
            // checkPeriod milliseconds.
            if (Build.VERSION.SDK_INT <= 25) {
                presenter.checkTimer = Timer()
                val timerTask = PresenterTimerTask(presenter, 1)
                presenter.checkTimer!!.schedule(timerTask, 0L, presenter.checkPeriod)
            }
            val modeApp = presenter.gStreamApp
            // On first login the mouse mode preference becomes false when the function info mouse
            // mode is 2, and true otherwise, including when the function info is missing.
            if (modeApp != null && modeApp.isFirstLogin()) {
                if (modeApp.getFunctionInfoBean() != null && modeApp.getFunctionInfoBean().getMouseMode() == 2) {
                    SPController.getInstance().setBooleanValue("key_mouse_mode", false)
                } else {
                    SPController.getInstance().setBooleanValue("key_mouse_mode", true)
                }
            }
            val mouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
            presenter.view.setMouseMode(mouseMode, false)
            // The safe-call chain registers this view as an observer only when the WebSocket
            // handler was created above.
            mWebSocketHandle?.state?.observable?.addObserver(TAG, this, -1)
            val gyroscopeHandler = GyroscopeHandler.getInstance()
            // The activity is added to the handler's list, and the SensorManager is fetched only
            // if the shared handler does not already hold one.
            gyroscopeHandler.activityList.add(mActivity)
            if (gyroscopeHandler.sensorManager == null) {
                gyroscopeHandler.sensorManager =
                    mActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            }
            val sensorManager = gyroscopeHandler.sensorManager
            if (sensorManager != null) {
                // 注册方向、加速度、陀螺仪和重力传感器
                val orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
                sensorManager.registerListener(gyroscopeHandler, orientationSensor, SensorManager.SENSOR_DELAY_GAME)
                val accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                sensorManager.registerListener(gyroscopeHandler, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME)
                val gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                sensorManager.registerListener(gyroscopeHandler, gyroscopeSensor, SensorManager.SENSOR_DELAY_GAME)
                val gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
                sensorManager.registerListener(gyroscopeHandler, gravitySensor, SensorManager.SENSOR_DELAY_GAME)
            }
            // The sensor-model flag is cleared before setSensorModel runs, so that call decides it
            // again from the app's settings.
            AppFlags.sensorModelEnabled = false
            setSensorModel(mGStreamApp)
            mPopFloatingWindowUtils?.init(mPresenter.accelerateListener)
            mPopFloatingWindowUtils?.mFloatingPop?.setOnDismissListener(GameViewDismissListener(this, 0))
            // Platform type 3 turns keyboard mode off; every other platform turns it on and posts
            // a KeyboardModeEvent(102) on the event bus.
            if (it.platformType == 3) {
                AppFlags.keyboardModeEnabled = false
            } else {
                AppFlags.keyboardModeEnabled = true
                EventBus.getInstance().post(KeyboardModeEvent(102))
            }
        }
    }
}
