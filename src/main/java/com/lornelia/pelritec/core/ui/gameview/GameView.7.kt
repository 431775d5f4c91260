/*
 * Drives the overlay on top of a game stream: it takes contract calls and main-thread event-bus
 * messages, switches between touch and mouse input, opens the custom game keyboard and builds the
 * game-teaching image pages. Many child views and the presenter are lateinit and assigned
 * elsewhere, so several entry points check isInitialized and do nothing until then. State is
 * shared through global flags in ConstantData and AppFlags and through SPController preference
 * keys, so input mode, keyboard visibility and gyroscope mode are visible outside this view. The
 * listener given to setOnGameViewListener reaches the presenter and sub-view only if they already
 * exist at that moment.
 */
package com.lornelia.pelritec.core.ui.gameview

import app.adapter.CallbackAdapter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.exoplayer.audio.h_2
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.AdBean
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.pelritec.core.utils.PopFloatingWindowUtils
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.MouseTouchScreenView
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew
import com.lornelia.pelritec.core.widget.gameteaching.FullScreenImg
import com.lornelia.pelritec.core.widget.gameteaching.GameTeach
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import contract.GameViewContract
import event.GameTeachEvent
import keyboard.model.KeyTransparencyEvent
import event.NavPullEvent
import keyboard.model.SoftKeyboardItem
import app.pelritec.input.Subscribe2
import flags.AppFlags
import imageloader.LoadingImageListener
import app.pelritec.task.GyroscopeHandler
import app.pelritec.task.StreamInputHandler
import java.util.ArrayList

open class GameView : FrameLayout, GameViewContract, SurfaceHolder.Callback, BackgroundDataObserver {
    /**
     * Stays null until the first GameTeachEvent, when showGameTeach inflates mVsGameTeching into
     * it.
     */
    private var mGameTech: GameTeach? = null

    private lateinit var mVsGameTeching: ViewStub

    lateinit var mGameViewSub: GameViewSub

    private lateinit var mMouseTouchScreenView: MouseTouchScreenView

    lateinit var mCustomGameboard: GameKeyboardPanel

    var mPopFloatingWindowUtils: PopFloatingWindowUtils? = null
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null

    private lateinit var mSettingMenu: FloatMenuLayout
    /**
     * Left-mouse touch layout; setMouseMode can only turn it on, and setTouchLrView writes it to
     * the "key_is_left_mouse_mode" preference.
     */
    private var mIsLeftMouseMode = false

    var mFloatingMenus: ArrayList<FloatingMenuItemBean>? = null

    lateinit var mGStreamApp: GStreamApp

    var mInputHelper: StreamInputHandler? = null

    /**
     * Set true together with ConstantData.IS_SHOW_CUSTOM_KEYBOARD each time showCustomGameboard
     * opens the panel.
     */
    var mIsCustomkeyboardShowing = false

    var mIsQueryFloatingMenuRqeust = false

    lateinit var mIvMouseCursor: ImageView

    lateinit var mNetworkSpeedView: NetworkSpeedViewNew

    lateinit var mPresenter: GameViewPresenter
    

    /**
     * Ignored until mMouseTouchScreenView has been assigned.
     */
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(keyTransEvent: KeyTransparencyEvent) {
        if (::mMouseTouchScreenView.isInitialized) {
            // Maps the event value onto a view alpha, where 128 gives 1.0 and 100 gives about
            // 0.78; anything below about 38 gives less than 0.3 and is raised to 0.3.
            var alpha = keyTransEvent.alpha * 2f / 256f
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
                showCursorAnimView()
            }
        }
        TrackUtil.trackTouchMode(ConstantData.IS_TOUCH_MODE)
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun setNavPullAnim(event: NavPullEvent) {
    }

    override fun setNetDelay(mNetworkDelay: Int) {
        if (::mNetworkSpeedView.isInitialized) {
            mNetworkSpeedView.setNetworkDealy(mNetworkDelay)
        }
    }

    /**
     * Has no isInitialized check, so it must run only after mNetworkSpeedView has been assigned.
     */
    open fun setNetSpeedViewPoorNet() {
        mNetworkSpeedView.pendingCount = 3
    }


    /**
     * Kept so the listener is stored even when the presenter and sub-view do not exist yet.
     */
    private var mOnGameListener: OnGameViewListener? = null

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
        post(h_2(this, count, 2))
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
        GyroscopeHandler.getInstance().mode = model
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
        openFrom: String?,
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
            showCursorAnimView()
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
            mGStreamApp?.gameTeachTitle
        if (!TextUtils.isEmpty(gameTeachTitle)) {
            mCustomGameboard.teachTitleItem.setName(gameTeachTitle)
        }
        mCustomGameboard.teachTitleItem.visibility = if (hasTeachUrls) VISIBLE else GONE
        // One key sender is shared by the panel's angle callback, its virtual keyboard call and
        // its keyboard presenter when one exists, so keys from all of them go through mPresenter.
        val virtualKeyboardCall = mPresenter.keySender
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
            mInputHelper?.sendCursorRelease(false)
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
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun showGameTeach(showGameTeachEvent: GameTeachEvent?) {
        if (showGameTeachEvent != null) {
            TrackUtil.trackClickGameTeachGuide()
            if (mGameTech == null) {
                mGameTech =
                    mVsGameTeching.inflate() as GameTeach

                mGameTech!!.setOnGameTeachListener(GameViewActionListener(this, 0))
            }

            val mGameTeach = mGameTech!!
            val list = mGStreamApp!!.gameTeachUrls
            val bgRid = R.mipmap.dl_menu_bg_picture
            DLImageLoader.getInstance().displayImage(mGameTeach.bgImage, bgRid)
            // Guarded by isAnimating, so repeated events while it is true add no duplicate pages
            // to the flipper.
            if (!mGameTeach.isAnimating) {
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
                mGameTeach.isAnimating = true
            }

            // Example: three URLs show both arrow buttons, and a single URL hides them.
            val i3 = if (list!!.size > 1) View.VISIBLE else View.GONE
            mGameTeach.leftButton.visibility = i3
            mGameTeach.rightButton.visibility = i3
            mGameTeach.visibility = View.VISIBLE
        }
    }

    /**
     * Only "softKeyboard" and "gameKeyboard" are handled; other type strings are ignored.
     */
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun showKeyboard(keyboardTypeShowEvent: SoftKeyboardItem) {
        val type = keyboardTypeShowEvent.type
        if ("softKeyboard".equals(type)) {
            showWordKeyboard(false, keyboardTypeShowEvent.label)
        } else if ("gameKeyboard".equals(type)) {
            showMainKeyboardView()
        }
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every GameView instance; setMouseMode reads it
         * to decide whether to show the cursor animation.
         */
        private var mPreIsSmallScreen = false
    }

}
