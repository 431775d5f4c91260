/*
 * Hosts the game stream view and its overlays, and shows or hides the floating menu, word
 * keyboard, virtual keyboard fragment, monitor panel, cursor hint animation and text send view.
 * The methods marked Subscribe2 take bus events for keyboard mode, menu closing, exit, forced
 * disconnect and forwarded touches, and route each to the matching overlay or to the presenter.
 * The companion functions let Java callers update the connect text and the reconnection counter,
 * and turn background push messages into marquees, toasts, dialogs or prompts. Many fields are
 * lateinit, so the calls that read them only work after those fields have been assigned.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.TextUtils
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.bean.GameHandleTouchEvent
import com.lornelia.pelritec.core.bean.GameRelayStopEvent
import com.lornelia.pelritec.core.bean.event.ForceDisconnectEvent
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
import com.lornelia.pelritec.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.websocket.ExitServerEvent
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView
import com.lornelia.pelritec.core.widget.MonitorView
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.streamview.StreamViewScrollView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import app.accelerate.AccelerateHolder
import app.pelritec.input.Subscribe2
import app.session.dialog.DismissAfterAnimationListener
import app.session.dialog.VolumeConsumeDialog
import app.session.dialog.VolumeConsumeListener
import app.session.dialog.VolumeConsumptionCallback
import app.stream.LoginAssistantHandler
import contract.GameViewContract
import cursoranim.CursorAnimListener
import keyboard.model.KeyboardModeEvent
import keyboard2.VirtualKeyboardMainFragment
import state.AppFlags
import systembar.SystemBarController
import java.util.ArrayList

/**
 * 负责游戏界面添加各种View 以及隐藏 显示等
 */
open class GameView : FrameLayout, GameViewContract, SurfaceHolder.Callback, BackgroundDataObserver {

    /**
     * Read by forceDisconnect, hideKeyboardSendView and enableMonitorView; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    val mGamesListener: IGamesListener
    lateinit var mPresenter: GamePresenter
    private lateinit var mStreamView: StreamView
    private lateinit var mTvStartConectInfo: TextView

    //悬浮按键
    private lateinit var mSettingMenu: FloatMenuLayout
    /**
     * Stays null until showVirtualMainFragment first runs; a non-null value means the fragment has
     * already been committed.
     */
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null
    lateinit var mCustomGameboard: GameKeyboardPanel
    /**
     * Dereferenced with !! in showVirtualMainFragment, so it must be set before the first call
     * there.
     */
    private var fm: FragmentManager? = null

    //光标锚点动画
    private lateinit var mCursorAnimView: CursorAnimView

    /**
     * hideWordKeyboard uses !! on this whenever mIsWordkeyboardShowing is true, so that flag may
     * only be true while this field is non-null.
     */
    private var mWordKeyboard: DLKeyboardScrollView? = null //键盘相关

    private var mRootFrameLayout: FrameLayout? = null

    private lateinit var mTvReconnectionCount: TextView //重连个数
    /**
     * Format string with one integer placeholder, filled by setReconnectionCount.
     */
    private var mReconnectionCountFormat: String

    var mMonitorView: MonitorView? = null
    var mWindowHelper: SystemBarController? = null
    private var mOnGameListener: OnGameViewListener? = null
    lateinit var mGameViewSub: GameViewSub
    lateinit var mGStreamApp: GStreamApp
    var mLiveBroadcastSendView: LiveBroadcastSendView? = null

    var mIsWordkeyboardShowing = false

    var mFloatingMenus: ArrayList<FloatingMenuItemBean>? = null
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null
    var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null

    val ctrl_esc_codes: ArrayList<Int>
    val ctrl_shift_esc_codes: ArrayList<Int>
    val ctrl_alt_del_codes: ArrayList<Int>

    //是否查询过浮动菜单
    var mIsQueryFloatingMenuRqeust = false

    val TAG: String


    /**
     * Does nothing while the showing flag is false; otherwise hands 13 to keyboardHide as shown.
     */
    fun hideWordKeyboard() {
        if (mIsWordkeyboardShowing) {
            mWordKeyboard!!.keyboardHide(13)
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
            // startEdit runs before setEditableView, so the panel is already in edit mode when it
            // receives the clicked key.
            mVirtualMainFragment!!.setOnPositionClickedListener { key ->
                mCustomGameboard.startEdit()
                mCustomGameboard.setEditableView(key)
            }
            mVirtualMainFragment!!.setOnGuideClickedListener(Runnable {
                mCustomGameboard.show()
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
                val cursorAnimView = mCursorAnimView
                // The animator graph is built on the first call only and kept on the view, so
                // later calls reuse it.
                if (cursorAnimView.animatorSet == null) {
                    cursorAnimView.animatorSet = AnimatorSet()
                    // 放大、摇摆、缩回依次播放
                    val cursorSet = AnimatorSet()
                    val scaleXUp = ObjectAnimator.ofFloat(cursorAnimView.cursorView, "scaleX", 1.0f, 1.5f)
                    val scaleYUp = ObjectAnimator.ofFloat(cursorAnimView.cursorView, "scaleY", 1.0f, 1.5f)
                    val rotation = ObjectAnimator.ofFloat(cursorAnimView.cursorView, "rotation",
                        0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f)
                    val scaleXDown = ObjectAnimator.ofFloat(cursorAnimView.cursorView, "scaleX", 1.5f, 1.0f)
                    val scaleYDown = ObjectAnimator.ofFloat(cursorAnimView.cursorView, "scaleY", 1.5f, 1.0f)
                    val scaleUpSet = AnimatorSet()
                    scaleUpSet.playTogether(scaleXUp, scaleYUp)
                    scaleUpSet.duration = 600L
                    val scaleDownSet = AnimatorSet()
                    scaleDownSet.playTogether(scaleXDown, scaleYDown)
                    scaleDownSet.duration = 600L
                    rotation.duration = 900L
                    // Cursor timeline: 600 ms scale up, then 900 ms swing, then 600 ms scale down,
                    // 2100 ms in total.
                    cursorSet.playSequentially(scaleUpSet, rotation, scaleDownSet)
                    // 光圈淡入后淡出
                    val haloSet = AnimatorSet()
                    val fadeIn = ObjectAnimator.ofFloat(cursorAnimView.haloView, "alpha", 0.0f, 1.0f)
                    fadeIn.duration = 600L
                    val fadeOut = ObjectAnimator.ofFloat(cursorAnimView.haloView, "alpha", 1.0f, 0.0f)
                    fadeOut.duration = 600L
                    // fadeOut starts when fadeIn ends at 600 ms, plus its 900 ms delay, so it runs
                    // from 1500 to 2100 ms and the halo ends together with the cursor track.
                    fadeOut.startDelay = 900L
                    haloSet.play(fadeIn).before(fadeOut)
                    cursorAnimView.animatorSet.playTogether(cursorSet, haloSet)
                    cursorAnimView.animatorSet.addListener(CursorAnimListener(cursorAnimView))
                }
                // A call that arrives while the set is still running does not restart it mid-play.
                if (!cursorAnimView.animatorSet.isRunning) {
                    cursorAnimView.animatorSet.start()
                }
            }
        }
    }


    /**
     * 隐藏加载框
     */
    override fun hideLoadingView() {
        // Posting moves the hide onto the UI thread, so this can be called from any thread.
        post { mStreamView.hideLoadingView() }
    }

    //处理键盘状态
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun autoHideKeyboard(event: KeyboardModeEvent) {
        // Delivered on the main thread, so the keyboard hide status is changed from the UI thread.
        setKeyboardHideStatus(event.autoHideModel)
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun closeFloatMenu(closeMenuEvent: GameRelayStopEvent) {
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
            mMonitorView!!.hasData = true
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
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun exitServer(exitServerEvent: ExitServerEvent) {
        // If quitHelper is null, the safe call makes this a no-op.
        mPresenter.quitHelper?.quitGame(true)
    }

    /**
     * POSTING runs this on the thread that posted the event, not necessarily the UI thread.
     */
    @Subscribe2(threadMode = ThreadMode.POSTING)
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
    @Subscribe2(threadMode = ThreadMode.POSTING)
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

    companion object {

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
                        val format = gameViewSub.mActivity.getString(R.string.dl_tip_time_expires_to_stop_using)
                        gameViewSub.gameView.showRadioMarquee(String.format(format, "${value / 60}"))
                    }
                }
                3 -> {
                    // The dialog is created once and kept on gameViewSub for reuse. It is skipped
                    // while the activity is finishing.
                    if (gameViewSub.volumeConsumeDialog == null) {
                        gameViewSub.volumeConsumeDialog = VolumeConsumeDialog(gameViewSub.mActivity)
                    }
                    if (!gameViewSub.mActivity.isFinishing) {
                        val dialog = gameViewSub.volumeConsumeDialog!!
                        val cid = gameViewSub.mGStreamApp.cid
                        val cType = gameViewSub.mGStreamApp.getcType()
                        // Order id, product id and listeners are only set while the dialog is
                        // hidden, so a repeated push does not reconfigure a dialog that is already
                        // showing.
                        if (!dialog.isShowing) {
                            dialog.orderId = cid
                            dialog.productId = cType
                            dialog.onConsumeListener = VolumeConsumptionCallback(dialog)
                            dialog.setContentText(
                                if (TextUtils.isEmpty(content))
                                    dialog.context.getString(R.string.dl_tip_to_remind_consumption)
                                else content
                            )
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
                    if (!TextUtils.equals("a", gameViewSub.mGStreamApp.abPage)) {
                        gameViewSub.showTrialPrompt("")
                    }
                }
                4 -> {
                    AppFlags.baseBgStatus = 1
                    gameViewSub.gameView.showRadioMarquee(
                        gameViewSub.mActivity.getString(R.string.dl_tip_remind_the_balance)
                    )
                }
                5 -> {
                    // The pushed value is used unless the stored maximum is above 6000. For
                    // example, value 4000 with a max of 8000 shows the 8000 tier, and with a max
                    // of 6000 it shows the 4000 tier.
                    var bandWidth = value
                    val bandWidthMax = AccelerateHolder.state.maxBandwidth
                    if (bandWidthMax > 6000) {
                        bandWidth = bandWidthMax
                    }
                    val bitrate = SPController.getInstance().getBitrateGradeStrTip(gameViewSub.mActivity, bandWidth)
                    val format = gameViewSub.mActivity.getString(R.string.dl_has_been_witched_to)
                    // The toast stays up for 3500.
                    gameViewSub.gameView.showToast(String.format(format, bitrate), 3500)
                }
                // For type 50, the word keyboard opens only when its flag is set and no login
                // assistant run is active.
                50 ->
                    if (WordKeyboard.keyboardFlag) {
                        if (!LoginAssistantHandler.isLoginRunning) {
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
