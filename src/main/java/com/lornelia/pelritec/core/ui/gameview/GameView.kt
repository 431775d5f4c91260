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
import app.pelritec.task.AccountAssistant
import app.pelritec.task.CursorHelper
import app.pelritec.task.StreamInputHandler
import app.pelritec.task.MediaHelper
import app.pelritec.task.QualityDelayHelper
import app.pelritec.task.ImmersiveController
import keyboard2.VirtualKeyboardMainFragment
import flags.AppFlags
import java.util.ArrayList

/**
 * Built from a Context alone, so the Activity, presenter and sub view cannot come from the
 * constructor and are lateinit properties set after construction.
 */
class GameView(context: Context) : FrameLayout(context), GameViewContract, SurfaceHolder.Callback,
    BackgroundDataObserver {

    private val TAG = javaClass.simpleName

    /**
     * Property initializers run in declaration order before the init block below, so this listener
     * already holds a reference to the view when initMyView runs.
     */
    private val mGamesListener: IGamesListener = GamesListener(this)

    private var attemptedConnection = false
    var hasFirstShowUseTip = false // 是否首次显示帮助说明提示
    lateinit var mActivity: Activity
    lateinit var mPresenter: StreamConnectionController
    lateinit var mGameViewSub: GameViewSub
    private var mWebSocketHandle: WebSocketHandler? = null
    private var mCursorHelper: CursorHelper? = null
    private var mQualityHelper: QualityDelayHelper? = null
    var mConnectHelper: AccountAssistant? = null
    var mMediaHelper: MediaHelper? = null
    var mInputHelper: StreamInputHandler? = null
    var mWindowHelper: ImmersiveController? = null
    var mGStreamApp: GStreamApp? = null
    private var mContentView: View? = null
    private var mRootContent: View? = null

    //textkeyboard
    private var mWordKeyboard: DLKeyboardScrollView? = null
    var mIsWordkeyboardShowing = false
    var mIsCustomkeyboardShowing = false
    lateinit var mCustomGameboard: GameKeyboardPanel

    //Stream View
    private var mStreamView: StreamView? = null
    private var mStremViewScrollView: StreamViewScrollView? = null

    //game teching  引导图
    private var mGameTech: GameTeach? = null

    //文本数字游戏键盘
    var mCustomGameboardLayout: RelativeLayout? = null

    private var mRootFrameLayout: FrameLayout? = null
    private var mCursorAnimView: CursorAnimView? = null // 假鼠标

    private var fm: FragmentManager? = null

    // 自定义键盘support根目录
    var mVirtualKeyboardMainLayout: FrameLayout? = null

    private val ctrl_esc_codes = ArrayList<Int?>()
    private val ctrl_shift_esc_codes = ArrayList<Int?>()
    private val ctrl_alt_del_codes = ArrayList<Int?>()

    //setting menu
    private var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null
    private var mSettingMenu: FloatMenuLayout? = null

    private var mLiveFolatView: LiveFloatWindow? = null
    var mMonitorView: MonitorView? = null
    lateinit var mNetworkSpeedView: NetworkSpeedViewNew

    //触摸的十字线
    var mDalviRix: DlDalviRix? = null

    //虚拟鼠标按钮
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView

    //点击触摸效果
    var mTouchHoldView: DlTouchHoldView? = null

    var mTvPermanetTip: TextView? = null

    //快速启动的提示
    var mFastStartTipView: View? = null
    var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    var mShowLiveToast = false

    private var mOnGameListener: OnGameViewListener? = null

    private var mIsQueryFloatingMenuRqeust = false
    private var mFloatingMenus: ArrayList<FloatingMenuItemBean>? = null

    private var surfaceCreated = false
    //单机广播
    private var mRadioMessageView: RadioMessageLayout? = null
    var mScreenLoading: SLoadingProgress? = null
    //----------------------------------reconnection-----------------------------------//
    //reconnection状态
    private lateinit var mLLReconnection: LinearLayout
    private var mTvReconnectionCount: TextView? = null
    private var mTvStartConectInfo: TextView? = null
    private var mTvQuitReconnection: TextView? = null
    private var mLoadingView: FrameLayout? = null
    //----------------------------------reconnection-----------------------------------//
    //mouse mode
    private lateinit var mMouseModeLayer: MouseModeLayer
    var mIvMouseCursor: ImageView? = null
    private var mIvRealMouseCursor: ImageView? = null
    private var mReconnectionCountFormat = ""

    //--------------                  左右键模式                   --------------//
    /** 记录左右键模式(左键模式) */
    private var mIsLeftMouseMode = true

    //控制按钮
    var mCurTouchState = -1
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
    private var mLeftMouseTipsNum = 0
    /**
     * The left counter caps mode toasts at four and is saved under key_left_mouse_mode_toast_num
     * on each increment. The right counter is only reset here, when the mode switches to right.
     */
    private var mRightMoustTipNum = 0
    private var mIsNeedShowMenu: Boolean? = true

    private var mClickLimitValue = 0

    //--------------------------------setting menu look------------------------------//
    //setting menu look
    private var mSettingMenuZSWK: DLSettingLayout? = null
    private var mMouseModeLayerZSWK: DLGuideLayout? = null
    private var mVSMouseModeLayerZSWK: ViewStub? = null
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null

    //--------------------------------setting menu look------------------------------//
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null

    //--------------------------------game tech look------------------------------//

    private var mVsGameTeching: ViewStub? = null

    /**
     * Placed after every property declaration, so all field initializers above have already run
     * when initMyView is called.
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



    companion object {
        /**
         * Lives in the companion, so one value is shared by every GameView instance rather than
         * held per view.
         */
        private var mPreIsSmallScreen: Boolean = false

        // Routes the message codes 33, 34 and 35 to the sub view
        @JvmStatic
        fun dispatchSubAction(type: Int, view: GameView, msg: String) {
            val sub = view.mGameViewSub
            // Code 33 shows a plain message with both flags false, 34 a game marquee, and 35 a
            // radio marquee through the sub view's gameView. Any other code falls through and does
            // nothing.
            when (type) {
                33 -> sub.showMessage(msg, false, false)
                34 -> sub.showGameMarquee(msg)
                35 -> sub.gameView.showRadioMarquee(msg)
            }
        }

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
                    networkSpeedView.shine_image.visibility = View.GONE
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
                sub.mActivity.runOnUiThread(GameViewSubTask(sub, 2))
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
    }
}
