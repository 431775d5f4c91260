/*
 * Hosts the game-streaming screen as one FrameLayout and keeps references to its overlays: the
 * stream view, text and custom keyboards, menus, the reconnection panel, the mouse-mode guide and
 * the cursor views. The companion's static helpers each take a GameView and work directly on its
 * fields. They route message codes to mGameViewSub and size the root frame to the content
 * dimensions. They cancel reconnection and place draggable overlays from positions saved in
 * SPController, clamped inside DL_CONTENT_WIDTH by DL_CONTENT_HEIGHT. They also flip the touch
 * mouse button with a debounce. The lateinit fields, among them mActivity, mPresenter,
 * mGameViewSub, mNetworkSpeedView, mMouseTouchScreenView, mMouseModeLayer, mLLReconnection and
 * mCustomGameboard, must be assigned before any helper reads them, or Kotlin throws
 * UninitializedPropertyAccessException.
 *
 * Hosts the in-game streaming screen as a FrameLayout that layers the stream view, the virtual and
 * real mouse cursors, the custom game keyboard, the word keyboard, the loading and monitor panels,
 * the live broadcast views, and the setting and floating menus. Most layout helpers read the
 * landscape content size held in ConstantData, so word keyboard sizing, cursor centring and float
 * window clamping all use whatever size the static setSize last stored and announced with a
 * ResetFrameSizeEvent. The custom keyboard's pending message code is shared state:
 * setKeyboardHideStatus writes it and owns the single auto-hide countdown, and showSettingMenu
 * reads it to stop that countdown before a menu opens. IM packets arrive as JSON, are parsed into
 * IMRes and are routed by type to dialogs on mGameViewSub. The lateinit views must be assigned
 * before any helper that touches them runs.
 *
 * Hosts the game stream view and its overlays, and shows or hides the floating menu, word
 * keyboard, virtual keyboard fragment, monitor panel, cursor hint animation and text send view.
 * The methods marked Subscribe2 take bus events for keyboard mode, menu closing, exit, forced
 * disconnect and forwarded touches, and route each to the matching overlay or to the presenter.
 * The companion functions let Java callers update the connect text and the reconnection counter,
 * and turn background push messages into marquees, toasts, dialogs or prompts. Many fields are
 * lateinit, so the calls that read them only work after those fields have been assigned.
 *
 * Initialises the in-game streaming screen from the session parameters in a GStreamApp. The screen
 * only starts when the ports, game id, session key, host and user name are all present. It copies
 * settings between SPController, AppFlags and ConstantData, finds the child views in mContentView,
 * and adds overlay views to the activity's decor view. It then builds the media, connection,
 * input, cursor, quality and window helpers and attaches them all to one
 * StreamConnectionController before calling its initialize(). After that it starts statistics
 * reporting, the optional WebSocket link and the motion sensors. mContentView must already be set
 * before initGameView runs, because every lookup uses it with !!.
 *
 * Hosts the game stream view and turns local key and gamepad input into messages for the remote
 * host. Key events enter through onKeyDown and onKeyUp. Gamepad buttons are folded into a bit mask
 * kept on a per-controller context, and the whole state is sent after each change; other keys go
 * through KeyboardTranslator to the input sender. Event-bus handlers and posted runnables bring
 * desktop, mouse and message notices onto the view, and OnGameViewListener carries panel and leave
 * requests outward. While mInputHelper is null, every key callback falls through to FrameLayout,
 * and the lateinit fields must be assigned before the methods that read them run.
 *
 * A FrameLayout game-stream screen that reacts to pushed server messages, feeds three live
 * performance charts and tears down the whole streaming session on exit. Pushed messages arrive
 * through refresh and are forwarded as tips to mGameViewSub, while AppFlags.expireType records the
 * last expiry-related event. The refreshFps, refreshHwLatency and refreshPacketLossRate methods
 * each append one sample to their own chart in mMonitorView. releaseResourse is the single
 * shutdown path and expects mGameViewSub, mPresenter, mCustomGameboard and mActivity to be
 * assigned beforehand, because it reads them without initialization checks.
 *
 * Drives the overlay on top of a game stream: it takes contract calls and main-thread event-bus
 * messages, switches between touch and mouse input, opens the custom game keyboard and builds the
 * game-teaching image pages. Many child views and the presenter are lateinit and assigned
 * elsewhere, so several entry points check isInitialized and do nothing until then. State is
 * shared through global flags in ConstantData and AppFlags and through SPController preference
 * keys, so input mode, keyboard visibility and gyroscope mode are visible outside this view. The
 * listener given to setOnGameViewListener reaches the presenter and sub-view only if they already
 * exist at that moment.
 *
 * Hosts the game-streaming screen: it owns the stream surface, the virtual and text keyboards, the
 * floating menu, the marquee and the loading spinner. Streaming starts from the SurfaceHolder
 * callbacks: once the surface exists and first changes, the decoder gets the holder and the stream
 * helper starts with an audio renderer and that decoder. Destroying the surface stops the renderer
 * thread and the connection, and rearms the start for the next surface. Event-bus handlers on the
 * main thread react to frame-size resets and keyboard uploads, and most UI updates are queued with
 * post.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.websocketg.business.WebSocketHandler
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.ViewUtils
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.base.widget.mousetouch.dalvirix.DlDalviRix
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView
import com.lornelia.pelritec.core.widget.MonitorView
import com.lornelia.pelritec.core.widget.MouseTouchScreenView
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.pelritec.core.widget.gameteaching.GameTeach
import com.lornelia.pelritec.core.widget.guide.DLGuideLayout
import com.lornelia.pelritec.core.widget.guide.MouseModeLayer
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.messageview.RadioMessageLayout
import com.lornelia.pelritec.core.widget.settingmenu.DLSettingLayout
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.streamview.StreamViewScrollView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import contract.GameViewContract
import com.lornelia.pelritec.core.binding.helper.ConnectionHelper
import com.lornelia.pelritec.core.binding.helper.CursorHelper
import com.lornelia.pelritec.core.binding.helper.InputHelper
import com.lornelia.pelritec.core.binding.helper.MediaHelper
import app.pelritec.task.QualityDelayHelper
import app.pelritec.task.ImmersiveController
import keyboard2.VirtualKeyboardMainFragment
import config.AppFlags
import java.util.ArrayList
import android.text.TextUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.lornelia.base.util.GsonHelper
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent
import com.lornelia.pelritec.core.io.im.IMRes
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.pelritec.core.bean.GameHandleTouchEvent
import com.lornelia.pelritec.core.bean.CloseMenuEvent
import com.lornelia.pelritec.core.bean.event.ForceDisconnectEvent
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
import com.lornelia.pelritec.core.websocket.ExitServerEvent
import app.accelerate.AccelerateHolder
import org.greenrobot.eventbus.Subscribe
import app.session.dialog.DismissAfterAnimationListener
import app.session.dialog.VolumeConsumeDialog
import app.session.dialog.VolumeConsumeListener
import app.session.dialog.VolumeConsumptionCallback
import com.lornelia.pelritec.core.task.GameAccountHandler
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent
import android.animation.ValueAnimator
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.os.Build
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import com.lornelia.base.communication.websocketg.business.WebSocketState
import com.lornelia.base.util.cache.GsCache
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.bean.QualityDelayTime
import com.lornelia.pelritec.core.bean.StatisticsUser
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.utils.DateTimeUtil
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.task.SendStatisticsToServer
import com.lornelia.pelritec.core.task.AudioRecordTask
import app.adapter.CallbackAdapter
import app.pelritec.input.ListenerAdapter
import app.dispatch3.MultiDispatcher
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager
import com.lornelia.games.preferences.GLPreferences
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import app.shared.TaskHost
import com.lornelia.pelritec.core.widget.helper.ViewDragHelper
import app.common.ObjectFactory
import java.net.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Timer
import okhttp3.OkHttpClient
import android.content.pm.PackageManager
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.api.RetrofitClient
import com.lornelia.pelritec.core.bean.event.LeaveDesktopEvent
import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator
import com.lornelia.pelritec.core.event.SendMouseEvent
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.RecordAudioPermission
import com.lornelia.pelritec.core.binding.input.ControllerHandler
import keyboard3.KeyboardApi
import com.lornelia.base.communication.dlstream.av.audio.OpusDecoder
import com.lornelia.games.communication.jni.DLStreamBridge
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.websocket.DataBean
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper
import com.github.mikephil.chart.data.Entry
import com.github.mikephil.chart.data.LineDataSet
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket
import com.lornelia.pelritec.core.widget.toast.XToastUtil
import com.lornelia.base.util.MResource
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardEditStateEvent
import java.util.LinkedList
import android.view.Gravity
import android.widget.ProgressBar
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.widget.gameteaching.FullScreenImg
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.ShowGameTeachEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.NavPullAnimEvent
import keyboard.model.SoftKeyboardItem
import imageloader.LoadingImageListener
import com.lornelia.games.binding.audio.AndroidAudioRenderer
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent
import keyboard3.KeyboardManager
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard

/**
 * The Activity, presenter and sub view come from initGameView, not from the view constructors,
 * so they are lateinit properties set after construction.
 *
 * In-game screen container: hosts the stream view, the mouse cursors, the
 * virtual and word keyboards, the status panels and the in-game menus.
 *
 * 负责游戏界面添加各种View 以及隐藏 显示等
 *
 * Hosts the whole streaming screen; it acts as the contract view for StreamConnectionController,
 * listens to surface changes, and observes the WebSocket state once that connection is created.
 *
 * Acts as the view side of GameViewContract, receives surface callbacks, and observes background
 * data pushes through refresh.
 */
open class GameView : FrameLayout, GameViewContract, SurfaceHolder.Callback, BackgroundDataObserver {

    /**
     * Used as the prefix of log lines written by this view.
     */
    /**
     * The millisecond suffix makes the tag distinct per instance, and releaseResourse removes the
     * websocket observer registered under this key, so each view removes only its own observer.
     */
    val TAG = "GameView" + System.currentTimeMillis()

    /**
     * Property initializers run in declaration order before the init block below, so this listener
     * already holds a reference to the view when initMyView runs.
     */
    /**
     * Passed as-is to the presenter, stream view, media, connect, input and quality helpers, so
     * each of them must handle a null listener.
     */
    /**
     * Created as part of property initialization, so it is ready before the init block and
     * surfaceChanged hand it to the audio renderer.
     */
    private val mGamesListener: IGamesListener = GamesListener(this)

    //是否尝试连接
    private var attemptedConnection = false

    var hasFirstShowUseTip = false // 是否首次显示帮助说明提示
    /**
     * Read by forceDisconnect, hideKeyboardSendView and enableMonitorView; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    /**
     * Used for string lookups in mouseEventSend and onRequestPermissionsResult, so it must be
     * assigned before either runs or an UninitializedPropertyAccessException is thrown.
     */
    /**
     * releaseResourse removes this activity from the gyroscope handler's registered activities, so
     * it must be set before shutdown.
     */
    lateinit var mActivity: Activity

    /**
     * Assigned in initGameView only after the parameter check passes, so reading it after a failed
     * check throws UninitializedPropertyAccessException.
     */
    /**
     * Must be assigned before releaseResourse runs, because that method calls release2 on it
     * without checking.
     */
    lateinit var mPresenter: StreamConnectionController

    /**
     * refresh checks whether this is initialized before use, but releaseResourse and the tip paths
     * reach its dialogs directly, so it must be set before shutdown.
     */
    lateinit var mGameViewSub: GameViewManager

    /**
     * Stays null unless the session has a non-empty inner IP and the user type is not 2; later
     * calls reach it through safe calls.
     */
    private var mWebSocketHandle: WebSocketHandler? = null

    private var mCursorHelper: CursorHelper? = null
    private var mQualityHelper: QualityDelayHelper? = null
    //连接相关
    var mConnectHelper: ConnectionHelper? = null

    //解码相关
    var mMediaHelper: MediaHelper? = null

    /**
     * Holds the input sender, listener, device watcher and lock/capture flags for all key
     * handling; null turns every key callback into a plain FrameLayout call.
     */
    var mInputHelper: InputHelper? = null

    var mWindowHelper: ImmersiveController? = null
    lateinit var mGStreamApp: GStreamApp
    private var mContentView: View? = null
    private var mRootContent: View? = null
    //textkeyboard
    /**
     * hideWordKeyboard uses !! on this whenever mIsWordkeyboardShowing is true, so that flag may
     * only be true while this field is non-null.
     */
    private var mWordKeyboard: DLKeyboardScrollView? = null //键盘相关

    /**
     * When true, openControlPanel hides the word keyboard before it opens the panel.
     */
    var mIsWordkeyboardShowing = false

    /**
     * When true, openControlPanel waits 300 ms before asking the listener to open the panel.
     */
    /**
     * Set true together with ConstantData.IS_SHOW_CUSTOM_KEYBOARD each time showCustomGameboard
     * opens the panel.
     */
    var mIsCustomkeyboardShowing = false

    /**
     * Its keyboardHideStatus decides whether menuCloseCallback goes on to reset the hide status.
     */
    /**
     * Used at shutdown only when the cached last-used keyboard has type 0 or 3, to snapshot its
     * current key layout.
     */
    lateinit var mCustomGameboard: GameKeyboardPanel

    //Stream View
    /**
     * Nullable helpers are each null-checked in releaseResourse, so any of them may be left unset
     * when the stream never fully started.
     */
    private lateinit var mStreamView: StreamView

    private lateinit var mStremViewScrollView: StreamViewScrollView
    //game teching  引导图
    /**
     * Stays null until the first GameTeachEvent, when showGameTeach inflates mVsGameTeching into
     * it.
     */
    private var mGameTech: GameTeach? = null

    //文本数字游戏键盘
    lateinit var mCustomGameboardLayout: RelativeLayout

    private var mRootFrameLayout: FrameLayout? = null
    //光标锚点动画
    private lateinit var mCursorAnimView: CursorAnimView // 假鼠标

    /**
     * Dereferenced with !! in showVirtualMainFragment, so it must be set before the first call
     * there.
     */
    private var fm: FragmentManager? = null

    // 自定义键盘support根目录
    //自定义键盘布局
    lateinit var mVirtualKeyboardMainLayout: FrameLayout

    val ctrl_esc_codes = ArrayList<Int>()
    val ctrl_shift_esc_codes = ArrayList<Int>()
    val ctrl_alt_del_codes = ArrayList<Int>()
    //setting menu
    var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null

    //悬浮按键
    private lateinit var mSettingMenu: FloatMenuLayout

    /**
     * Checked with isInitialized in initGameView, so the float window is looked up only on the
     * first call and reused after that.
     */
    private lateinit var mLiveFolatView: LiveFloatWindow

    /**
     * Null or hidden means the three refresh methods return without touching any chart.
     */
    var mMonitorView: MonitorView? = null

    /**
     * Read only by setEditState, which swaps its background image while keyboard editing is
     * active.
     */
    lateinit var mNetworkSpeedView: NetworkSpeedViewNew

    //触摸的十字线
    var mDalviRix: DlDalviRix? = null

    //虚拟鼠标按钮
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView

    //点击触摸效果
    var mTouchHoldView: DlTouchHoldView? = null

    lateinit var mTvPermanetTip: TextView
    //快速启动的提示
    lateinit var mFastStartTipView: View

    var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    /**
     * Set once, at the first lookup of the live float window, to whether the live state was
     * STATE_LIVE_PAUSE at that moment.
     */
    var mShowLiveToast = false

    /**
     * Kept so the listener is stored even when the presenter and sub-view do not exist yet.
     */
    private var mOnGameListener: OnGameViewListener? = null

    //是否查询过浮动菜单
    /**
     * Set by queryFloatingMneu so that a second call returns at once instead of sending another
     * request.
     */
    var mIsQueryFloatingMenuRqeust = false

    /**
     * A null or empty list makes showFloatingWindow query the menu items instead of opening the
     * popup.
     */
    var mFloatingMenus: ArrayList<FloatingMenuItemBean>? = null

    //渲染是否可用
    private var surfaceCreated = false

    //单机广播
    //跑马灯
    private lateinit var mRadioMessageView: RadioMessageLayout

    //启动过程转圈
    var mScreenLoading: SLoadingProgress? = null

    //----------------------------------reconnection-----------------------------------//
    //reconnection状态
    private lateinit var mLLReconnection: LinearLayout

    private lateinit var mTvReconnectionCount: TextView //重连个数
    private lateinit var mTvStartConectInfo: TextView
    private lateinit var mTvQuitReconnection: TextView
    private lateinit var mLoadingView: FrameLayout
    //----------------------------------reconnection-----------------------------------//
    //mouse mode
    //鼠标模式
    private lateinit var mMouseModeLayer: MouseModeLayer

    /**
     * Virtual mouse cursor and the real mouse cursor, which is drawn offset by
     * the input helper's cursor offset.
     */
    lateinit var mIvMouseCursor: ImageView

    private lateinit var mIvRealMouseCursor: ImageView
    /**
     * Format string with one integer placeholder, filled by setReconnectionCount.
     */
    /**
     * Reconnection counter format string, loaded from resources during initGameView.
     */
    //重连次数
    private var mReconnectionCountFormat = ""

    //--------------                  左右键模式                   --------------//
    /** 记录左右键模式(左键模式) */
    /**
     * Loaded from "key_is_left_mouse_mode" (default true) and passed to the touch screen view.
     */
    /**
     * When true, mouseEventSend shows no right-mouse tip at all.
     */
    /**
     * Left-mouse touch layout; setMouseMode can only turn it on, and setTouchLrView writes it to
     * the "key_is_left_mouse_mode" preference.
     */
    private var mIsLeftMouseMode = true

    //控制按钮
    var mCurTouchState = -1

    /**
     * Both stay -1 until updateUserAndControl first runs, then hold the last identity and control
     * type it was given.
     */
    private var mPreControlType = -1 //上一个ViewType

    private var mPreUserIdentify = -1
    /**
     * Debounce window in milliseconds for the left/right toggle. With an accepted click at t=1000,
     * a click at t=1300 is 300 ms later and is ignored, while one at t=1600 is accepted.
     */
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500

    /**
     * Time of the last accepted toggle. It starts at 0, so currentTimeMillis minus it is huge and
     * the first click always passes the debounce.
     */
    private var mMouseTouchClickedTime: Long = 0

    //左右键提示次数
    /**
     * How many times the left-mouse-mode tip has been shown, read from
     * "key_left_mouse_mode_toast_num" with a default of 0.
     */
    private var mLeftMouseTipsNum = 0

    /**
     * The left counter caps mode toasts at four and is saved under key_left_mouse_mode_toast_num
     * on each increment. The right counter is only reset here, when the mode switches to right.
     */
    /**
     * Counts right-mouse events from 0 to 2 and wraps, so the tip toast is shown once per three
     * events.
     */
    private var mRightMoustTipNum = 0

    /**
     * Only true lets showSettingMenu open the regular menu; null and false both leave it closed.
     */
    private var mIsNeedShowMenu: Boolean? = true

    /**
     * Movement threshold, in pixels, handed to every ViewDragHelper; it is derived in
     * initGameView as a quarter of 18dp.
     */
    private var mClickLimitValue = 0

    //--------------------------------setting menu look------------------------------//
    //setting menu look
    private lateinit var mSettingMenuZSWK: DLSettingLayout

    private var mMouseModeLayerZSWK: DLGuideLayout? = null
    private lateinit var mVSMouseModeLayerZSWK: ViewStub
    /**
     * Countdown that auto-hides the custom keyboard.
     */
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null

    //--------------------------------setting menu look------------------------------//
    /**
     * Stays null until showVirtualMainFragment first runs; a non-null value means the fragment has
     * already been committed.
     */
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null

    //--------------------------------game tech look------------------------------//
    private lateinit var mVsGameTeching: ViewStub


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Kotlin runs property initializers and the init block before this body, so initMyView has
     * already run when initGameView is called.
     */
    constructor(activity: Activity, app: GStreamApp, fragmentManager: FragmentManager, view: View) : super(activity) {
        initGameView(activity, app, fragmentManager, view)
    }

    /**
     * Placed after every property declaration, so all field initializers above have already run
     * when initMyView is called.
     */
    /**
     * Runs for every constructor, after all property initializers above it.
     */
    init {
        initMyView()
    }

    /**
     * Looks the view up again on every call instead of caching it, so the layout containing
     * frame_root_view must already be inflated into this view.
     */
    fun getFrame_root_view(): FrameLayout {
        return findViewById(R.id.frame_root_view)
    }

    /**
     * Shows the in-game settings menu, or hides it when it is already visible.
     */
    private fun showSettingMenu() {
        // No menu is opened while the activity is finishing.
        if (!mActivity.isFinishing) {
            // When IS_ZSWK is set, the alternative settings layout is shown instead and none of
            // the regular menu logic runs.
            if (ConstantData.IS_ZSWK) {
                mSettingMenuZSWK.show(mGStreamApp)
                return
            }
            if (mIsNeedShowMenu == true) {
                // If the keyboard is in its shown-with-countdown state, status 102 stops the
                // countdown so the keyboard cannot fade out while the menu is open.
                if (mCustomGameboard.pendingMessageCode == 100) {
                    setKeyboardHideStatus(102)
                }
                // A second call while the menu is visible hides it; otherwise the panel of the current
                // menu type is shown (FloatMenuLayout.openMenu).
                mSettingMenu.openMenu()
            }
        }
    }

    /**
     * Sizes the word keyboard to the landscape content size.
     */
    private fun adjustWordKeyboardSize() {
        // Copies the landscape order used by setSize: the larger content dimension becomes the
        // width. For example, content of 1080 by 1920 gives width 1920 and height 1080.
        val params = mWordKeyboard!!.layoutParams as FrameLayout.LayoutParams
        params.width = if (ConstantData.DL_CONTENT_WIDTH >= ConstantData.DL_CONTENT_HEIGHT)
            ConstantData.DL_CONTENT_WIDTH
        else
            ConstantData.DL_CONTENT_HEIGHT
        params.height = if (ConstantData.DL_CONTENT_WIDTH > ConstantData.DL_CONTENT_HEIGHT)
            ConstantData.DL_CONTENT_HEIGHT
        else
            ConstantData.DL_CONTENT_WIDTH
        // Reassigning the params object makes the view lay itself out again with the new size.
        mWordKeyboard!!.layoutParams = params
    }

    private fun resetWordKeyboardSize() {
        // Unlike adjustWordKeyboardSize, this takes the stored content width and height as they
        // are, without ordering them.
        mWordKeyboard!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
        mWordKeyboard!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
        // Changing fields on the existing params object does not trigger a layout pass by itself,
        // so one is requested explicitly.
        mWordKeyboard!!.requestLayout()
    }

    private fun resetCustomGameboardState() {
        // Reading a lateinit property before it is assigned throws
        // UninitializedPropertyAccessException, so the reset is skipped until the keyboard panel
        // exists.
        if (::mCustomGameboard.isInitialized) {
            mCustomGameboard.switchEditPanel(0)
        }
    }

    /**
     * Hides the keyboards other than the text keyboard: the custom game keyboard and the virtual
     * keyboard main layout.
     */
    private fun hideAllKeyboards() {
        mCustomGameboardLayout.visibility = GONE
        hideVirtualKeyboardMainLayout()
    }

    private fun hideVirtualKeyboardMainLayout() {
        mVirtualKeyboardMainLayout.visibility = GONE
    }

    private fun releaseLiveBroadcastView() {
        // Runs only when the broadcast view was created. It detaches that view from the decor view
        // and releases the soft keyboard listener registered on the same decor view.
        if (mLiveBroadcastSendView != null) {
            ((mActivity.window.decorView) as ViewGroup).removeView(mLiveBroadcastSendView)
            SoftKeyboardUtil().softKeyboardChangeRelease((mActivity.window.decorView) as ViewGroup)
            GSLog.info("$TAG releaseResourse softKeyboardChangeRelease")
        }
    }

    /**
     * Restores the saved position of the live float window, kept inside the content area.
     */
    private fun resetLiveFloatWindowPosition() {
        val spController = SPController.getInstance()
        // The default x centres the window. With content width 1920 and a measured width of 300,
        // it is 960 - 150 = 810, where the half width uses integer division.
        var positionX = spController.getFloatValue(
            "key_live_float_positon_x",
            ConstantData.DL_CONTENT_WIDTH * 0.5f - mLiveFolatView.measuredWidth / 2
        )
        var positionY = SPController.getInstance().getFloatValue("key_live_float_positon_y", 120.0f)
        if (positionX <= 0.0f) {
            positionX = 0.0f
        }
        // Pulls the window back in from the right edge. A saved x of 1800 with width 300 in 1920
        // gives 2100 > 1920, so x becomes 1620.
        if (mLiveFolatView.measuredWidth + positionX > ConstantData.DL_CONTENT_WIDTH.toFloat()) {
            positionX = ConstantData.DL_CONTENT_WIDTH.toFloat() - mLiveFolatView.measuredWidth
        }
        // Pulls the window back in from the bottom edge, using >=, so a window ending exactly at
        // the content height is also moved up.
        if (mLiveFolatView.measuredHeight + positionY >= ConstantData.DL_CONTENT_HEIGHT.toFloat()) {
            positionY = ConstantData.DL_CONTENT_HEIGHT.toFloat() - mLiveFolatView.measuredHeight
        }
        mLiveFolatView.x = positionX
        // The clamp to zero runs after the bottom clamp, so it wins when the window is taller than
        // the content.
        mLiveFolatView.y = if (positionY <= 0.0f) 0.0f else positionY
    }

    private fun hideScreenLoading() {
        mScreenLoading!!.visibility = GONE
    }

    /**
     * Centres the virtual and the real mouse cursor.
     */
    private fun setMouseMode2() {
        mIvMouseCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2f)
        mIvMouseCursor.setY(ConstantData.DL_CONTENT_HEIGHT / 2f)

        // 顺着设置真实鼠标图标显示的坐标
        val offsetX = if (mStreamView.isFullScreen || mInputHelper == null) {
            0f
        } else {
            mInputHelper!!.mRenderViewLeft.toFloat()
        }
        // With width 1920 and a cursor offset of 10, the real cursor lands at x = 960 - 10 = 950.
        mIvRealMouseCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2f - offsetX)

        val offsetY = if (mStreamView.isFullScreen || mInputHelper == null) {
            0f
        } else {
            mInputHelper!!.mRenderViewTop.toFloat()
        }
        mIvRealMouseCursor.setY(ConstantData.DL_CONTENT_HEIGHT / 2f - offsetY)
    }

    /**
     * 100 shows the keyboard and starts the auto-hide countdown, 101 makes it
     * transparent, 102 stops the countdown and shows it again.
     */
    private fun setKeyboardHideStatus(autoHideKeyboardStatus: Int) {
        // When the keyboard is already in state 100 and watch mode is 1, the call does nothing, so
        // the current state and any running countdown are left as they are.
        if (mCustomGameboard.pendingMessageCode == 100 && Tool.getWatchMode() == 1) {
            return
        }
        // Every call that gets past the guard above clears the old countdown first, so two
        // countdowns never run at once.
        if (mKeyboardHideCountTimer != null) {
            mKeyboardHideCountTimer!!.cancel()
            mKeyboardHideCountTimer = null
        }
        // Watch mode 1 and status 102 both force state 100 with the keyboard fully opaque, and no
        // countdown is started.
        if (Tool.getWatchMode() == 1 || autoHideKeyboardStatus == 102) {
            mCustomGameboard.pendingMessageCode = 100
            mCustomGameboard.dragHelper!!.alpha = 1.0f
        } else {
            if (autoHideKeyboardStatus == 100) {

                // 自动隐藏键盘
                mKeyboardHideCountTimer = KeyboardHideCountTimerUtil(
                    if (Tool.getWatchMode() == 2) 5000L else 10000L,
                    1000L
                )
                mKeyboardHideCountTimer!!.start()
            }
            // For any other status, the code is stored as given. For example, 101 starts no timer,
            // stores 101 and sets alpha to 0.
            mCustomGameboard.pendingMessageCode = autoHideKeyboardStatus
            if (autoHideKeyboardStatus == 101) {
                mCustomGameboard.dragHelper!!.alpha = 0.0f
            } else {
                mCustomGameboard.dragHelper!!.alpha = 1.0f
            }
        }
    }

    /**
     * 隐藏监控视图
     */
    private fun hideMonitorView() {
        mMonitorView!!.visibility = GONE

        // 记录关闭过监控视图
        SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", false)
    }

    private fun handleSpecialImPacket(data: String?) {
        val gameViewSub = mGameViewSub
        // Any exception from parsing or dispatch is caught and logged, so a malformed packet never
        // leaves this method.
        try {
            GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0")
            val imRes: IMRes = GsonHelper.getGson().fromJson(data, object : TypeToken<IMRes>() {}.type)
            // Each known type shows a dialog only when its message text is non-empty. Unknown
            // types and empty messages fall through with no visible effect.
            when (imRes.type) {
                "push_endtimeslot" -> {
                    if (imRes.data != null && !TextUtils.isEmpty(
                            imRes.data.msg
                        )
                    ) {
                        // The end-of-slot notice uses dialog kind 1, and the start-of-slot notice
                        // below uses kind 2.
                        gameViewSub.showOperateDialog(imRes.data.msg, 1)
                        return
                    }
                }

                "push_starttimeslot" -> {
                    if (imRes.data != null && !TextUtils.isEmpty(
                            imRes.data.msg
                        )
                    ) {
                        gameViewSub.showOperateDialog(imRes.data.msg, 2)
                        return
                    }
                }

                "push_youthModel" -> {
                    if (imRes.type != null && !TextUtils.isEmpty(
                            imRes.data.msg
                        )
                    ) {
                        val msg: String = imRes.data.msg
                        gameViewSub.showKnownDialog(msg)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            GSLog.warning("--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:" + e.message)
        }
    }

    /**
     * Shows the floating menu, querying the menu items first when none are loaded.
     */
    fun showFloatingWindow(flag: Boolean = false) {
        // All platform types behave alike: with no menu items loaded, queryFloatingMneu(1) is
        // called and the method returns without showing anything.
        if (mGStreamApp.platformType == 2) {
            if (mFloatingMenus.isNullOrEmpty()) {
                queryFloatingMneu(1)
                return
            }
            // The popup opens only once the popup helper exists. Otherwise the call ends without
            // effect.
            if (mPopFloatingWindowUtils != null) {
                mPopFloatingWindowUtils!!.showFloatingWindowPop(getFrame_root_view(), mFloatingMenus)
                return
            }
        } else if (mGStreamApp.platformType == 1) {
            if (mFloatingMenus.isNullOrEmpty()) {
                queryFloatingMneu(1)
                return
            }
            if (mPopFloatingWindowUtils != null) {
                mPopFloatingWindowUtils!!.showFloatingWindowPop(getFrame_root_view(), mFloatingMenus)
                return
            }
        } else {
            if (mFloatingMenus.isNullOrEmpty()) {
                queryFloatingMneu(1)
                return
            }
            mPopFloatingWindowUtils?.showFloatingWindowPop(getFrame_root_view(), mFloatingMenus)
        }
    }

    /**
     * Does nothing while the showing flag is false; otherwise hands 13 to keyboardHide as shown.
     */
    fun hideWordKeyboard() {
        if (mIsWordkeyboardShowing) {
            mWordKeyboard!!.hideKeyboard(13)
        }
    }

    /**
     * Builds and attaches the fragment only once; later calls find it non-null and return, so the
     * listeners are also registered once. commitAllowingStateLoss lets the commit go through even
     * after the activity has saved its state.
     */
    fun showVirtualMainFragment() {

        if (mVirtualMainFragment == null) {
            mVirtualMainFragment = VirtualKeyboardMainFragment()
            val fragmentTransaction = fm!!.beginTransaction()
            fragmentTransaction.replace(R.id.custom_keyboard_main, mVirtualMainFragment!!)
            fragmentTransaction.commitAllowingStateLoss()
            // The keyboard list reaches this view through the listener's target: a picked keyboard
            // opens on mCustomGameboard (ListenerAdapter.showKeyboardForBean).
            mVirtualMainFragment!!.setOnPositionClickedListener(ListenerAdapter(this, 11))
            mVirtualMainFragment!!.setOnGuideClickedListener(Runnable {
                mCustomGameboard.showPanel()
            })
        }
    }

    /**
     * 开始触屏点动画
     */
    fun startCursorAnimation() {
        // Returns silently if the cursor view has not been assigned yet, instead of throwing.
        if (::mCursorAnimView.isInitialized) {
            val keyboardInfo = mCustomGameboard.keyboardInfo
            // Skips the animation when there is no keyboard info, when the layout is a handle
            // keyboard, or when the small-screen flag is set.
            if (keyboardInfo != null && !Tool.isHandleKeyboard(keyboardInfo)
                && !ConstantData.DL_IS_SMALL_SCREEN) {
                // User type 2 always skips the animation; user type 1 skips it only when the
                // control type is 3. All other types fall through.
                if (ConstantData.DL_USER_TYPE == 2) {
                    return
                } else if (ConstantData.DL_USER_TYPE == 1) {
                    if (ConstantData.DL_CONTROL_TYPE == 3) {
                        return
                    }
                }
                mCursorAnimView.visibility = View.VISIBLE
                // Scale up, swing and scale back with a halo fade (CursorAnimView.startAnim).
                mCursorAnimView.startAnim()
            }
        }
    }

    /**
     * 隐藏加载框
     */
    /**
     * Dismisses the loading views.
     */
    override fun hideLoadingView() {
        // Posting moves the hide onto the UI thread, so this can be called from any thread.
        post {
            mLoadingView.visibility = GONE
            // The completion callback of the loading animation is skipped on first login. The
            // outer loading layout is hidden in both cases.
            if (!mGStreamApp.isFirstLogin) {
                mScreenLoading?.finishLoading()
            }
        }
    }

    //处理键盘状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoHideKeyboard(event: AutoHideKeyboardEvent) {
        // Delivered on the main thread, so the keyboard hide status is changed from the UI thread.
        setKeyboardHideStatus(event.autoHideKeyboardStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeFloatMenu(closeMenuEvent: CloseMenuEvent) {
        closeSettingMenu()
    }

    override fun closeSettingMenu() {
        mSettingMenu.showMenuWithAnimation(-100)
    }

    override fun enableMonitorView(isShow: Boolean) {
        // The preference is written before the view exists, so even the first call records the
        // choice.
        SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", isShow)
        if (mMonitorView == null) {
            mMonitorView = MonitorView(mActivity)
            // The close button calls back into this method with false, which both hides the panel
            // and stores false.
            mMonitorView!!.setOnMonitorViewCloseListener { enableMonitorView(false) }
            mMonitorView!!.showing = true
            if (mWindowHelper != null) {
                mMonitorView!!.setPaddingRelative(mWindowHelper!!.notchSize, 0, 0, 0)
            }
            if (mRootFrameLayout != null) {
                // The index childCount - 2 puts the monitor just below the last two existing
                // children; with 5 children it goes in at index 3, so those two draw above it.
                mRootFrameLayout!!.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)
            }
        }
        // GONE also takes the panel out of layout, not only out of sight.
        mMonitorView!!.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitServer(exitServerEvent: ExitServerEvent) {
        // If quitHelper is null, the safe call makes this a no-op.
        mPresenter.quitHelper?.quitGame(true)
    }

    /**
     * POSTING runs this on the thread that posted the event, not necessarily the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun forceDisconnect(forceDisconnectEvent: ForceDisconnectEvent) {
        // The presenter may not be assigned yet; the guard skips stopping the connection instead
        // of throwing.
        if (::mPresenter.isInitialized) {
            //真正断开服务器
            mPresenter.stopConnection(false)
        }
        if (mOnGameListener != null) {
            mOnGameListener!!.forceDisconnect()
        }
        // The activity is finished only when it is a PelriTecActivity.
        if (mActivity is PelriTecActivity) {
            mActivity.finish()
        }
    }

    /**
     * 处理触屏手势
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun handleTouch(toucheEvent: GameHandleTouchEvent) {
        handlerTouchEvent(toucheEvent.event)
    }

    /**
     * A visible text send view takes priority: the touch is consumed to hide it and is not
     * forwarded. Otherwise the stream view gets the touch, and a StreamViewScrollView parent gets
     * it as well.
     */
    fun handlerTouchEvent(event: MotionEvent): Boolean {
        if (hideKeyboardSendView()) { //如果有文字发送，隐藏文字发送
            return true
        }
        var result = mStreamView.onTouchEvent(event)
        if (mStreamView.getParent() != null && mStreamView.parent is StreamViewScrollView) {
            // Kotlin's or on Booleans does not short-circuit, so the scroll view always gets the
            // event even when the stream view already consumed it.
            result = result or (mStreamView.getParent() as StreamViewScrollView).onTouchEvent(event)
        }
        return result
    }

    fun hideKeyboardSendView(): Boolean {
        var isHide = false
        if (mLiveBroadcastSendView != null) {
            if (mLiveBroadcastSendView!!.visibility == View.VISIBLE) {
                isHide = true
                mLiveBroadcastSendView!!.visibility = View.GONE
                // The shared flag is reset to 0 together with hiding the view and the soft input,
                // so other readers see the closed state.
                AppFlags.keyboardSendViewShow = 0
                SoftKeyboardUtil.hideSoftInputKeyboard(mActivity.window.decorView as ViewGroup)
            }
        }

        return isHide
    }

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
            it.gameAccountInfo.setKeyboard("${it.getFunctionInfoBean().defaultKeyId}")
            // "key_is_auto_quality" becomes true exactly when the image quality is 4, and the raw
            // quality is stored next to it.
            SPController.getInstance()
                .setBooleanValue(
                    "key_is_auto_quality",
                    it.getFunctionInfoBean().imageQuality == 4
                )
            SPController.getInstance().setQuality(it.getFunctionInfoBean().imageQuality)
            SPController.getInstance()
                .setBooleanValue(
                    "key_enable_auto_wrodkeyboard",
                    it.getFunctionInfoBean().textKeyAutoPopStatus == 1
                )
            // Reads back the value written just above, so the default of true never applies at
            // this point.
            WordKeyboard.keyboardFlag =
                SPController.getInstance()
                    .getBooleanValue("key_enable_auto_wrodkeyboard", true)
            // Platform type 3 skips the floating menu query; the same value turns keyboard mode
            // off at the end of the method.
            if (it.platformType != 3) {
                queryFloatingMneu(0)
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
            mCustomGameboard = GameKeyboardPanel(mActivity, mCustomGameboardLayout, fragmentManager)
            mCustomGameboard.gStreamApp = mGStreamApp
            mCustomGameboard.initView()
            // 绑定事件
            EventBus.getDefault().register(this)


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
                DlLiveChat.getInstance()!!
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
            AppFlags.init(mActivity.applicationContext)
            // Logs a different analytics event id depending on whether productType is 1.
            if(mGStreamApp.productType == 1){
                DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_01");
            }else{
                DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_04");
            }
            mGameViewSub = GameViewManager(mGStreamApp, mPresenter, mActivity, this)
            val rootLayout = mRootContent as FrameLayout
            val subActivity = mGameViewSub.activity
            val rendererInfo = GLPreferences.readPreferences(subActivity)
            // 指纹不一致或 glRenderer 为空时，添加 GLSurfaceView
            if (!(rendererInfo.savedFingerprint.equals(Build.FINGERPRINT, true)
                        && rendererInfo.glRenderer.isNotEmpty())
            ) {
                val glSurfaceView = GLSurfaceView(subActivity)
                // The probe saves GL_RENDERER and the fingerprint on the GL thread, then removes
                // itself from the root layout on the UI thread.
                glSurfaceView.setRenderer(object : GLSurfaceView.Renderer {
                    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
                        rendererInfo.glRenderer = gl.glGetString(GL10.GL_RENDERER)
                        rendererInfo.savedFingerprint = Build.FINGERPRINT
                        rendererInfo.writePreferences()
                        GSLog.info("Fetched GL Renderer: " + rendererInfo.glRenderer)
                        subActivity.runOnUiThread { if (!subActivity.isFinishing) rootLayout.removeView(glSurfaceView) }
                    }

                    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) = Unit

                    override fun onDrawFrame(gl: GL10) = Unit
                })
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
                AudioRecordTask.isHasAudioRecordPermission(mActivity)
            mSettingMenu.mGStreamApp = settingApp
            // The body-feel assist button is shown only when the sensor config reports "1" for
            // somatosensory.
            if (settingApp != null && settingApp.sensorConfigBean != null) {
                mSettingMenu.functionView.setBtnBodyFeelAssistVis(
                    settingApp.sensorConfigBean.getIs_somatosensory().equals("1")
                )
            }
            mSettingMenu.mIsHaveRecordPermission = haveRecordPermission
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
            mScreenLoading!!.startLoading(mGStreamApp)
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
                    .also { shine -> NetworkSpeedViewNew.sSpeedFlag = shine }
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
                    val animator = ObjectAnimator.ofInt(mNetworkSpeedView.shineImage, "imageLevel", 1, 30)
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.interpolator = LinearInterpolator()
                    animator.repeatMode = ValueAnimator.RESTART
                    animator.setDuration(1000)
                    mNetworkSpeedView.animator = animator
                }
                mNetworkSpeedView.animator!!.start()
            }
            // Posting defers the task until the view has been attached and laid out.
            mNetworkSpeedView.post(
                GameViewActionTask(
                    this,
                    4
                )
            )
            mNetworkSpeedView.setOnTouchListener(
                ViewDragHelper(mNetworkSpeedView, mClickLimitValue) { dismissNetworkSpeedShine(this) }
            )
            // The same ViewDragHelper pattern used here is applied to the touch screen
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
                ViewDragHelper(mMouseTouchScreenView, mClickLimitValue) { toggleLeftRightMouse(this) }
            )
            mWordKeyboard!!.setAutoClickBlankHide(true)
            mWordKeyboard!!.setListener(GameViewInputListener(this))
            // The spread and touch-hold overlays are added to the decor view at MATCH_PARENT (-1),
            // so they cover the whole window above the content; the hold view starts hidden.
            val decorView = mActivity.window.decorView as ViewGroup
            mDalviRix = DlDalviRix(mActivity)
            val spreadParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mDalviRix!!.layoutParams = spreadParams
            decorView.addView(mDalviRix)
            decorView.setBackgroundColor(resources.getColor(R.color.dl_black))
            mTouchHoldView = DlTouchHoldView(mActivity)
            val touchHoldParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mTouchHoldView!!.layoutParams = touchHoldParams
            decorView.addView(mTouchHoldView)
            mTouchHoldView!!.visibility = View.GONE

            // This is the same decor view as above; the send view is WRAP_CONTENT (-2) wide and
            // 55.5dp high, and starts hidden.
            val decorViewODO = mActivity.window.decorView as ViewGroup
            mLiveBroadcastSendView = LiveBroadcastSendView(mActivity)
            val sendViewHeight = CommonUtils.dip2px(mActivity, 55.5f)
            val sendViewParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, sendViewHeight)
            mLiveBroadcastSendView!!.layoutParams = sendViewParams
            decorViewODO.addView(mLiveBroadcastSendView)
            mLiveBroadcastSendView!!.visibility = View.GONE
            // Soft keyboard show/hide changes on the decor view are reported to
            // KeyboardChangeListener for this view.
            SoftKeyboardUtil().softKeyboardChange(
                decorViewODO,
                KeyboardChangeListener(this)
            )
            // oldCreate is true only on the call that first looks up the float window, and only
            // that call may reset the saved unfold state.
            var oldCreate = false
            if (!::mLiveFolatView.isInitialized) {
                oldCreate = true
                mLiveFolatView = mContentView!!.findViewById(R.id.live_float_window)
                mShowLiveToast =
                    DlLiveChat.getInstance()!!.liveState == DlLiveChat.STATE_LIVE_PAUSE
            }
            GSLog.info("ConstantData.DL_IS_SMALL_SCREEN = ${ConstantData.DL_IS_SMALL_SCREEN} " +
                   ",ConstantData.DL_USER_TYPE = ${ConstantData.DL_USER_TYPE} " +
                   ",DlLiveChat.getInstance()!!.liveState = ${DlLiveChat.getInstance()!!.liveState}")
            // The live float window is shown only on large screens for user type 1 while the live
            // state is continue or pause; otherwise it is hidden.
            if (!ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_USER_TYPE == 1
                && (DlLiveChat.getInstance()!!.liveState == DlLiveChat.STATE_LIVE_CONTINUE ||
                    DlLiveChat.getInstance()!!.liveState == DlLiveChat.STATE_LIVE_PAUSE)) {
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
                { cancelReconnection(this) }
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
                accelerationState.accelerateMode = bitrate
                // 加速有效时码率上限为 6000
                val sendBr = (if (accelerationState.isAccelerationValid()) Math.min(bitrate, 6000) else bitrate) * 1000
                mediaHelper.mStreamConfig?.bitrate = sendBr
            }
            val connectHelper =
                ConnectionHelper(
                    mActivity, mGStreamApp, mPresenter, mMediaHelper!!.mStreamConfig,
                    mGamesListener
                )
            connectHelper.mUserIdentify = DlLiveChat.getInstance()!!.getUserIdentity()
            mConnectHelper = connectHelper
            mMediaHelper!!.mNvConn = mConnectHelper!!.mConn
            val inputHelper = InputHelper(
                mActivity,
                mGStreamApp,
                mConnectHelper!!.mConn,
                mStremViewScrollView,
                mStreamView,
                mIvMouseCursor,
                mIvRealMouseCursor,
                mGamesListener, mRootFrameLayout
            )
            mInputHelper = inputHelper
            // Any gyroscope mode other than 1 records a "gyroscope" analytics track and unlocks
            // orientation; mode 1 locks it. The mode, sensitivity and base angle are then copied
            // into the shared GyroscopeManager.
            var mode = com.lornelia.base.io.data.SPController.getInstance().getIntValue("key_gyroscope_mode", 1)
            if(mode != 1){
                mGamesListener?.analysysTrack("gyroscope")
                inputHelper.setSensorLandscape(false)
            } else {
                inputHelper.setSensorLandscape(true)
            }
            GyroscopeManager.getInstance().mSensorMode = mode
            GyroscopeManager.getInstance().mSensorSensitivity = com.lornelia.base.io.data.SPController.getInstance().getGyroscopeSensitivity()
            GyroscopeManager.getInstance().mAngle = com.lornelia.base.io.data.SPController.getInstance().getIntValue("key_gyroscope_default_angle", 0)
            // Gyroscope movement is forwarded to the input helper through ListenerAdapter.
            GyroscopeManager.getInstance().setOnGyroscopeMoveListener(ListenerAdapter(inputHelper, 12))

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
            presenter.streamController = boundInputHelper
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
                GyroscopeManager.getInstance().setOnGyroscopeAngleListener(CallbackAdapter(presenter, 16))
            }
            presenter.accelerateListener = SettingMenuActions(presenter)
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
            // The order and user fields are serialised to JSON, logged and sent to the host's
            // statistics port (type 0).
            val user = StatisticsUser(
                orderId, userName, productCode, isVIP, vipLevel, platformVersion,
                appVersion, deviceName, netType, host
            )
            val json = GsonHelper.getGson().toJson(user)
            GSLog.info("sendStatistics json string : $json")
            val statisticsHost = presenterApp.getHost()
            SendStatisticsToServer(statisticsHost, json, 0).startStatistics()
            DlLiveChat.getInstance()!!.setIMultiPListener(presenter)
            // If audio recording is switched on but permission is missing, the preference is
            // switched off, so later sessions do not try again.
            val enableAudioRecord = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
            if (enableAudioRecord) {
                if (AudioRecordTask.isHasAudioRecordPermission(presenterActivity)) {
                    presenter.mediaHelper?.setAudioTask(enableAudioRecord)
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
            if (presenter.uiHelper == null) {
                presenter.uiHelper = MultiDispatcher(presenter, 14)
            }
            SiteApi.getInstance().doRechargeReminder(presenter.uiHelper)
            VKeyboardHelper.getInstance().startDefaultAppointKeyboard(mGStreamApp, this, mActivity)
            // The setting menu that receives the accelerate listener depends on
            // ConstantData.IS_ZSWK, which was read earlier in this method.
            if (ConstantData.IS_ZSWK) {
                mSettingMenuZSWK.setOnSettingMenuListener(mPresenter.accelerateListener)
            } else {
                mSettingMenu.setOnSettingMenuListener(mPresenter.accelerateListener)
            }
            updateUserAndControl(
                DlLiveChat.getInstance()!!.getUserIdentity(),
                DlLiveChat.getInstance()!!.controlType
            )
            // The WebSocket link is opened only for a non-empty inner IP when the user type is not
            // 2. The handler and its state hold references to each other, and retry on connection
            // failure is turned off.
            if (!TextUtils.isEmpty(mGStreamApp.getInnerip()) && ConstantData.DL_USER_TYPE != 2) {
                val webSocketHandler = WebSocketHandler()
                webSocketHandler.connected = false
                val webSocketState = WebSocketState()
                webSocketState.manualClose = false
                webSocketState.listener = CallbackAdapter(webSocketState, 14)
                webSocketHandler.wrapper = webSocketState
                webSocketState.socket = webSocketHandler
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
                        .addInterceptor(com.quariza.standin.StandInHosts.interceptor())
                        .build()
                }
                webSocketState.client = okHttpClient
                mWebSocketHandle = webSocketHandler
                webSocketHandler.disconnect(mGStreamApp.getInnerip())
            }
            mLiveFolatView.setOnSettingMenuListener(mPresenter.accelerateListener)
            // On SDK 25 and below a Timer runs AutoRepairTimerTask (action 1) at once and then every
            // checkPeriod milliseconds.
            if (Build.VERSION.SDK_INT <= 25) {
                presenter.exitTimer = Timer()
                val timerTask = AutoRepairTimerTask(presenter, 1)
                presenter.exitTimer!!.schedule(timerTask, 0L, presenter.retryIntervalMs)
            }
            val modeApp = presenter.gStreamApp
            // On first login the mouse mode preference becomes false when the function info mouse
            // mode is 2, and true otherwise, including when the function info is missing.
            if (modeApp != null && modeApp.isFirstLogin()) {
                if (modeApp.getFunctionInfoBean() != null && modeApp.getFunctionInfoBean().mouseMode == 2) {
                    SPController.getInstance().setBooleanValue("key_mouse_mode", false)
                } else {
                    SPController.getInstance().setBooleanValue("key_mouse_mode", true)
                }
            }
            val mouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
            presenter.gameView.setMouseMode(mouseMode, false)
            // The safe-call chain registers this view as an observer only when the WebSocket
            // handler was created above.
            mWebSocketHandle?.addObserver(TAG, this, -1)
            val gyroscopeHandler = GyroscopeManager.getInstance()
            // The activity is added to the handler's list, and the SensorManager is fetched only
            // if the shared handler does not already hold one.
            gyroscopeHandler.mActivityList.add(mActivity)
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
            // a AutoHideKeyboardEvent(102) on the event bus.
            if (it.platformType == 3) {
                AppFlags.keyboardModeEnabled = false
            } else {
                AppFlags.keyboardModeEnabled = true
                EventBus.getDefault().post(AutoHideKeyboardEvent(102))
            }
        }
    }

    /**
     * 加载布局。
     */
    fun initMyView() {
        // Because a non-null root is passed, inflate attaches the layout to this view and returns
        // the root, so mContentView ends up referring to this GameView.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_view_game, this)
    }

    /**
     * The event payload is ignored; the notice is only passed on to the listener, and nothing
     * happens if no listener is set.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun leaveDesktop(leaveDesktopBean: LeaveDesktopEvent) {
        mOnGameListener?.leaveDesktop()
    }

    /**
     * Outside watch mode 1 the status is reset only when it already equals 100; in watch mode 1 it
     * is always set to 100.
     */
    override fun menuCloseCallback() {
        if (Tool.getWatchMode() != 1) {
            if (mCustomGameboard.pendingMessageCode != 100) {
                return
            }
        }
        setKeyboardHideStatus(100)
    }

    /**
     * Subscribed with ThreadMode.MAIN because it touches views and shows toasts; the hide status
     * is reset even when the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mouseEventSend(mouseEvent: SendMouseEvent?) {
        setKeyboardHideStatus(100)
        if (mouseEvent != null) {
            hideCursorAnimView()
        }
        // Trace: the counter starts at 0, so the tip shows on the first event; it then counts 1
        // and 2 and resets to 0 at 3, so the tip shows again on the fourth, seventh and later
        // events.
        if (!mIsLeftMouseMode && ConstantData.IS_TOUCH_MODE) {
            // Show the right mouse tip once every three events
            if (mRightMoustTipNum % 3 == 0) {
                showTopToast(mActivity.getString(R.string.dl_tap_is_right_mouse))
            }
            mRightMoustTipNum++
            if (mRightMoustTipNum == 3) {
                mRightMoustTipNum = 0
            }
        }
    }

    override fun notifyDiscountPeriod(text: String?) {
        // Posting moves the work onto the UI thread; the 0 passed to GameViewStringTask
        // selects which text action it takes.
        post(GameViewStringTask(0, this, text))
    }

    override fun notifyMessage(type: Int, value: Int) {
        // The handling runs later on the UI thread, not in the caller's thread.
        post { onBackgroundMessage(this, type, value) }
    }

    open fun onCallerWindowFocusChanged(hasFocus: Boolean) {
        val mInputHelper = this.mInputHelper
        if (mInputHelper != null) {
            // Works by reflection; any failure is logged and the focus handling goes on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Collapse the status bar panels through the hidden StatusBarManager API
                try {
                    val systemService =
                            mInputHelper.mActivity.getSystemService("statusbar")
                    val statusbarManager = Class.forName("android.app.StatusBarManager")
                    val collapse = statusbarManager.getMethod("collapsePanels")
                    collapse.isAccessible = true
                    collapse.invoke(systemService)
                } catch (e: Exception) {
                    GSLog.info("statusbar setting Exception: " + e.message)
                }

            }

            // On O and later, when focus comes back while mouse capture is enabled, ActionRunnable
            // runs after 500 ms on the looper of the calling thread, since Handler() binds to the
            // current thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mouseCapture = mInputHelper.mInputCaptureProvider
                if (mouseCapture != null) {
                    if (mouseCapture.isCapturingEnabled && hasFocus) {
                        Handler().postDelayed({ mInputHelper.mStreamView.requestPointerCapture() }, 500)
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If hideKeyboardSendView reports true, the key is consumed and nothing reaches the host.
        if (hideKeyboardSendView()) return true

        val mInputHelper = this.mInputHelper
        if (mInputHelper == null) {
            return super.onKeyDown(keyCode, event)
        }
        var handled = false
        val source = event.source
        val eventKeyCode = event.keyCode
        val controller = mInputHelper.mConn
        val listener = mInputHelper.mListener

        // In this branch handled stays false, so a back key also always reaches super.onKeyDown
        // after being forwarded.
        if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
            // Back events from a mouse are forwarded as a mouse button
            if (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                controller!!.sendMouseButtonDown(3, -1f, -1f, true)
            } else {
                // A back with scan code 0 opens no panel.
                if (event.scanCode != 0) {
                    listener!!.openControlPanel()
                }
            }
        } else {
            // Keeps the host in step with the local lock keys: cursorHidden mirrors caps lock and
            // inputPaused mirrors num lock. For example, with caps lock on and cursorHidden false,
            // cursorHidden becomes true and the state is sent.
            var inputDeviceChanged = false
            var capslock = 0
            if (event.isCapsLockOn) {
                capslock = 1
            }
            var numlock = 0
            if (event.isNumLockOn) {
                numlock = 1
            }

            // When relativeMode is false, the sync also runs and sets it true, so one send follows
            // even when the lock state already matches.
            if ((if (mInputHelper.mIsCapsLockOn) 1 else 0) != capslock || !mInputHelper.mIsSyncCapsLockOn) {
                mInputHelper.mIsSyncCapsLockOn = true
                mInputHelper.mIsCapsLockOn = capslock != 0
                inputDeviceChanged = true
            }

            if ((if (mInputHelper.mIsNumLockOn) 1 else 0) != numlock || !mInputHelper.mIsSyncNumLockOn) {
                mInputHelper.mIsSyncNumLockOn = true
                mInputHelper.mIsNumLockOn = numlock != 0
                inputDeviceChanged = true
            }

            if (inputDeviceChanged) {
                // Send keyboard state to the host
                controller!!.sendSpecialOperate(13, numlock, capslock, 0, 0)
            }

            // Skip virtual hard keys and fallback key events
            val isFnDown = event.flags and 0x40 != 0
            val hasNoUnicode = event.flags and 0x400 != 0
            if (!isFnDown && !hasNoUnicode) {
                var controllerHandled = false

                // controllerHandled starts true and only the else branch of the key mapping clears
                // it, so a gamepad key with no context, a skipped event or a mapped code of 0 is
                // still consumed and never reaches the keyboard path.
                if (ControllerHandler.isGameControllerDevice(event.device)) {
                    controllerHandled = true
                    val watcher = mInputHelper.controllerHandler
                    GSLog.info("ControllerHandler  handleButtonDown: " + event.keyCode)
                    val controllerContext = watcher.getContextForEvent(event)
                    if (controllerContext != null && !ControllerHandler.shouldSkipEvent(event)) {
                        val mappedKeyCode = ControllerHandler.remapKeyCode(controllerContext, event)
                        // Each recognised button sets its own bit in buttonFlags; the value is
                        // widened to Int for the OR and narrowed back to Short.
                        if (mappedKeyCode != 0) {
                            when (mappedKeyCode) {
                                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_SELECT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x20).toShort()
                                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BUTTON_START -> {
                                    if (event.repeatCount == 0) {
                                        // Only the first down, not auto-repeats, records the time,
                                        // so onKeyUp measures a long press from the real start of
                                        // the press.
                                        controllerContext.startDownTime = SystemClock.uptimeMillis()
                                    }
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x10).toShort()
                                }
                                KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x1000).toShort()
                                KeyEvent.KEYCODE_BUTTON_B ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x2000).toShort()
                                KeyEvent.KEYCODE_BUTTON_X ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x4000).toShort()
                                KeyEvent.KEYCODE_BUTTON_Y ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x8000).toShort()
                                KeyEvent.KEYCODE_DPAD_UP ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 1).toShort()
                                KeyEvent.KEYCODE_DPAD_DOWN ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 2).toShort()
                                KeyEvent.KEYCODE_DPAD_LEFT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 4).toShort()
                                KeyEvent.KEYCODE_DPAD_RIGHT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 8).toShort()
                                KeyEvent.KEYCODE_BUTTON_L1 ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x100).toShort()
                                KeyEvent.KEYCODE_BUTTON_R1 ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x200).toShort()
                                // Triggers are driven as digital values here: -1 on press, and
                                // onKeyUp resets them to 0.
                                KeyEvent.KEYCODE_BUTTON_L2 -> controllerContext.leftTrigger = -1
                                KeyEvent.KEYCODE_BUTTON_R2 -> controllerContext.rightTrigger = -1
                                KeyEvent.KEYCODE_BUTTON_THUMBL ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x40).toShort()
                                KeyEvent.KEYCODE_BUTTON_THUMBR ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x80).toShort()
                                KeyEvent.KEYCODE_BUTTON_MODE ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() or 0x400).toShort()
                                else -> controllerHandled = false
                            }

                            // Example: start pressed while L1 is held gives flags 0x110, which
                            // become 0x20 with both bits cleared and pending bit 2 set. The same
                            // happens when L1 was released no more than 100 ms before start.
                            if (controllerHandled) {
                                // Start together with (or shortly after) the left bumper acts as back
                                val pressedFlags = controllerContext.buttonFlags.toInt()
                                if (pressedFlags and 0x10 != 0 &&
                                    (pressedFlags and 0x100 != 0 || SystemClock.uptimeMillis() - controllerContext.lastLeftBumperUpTime <= 100L)) {
                                    controllerContext.buttonFlags = ((pressedFlags and 0x110.inv()) or 0x20).toShort()
                                    controllerContext.pendingComboFlags = controllerContext.pendingComboFlags or 2
                                }
                                // Start together with the right bumper or back acts as the mode button
                                if (controllerContext.buttonFlags.toInt() and 0x200 != 0 ||
                                    SystemClock.uptimeMillis() - controllerContext.lastRightBumperUpTime <= 100L ||
                                    controllerContext.buttonFlags.toInt() and 0x20 != 0) {
                                    val comboFlags = controllerContext.buttonFlags.toInt()
                                    if (comboFlags and 0x10 != 0) {
                                        controllerContext.buttonFlags = ((comboFlags and 0x230.inv()) or 0x400).toShort()
                                        controllerContext.pendingComboFlags = controllerContext.pendingComboFlags or 1
                                    }
                                }
                                // The whole context is sent after every handled press, not just
                                // the changed button.
                                watcher.sendControllerState(controllerContext)
                            }
                        }
                    }
                }

                if (!controllerHandled) {
                    // A translated value of 0 means the key has no mapping; handled stays false
                    // and the key goes to super.onKeyDown.
                    val translatedKey = KeyboardTranslator.translate(event.keyCode)
                    if (translatedKey.toInt() != 0) {
                        // A key taken by handleModifierKey is consumed without a separate keyboard
                        // event. Otherwise the key is sent only when edgeScrollEnabled is true;
                        // when it is false the key falls to super.
                        handled = if (mInputHelper.handleSpecialKeys(translatedKey, true)) {
                            true
                        } else if (!mInputHelper.grabbedInput) {
                            false
                        } else {
                            controller!!.sendKeyboardInput(
                                    translatedKey,
                                    3,
                                    mInputHelper.getModifierState(event),
                                    true
                            )
                            listener!!.showInputMethodTip()
                            true
                        }
                    }
                } else {
                    // Every gamepad key event reaches this branch and is consumed, whether or not
                    // a state was sent.
                    listener!!.showInputMethodTip()
                    handled = true
                }
            }
        }

        if (!handled){
            return super.onKeyDown(keyCode, event)
        }else {
            return true
        }
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        // Without an input helper the call goes to the framework as is.
        if (mInputHelper == null) {
            return super.onKeyMultiple(keyCode, repeatCount, event)
        }
        // The event must not be null here, or the !! throws.
        val characters = event!!.characters
        if (TextUtils.isEmpty(characters)) {
            // Empty characters defer to super, and a false from super is returned; any non-empty
            // string is reported as consumed.
            if (!super.onKeyMultiple(keyCode, repeatCount, event)) {
                return false
            }
        } else {
            for (c in characters) {
            }
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val mInputHelper = this.mInputHelper
        if (mInputHelper == null) {
            return super.onKeyUp(keyCode, event)
        }
        val source = event.source
        val eventKeyCode = event.keyCode
        var handled = false
        val controller = mInputHelper.mConn

        // Back is always consumed on release, whatever device it came from.
        if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
            // Back events from a mouse are forwarded as a mouse button
            if (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                controller!!.sendMouseButtonUp(3, -1f, -1f, false)
            }
            handled = true
        } else {
            // Skip virtual hard keys and fallback key events
            val isFnDown = event.flags and 0x40 != 0
            val hasNoUnicode = event.flags and 0x400 != 0
            if (!isFnDown && !hasNoUnicode) {
                var controllerHandled = false

                if (ControllerHandler.isGameControllerDevice(event.device)) {
                    controllerHandled = true
                    val watcher = mInputHelper.controllerHandler
                    GSLog.info("ControllerHandler  handleButtonUp: " + event.keyCode)
                    val controllerContext = watcher.getContextForEvent(event)
                    if (controllerContext != null && !ControllerHandler.shouldSkipEvent(event)) {
                        val mappedKeyCode = ControllerHandler.remapKeyCode(controllerContext, event)
                        if (mappedKeyCode != 0) {
                            // Keep very short presses down long enough to be seen
                            if (SystemClock.uptimeMillis() - event.downTime < 25L) {
                                try {
                                    Thread.sleep(25L)
                                } catch (e: InterruptedException) {
                                }
                            }

                            when (mappedKeyCode) {
                                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_SELECT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x20.inv()).toShort()
                                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BUTTON_START -> {
                                    // A long press on start toggles mouse emulation
                                    if (controllerContext.buttonFlags.toInt() and 0x10 != 0 &&
                                        SystemClock.uptimeMillis() - controllerContext.startDownTime > 750L) {
                                        // Any previous emulation timer is cancelled before the
                                        // toggle, so at most one timer runs per controller
                                        // context.
                                        val oldTimer = controllerContext.mouseEmulationTimer
                                        if (oldTimer != null) {
                                            oldTimer.cancel()
                                            controllerContext.mouseEmulationTimer = null
                                        }
                                        controllerContext.mouseEmulationActive = !controllerContext.mouseEmulationActive
                                        // The toast text is the emulation label followed by the
                                        // open or close string; nothing is shown when there is no
                                        // app context.
                                        if (AppInfo.getContext() != null) {
                                            val res = AppInfo.getContext().resources
                                            val toastText = res.getString(R.string.dl_emultaion_mouse) +
                                                    res.getString(if (controllerContext.mouseEmulationActive) R.string.dl_open else R.string.dl_close)
                                            watcher.gamesListener.showToast(toastText)
                                        }
                                        if (controllerContext.mouseEmulationActive) {
                                            // While emulation is on, MouseEmulationTask runs
                                            // every 50 ms, starting 50 ms after the release.
                                            val mouseTimer = Timer()
                                            controllerContext.mouseEmulationTimer = mouseTimer
                                            mouseTimer.schedule(ControllerHandler.MouseEmulationTask(watcher, controllerContext), 50L, 50L)
                                        }
                                    }
                                    // The start bit is cleared on every release, whether or not it
                                    // was a long press.
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x10.inv()).toShort()
                                }
                                KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x1000.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_B ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x2000.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_X ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x4000.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_Y ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x7fff).toShort()
                                KeyEvent.KEYCODE_DPAD_UP ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 1.inv()).toShort()
                                KeyEvent.KEYCODE_DPAD_DOWN ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 2.inv()).toShort()
                                KeyEvent.KEYCODE_DPAD_LEFT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 4.inv()).toShort()
                                KeyEvent.KEYCODE_DPAD_RIGHT ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 8.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_L1 -> {
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x100.inv()).toShort()
                                    controllerContext.lastLeftBumperUpTime = SystemClock.uptimeMillis()
                                }
                                KeyEvent.KEYCODE_BUTTON_R1 -> {
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x200.inv()).toShort()
                                    controllerContext.lastRightBumperUpTime = SystemClock.uptimeMillis()
                                }
                                KeyEvent.KEYCODE_BUTTON_L2 -> controllerContext.leftTrigger = 0
                                KeyEvent.KEYCODE_BUTTON_R2 -> controllerContext.rightTrigger = 0
                                KeyEvent.KEYCODE_BUTTON_THUMBL ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x40.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_THUMBR ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x80.inv()).toShort()
                                KeyEvent.KEYCODE_BUTTON_MODE ->
                                    controllerContext.buttonFlags = (controllerContext.buttonFlags.toInt() and 0x400.inv()).toShort()
                                else -> controllerHandled = false
                            }

                            if (controllerHandled) {
                                // Release the emulated back button once the combo is over
                                val pendingBack = controllerContext.pendingComboFlags
                                if (pendingBack and 2 != 0) {
                                    val currentFlags = controllerContext.buttonFlags.toInt()
                                    if (currentFlags and 0x10 == 0 || currentFlags and 0x100 == 0) {
                                        controllerContext.buttonFlags = (currentFlags and 0x20.inv()).toShort()
                                        controllerContext.pendingComboFlags = pendingBack and 2.inv()
                                        try {
                                            Thread.sleep(30L)
                                        } catch (e: InterruptedException) {
                                        }
                                    }
                                }
                                // Release the emulated mode button once the combo is over
                                val pendingMode = controllerContext.pendingComboFlags
                                if (pendingMode and 1 != 0) {
                                    val currentFlags = controllerContext.buttonFlags.toInt()
                                    if (currentFlags and 0x10 == 0 || currentFlags and 0x20 == 0 && currentFlags and 0x200 == 0) {
                                        controllerContext.buttonFlags = (currentFlags and 0x400.inv()).toShort()
                                        controllerContext.pendingComboFlags = pendingMode and 1.inv()
                                        try {
                                            Thread.sleep(100L)
                                        } catch (e: InterruptedException) {
                                        }
                                    }
                                }
                                // As on press, the full context goes out once per handled release,
                                // after any combo sleeps.
                                watcher.sendControllerState(controllerContext)
                            }
                        }
                    }
                }

                if (!controllerHandled) {
                    val translatedKey = KeyboardTranslator.translate(event.keyCode)
                    if (translatedKey.toInt() != 0) {
                        // The release goes out as a keyboard event only when the modifier helper
                        // did not take it and edgeScrollEnabled is true; otherwise handled stays
                        // false and super.onKeyUp runs.
                        if (!mInputHelper.handleSpecialKeys(translatedKey, false)) {
                            if (mInputHelper.grabbedInput) {
                                controller!!.sendKeyboardInput(
                                        translatedKey,
                                        4,
                                        mInputHelper.getModifierState(event),
                                        true
                                )
                                handled = true
                            }
                        } else {
                            // Handled modified key
                            handled = true
                        }
                    }
                } else {
                    // A gamepad release is consumed even when no state was sent.
                    handled = true
                }
            }
        }
        return if (handled) {
            handled
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, as from a cancelled request, counts as a refusal; only the first
        // result is checked.
        if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToast(mActivity.getString(R.string.dl_permission_refused))
            return
        }
        // Only request code 100 has a follow-up, which posts a RecordAudioPermission event; other
        // granted codes do nothing more.
        when (requestCode) {
            100 -> EventBus.getDefault().post(RecordAudioPermission())
        }
    }

    /**
     * 打开游戏设置面板
     */
    fun openControlPanel(){
        // The word keyboard is hidden first so that it does not stay over the panel.
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        // The settings menu opens (GameViewActionTask 9 = showSettingMenu) after 300 ms if the
        // custom keyboard is showing, otherwise at once.
        HandlerHelper.getInstance().postDelayed(GameViewActionTask(this, 9), if (mIsCustomkeyboardShowing) 300L else 0L)
    }

    /**
     * 查询悬浮菜单配置
     */
    fun queryFloatingMneu(status: Int){
        // The flag is set before the request goes out, so repeated calls do nothing while it stays
        // true.
        if (mIsQueryFloatingMenuRqeust) return
        mIsQueryFloatingMenuRqeust = true
        val mGStreamApp = Tool.mGStreamApp
        // If mGStreamApp is null, the safe call yields null and toString() sends the text "null"
        // as the game id; FloatingMenuCallback is given this view and the status.
        RetrofitClient.createBusiness(KeyboardApi::class.java)
            .getGameMenu(mGStreamApp?.gameId.toString())
            // OkHttpCallBack implements the raw Callback and hands the body on unchanged.
            .enqueue(FloatingMenuCallback(this, status) as retrofit2.Callback<ArrayList<FloatingMenuItemBean>>)
    }

    // 网络请求的回调
    override fun refresh(code: Int, value: HashMap<String, Any>?) {
        // Only code 2 is handled; any other code, an empty map or an uninitialized mGameViewSub
        // returns without doing anything.
        when (code) {
            2 -> { // websocket 返回message，用于提示弹窗
                if (::mGameViewSub.isInitialized) {
                    val sub = mGameViewSub
                    // Each key in the map is handled independently, so one push can both show
                    // several tips and set expireType several times, with the last matching key
                    // winning.
                    if (value != null && !value.isEmpty()) {
                        value.toString()
                        for ((key, entryValue) in value) {
                            when (key) {
                                "insufficient_balance_message" -> {
                                    // The value is cast to the DataBean type this key is expected
                                    // to carry, and its data is then treated as a MsgBean; a null
                                    // message is shown as an empty string.
                                    val bean = entryValue as DataBean<*>?
                                    if (bean != null && bean.data != null) {
                                        // When abPage equals "a" the balance tip is suppressed,
                                        // but expireType is still set to 3 as long as the bean has
                                        // data.
                                        if (!TextUtils.equals("a", mGStreamApp.abPage)) {
                                            val data = bean.data!!
                                            val message = (data as DataBean.MsgBean).message
                                            sub.showRechargeDialog(message ?: "")
                                        }
                                        AppFlags.expireType = 3
                                    }
                                }
                                "push-radio" -> {
                                    // Keys carrying RadioMsgHelper.MessagBean values are shown
                                    // only when the bean and its data are non-null; otherwise the
                                    // key is skipped silently.
                                    val bean = entryValue as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                                    if (bean != null && bean.data != null) {
                                        showMarqueeLayout(bean)
                                    }
                                }
                                "recharge_guide" -> {
                                    val bean = entryValue as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showMemberView(data.content, true, false)
                                    }
                                }
                                "push_endtimeslot" -> {
                                    // The time-slot tip uses mode 1 here and mode 2 for
                                    // push_starttimeslot, and only this end-slot key also sets
                                    // expireType to 4, even when the bean is missing.
                                    val bean = entryValue as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showOperateDialog(data.content, 1)
                                    }
                                    AppFlags.expireType = 4
                                }
                                "free_expired" -> AppFlags.expireType = 1
                                "vip_expired" -> AppFlags.expireType = 2
                                "used_will_become_due" -> {
                                    // Unlike insufficient_balance_message, this key shows the
                                    // balance tip with an empty text and sets expireType 3
                                    // regardless of any payload.
                                    if (!TextUtils.equals("a", mGStreamApp.abPage)) {
                                        sub.showRechargeDialog("")
                                    }
                                    AppFlags.expireType = 3
                                }
                                "last_min_recharge" -> {
                                    // Opens the recharge dialog through the shared
                                    // DLInteractiveApp instance, using mGameViewSub's activity as
                                    // the host.
                                    DLInteractiveApp.getInstance().showRechargeDialog(sub.activity, 1)
                                    AppFlags.expireType = 5
                                }
                                "push_starttimeslot" -> {
                                    val bean = entryValue as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showOperateDialog(data.content, 2)
                                    }
                                }
                                "push_youthModel" -> {
                                    val bean = entryValue as RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?
                                    if (bean != null && bean.data != null) {
                                        val data = bean.data!!
                                        sub.showKnownDialog(data.content)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the FPS label when the text is non-empty, then appends value as the newest point of
     * the FPS chart; it does nothing when the monitor is absent or hidden, or when the chart has
     * no line data.
     */
    override fun refreshFps(fps: String?, value: Int) {
        // fps
        if (mMonitorView != null && mMonitorView!!.showing) {
            if (!TextUtils.isEmpty(fps)) {
                mMonitorView!!.fpsText.setText(fps)
            }
            val dataFps =
                mMonitorView!!.fpsChart.getLineData() ?: return
            var dataSetPing =
                dataFps.getDataSetByIndex(0) as LineDataSet?
            if (dataSetPing == null) {
                dataSetPing = MonitorView.createDataSet(
                    mMonitorView!!.getContext().getResources().getColor(R.color.dl_monitor_fps),
                    "fpsLineChar"
                )
                dataFps.addDataSet(dataSetPing)
            }
            // Pads the set with zero samples up to 60 points so the visible window starts full;
            // for example, on the first call x 0..59 are zeros and the real sample lands at x 60.
            // The loop depends on each addEntry growing this data set.
            while (dataSetPing.entries.size < 60) {
                dataFps.addEntry(Entry(dataSetPing.entries.size.toFloat(), 0F))
            }
            // The x of each new point is the current entry count, so samples stay evenly spaced
            // and strictly increasing.
            dataFps.addEntry(Entry(dataSetPing.entries.size.toFloat(), value.toFloat()))
            mMonitorView!!.fpsChart.notifyDataSetChanged()
            // 刷新后,再次设置视图宽度显示
            mMonitorView!!.fpsChart.setVisibleXRangeMaximum(60f)
            // 将坐标移动到最后
            mMonitorView!!.fpsChart.moveViewToX(dataFps.getEntryCount().toFloat())
        }
    }

    /**
     * Same sequence as refreshFps, but for the hardware-latency label and chart with their own
     * colour; value is plotted unchanged.
     */
    override fun refreshHwLatency(hwLatency: String?, value: Int) {
        // hw latency
        if (mMonitorView != null && mMonitorView!!.showing) {
            if (!TextUtils.isEmpty(hwLatency)) {
                mMonitorView!!.hwLatencyText.setText(hwLatency)
            }
            val dataHwLatency =
                mMonitorView!!.hwLatencyChart.getLineData() ?: return
            var dataSetHwLatency =
                dataHwLatency.getDataSetByIndex(0) as LineDataSet?
            if (dataSetHwLatency == null) {
                dataSetHwLatency = MonitorView.createDataSet(
                    mMonitorView!!.getContext().getResources()
                        .getColor(R.color.dl_monitor_hw_latency), "hwLatencyLineChar"
                )
                dataHwLatency.addDataSet(dataSetHwLatency)
            }
            while (dataSetHwLatency.entries.size < 60) {
                dataHwLatency.addEntry(Entry(dataSetHwLatency.entries.size.toFloat(), 0F))
            }
            dataHwLatency.addEntry(Entry(dataSetHwLatency.entries.size.toFloat(), value.toFloat()))
            mMonitorView!!.hwLatencyChart.notifyDataSetChanged()
            // 刷新后,再次设置视图宽度显示
            mMonitorView!!.hwLatencyChart.setVisibleXRangeMaximum(60f)
            // 将坐标移动到最后
            mMonitorView!!.hwLatencyChart.moveViewToX(dataHwLatency.getEntryCount().toFloat())
        }
    }

    /**
     * Same sequence as refreshFps for packet loss, except the plotted value is capped at 100 while
     * the label shows the text as received.
     */
    override fun refreshPacketLossRate(packetLossRate: String?, value: Int) {
        // packet loss rate
        if (mMonitorView != null && mMonitorView!!.showing) {
            if (!TextUtils.isEmpty(packetLossRate)) {
                mMonitorView!!.packetLossText.setText(packetLossRate)
            }
            // Caps the plotted point at 100, so a reported 130 is drawn as 100.
            val showValue = if (value > 100) 100f else value.toFloat()
            val dataPacketLossChart =
                mMonitorView!!.packetLossChart.getLineData() ?: return
            var dataSetPacketLossPing =
                dataPacketLossChart.getDataSetByIndex(0) as LineDataSet?
            if (dataSetPacketLossPing == null) {
                dataSetPacketLossPing = MonitorView.createDataSet(
                    mMonitorView!!.getContext().getResources()
                        .getColor(R.color.dl_monitor_packet_loss_rate), "packetLossRate"
                )
                dataPacketLossChart.addDataSet(dataSetPacketLossPing)
            }
            while (dataSetPacketLossPing.entries.size < 60) {
                dataPacketLossChart.addEntry(Entry(dataSetPacketLossPing.entries.size.toFloat(), 0F))
            }
            dataPacketLossChart.addEntry(Entry(dataSetPacketLossPing.entries.size.toFloat(), showValue))
            mMonitorView!!.packetLossChart.notifyDataSetChanged()
            // 刷新后,再次设置视图宽度显示
            mMonitorView!!.packetLossChart.setVisibleXRangeMaximum(60f)
            // 将坐标移动到最后
            mMonitorView!!.packetLossChart.moveViewToX(dataPacketLossChart.getEntryCount().toFloat())
        }
    }

    /**
     * Releases the floating-window helper only when the feature flag is on; the reference is kept,
     * so a second call releases it again.
     */
    fun relasePopFloatingWindow() {
        if (AppFlags.popFloatingWindowEnabled) {
            if (mPopFloatingWindowUtils != null) {
                mPopFloatingWindowUtils!!.release()
            }
        }
    }

    /**
     * Tears down the session step by step: posted view task, event bus, gyroscope, pending toasts,
     * handler callbacks, keyboard cache, websocket, stream view timers, dialogs, presenter, input,
     * network locks and media, and finally logs latency statistics.
     */
    open fun releaseResourse() {
        // Posted rather than run directly, so GameViewActionTask executes later on the view's
        // message queue, after the cleanup below has finished.
        post(GameViewActionTask(this, 8))
        EventBus.getDefault().unregister(this)
        // Removing the activity and unregistering the sensor listener stops gyroscope events;
        // clearing sensorManager tells the shared handler that no listener is registered.
        val gyroscopeHandler = GyroscopeManager.getInstance()
        gyroscopeHandler.mActivityList.remove(mActivity)
        val sensorManager = gyroscopeHandler.sensorManager
        if (sensorManager != null) {
            sensorManager.unregisterListener(gyroscopeHandler)
            gyroscopeHandler.sensorManager = null
        }
        // 清除未显示的提示
        XToastUtil.getInstance().cancelToast()
        // A null token removes every pending callback and message on the shared handler, including
        // ones posted by other helpers.
        HandlerHelper.getInstance().removeCallbacksAndMessages(null)
        // Only keyboards of type 0 or 3 get their current key layout written back to the cache,
        // keyed by the app's product code.
        val lastUsedKeydesc = GSCache.getLastUsedKeyboard(mGStreamApp.productCode)
        GSLog.info(
            "vkvkvk getLastUsed keyboardType: " +
                    if (lastUsedKeydesc == null) "null" else lastUsedKeydesc.keyboard_type
        )
        if (lastUsedKeydesc != null &&
            (lastUsedKeydesc.keyboard_type == 0 || lastUsedKeydesc.keyboard_type == 3)
        ) {
            val keyInfo =
                mCustomGameboard.buildKeysInfo(mCustomGameboard.keyboardType)
            if (keyInfo != null) {
                // Stores the layout in landscape terms: width is the larger and height the smaller
                // content dimension, so 1080 by 2340 is saved as 2340 wide and 1080 high.
                val w = ConstantData.DL_CONTENT_WIDTH
                keyInfo.width = if (w < ConstantData.DL_CONTENT_HEIGHT) {
                    ConstantData.DL_CONTENT_HEIGHT
                } else {
                    w
                }
                keyInfo.height = ConstantData.DL_CONTENT_WIDTH
                    .coerceAtMost(ConstantData.DL_CONTENT_HEIGHT)

                GSCache.addLastUsedKeyboard(lastUsedKeydesc, keyInfo)
            }
        }
        // 断开websocket
        val webSocketHandle = mWebSocketHandle
        if (webSocketHandle != null) {
            // The observer is removed first so that no further messages reach this view during the
            // disconnect.
            webSocketHandle.removeObserver(TAG)
            GSLog.info("websocketHandle websocket disconnect")
            val manager = webSocketHandle.wrapper
            val connection = manager.messaging
            if (connection != null) {
                // Closes the underlying OkHttp websocket with status 1000, the normal-closure
                // code, then drops the tracker reference so the connection cannot be reused.
                val tracker = connection.socketImpl
                if (tracker != null) {
                    val webSocket = tracker.webSocket as WebSocket?
                    if (webSocket != null) {
                        (webSocket as RealWebSocket).close(1000, "Anormalclosure")
                    }
                    connection.socketImpl = null
                }
            }
            // Resetting these flags and the heartbeat timestamp lets a later session start the
            // manager and its heartbeat from a clean state.
            manager.manualClose = false
            WebSocketState.hasConnected = false
            webSocketHandle.lastHeartbeatTime = 0L
            webSocketHandle.connected = false
            val heartbeatThread = webSocketHandle.heartbeatThread
            if (heartbeatThread != null) {
                // Interrupting the thread wakes it out of any sleep or wait; the field is cleared
                // afterwards so a new heartbeat thread can be created.
                heartbeatThread.interrupt()
            }
            webSocketHandle.heartbeatThread = null
        }
        // Pending messages 100, 101 and 102 are removed before the handler is cleared, so none of
        // them fires on the released view.
        if (mStreamView != null) {
            if (mStreamView!!.mTouchHandler != null) {
                mStreamView!!.mTouchHandler!!.removeMessages(100)
                mStreamView!!.mTouchHandler!!.removeMessages(101)
                mStreamView!!.mTouchHandler!!.removeMessages(102)
                mStreamView!!.mTouchHandler = null
            }
        }
        // gameViewSub
        if (mGameViewSub.confirmPromptDialog != null && mGameViewSub.confirmPromptDialog!!.isShowing) {
            mGameViewSub.confirmPromptDialog!!.dismiss()
        }
        if (mGameViewSub.volumeConsumeDialog != null && mGameViewSub.volumeConsumeDialog!!.isShowing) {
            mGameViewSub.volumeConsumeDialog!!.dismiss()
        }
        if (mGameViewSub.rechargeDialog != null && mGameViewSub.rechargeDialog!!.isShowing) {
            mGameViewSub.rechargeDialog!!.dismiss()
        }
        if (mGameViewSub.knownDialog != null && mGameViewSub.knownDialog!!.isShowing) {
            mGameViewSub.knownDialog!!.dismiss()
        }
        if (mGameViewSub.zswkDialog != null && mGameViewSub.zswkDialog!!.isShowing) {
            mGameViewSub.zswkDialog!!.dismiss()
        }
        if (mGameViewSub.operateDialog != null && mGameViewSub.operateDialog!!.isShowing) {
            mGameViewSub.operateDialog!!.dismiss()
        }
        if (mGameViewSub.pendingDialog != null && mGameViewSub.pendingDialog!!.isShowing) {
            mGameViewSub.pendingDialog!!.dismiss()
        }
        if (mGameViewSub.inputMethodDialog != null && mGameViewSub.inputMethodDialog!!.isShowing) {
            mGameViewSub.inputMethodDialog!!.dismiss()
        }
        if (mGameViewSub.adDialog != null && mGameViewSub.adDialog!!.isShowing) {
            mGameViewSub.adDialog!!.dismiss()
        }
        // Resets the shared custom-keyboard flag so that the next session starts with the keyboard
        // hidden.
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
        // presenter
        mPresenter.release2()
        // Undoes the input helper's registrations: event bus, input-device listener and bound
        // service; an exception from unbindService, such as one thrown when the service is no
        // longer bound, is ignored.
        val inputHelper = mInputHelper
        if (inputHelper != null) {
            if (EventBus.getDefault().isRegistered(inputHelper)) {
                EventBus.getDefault().unregister(inputHelper)
            }
            val deviceListener = inputHelper.controllerHandler
            if (deviceListener != null) {
                val inputManager = inputHelper.inputManager
                if (inputManager != null) {
                    inputManager.unregisterInputDeviceListener(deviceListener)
                }
            }
            // The USB driver service is bound only when the USB driver is enabled.
            if (com.lornelia.base.io.data.SPController.getInstance().config.enableUsbDriver) {
                try {
                    inputHelper.mActivity.unbindService(inputHelper.mUsbDriverServiceConnection)
                } catch (e: Exception) {
                }
            }
        }
        // Both Wi-Fi locks are released when present, the periodic check is removed and the
        // connection listener is cleared, so stream callbacks no longer reach the helper.
        val connectHelper = mConnectHelper
        if (connectHelper != null) {
            val wifiLock = connectHelper.highPerWifiLock
            if (wifiLock != null) {
                wifiLock.release()
            }
            val lowLatencyWifiLock = connectHelper.lowLatencyWifiLock
            if (lowLatencyWifiLock != null) {
                lowLatencyWifiLock.release()
            }
            HandlerHelper.getInstance().removeCallbacks(connectHelper.doConnectionStartedRunnable)
            val streamConnection = connectHelper.mConn
            if (streamConnection != null) {
                val connectionContext = streamConnection.context
                if (connectionContext != null) {
                    connectionContext.connListener = null
                }
            }
        }
        val mediaHelper = mMediaHelper
        if (mediaHelper != null) {
            // When no crash was reported but a crash count is stored, both counters are reset to
            // 0.
            if (!mediaHelper.mIsReportCrash && mediaHelper.mTombstonePrefs.getInt("CrashCount", 0) != 0) {
                mediaHelper.mTombstonePrefs.edit().putInt("CrashCount", 0).putInt("LastNotifyCrashCount", 0).apply()
            }
            // The Opus PCM state is destroyed only when an audio encoder exists, right after that
            // encoder is released.
            val audioEncoder = mediaHelper.mAudioRecordTask
            if (audioEncoder != null) {
                audioEncoder.stopRecord()
                OpusDecoder.pcm_endestroy()
            }
            // 输出连接延迟统计
            if (mediaHelper.mNvConn != null) {
                val streamConfig = mediaHelper.mMCDecoderRender
                val videoFormat = streamConfig.videoFormat
                val frameCount = streamConfig.renderedCount
                // Per-frame averages come from the totals divided by frameCount, with a zero
                // guard; 4500 ms over 300 frames gives 15 ms.
                val clientLatency = if (frameCount == 0) {
                    0
                } else {
                    (streamConfig.totalLatency / frameCount).toInt()
                }
                var hardwareLatency = 0
                if (frameCount != 0) {
                    hardwareLatency = (streamConfig.totalHardwareLatency / frameCount).toInt()
                }
                val builder = StringBuilder()
                val context = mediaHelper.mActivity
                // The hardware line appears under the client line only when client latency is
                // positive; otherwise it stands alone with a separate label, and zero values are
                // left out.
                if (clientLatency > 0) {
                    builder.append(context.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_client_latency")))
                    builder.append(" ")
                    builder.append(clientLatency)
                    builder.append(" ms\n")
                    if (hardwareLatency > 0) {
                        builder.append(context.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_client_latency_hw")))
                        builder.append(" ")
                        builder.append(hardwareLatency)
                        builder.append(" ms\n")
                    }
                } else if (hardwareLatency > 0) {
                    builder.append(context.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_hardware_latency")))
                    builder.append(" ")
                    builder.append(hardwareLatency)
                    builder.append(" ms\n")
                }
                // The native average network latency is read twice, once for the check and once
                // for the text, and is added only when it is non-zero.
                if (DLStreamBridge.getAverageNetworkLatency() != 0) {
                    builder.append(context.getString(MResource.getStringId(AppInfo.getContext(), "dl_conn_network_latency")))
                    builder.append(" ")
                    builder.append(DLStreamBridge.getAverageNetworkLatency())
                    builder.append(" ms\n")
                }
                // Appends a codec tag: 512 gives H.265 HDR, 256 gives H.265, 1 gives H.264, and
                // any other format adds nothing.
                if (videoFormat == 512) {
                    builder.append(" [H.265 HDR]")
                } else if (videoFormat == 256) {
                    builder.append(" [H.265]")
                } else if (videoFormat == 1) {
                    builder.append(" [H.264]")
                }
                // The summary is shown as a toast only in develop mode, but it is always logged
                // when it is non-empty.
                if (!TextUtils.isEmpty(builder.toString())) {
                    if (AppInfo.isDevelopMode()) {
                        mediaHelper.mListener.showToast(builder.toString())
                        GSLog.info("------> " + builder.toString())
                    }
                    GSLog.info("----disconnect---->" + builder.toString())
                }
            }
        }
    }

    // 键盘编辑模式的事件`
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEditState(event: KeyboardEditStateEvent) {
        // Runs on the main thread; when editing starts, the speed view background switches to a
        // transparent image chosen by HEVC support, and nothing happens when editing ends.
        if (event.isEdit) {
            DLImageLoader.getInstance().displayImage(
                mNetworkSpeedView.bgImage,
                if (mNetworkSpeedView.supportHevc) {
                    mNetworkSpeedView.normalTransparentRes
                } else {
                    mNetworkSpeedView.normalTransparentNewRes
                }
            )
        }
    }

    /**
     * Ignored until mMouseTouchScreenView has been assigned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(keyTransEvent: KeyTransEvent) {
        if (::mMouseTouchScreenView.isInitialized) {
            // Maps the event value onto a view alpha, where 128 gives 1.0 and 100 gives about
            // 0.78; anything below about 38 gives less than 0.3 and is raised to 0.3.
            var alpha = keyTransEvent.transparency * 2f / 256f
            // Keep the touch area from becoming almost invisible
            if (alpha <= 0.3) {
                alpha = 0.3f
            }
            mMouseTouchScreenView.setAlpha(alpha)
        }
    }

    open fun setMenuType(type: Int) {
        if (::mSettingMenu.isInitialized) {
            mSettingMenu.setMenuType(type)
        }
    }

    /**
     * A forced pointer mode on mGStreamApp overrides a requested touch mode. The touch left/right
     * view shows only in touch mode, and only while "key_touch_lr_is_open" is on, which defaults
     * to true. ConstantData.IS_TOUCH_MODE is updated before the cursor views change.
     */
    override fun setMouseMode(mouseMode: Boolean, changeMouseTouchView: Boolean) {
        var mMouseMode = mouseMode
        if (mGStreamApp!!.isForcePointerMode) {
            mMouseMode = true;
        }
        // Example: a switch to touch mode with changeMouseTouchView true while the flag is false
        // sets it true; no path here sets it back to false.
        if (!mMouseMode && changeMouseTouchView && !this.mIsLeftMouseMode) {
            this.mIsLeftMouseMode = true
        }
        setTouchLrView(
            this.mIsLeftMouseMode,
            !mMouseMode && SPController.getInstance()
                .getBooleanValue("key_touch_lr_is_open", true)
        )
        ConstantData.IS_TOUCH_MODE = !mMouseMode
        if (ConstantData.IS_TOUCH_MODE) {
            mIvMouseCursor.visibility = View.INVISIBLE
            hideCursorAnimView()
        } else {
            // In mouse mode the cursor is hidden on small screens or when DL_CONTROL_TYPE is 3;
            // otherwise it is visible.
            mIvMouseCursor.post(GameViewActionTask(this, 7))
            mIvMouseCursor.visibility =
                if (ConstantData.DL_IS_SMALL_SCREEN || 3 == ConstantData.DL_CONTROL_TYPE) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            // The cursor animation is skipped while the shared mPreIsSmallScreen flag is set.
            if (!mPreIsSmallScreen) {
                startCursorAnimation()
            }
        }
        TrackUtil.trackTouchMode(ConstantData.IS_TOUCH_MODE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavPullAnim(event: NavPullAnimEvent) {
    }

    override fun setNetDelay(mNetworkDelay: Int) {
        if (::mNetworkSpeedView.isInitialized) {
            mNetworkSpeedView.setNetworkDealy(mNetworkDelay)
        }
    }

    /**
     * Has no isInitialized check, so it must run only after mNetworkSpeedView has been assigned.
     */
    override fun setNetSpeedViewPoorNet() {
        mNetworkSpeedView.pendingCount = 3
    }

    open fun setOnGameViewListener(listener: OnGameViewListener) {
        mOnGameListener = listener
        if (::mPresenter.isInitialized) {
            mPresenter.onGameViewListener = listener
        }
        if (::mGameViewSub.isInitialized) {
            mGameViewSub.setOnGameViewListener(listener)
        }
    }

    override fun setReconnectionCount(count: Int) {
        // Posted to the view's message queue, so the update runs on the UI thread after the
        // current work rather than inline.
        post { Companion.setReconnectionCount(this, count) }
    }

    /**
     * Does nothing when the app or its sensorConfigBean is null. When is_somatosensory is "1", the
     * mode comes from Tool.getSensorMode for the product code. If that returns 0, it falls back to
     * 2 or 5 depending on somatosensory_key_model, or to 1 when is_somatosensory_model is not "1".
     * Example: a lookup result of 0, model "1" and key model "0" gives 5. Any other
     * is_somatosensory value gives 1.
     */
    fun setSensorModel(mGStreamApp: GStreamApp?) {
        if (mGStreamApp == null || mGStreamApp.sensorConfigBean == null) {
            return
        }
        val sensorConfigBean = mGStreamApp.sensorConfigBean
        var model: Int
        if (sensorConfigBean?.is_somatosensory == "1") {
            model = Tool.getSensorMode(mGStreamApp.productCode ?: "")
            if (model == 0) {
                if (mGStreamApp.sensorConfigBean?.is_somatosensory_model == "1") {
                    model =
                        if (mGStreamApp.sensorConfigBean?.somatosensory_key_model == "1") 2 else 5
                } else {
                    model = 1
                }
            }
        } else {
            model = 1
        }
        GyroscopeManager.getInstance().mSensorMode = model
        // Stored with the io.data SPController, not the one imported at the top, under
        // "key_gyroscope_mode".
        com.lornelia.base.io.data.SPController.getInstance().setIntValue(
            "key_gyroscope_mode", model
        )
    }

    override fun setStartConnectedInfo(info: String?) {
        // Reported only in develop mode and only for non-empty text.
        if (AppInfo.isDevelopMode() && !TextUtils.isEmpty(info)) {
            post(GameViewStringTask(2, this, info))
        }
    }

    override fun setTouchLrView(isLeftMouse: Boolean, isVisible: Boolean) {
        // setKeyboardHideStatus(100) is called first, before the left-mouse flag is saved.
        setKeyboardHideStatus(
            100
        )
        this.mIsLeftMouseMode = isLeftMouse
        SPController.getInstance()
            .setBooleanValue("key_is_left_mouse_mode", this.mIsLeftMouseMode)
        if (::mMouseTouchScreenView.isInitialized) {
            mMouseTouchScreenView.setMouseTouchScreen(this.mIsLeftMouseMode)
            // Small screens always get GONE, even when isVisible is true.
            mMouseTouchScreenView.setVisibility(if (isVisible && !ConstantData.DL_IS_SMALL_SCREEN) View.VISIBLE else View.GONE)
        }
    }

    override fun showAdDialog(adBean: AdBean?) {
        mGameViewSub.showAdDialog(adBean)
    }

    /**
     * Entry type 6 needs both keyboardInfo and keysInfo and returns early without them. Entry type
     * 7 is tracked only when both are present. Any open keyboard is dismissed before the new data
     * is loaded, so panels never stack. The chosen keyboard is then saved through the presenter,
     * and the panel is shown and wired to the presenter's key sender.
     */
    override fun showCustomGameboard(
        entryType: Int,
        keyboardInfo: KeyboardInfo?,
        keysInfo: KeysInfo?,
        openFrom: String,
        firstAppoint: Boolean
    ) {
        if ((entryType == 6) && (keysInfo == null || keyboardInfo == null)) {
            return
        }
        if (entryType == 7 && (keyboardInfo != null && keysInfo != null)) {
            TrackUtil.trackUseKeyboard(
                TrackUtil.getTrackKeyboardType(keyboardInfo.keyboard_type, keyboardInfo.authorname),
                keyboardInfo.key_name,
                openFrom,
                keyboardInfo,
                keysInfo
            )
        }
        mCustomGameboard.dismissKeyboard(true)
        mIsCustomkeyboardShowing = true
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = true
        GSLog.info("vkvkvk entryType = " + entryType + " , KeyboardType = " + (keyboardInfo?.keyboard_type
            ?: "null"))
        mCustomGameboard.setKeyboardData(
            entryType, keyboardInfo, keysInfo,
            keyboardInfo?.keyboard_type ?: 0
        )
        // A pending cursor animation is played once here and the flag is cleared, so it does not
        // run again.
        if (AppFlags.pendingShowCursorAnim) {
            startCursorAnimation()
            AppFlags.pendingShowCursorAnim = false
        }
        val width = ConstantData.DL_CONTENT_WIDTH
        val height = ConstantData.DL_CONTENT_HEIGHT
        // Missing data falls back to the default keyboard id and a KeysInfo with the larger
        // content side first. Example: 720 wide and 1280 high gives KeysInfo("", 1280, 720).
        mPresenter.saveLastKeyboard(
            keyboardInfo ?: KeyboardInfo("", AppFlags.defaultKeyboardId), keysInfo
                ?: KeysInfo(
                    "",
                    if (width < height) height else width,
                    if (width > height) height else width
                ), keyboardInfo?.keyboard_type
                ?: 0
        )
        mCustomGameboard.showPanel()
        // The config item shows only when the account's keyboard value is non-empty and not "0".
        val hasKeyboard = mGStreamApp?.gameAccountInfo != null
                && !TextUtils.isEmpty(mGStreamApp.gameAccountInfo.keyboard)
                && mGStreamApp.gameAccountInfo.keyboard != "0"
        mCustomGameboard.configTitleItem.visibility = if (hasKeyboard) VISIBLE else GONE
        val hasTeachUrls =
            mGStreamApp?.gameTeachUrls?.isNotEmpty() ?: false
        val gameTeachTitle =
            mGStreamApp.gameTeachTitle
        if (!TextUtils.isEmpty(gameTeachTitle)) {
            mCustomGameboard.teachTitleItem.setName(gameTeachTitle)
        }
        mCustomGameboard.teachTitleItem.visibility = if (hasTeachUrls) VISIBLE else GONE
        // One key sender is shared by the panel's angle callback, its virtual keyboard call and
        // its keyboard presenter when one exists, so keys from all of them go through mPresenter.
        val virtualKeyboardCall = mPresenter.obtainKeySender() as ListenerAdapter
        mCustomGameboard.angleCallback = virtualKeyboardCall
        mCustomGameboard.virtualKeyboardCall = virtualKeyboardCall
        val keyboardPresenter = mCustomGameboard.keyboardPresenter
        keyboardPresenter?.let {
            keyboardPresenter.virtualKeyboardCall = virtualKeyboardCall
        }
        mCustomGameboard.setOnShowFunctionListener(
            CallbackAdapter(
                this,
                15
            )
        )
        mCustomGameboard.loadKeyboard(openFrom, firstAppoint)
        // Keyboard types 2 and 3 call sendCursorRelease(false) after loading.
        if (keyboardInfo != null && (keyboardInfo.keyboard_type == 2 || keyboardInfo.keyboard_type == 3)) {
            mInputHelper?.addVirtualJoyStick(false)
        }
        // Entry types 5 and 6 hide the cursor animation even if it was just shown above.
        if (entryType == 5 || entryType == 6) {
            hideCursorAnimView()
        }
    }

    override fun showDiscountPeriod(msg: String?, switch_type: Int) {
        mGameViewSub.showOperateDialog(msg, switch_type)
    }

    /**
     * A null event is ignored. Pages are built from gameTeachUrls on the first call and again
     * whenever isAnimating is false; otherwise the existing flipper pages are kept and only shown
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGameTeach(showGameTeachEvent: ShowGameTeachEvent?) {
        if (showGameTeachEvent != null) {
            TrackUtil.trackClickGameTeachGuide()
            if (mGameTech == null) {
                mGameTech =
                    mVsGameTeching.inflate() as GameTeach

                mGameTech!!.setOnGameTeachListener(GameViewActionListener(this, 0))
            }

            val mGameTeach = mGameTech!!
            val list = mGStreamApp!!.gameTeachUrls
            DLImageLoader.getInstance().displayImage(mGameTeach.bgImage, R.mipmap.dl_menu_bg_picture)
            // Guarded by isAnimating, so repeated events while it is true add no duplicate pages
            // to the flipper.
            if (!mGameTeach.animating) {
                mGameTeach.pendingViews.clear()
                mGameTeach.pendingViews.addAll(list)
                for (i in list.indices) {
                    // Each URL gets a frame holding its image and a centered spinner. The TextView
                    // is handed only to the loading listener and is never added to the frame.
                    val frameLayout = FrameLayout(mGameTeach.context)
                    val image = ImageView(mGameTeach.context)
                    image.scaleType = ImageView.ScaleType.FIT_CENTER
                    val textView = TextView(mGameTeach.context)
                    textView.setTextColor(mGameTeach.resources.getColor(R.color.dl_game_teach_loading))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    textView.visibility = GONE
                    frameLayout.addView(image)
                    val progressBar = ProgressBar(mGameTeach.context)
                    progressBar.indeterminateDrawable =
                        mGameTeach.context.resources.getDrawable(R.drawable.dl_progress_bar_game_teach)
                    // Set in pixels, not dp; LayoutParams here resolves to
                    // FrameLayout.LayoutParams, which carries the gravity set below.
                    progressBar.layoutParams = LayoutParams(64, 64)
                    progressBar.interpolator = LinearInterpolator()
                    (progressBar.layoutParams as LayoutParams).gravity =
                        Gravity.CENTER
                    frameLayout.addView(progressBar)
                    DLImageLoader.getInstance().displayImage(
                        image, list[i],
                        LoadingImageListener(progressBar, textView, false)
                    )
                    mGameTeach.flipper.addView(frameLayout)
                }
                mGameTeach.setCounter(mGameTeach.counter)
                mGameTeach.fullScreen =
                    FullScreenImg(mGameTeach.context, list, mGameTeach.host)
                mGameTeach.animating = true
            }

            // Example: three URLs show both arrow buttons, and a single URL hides them.
            val arrowVisibility = if (list!!.size > 1) View.VISIBLE else View.GONE
            mGameTeach.leftButton.visibility = arrowVisibility
            mGameTeach.rightButton.visibility = arrowVisibility
            mGameTeach.visibility = View.VISIBLE
        }
    }

    /**
     * Only "softKeyboard" and "gameKeyboard" are handled; other type strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showKeyboard(keyboardTypeShowEvent: SoftKeyboardItem) {
        val type = keyboardTypeShowEvent.type
        if ("softKeyboard".equals(type)) {
            showWordKeyboard(false, keyboardTypeShowEvent.label)
        } else if ("gameKeyboard".equals(type)) {
            showMainKeyboardView()
        }
    }

    override fun showLoadingView() {
    }

    override fun preRefresh(code: Int) {
    }

    /**
     * The text keyboard is hidden first so its own hiding logic runs and its showing flag is
     * cleared; then every other keyboard is hidden before the main layout is shown, with the
     * keyboard browser in it (added on the first call).
     */
    override fun showMainKeyboardView() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        hideAllKeyboards()
        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
        showVirtualMainFragment()
    }

    fun showMarqueeLayout(messagBean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>) {
        mRadioMessageView.showMessage(messagBean)
    }

    override fun showMouseModeLayer() {
        mMouseModeLayer.visibility = View.VISIBLE
    }

    /**
     * Null or empty messages are dropped; otherwise the update is queued on this view's message
     * queue rather than run inline.
     */
    fun showRadioMarquee(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        post(GameViewStringTask(1, this, msg))
    }

    override fun showReconnection(visible: Boolean) {
        post { setReconnectionVisible(this, visible) }
    }

    override fun showStopUsingDlg(msg: String?) {
        mGameViewSub.showMessage(msg)
    }

    override fun showToRechargeView(
        message: String?,
        isJoinMembership: Boolean,
        showClose: Boolean
    ) {
        mGameViewSub.showMemberView(message, isJoinMembership, showClose)
    }

    /**
     * Toasts are suppressed while the activity is finishing or the loading spinner is still
     * visible, so nothing pops over the start-up screen.
     */
    override fun showToast(msg: String?) {
        if (mActivity.isFinishing || mScreenLoading!!.visibility == VISIBLE) {
            return
        }
        XToastUtil.getInstance().show(mActivity, msg)
    }

    override fun showToast(msg: String?, duration: Int) {
        if (mActivity.isFinishing || mScreenLoading!!.visibility == VISIBLE) {
            return
        }
        XToastUtil.getInstance().show(mActivity, msg, duration, 1)
    }

    open fun showTopToast(msg: String?) {
        if (mActivity.isFinishing || mScreenLoading!!.visibility == VISIBLE) {
            return
        }
        // Shown for 2000 ms; the same finishing and spinner checks apply as in showToast.
        XToastUtil.getInstance().show(mActivity, msg, 2000, 3)
    }

    override fun showWordKeyboard(
        showGuide: Boolean, openType: String?
    ) {
        // Users of type 2 with control type 2 or 3 never get the text keyboard; the method returns
        // before touching any state.
        if (ConstantData.DL_USER_TYPE == 2) {
            val controlType = ConstantData.DL_CONTROL_TYPE
            if (controlType == 2 || controlType == 3) {
                return
            }
        }
        // Open type "4" is the auto-pop path; it is skipped when the server function info has
        // text-key auto-pop turned off (status 0).
        if (openType == "4") {
            val gStreamApp = Tool.mGStreamApp
            if (gStreamApp != null) {
                val functionInfoBean = gStreamApp.functionInfoBean
                if (functionInfoBean != null && functionInfoBean.textKeyAutoPopStatus == 0) {
                    return
                }
            }
        }
        // With showGuide set, other keyboards are hidden and the virtual keyboard fragment shows
        // its guide before the text keyboard opens.
        if (showGuide) {
            hideAllKeyboards()
            mVirtualMainFragment!!.showGuide(true)
        }
        mIsWordkeyboardShowing = true
        // Opening work and tracking happen only when the keyboard reports open status 0; otherwise
        // only the showing flag and the custom-keyboard hiding below apply.
        if (mWordKeyboard!!.openStatus == 0) {
            val wordKeyboard = mWordKeyboard!!
            val streamApp = Tool.mGStreamApp
            wordKeyboard.alphaText.visibility =
                if (streamApp != null && streamApp.functionInfoBean.textKeyTransparencyStatus == 1) VISIBLE else GONE
            // 键盘未弹出时，刷新粘贴按钮并从底部弹出
            if (wordKeyboard.openStatus != 1 || !(wordKeyboard.translationY < wordKeyboard.dpToPx(280f))) {
                wordKeyboard.openStatus = 1
                // The paste button appears only when the clipboard currently holds non-empty text.
                if (TextUtils.isEmpty(CommonUtils.getClipboardText(wordKeyboard.context))) {
                    wordKeyboard.pasteLayout.visibility = GONE
                } else {
                    wordKeyboard.pasteLayout.visibility = VISIBLE
                }
                DLKeyboardView.setViewVisible(wordKeyboard, true)
                // The bottom enter animation is loaded once and cached on the keyboard view for
                // later openings.
                if (wordKeyboard.enterAnimation == null) {
                    wordKeyboard.enterAnimation =
                        AnimationUtils.loadAnimation(wordKeyboard.context, R.anim.dl_menu_anim_bottom_out)
                }
                wordKeyboard.startAnimation(wordKeyboard.enterAnimation)
            }
            TrackUtil.trackWordKeyboardOpenType(openType)
        }
        // The custom game keyboard is hidden under the text keyboard unless the
        // keep-custom-keyboard flag is set.
        if (mIsCustomkeyboardShowing && !AppFlags.keepCustomKeyboard) {
            mCustomGameboardLayout.visibility = GONE
        }
    }

    override fun streamViewReset() {
        // Both the stored scale and the applied zoom are reset to 1.0, then a layout pass is
        // requested so the view takes its unzoomed size again.
        mStreamView.mScaleFactor = 1.0f
        mStreamView.setZoom(1.0f)
        mStreamView.requestLayout()
    }

    /**
     * Surface生命周期回调
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        GSLog.info("----> surfaceChanged attemptedConnection: $attemptedConnection")
        // The callbacks must arrive in created, changed, destroyed order; a change before creation
        // is treated as a fatal state error.
        if (!surfaceCreated) {
            throw IllegalStateException("Surface changed before creation!")
        }
        // The guard makes the stream start once per surface lifetime, although surfaceChanged can
        // fire many times; surfaceDestroyed clears it.
        if (!attemptedConnection) {
            // 为渲染器提供控制 SurfaceView 刷新时机的权限
            mMediaHelper?.apply {
                mMCDecoderRender.surfaceHolder = holder
            }
            // 启动推流
            if (mConnectHelper != null && mMediaHelper != null) {
                // Set only when both helpers exist, so a change that arrives before they are ready
                // leaves the start pending for a later change.
                attemptedConnection = true
                mConnectHelper!!.mConn.start(
                    AndroidAudioRenderer(mGamesListener),
                    mMediaHelper!!.mMCDecoderRender
                )
                // Marks the presenter as connecting as soon as the stream start has been issued.
                mPresenter.isConnecting = true
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        GSLog.info("----> surfaceCreated")
        surfaceCreated = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        GSLog.info("----> surfaceDestroyed")
        if (!surfaceCreated) throw IllegalStateException("Surface destroyed before creation!")
        if (attemptedConnection) {
            // 通知渲染流程结束
            mMediaHelper?.apply {
                // Setting stopping and interrupting the decoder thread lets the render loop leave
                // before the surface it draws on goes away.
                mMCDecoderRender?.apply {
                    stopped = true
                    if (thread != null) thread!!.interrupt()
                }
            }

            // The connection is stopped only if the presenter reports it connected; the false
            // argument is passed through unchanged.
            if (mPresenter.isConnected) mPresenter.stopConnection(false)
        }
        // Cleared in every case so that a new surface starts streaming again on its first change.
        attemptedConnection = false
    }

    //拿到用户身份和操作权
    override fun updateUserAndControl(userIdentify: Int, controlType: Int) {
        GSLog.info("relay relay gameActivity updateIdentify = " + userIdentify + " , preIdentify = " + mPreUserIdentify + ", controlState = " + controlType)

        ConstantData.DL_USER_TYPE = userIdentify
        GSLog.info("1111112 userType = " + ConstantData.DL_USER_TYPE)
        ConstantData.DL_CONTROL_TYPE = controlType
        // Menu type follows identity and control: identity 0 gives 1; identity 1 gives 2 with
        // control 3, else 1; identity 2 gives 3 with control 1 and 4 with control 2, and any other
        // pair leaves the menu as it was.
        when (userIdentify) {
            0 -> setMenuType(1)
            1 -> if (controlType == 3) setMenuType(2) else setMenuType(1)
            2 -> when (controlType) {
                1 -> setMenuType(3)
                2 -> setMenuType(4)
            }
        }
        mPreUserIdentify = userIdentify
        mPreControlType = controlType
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateView(resetFrameSizeEvent: ResetFrameSizeEvent) {
        // After a frame-size change, immersive mode is rescheduled and both the root layout and
        // the text keyboard get a resize task 1000 ms later, giving the window time to settle.
        if (mWindowHelper != null) {
            mWindowHelper!!.scheduleImmersive(1000)
        }
        mRootFrameLayout?.postDelayed(GameViewActionTask(this, 0), 1000L)
        mWordKeyboard!!.postDelayed(GameViewActionTask(this, 2), 1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadKeyboardSuccessEvent(event: UpLoadKeyboardEvent) {
        // With no key config JSON there is nothing to rewrite, so the uploaded keyboard is opened
        // directly by its id.
        if (TextUtils.isEmpty(event.keyConfigs)) {
            VKeyboardHelper.getInstance().startAppointKeyboard(7, event.keyboardId.toString() + "", "5", this, false)
            return
        }
        val keyConfigs = GsonHelper.getGson().fromJson<MutableList<KeyConfig?>?>(
            event.keyConfigs,
            object : TypeToken<MutableList<KeyConfig>>() {}.type
        )
        // Only layouts that contain a switch-keyboard key are rewritten and uploaded again; others
        // fall through to opening the keyboard.
        if (keyConfigs != null && Tool.isContainSwitchKeyboard(keyConfigs)) {
            val aSwitchKeyboard = SwitchKeyboard()
            aSwitchKeyboard.key_id = event.keyboardId
            // The uploaded keyboard is described as a SwitchKeyboard entry with relation type 1,
            // so the switch keys below can point back to it.
            aSwitchKeyboard.relationType = 1
            aSwitchKeyboard.key_name = event.keyboardName
            aSwitchKeyboard.keyboard_type = event.keyboardType
            aSwitchKeyboard.authorname = event.authorname
            var isEdit = false
            for (i in keyConfigs.indices) {
                // Each style-6 key gets the entry: it replaces the one at the index Tool finds, or
                // is appended when that is -1. E.g. two style-6 keys with indices -1 and 2: the
                // first list grows by one, the second has slot 2 replaced.
                if (keyConfigs[i]!!.keyStyle == 6) {
                    val switchKeyboards: List<SwitchKeyboard> = keyConfigs[i]!!.switchKeyboards
                    val index = Tool.findSwitchKeyboardMainKeyIndex(switchKeyboards)
                    if (index == -1) {
                        keyConfigs[i]!!.switchKeyboards.add(aSwitchKeyboard)
                    } else {
                        keyConfigs[i]!!.switchKeyboards[index] = aSwitchKeyboard
                    }
                    isEdit = true
                }
            }
            // The JSON is rebuilt from the edited list only when a switch key changed, so the
            // upload sends the updated layout.
            if (isEdit) {
                event.keyConfigs = GsonHelper.getGson().toJson(keyConfigs)
            }
            KeyboardManager
                .uploadKeyboard(
                    event.keyboardType,
                    event.uname,
                    event.authorname, event.cateId, event.screenWidth,
                    event.screenHeight, event.keyboardName, event.keyConfigs,
                    event.lineConfigs, event.saveType, event.keyboardId.toString() + "",
                    event.operateType, false, OpenUploadedKeyboardListener(event, this)
                )
            return
        }
        VKeyboardHelper.getInstance().startAppointKeyboard(7, event.keyboardId.toString() + "", "5", this, false)
    }

    override fun closeSettingMenu(startType: Int) {
        mSettingMenu.showMenuWithAnimation(startType)
    }

    fun hideCursorAnimView() {
        // A running cursor animation is cancelled before the view is hidden, so it does not keep
        // running on a hidden view.
        mCursorAnimView.cancelAnim()
        mCursorAnimView.visibility = GONE
    }

    /**
     * The type and message go to a task queued on this view, so callers on any thread do not touch
     * the UI directly.
     */
    open fun notifyMessage(type: Int, msg: String?) {
        post(MonitorUpdateTask(type, this, msg))
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every GameView instance rather than
         * held per view.
         */
        /**
         * Kept in the companion, so it is shared by every GameView instance; setMouseMode reads it
         * to decide whether to show the cursor animation.
         */
        private var mPreIsSmallScreen: Boolean = false

        // Routes the message codes 33, 34 and 35 to the sub view
        @JvmStatic
        fun dispatchSubAction(type: Int, view: GameView, msg: String) {
            val sub = view.mGameViewSub
            // Code 33 shows the recharge bar (member view with both flags false), 34 the
            // stop-using message, and 35 a radio marquee through the sub view's gameView. Any
            // other code falls through and does nothing.
            when (type) {
                33 -> sub.showMemberView(msg, false, false)
                34 -> sub.showMessage(msg)
                35 -> sub.gameView.showRadioMarquee(msg)
            }
        }

        // Static entry points for the posted tasks (GameViewActionTask, GameViewStringTask, GameTeach).
        @JvmStatic fun resetWordKeyboardSize(view: GameView) = view.resetWordKeyboardSize()
        @JvmStatic fun adjustWordKeyboardSize(view: GameView) = view.adjustWordKeyboardSize()
        @JvmStatic fun positionLiveFloatWindow(view: GameView) = view.resetLiveFloatWindowPosition()
        @JvmStatic fun hideScreenLoading(view: GameView) = view.hideScreenLoading()
        @JvmStatic fun setMouseMode2(view: GameView) = view.setMouseMode2()
        @JvmStatic fun releaseLiveBroadcastView(view: GameView) = view.releaseLiveBroadcastView()
        @JvmStatic fun showSettingMenu(view: GameView) = view.showSettingMenu()
        @JvmStatic fun hideLoadingView2(view: GameView) = view.hideLoadingView()
        @JvmStatic fun resetCustomKeyboard(view: GameView) = view.resetCustomGameboardState()
        @JvmStatic fun handleSpecialImPacket(view: GameView, data: String?) = view.handleSpecialImPacket(data)
        @JvmStatic fun showMessageText(view: GameView, text: String) = setConnectInfo(view, text)

        @JvmStatic
        fun adjustRootFrameSize(view: GameView) {
            // mRootFrameLayout must already be set, because each !! throws NullPointerException on
            // null.
            view.mRootFrameLayout!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
            view.mRootFrameLayout!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
            // The layoutParams fields are changed in place, which does not trigger a new layout
            // pass on its own, so the relayout is requested explicitly.
            view.mRootFrameLayout!!.requestLayout()
        }

        @JvmStatic
        fun cancelReconnection(view: GameView) {
            // The presenter is released first, then the listener is notified if one is set. With
            // no listener, only the release happens.
            view.mPresenter.release2()
            view.mOnGameListener?.reconnectCancelClicked()
        }

        @JvmStatic
        fun dismissNetworkSpeedShine(view: GameView) {
            // While the menu is locked the whole call is a no-op. Otherwise it opens the floating
            // window and closes the word keyboard before dealing with the shine.
            if (!AppFlags.menuLocked) {
                view.showFloatingWindow()
                if (view.mIsWordkeyboardShowing) view.hideWordKeyboard()
                // The shine is removed only once: its flag is cleared in memory and saved as false
                // under key_network_speed_show_shine, so later calls skip this block.
                if (NetworkSpeedViewNew.sSpeedFlag) {
                    val networkSpeedView = view.mNetworkSpeedView
                    val animator = networkSpeedView.animator
                    // The animator may be null when no shine animation was started, hence the safe
                    // call.
                    animator?.cancel()
                    networkSpeedView.shineImage.visibility = View.GONE
                    NetworkSpeedViewNew.sSpeedFlag = false
                    SPController.getInstance()
                        .setBooleanValue("key_network_speed_show_shine", false)
                }
            }
        }

        @JvmStatic
        fun onMouseModeSelected(view: GameView, useMouseMode: Boolean) {
            // The choice is saved before it is applied, so the stored value reflects the selection
            // even if setMouseMode changes other state.
            SPController.getInstance().setBooleanValue("key_mouse_mode", useMouseMode)
            view.setMouseMode(useMouseMode, true)
            val sub = view.mGameViewSub
            // The guide task with code 2 is posted to the UI thread only when the device is not
            // flagged as a TV and the suspension-ball guide has not been shown yet.
            if (!SPController.getInstance()
                    .getBooleanValue("key_device_type_tv", false) &&
                !SPController.getInstance()
                    .getBooleanValue("key_guide_suspension_ball_view", false)
            ) {
                sub.activity.runOnUiThread(GameViewTask2(sub, 2))
            }
            // The mode layer is hidden and the guide flag set on every call. Because the flag is
            // set regardless, a second selection never posts the guide task.
            view.mMouseModeLayer.visibility = View.GONE
            SPController.getInstance()
                .setBooleanValue("key_guide_suspension_ball_view", true)
            sub.doGetAds2(true, view.mInputHelper)
            TrackUtil.trackMouseModeGuide(useMouseMode)
        }

        @JvmStatic
        fun clampMouseTouchScreenPosition(view: GameView) {
            // 使用SharedPreferences控制位置
            var x = SPController.getInstance().getFloatValue(
                "key_mouse_touch_screen_x", CommonUtils.dip2px(view.mActivity, 80f)
                    .toFloat()
            )
            // Clamps the saved position so the view stays fully on screen. With content width
            // 1920, view width 200 and saved x 1800, the sum 2000 exceeds 1920, so x becomes 1720.
            // The default x is 80 dp converted to pixels and the default y is 0.
            var y = SPController.getInstance()
                .getFloatValue("key_mouse_touch_screen_y", 0f)
            if (x < 0) x = 0f
            // measuredWidth and measuredHeight are 0 until the view has been measured, so this
            // only clamps correctly after a layout pass.
            if ((x + view.mMouseTouchScreenView.measuredWidth) > ConstantData.DL_CONTENT_WIDTH) {
                x =
                    (ConstantData.DL_CONTENT_WIDTH - view.mMouseTouchScreenView.measuredWidth).toFloat()
            }
            if (y < 0) y = 0f
            if ((y + view.mMouseTouchScreenView.measuredHeight) > ConstantData.DL_CONTENT_HEIGHT) {
                y =
                    (ConstantData.DL_CONTENT_HEIGHT - view.mMouseTouchScreenView.measuredHeight).toFloat()
            }
            view.mMouseTouchScreenView.x = x
            view.mMouseTouchScreenView.y = y
        }

        @JvmStatic
        fun setReconnectionVisible(view: GameView, visible: Boolean) {
            GSLog.info("----> showReconnection visible : $visible")
            if (visible) ViewUtils.fadeIn(view.mLLReconnection)
            else ViewUtils.fadeOut(view.mLLReconnection)
        }

        @JvmStatic
        fun toggleLeftRightMouse(view: GameView) {
            // A click less than MIN_MOUSE_TOUCH_CLICK_DELAY_TIME after the last accepted one is
            // dropped without changing the mode or the timestamp.
            if (System.currentTimeMillis() - view.mMouseTouchClickedTime < view.MIN_MOUSE_TOUCH_CLICK_DELAY_TIME) {
                return
            }
            view.mMouseTouchClickedTime = System.currentTimeMillis()
            view.setTouchLrView(!view.mIsLeftMouseMode, true)
            if (!view.mIsLeftMouseMode) {
                view.mRightMoustTipNum = 0
            }
            // The toast counter grows only while it is below 4, so after four toasts the mode
            // changes silently. Tracking still runs on every accepted toggle.
            if (view.mLeftMouseTipsNum < 4) {
                ToastUtil.getInstance().show(
                    if (view.mIsLeftMouseMode) view.mActivity.getString(R.string.dl_touch_is_left_mouse)
                    else view.mActivity.getString(R.string.dl_touch_is_right_mouse)
                )
                view.mLeftMouseTipsNum++
                SPController.getInstance()
                    .setIntValue("key_left_mouse_mode_toast_num", view.mLeftMouseTipsNum)
            }
            TrackUtil.trackTouchLR(view.mIsLeftMouseMode)
        }

        @JvmStatic
        fun restoreNetworkSpeedPosition(view: GameView) {
            // The positions are stored as strings, so the default is built as a string and parsed
            // back. A stored value that is not numeric makes toFloat throw NumberFormatException.
            // With width 1920 and view width 300, the default x is 960 − 300 = 660.
            val defaultX =
                (ConstantData.DL_CONTENT_WIDTH * 0.5f - view.mNetworkSpeedView.measuredWidth).toString()
            var x = SPController.getInstance()
                .getString(
                    "key_network_speedview_position_x", defaultX
                ).toFloat()
            var y =
                SPController.getInstance().getString("key_network_speedview_position_y", "0")
                    .toFloat()
            if (x <= 0) x = 0f
            if ((x + view.mNetworkSpeedView.measuredWidth) > ConstantData.DL_CONTENT_WIDTH) {
                x =
                    (ConstantData.DL_CONTENT_WIDTH - view.mNetworkSpeedView.measuredWidth).toFloat()
            }
            // The bottom edge is clamped before the top. With height 1080, view height 60 and y
            // 1050, the sum 1110 ≥ 1080 gives y = 1020. If the view is taller than the content,
            // the bottom clamp goes negative and the zero clamp below pulls it back to 0.
            if ((y + view.mNetworkSpeedView.measuredHeight) >= ConstantData.DL_CONTENT_HEIGHT) {
                y =
                    (ConstantData.DL_CONTENT_HEIGHT - view.mNetworkSpeedView.measuredHeight).toFloat()
            }
            if (y <= 0) y = 0f
            view.mNetworkSpeedView.x = x
            view.mNetworkSpeedView.y = y
        }

        @JvmStatic
        fun hideKeyboardIfNeeded(view: GameView) {
            // Either watch mode 1 or a pending custom keyboard message code of 100 makes it call
            // setKeyboardHideStatus with 100. Otherwise it does nothing.
            if (Tool.getWatchMode() == 1
                || view.mCustomGameboard.pendingMessageCode == 100
            ) {
                view.setKeyboardHideStatus(100)
            }
        }

        /**
         * 设置客户端显示的分辨率宽高。
         *
         * @param width         分辨率宽度
         * @param height        分辨率高度
         * @param isSmallScreen 屏幕是否为小屏幕
         */
        @JvmStatic
        fun setSize(width: Int, height: Int, isSmallScreen: Boolean) {
            GSLog.info("vvvvvvvvvvvvvvv---width===" + width + "height===" + height)
            // Stores the size in landscape order, so the larger value is always the width. For
            // example, 1080 by 1920 gives width 1920 and height 1080, and a square 1000 by 1000
            // keeps 1000 for both.
            ConstantData.DL_CONTENT_WIDTH = if (width >= height) width else height
            ConstantData.DL_CONTENT_HEIGHT = if (width > height) height else width
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info(
                "vkvkvk wwwww=" + ConstantData.DL_CONTENT_WIDTH + "hhhh=" + ConstantData.DL_CONTENT_HEIGHT
            )
            // Subscribers receive the same ordered width and height that were just written into
            // ConstantData, together with the small-screen flag.
            EventBus.getDefault().post(
                ResetFrameSizeEvent(
                    if (width >= height) width else height, if (width > height) height else width,
                    isSmallScreen
                )
            )
            mPreIsSmallScreen = isSmallScreen
        }

        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun setConnectInfo(view: GameView, startConnectInfo: String) {
            view.mTvStartConectInfo.text = startConnectInfo
        }

        /**
         * 按消息类型处理后台推送的提示
         */
        @JvmStatic
        fun onBackgroundMessage(view: GameView, type: Int, value: Int) {
            val gameViewSub = view.mGameViewSub
            // content never leaves null, so the isEmpty check below always picks the default
            // reminder string.
            val content: String? = null
            when (type) {
                1 -> {
                    // For type 1, values from 31 to 60 only set the status flag and return. Values
                    // above 60 show a marquee with value / 60 in integer division, so 150 gives
                    // "2". Values of 30 or less do nothing.
                    if (value in 31..60) {
                        AppFlags.baseBgStatus = 1
                        return
                    }
                    if (value > 60) {
                        val format = gameViewSub.activity.getString(R.string.dl_tip_time_expires_to_stop_using)
                        gameViewSub.gameView.showRadioMarquee(String.format(format, "${value / 60}"))
                    }
                }
                3 -> {
                    // The dialog is created once and kept on gameViewSub for reuse. It is skipped
                    // while the activity is finishing.
                    if (gameViewSub.volumeConsumeDialog == null) {
                        gameViewSub.volumeConsumeDialog = VolumeConsumeDialog(gameViewSub.activity)
                    }
                    if (!gameViewSub.activity.isFinishing) {
                        val dialog = gameViewSub.volumeConsumeDialog!!
                        val cid = gameViewSub.app.cid
                        val cType = gameViewSub.app.getcType()
                        // Order id, product id and listeners are only set while the dialog is
                        // hidden, so a repeated push does not reconfigure a dialog that is already
                        // showing.
                        if (!dialog.isShowing) {
                            dialog.orderId = cid
                            dialog.productId = cType
                            dialog.consumeListener = VolumeConsumptionCallback(dialog)
                            dialog.setContentText(
                                if (TextUtils.isEmpty(content))
                                    dialog.context.getString(R.string.dl_tip_to_remind_consumption)
                                else content
                            )
                            dialog.setCancelable(true)
                            dialog.show()
                            dialog.setNoTitle()
                            dialog.showCancelButton(true)
                            dialog.changePromptType(0)
                            dialog.setCancelClickListener(DismissAfterAnimationListener(dialog))
                            dialog.setConfirmListener(VolumeConsumeListener(dialog))
                        }
                    }
                }
                2 -> {
                    AppFlags.baseBgStatus = 3
                    // TextUtils.equals is null-safe, so a null abPage still shows the trial
                    // prompt; only the value "a" suppresses it.
                    if (!TextUtils.equals("a", gameViewSub.app.abPage)) {
                        gameViewSub.showRechargeDialog("")
                    }
                }
                4 -> {
                    AppFlags.baseBgStatus = 1
                    gameViewSub.gameView.showRadioMarquee(
                        gameViewSub.activity.getString(R.string.dl_tip_remind_the_balance)
                    )
                }
                5 -> {
                    // The pushed value is used unless the stored maximum is above 6000. For
                    // example, value 4000 with a max of 8000 shows the 8000 tier, and with a max
                    // of 6000 it shows the 4000 tier.
                    var bandWidth = value
                    val bandWidthMax = AccelerateHolder.state.accelerateMode
                    if (bandWidthMax > 6000) {
                        bandWidth = bandWidthMax
                    }
                    val bitrate = SPController.getInstance().getBitrateGradeStrTip(gameViewSub.activity, bandWidth)
                    val format = gameViewSub.activity.getString(R.string.dl_has_been_witched_to)
                    // The toast stays up for 3500.
                    gameViewSub.gameView.showToast(String.format(format, bitrate), 3500)
                }
                // For type 50, the word keyboard opens only when its flag is set and no login
                // assistant run is active.
                50 ->
                    if (WordKeyboard.keyboardFlag) {
                        if (!GameAccountHandler.isGameLoging) {
                            gameViewSub.gameView.showWordKeyboard(false, "4")
                        }
                    }
            }
        }

        /**
         * 显示重连个数
         */
        @JvmStatic
        fun setReconnectionCount(view: GameView, reconnectionCount: Int) {
            // The counter text is updated before the reconnection view is shown, so the view never
            // appears with a stale count.
            view.mTvReconnectionCount.text = String.format(view.mReconnectionCountFormat, reconnectionCount)
            view.showReconnection(true)
        }
    }
}
