/*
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
 */
package com.lornelia.pelritec.core.ui.gameview

import android.app.Activity
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.GsonHelper
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.io.im.IMRes
import com.lornelia.pelritec.core.task.DlLiveChat
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.widget.LiveBroadcastSendView
import com.lornelia.pelritec.core.widget.MonitorView
import com.lornelia.pelritec.core.widget.SLoadingProgress
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.settingmenu.DLSettingLayout
import com.lornelia.pelritec.core.widget.streamview.StreamView
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.google.gson.reflect.TypeToken
import contract.GameViewContract
import app.pelritec.input.EventBus
import app.pelritec.task.StreamInputHandler
import menu.MenuPresenter

/**
 * In-game screen container: hosts the stream view, the mouse cursors, the
 * virtual and word keyboards, the status panels and the in-game menus.
 */
open class GameView : FrameLayout, GameViewContract, SurfaceHolder.Callback, BackgroundDataObserver {

    /**
     * Used as the prefix of log lines written by this view.
     */
    private val TAG = GameView::class.java.simpleName

    lateinit var mActivity: Activity

    internal lateinit var mCustomGameboard: GameKeyboardPanel

    /**
     * A null or empty list makes showFloatingWindow query the menu items instead of opening the
     * popup.
     */
    private var mFloatingMenus: ArrayList<FloatingMenuItemBean>? = null

    internal lateinit var mGameViewSub: GameViewSub

    var mInputHelper: StreamInputHandler? = null

    /**
     * Virtual mouse cursor and the real mouse cursor, which is drawn offset by
     * the input helper's cursor offset.
     */
    lateinit var mIvMouseCursor: ImageView
    private lateinit var mIvRealMouseCursor: ImageView

    /**
     * Countdown that auto-hides the custom keyboard.
     */
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null

    internal var mLiveBroadcastSendView: LiveBroadcastSendView? = null

    private lateinit var mLiveFolatView: LiveFloatWindow

    private lateinit var mLoadingView: FrameLayout

    internal var mMonitorView: MonitorView? = null

    private var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null

    internal var mScreenLoading: SLoadingProgress? = null

    private lateinit var mSettingMenu: FloatMenuLayout

    private lateinit var mSettingMenuZSWK: DLSettingLayout

    private lateinit var mStreamView: StreamView

    lateinit var mVirtualKeyboardMainLayout: FrameLayout

    private var mWordKeyboard: DLKeyboardScrollView? = null

    /**
     * Only true lets showSettingMenu open the regular menu; null and false both leave it closed.
     */
    private var mIsNeedShowMenu: Boolean? = null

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
                val settingMenu = mSettingMenu
                // Acts as a toggle: a second call while the menu is visible hides it and returns
                // without touching any panel.
                if (settingMenu.visibility == VISIBLE) {
                    settingMenu.hideMenu(-100)
                    return
                }
                settingMenu.visibility = VISIBLE
                // The bottom-out animation is loaded once and reused by every panel on later
                // openings.
                if (settingMenu.mMenuAnimation == null) {
                    settingMenu.mMenuAnimation =
                        AnimationUtils.loadAnimation(settingMenu.context, R.anim.dl_menu_anim_bottom_out)
                }
                // Only the panel of the current menu type is shown; panels are reset when the type changed
                val menuType = settingMenu.mMenuType
                // A type outside 1 to 4 matches no branch, so only the empty container becomes
                // visible and no panel is animated.
                when (menuType) {
                    1 -> {
                        // Panels are reset only when the type differs from the one shown last
                        // time, so reopening the same type keeps its earlier panel state.
                        if (settingMenu.mLastMenuType != menuType) {
                            settingMenu.resetMenus()
                        }
                        settingMenu.mMainPanel.visibility = VISIBLE
                        // The live button shows only when the live chat state is 0.
                        settingMenu.mMainPanel.setLiveBtnVisible(DlLiveChat.getInstance().liveState == 0)
                        settingMenu.mMainPanel.startAnimation(settingMenu.mMenuAnimation)
                        // The presenter is created on first use of type 1 or 2 and then shared by
                        // both types.
                        if (settingMenu.mMenuPresenter == null) {
                            settingMenu.mMenuPresenter =
                                MenuPresenter(settingMenu.context, settingMenu.mPresenterCallback)
                        }
                        settingMenu.mMenuPresenter.show(settingMenu.mMenuItems)
                    }

                    2 -> {
                        if (settingMenu.mLastMenuType != menuType) {
                            settingMenu.resetMenus()
                        }
                        settingMenu.mSecondPanel.visibility = VISIBLE
                        settingMenu.mSecondPanel.startAnimation(settingMenu.mMenuAnimation)
                        if (settingMenu.mMenuPresenter == null) {
                            settingMenu.mMenuPresenter =
                                MenuPresenter(settingMenu.context, settingMenu.mPresenterCallback)
                        }
                        settingMenu.mMenuPresenter.show(settingMenu.mMenuItems)
                    }

                    3 -> {
                        if (settingMenu.mLastMenuType != menuType) {
                            settingMenu.resetMenus()
                        }
                        settingMenu.mThirdPanel.visibility = VISIBLE
                        settingMenu.mThirdPanel.startAnimation(settingMenu.mMenuAnimation)
                    }

                    4 -> {
                        if (settingMenu.mLastMenuType != menuType) {
                            settingMenu.resetMenus()
                        }
                        settingMenu.mFourthPanel.visibility = VISIBLE
                        settingMenu.mFourthPanel.startAnimation(settingMenu.mMenuAnimation)
                    }
                }
                // Stored only after the panel is shown, so the next call compares against this
                // type to decide whether to reset.
                settingMenu.mLastMenuType = settingMenu.mMenuType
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
            mCustomGameboard.setKeyboardState(0)
        }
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

    /**
     * Dismisses the loading views.
     */
    private fun hideLoadingView() {
        mLoadingView.visibility = GONE
        // The completion callback of the loading animation is skipped on first login. The outer
        // loading layout is hidden in both cases.
        if (!mGStreamApp.isFirstLogin) {
            mScreenLoading?.onLoadingComplete()
        }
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
        val offsetX = if (mStreamView.isRemoteMode || mInputHelper == null) {
            0f
        } else {
            mInputHelper!!.cursorOffsetX
        }
        // With width 1920 and a cursor offset of 10, the real cursor lands at x = 960 - 10 = 950.
        mIvRealMouseCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2f - offsetX)

        val offsetY = if (mStreamView.isRemoteMode || mInputHelper == null) {
            0f
        } else {
            mInputHelper!!.cursorOffsetY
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
            mCustomGameboard.dragHelper.alpha = 1.0f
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
                mCustomGameboard.dragHelper.alpha = 0.0f
            } else {
                mCustomGameboard.dragHelper.alpha = 1.0f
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
                mPopFloatingWindowUtils!!.showFloatingWindowPop(frame_root_view, mFloatingMenus)
                return
            }
        } else if (mGStreamApp.platformType == 1) {
            if (mFloatingMenus.isNullOrEmpty()) {
                queryFloatingMneu(1)
                return
            }
            if (mPopFloatingWindowUtils != null) {
                mPopFloatingWindowUtils!!.showFloatingWindowPop(frame_root_view, mFloatingMenus)
                return
            }
        } else {
            if (mFloatingMenus.isNullOrEmpty()) {
                queryFloatingMneu(1)
                return
            }
            mPopFloatingWindowUtils?.showFloatingWindowPop(frame_root_view, mFloatingMenus)
        }
    }

    companion object {
        private var mPreIsSmallScreen: Boolean = false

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
    }

}
