/*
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
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.media3.common.util.j_2
import androidx.media3.exoplayer.audio.m_2
import app.audio.AudioTrackRenderer
import config.AppFlags
import contract.GameViewContract
import eventbus.Subscribe
import keyboard.model.KeyboardUploadEvent
import app.pelritec.task.AccountAssistant
import app.pelritec.task.ImmersiveController
import app.pelritec.task.MediaHelper
import keyboard3.KeyboardManager
import app.util.ToastHelper
import keyboard2.VirtualKeyboardMainFragment
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.GsonHelper
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.guide.MouseModeLayer
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.messageview.RadioMessageLayout
import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.google.android.gms.internal.measurement.e4
import com.google.gson.reflect.TypeToken

open class GameView : FrameLayout, GameViewContract, SurfaceHolder.Callback, BackgroundDataObserver {

    private lateinit var mStreamView: StreamView
    private lateinit var mCursorAnimView: CursorAnimView
    private var mRootFrameLayout: FrameLayout? = null
    private lateinit var mSettingMenu: FloatMenuLayout
    private val TAG = javaClass.simpleName

    //重连次数
    private var mReconnectionCountFormat = ""

    //鼠标模式
    private lateinit var mMouseModeLayer: MouseModeLayer

    //自定义键盘布局
    lateinit var mVirtualKeyboardMainLayout: FrameLayout
    lateinit var mCustomGameboardLayout: RelativeLayout
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null
    private var mWordKeyboard: DLKeyboardScrollView? = null
    var mIsCustomkeyboardShowing = false
    var mIsWordkeyboardShowing = false

    //跑马灯
    private lateinit var mRadioMessageView: RadioMessageLayout

    //连接相关
    var mConnectHelper: AccountAssistant? = null

    //解码相关
    var mMediaHelper: MediaHelper? = null

    var mWindowHelper: ImmersiveController? = null

    //渲染是否可用
    private var surfaceCreated = false

    //是否尝试连接
    private var attemptedConnection = false
    lateinit var mPresenter: GamePresenter
    lateinit var mActivity: Activity
    lateinit var mGameViewSub: GameViewSub

    //启动过程转圈
    var mScreenLoading: SLoadingProgress? = null
    private var mIsLeftMouseMode = true
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500
    var mCurTouchState = -1
    var mGStreamApp: GStreamApp? = null

    /**
     * Both stay -1 until updateUserAndControl first runs, then hold the last identity and control
     * type it was given.
     */
    private var mPreControlType = -1
    private var mPreUserIdentify = -1

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Kotlin runs property initializers and the init block before this body, so initMyView has
     * already run when initGameView is called.
     */
    constructor(activity: Activity, app: GStreamApp, fragmentManager: FragmentManager, view: View) : super(activity) {
        initGameView(activity, app, fragmentManager, view)
    }

    override fun showLoadingView() {
    }

    override fun preRefresh(code: Int) {
    }

    private var mIsNeedShowMenu: Boolean? = true
    private val ctrl_esc_codes = ArrayList<Int>()
    private val ctrl_shift_esc_codes = ArrayList<Int>()
    private val ctrl_alt_del_codes = ArrayList<Int>()

    /**
     * The text keyboard is hidden first so its own hiding logic runs and its showing flag is
     * cleared; then every other keyboard is hidden before the main layout is shown.
     */
    override fun showMainKeyboardView() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        hideAllKeyboards()
        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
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
        post(m_2(this, visible))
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
        ToastHelper.getInstance().show(mActivity, msg)
    }

    override fun showToast(msg: String?, duration: Int) {
        if (mActivity.isFinishing || mScreenLoading!!.visibility == VISIBLE) {
            return
        }
        ToastHelper.getInstance().show(mActivity, duration, msg, 1)
    }

    open fun showTopToast(msg: String?) {
        if (mActivity.isFinishing || mScreenLoading!!.visibility == VISIBLE) {
            return
        }
        // Shown for 2000 ms; the same finishing and spinner checks apply as in showToast.
        ToastHelper.getInstance().show(mActivity, 2000, msg, 3)
    }

    override fun showWordKeyboard(
        showGuide: Boolean, openType: String?
    ) {
        // Users of type 2 with control type 2 or 3 never get the text keyboard; the method returns
        // before touching any state.
        val daL_USER_TYPE = ConstantData.DL_USER_TYPE
        if (daL_USER_TYPE == 2) {
            val daL_CONTROL_TYPE = ConstantData.DL_CONTROL_TYPE
            if (daL_CONTROL_TYPE == 2 || daL_CONTROL_TYPE == 3) {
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
            wordKeyboard.transparentView.visibility =
                if (streamApp != null && streamApp.functionInfoBean.textKeyTransparencyStatus == 1) VISIBLE else GONE
            // 键盘未弹出时，刷新粘贴按钮并从底部弹出
            if (wordKeyboard.animState != 1 || !(wordKeyboard.translationY < wordKeyboard.dpToPx(280f))) {
                wordKeyboard.animState = 1
                // The paste button appears only when the clipboard currently holds non-empty text.
                if (TextUtils.isEmpty(CommonUtils.getClipboardText(wordKeyboard.context))) {
                    wordKeyboard.pasteView.visibility = GONE
                } else {
                    wordKeyboard.pasteView.visibility = VISIBLE
                }
                DLKeyboardView.setKeyboardOpening(wordKeyboard, true)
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
        mStreamView.zoomScale = 1.0f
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
                decoderRenderer.surfaceHolder = holder
            }
            // 启动推流
            if (mConnectHelper != null && mMediaHelper != null) {
                // Set only when both helpers exist, so a change that arrives before they are ready
                // leaves the start pending for a later change.
                attemptedConnection = true
                mConnectHelper!!.streamHelper.start(
                    AudioTrackRenderer(mGamesListener),
                    mMediaHelper!!.decoderRenderer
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
                decoderRenderer?.apply {
                    stopping = true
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
        val builder = StringBuilder("1111112 userType = ")
        j_2.w(ConstantData.DL_USER_TYPE, builder)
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
        mRootFrameLayout?.postDelayed(FrameSizeResetTask(this, 0), 1000L)
        mWordKeyboard!!.postDelayed(FrameSizeResetTask(this, 1), 1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadKeyboardSuccessEvent(event: KeyboardUploadEvent) {
        // With no key config JSON there is nothing to rewrite, so the uploaded keyboard is opened
        // directly by its id.
        if (TextUtils.isEmpty(event.keyConfigJson)) {
            VKeyboardHelper.getInstance().startAppointKeyboard(7, event.keyId.toString() + "", "5", this, false)
            return
        }
        val keyConfigs = GsonHelper.getGson().fromJson<MutableList<KeyConfig?>?>(
            event.keyConfigJson,
            object : TypeToken<MutableList<KeyConfig>>() {}.type
        )
        // Only layouts that contain a switch-keyboard key are rewritten and uploaded again; others
        // fall through to opening the keyboard.
        if (keyConfigs != null && Tool.isContainSwitchKeyboard(keyConfigs)) {
            val aSwitchKeyboard = SwitchKeyboard()
            aSwitchKeyboard.key_id = event.keyId
            // The uploaded keyboard is described as a SwitchKeyboard entry with relation type 1,
            // so the switch keys below can point back to it.
            aSwitchKeyboard.relationType = 1
            aSwitchKeyboard.key_name = event.keyName
            aSwitchKeyboard.keyboard_type = event.keyboardType
            aSwitchKeyboard.authorname = event.authorName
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
                event.keyConfigJson = GsonHelper.getGson().toJson(keyConfigs)
            }
            KeyboardManager.getInstance()
                .uploadKeyboard(
                    event.keyboardType,
                    event.title,
                    event.authorName, event.description, event.screenType,
                    event.shareType, event.keyName, event.keyConfigJson,
                    event.coverImage, event.tags, event.keyId.toString() + "",
                    event.gameId, false, e4(event, this, 19)
                )
            return
        }
        VKeyboardHelper.getInstance().startAppointKeyboard(7, event.keyId.toString() + "", "5", this, false)
    }

    /**
     * Created as part of property initialization, so it is ready before the init block and
     * surfaceChanged hand it to the audio renderer.
     */
    private val mGamesListener: IGamesListener = GameViewGamesListener(this)

    override fun closeSettingMenu(startType: Int) {
        mSettingMenu.showMenuWithAnimation(startType)
    }

    fun hideCursorAnimView() {
        // A running cursor animation is cancelled before the view is hidden, so it does not keep
        // running on a hidden view.
        val animatorSet = mCursorAnimView.animatorSet
        if (animatorSet != null && animatorSet.isRunning) {
            mCursorAnimView.animatorSet.cancel()
        }
        mCursorAnimView.visibility = GONE
    }

    /**
     * The type and message go to a task queued on this view, so callers on any thread do not touch
     * the UI directly.
     */
    open fun notifyMessage(type: Int, msg: String?) {
        post(MonitorUpdateTask(type, this, msg))
    }

    /**
     * Runs for every constructor, after all property initializers above it.
     */
    init {
        initMyView()
    }

}
