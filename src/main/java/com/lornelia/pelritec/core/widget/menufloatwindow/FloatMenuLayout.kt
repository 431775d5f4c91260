/*
 * Hosts the in-game floating menu. According to menuType it builds one of four menu containers,
 * each holding a CViewFlipper of pages, and moves between those pages either by sliding or by
 * appending an extra detail page. Every page view is created once in init and reused:
 * buildMenuViews detaches the pages and adds them again, so setMenuType must be followed by
 * buildMenuViews before any show, slide or setDisplayedPage call touches the lateinit viewFlipper.
 * The show methods append a detail page after the fixed pages and jump to it through
 * setDisplayedPage, and removeExtraPage takes that page off again. Touches in the bottom band and
 * on the flipper feed mGestureDetector. In the button menu, buttonIndex follows the flipper
 * position so that ButtonView is told which page is showing.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import buttonclick.ButtonClickHandler
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.menufloatwindow.view.Anchor1RelayMenu
import com.lornelia.pelritec.core.widget.menufloatwindow.view.AnchorRelayMenu
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BodyFeelAssistView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BodyFeelSensitiveView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BroadcastView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.ButtonView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.CViewFlipper
import com.lornelia.pelritec.core.widget.menufloatwindow.view.CustomizeHomePageView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.DeputyControlMenu
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FansControlMenu
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FrameScaleView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FrameView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FullScreenDisplayView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FunctionView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.GameRecoveryView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.HomePageView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.LogoutView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MasterControlMenu
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MouseModeView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MouseSpeedView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.OperationView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PackTimeView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PictureQualityView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PressVibrationView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.RealTimeMonitorView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.ShareView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.ShortcutKeyView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.SmartKeyboardView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.TouchLeftRightView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.VoiceBlackView
import com.lornelia.pelritec.core.widget.menufloatwindow.view.WatchModeView
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener
import events.EventDispatcher
import events.HomePageClickHandler
import app.menu.AnimationEndListener
import app.menu.ClickHandler
import app.menu.GestureHandler
import floatmenu.RequestTracker
import app.menu.ViewTouchHandler
import app.util.ToastHelper
import viewjump.ViewLogicJumpHandler

/**
 * Also serves as the touch listener for whichever flipper buildMenuViews installs; see onTouch.
 */
open class FloatMenuLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr), View.OnTouchListener {
    /**
     * Assigned only by buildMenuViews, to the flipper inside the active container. Any method that
     * touches it throws UninitializedPropertyAccessException if it runs before the first
     * buildMenuViews.
     */
    lateinit var viewFlipper: CViewFlipper
    /**
     * Request still in flight, if any. onDetachedFromWindow cancels it both on the tracker and in
     * SiteApi by its tag.
     */
    @JvmField
    var pendingRequest: RequestTracker? = null
    @JvmField
    var inAnimation: Animation? = null
    @JvmField
    var bottomInAnimation: Animation? = null
    @JvmField
    var settingMenuListener: SettingMenuListener? = null // 设置回调监听
    @JvmField
    var gStreamApp: GStreamApp? = null // 服务器数据
    @JvmField
    var haveRecordPermission = false//有无录音权限
    @JvmField
    var onlineDurationView: TextView? = null//按钮页面上的时间
    /**
     * Cleared on every ACTION_DOWN by onInterceptTouchEvent. When it is set true during a gesture,
     * the following ACTION_UP is taken away from the children.
     */
    @JvmField
    var touchIntercepted: Boolean = false
    /**
     * Runs from 0 to 4 in the button menu, one value per fixed page, and wraps at both ends in
     * slidePrevious and slideNext.
     */
    @JvmField
    var buttonIndex = 0//记录是第几个btn或者view
    /**
     * Read by buildMenuViews, setDisplayedPage, showMenuWithAnimation and the companion slide
     * helpers; it must hold one of the four MENU_TYPE values.
     */
    @JvmField
    var menuType = MENU_TYPE_BUTTON
    /**
     * Kept separate from menuType: showMenuWithAnimation picks the container to animate from this
     * value, and while it holds its initial -1 no container animates.
     */
    @JvmField
    var currentMenuType = -1
    @JvmField
    var needSensorInit = true // 体感辅助是否需要初始化传感器设置数据
    @JvmField
    val viewLogicJumpListener = ViewLogicJumpHandler(this, 13)
    /**
     * 按钮的点击事件
     */
    @JvmField
    val buttonClickListener = ButtonClickHandler(this, 12)
    @JvmField
    val homePageClickListener = HomePageClickHandler(this, 13)
    /**
     * Full-size gradient backdrop added first in every menu type, with its own touch handler.
     */
    @JvmField
    val backgroundView: View//背景
    /**
     * Added between the background and the container in every menu type; it has a click listener
     * and a global layout listener bound to this layout.
     */
    @JvmField
    val overlayView: View//悬浮控件
    @JvmField
    val buttonView: ButtonView//按钮页
    @JvmField
    val homePageView: HomePageView//首页
    @JvmField
    val shortcutKeyView: ShortcutKeyView//快捷键
    @JvmField
    val operationView: OperationView//操作
    @JvmField
    val frameView: FrameView//画面
    @JvmField
    val functionView: FunctionView//功能
    @JvmField
    val mouseSpeedView: MouseSpeedView//鼠标速度
    @JvmField
    val pictureQualityView: PictureQualityView//图像质量
    @JvmField
    val mouseModeView: MouseModeView//鼠标模式切换
    @JvmField
    val touchLeftRightView: TouchLeftRightView//触屏左右手切换
    @JvmField
    val pressVibrationView: PressVibrationView// 点按震动
    @JvmField
    val fullScreenDisplayView: FullScreenDisplayView// 全屏显示
    @JvmField
    val frameScaleView: FrameScaleView// 画面缩放
    @JvmField
    val watchModeView: WatchModeView// 观看模式
    @JvmField
    val gameRecoveryView: GameRecoveryView// 游戏恢复
    @JvmField
    val bodyFeelAssistView: BodyFeelAssistView// 体感辅助
    @JvmField
    val bodyFeelSensitiveView: BodyFeelSensitiveView// 体感灵敏度
    @JvmField
    val realTimeMonitorView: RealTimeMonitorView// 实时监控
    @JvmField
    val smartKeyboardView: SmartKeyboardView// 智能键盘
    @JvmField
    val voiceBlackView: VoiceBlackView
    @JvmField
    val shareView: ShareView // 分享
    @JvmField
    val packTimeView: PackTimeView
    @JvmField
    val broadcastView: BroadcastView// 直播
    @JvmField
    val logoutView: LogoutView// 退出
    /**
     * Fed from dispatchTouchEvent for the bottom band and from onTouch for the flipper.
     */
    @JvmField
    val mGestureDetector: GestureDetector // 手势识别
    @JvmField
    val customizeHomePageView: CustomizeHomePageView// 我的首页
    @JvmField
    val anchorRelayMenu: AnchorRelayMenu//主播接力菜单
    @JvmField
    val anchor1RelayMenu: Anchor1RelayMenu//主播1级菜单
    @JvmField
    val fansControlMenu: FansControlMenu // 粉丝操作菜单
    @JvmField
    val masterControlMenu: MasterControlMenu // 观众主控
    @JvmField
    val secondFansControlMenu: FansControlMenu // 第二个粉丝操作菜单
    @JvmField
    val deputyControlMenu: DeputyControlMenu // 观众副控

    /**
     * The field initializers above run first, so the listener objects handed to the pages here
     * already exist. The pages are built once and reused by every later buildMenuViews.
     */
    init {
        backgroundView = View(getContext())
        backgroundView.background = resources.getDrawable(R.drawable.dl_menu_bg_gradient)
        // -1 by -1 is MATCH_PARENT in both directions, so the gradient covers the whole layout.
        backgroundView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        backgroundView.setOnTouchListener(ViewTouchHandler(0))
        overlayView = View(getContext())
        overlayView.viewTreeObserver.addOnGlobalLayoutListener(androidx.appcompat.view.menu.e_2(this, 2))
        overlayView.setOnClickListener(ClickHandler(this, 0))
        buttonView = ButtonView(getContext())
        buttonView.setButtonClick(buttonClickListener)
        homePageView = HomePageView(getContext())
        homePageView.setHomePageClick(homePageClickListener)
        shortcutKeyView = ShortcutKeyView(getContext())
        operationView = OperationView(getContext(), viewLogicJumpListener)
        frameView = FrameView(getContext(), viewLogicJumpListener)
        functionView = FunctionView(getContext(), viewLogicJumpListener)
        mouseSpeedView = MouseSpeedView(getContext(), viewLogicJumpListener)
        pictureQualityView = PictureQualityView(getContext(), viewLogicJumpListener)
        mouseModeView = MouseModeView(getContext(), viewLogicJumpListener)
        touchLeftRightView = TouchLeftRightView(getContext(), viewLogicJumpListener)
        pressVibrationView = PressVibrationView(getContext(), viewLogicJumpListener)
        fullScreenDisplayView = FullScreenDisplayView(getContext(), viewLogicJumpListener)
        val frameScaleContext = getContext()
        val scaleView = FrameScaleView(frameScaleContext, viewLogicJumpListener)
        scaleView.fromTag = ""
        // Gives the scale page its icon, title and tip text from resources.
        scaleView.initItem(
            R.mipmap.dl_menu_frame_scale,
            frameScaleContext.getString(R.string.dl_menu_frame_scale),
            frameScaleContext.getString(R.string.dl_menu_frame_scale_tip)
        )
        scaleView.setOnCheckedListener(androidx.appcompat.app.w_2(scaleView, 15))
        frameScaleView = scaleView
        watchModeView = WatchModeView(getContext(), viewLogicJumpListener)
        gameRecoveryView = GameRecoveryView(getContext(), viewLogicJumpListener)
        bodyFeelAssistView = BodyFeelAssistView(getContext(), viewLogicJumpListener)
        bodyFeelSensitiveView = BodyFeelSensitiveView(getContext(), viewLogicJumpListener)
        realTimeMonitorView = RealTimeMonitorView(getContext(), viewLogicJumpListener)
        smartKeyboardView = SmartKeyboardView(getContext(), viewLogicJumpListener)
        voiceBlackView = VoiceBlackView(getContext(), viewLogicJumpListener)
        // haveRecordPermission still holds its initial false at this point, so the page starts out
        // without record permission.
        voiceBlackView.setHaveRecordPermission(haveRecordPermission)
        shareView = ShareView(getContext(), viewLogicJumpListener)
        packTimeView = PackTimeView(getContext(), viewLogicJumpListener)
        broadcastView = BroadcastView(getContext(), viewLogicJumpListener)
        logoutView = LogoutView(getContext(), viewLogicJumpListener)
        // Gesture callbacks go to a GestureHandler bound to this layout.
        mGestureDetector = GestureDetector(getContext(), GestureHandler(this, 0))
        customizeHomePageView = CustomizeHomePageView(getContext())
        anchorRelayMenu = AnchorRelayMenu(getContext())
        // The relay and control menus share buttonClickListener with ButtonView, so their button
        // taps go through the same handler.
        anchor1RelayMenu = Anchor1RelayMenu(getContext(), buttonClickListener)
        fansControlMenu = FansControlMenu(getContext())
        masterControlMenu = MasterControlMenu(getContext(), viewLogicJumpListener, buttonClickListener)
        secondFansControlMenu = FansControlMenu(getContext())
        deputyControlMenu = DeputyControlMenu(getContext(), viewLogicJumpListener, buttonClickListener)
    }

    // ---------------------------- 点击首页体感辅助的时候触发 ----------------------------
    fun showBodyFeelAssist(from: String?) {
        // Animations are cleared before the page is added, so the jump in setDisplayedPage runs
        // without the slide animations left by slidePrevious or slideNext.
        resetFlipperAnimations()
        // The page is appended after the fixed pages of the current container. In the button menu
        // it lands at index 5 and in the anchor menu at index 1, which are the indices
        // setDisplayedPage shows.
        viewFlipper.addView(bodyFeelAssistView)
        setDisplayedPage()
        val app = gStreamApp
        // Sensor settings from the server are copied into the page only once per layout:
        // needSensorInit is cleared after the first pass. The block is skipped while gStreamApp or
        // its sensorConfigBean is null.
        if (app != null && app.sensorConfigBean != null && needSensorInit) {
            val view = bodyFeelAssistView
            app.sensorConfigBean.getIs_somatosensory_model()
            view.somatosensoryKeyModel = app.sensorConfigBean.getSomatosensory_key_model()
            val listener = view.settingMenuListener
            // The stored gyroscope mode, which defaults to 1 when unset, is pushed through the
            // page's listener. That listener must be a SettingMenuActions, or the cast below
            // fails.
            val gyroscopeMode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1)
            (listener as SettingMenuActions).setGyroscopeMode(gyroscopeMode)
            needSensorInit = false
        }
        bodyFeelAssistView.setFrom(from)
        TrackUtil.trackControlPannel(from, "", "117")
    }

    // ---------------------------- 点击首页体感灵敏度的时候触发 ----------------------------
    fun showBodyFeelSensitive(from: String?) {
        // When the stored gyroscope mode is 1, which is also the value assumed when nothing is
        // stored, the page is refused with a toast and nothing is added to the flipper.
        if (1 == SPController.getInstance().getIntValue("key_gyroscope_mode", 1)) {
            val string = resources.getString(R.string.dl_menu_sensitivity_invalid)
            ToastHelper.getInstance().showToast(getContext(), string)
            return
        }
        resetFlipperAnimations()
        viewFlipper.addView(bodyFeelSensitiveView)
        setDisplayedPage()
        bodyFeelSensitiveView.setFrom(from)
        TrackUtil.trackControlPannel(from, "", "118")
    }

    // ---------------------------- 点击首页鼠标模式的时候触发 ----------------------------
    fun showMouseMode(from: String?) {
        // gStreamApp must be set before this is called. When the server forces pointer mode, the
        // page is refused with a toast.
        if (gStreamApp!!.isForcePointerMode) {
            val string = resources.getString(R.string.dl_menu_change_mousemode_invalid)
            ToastHelper.getInstance().showToast(getContext(), string)
            return
        }
        resetFlipperAnimations()
        viewFlipper.addView(mouseModeView)
        setDisplayedPage()
        mouseModeView.setFrom(from)
        TrackUtil.trackControlPannel(from, "", "103")
    }

    // ---------------------------- 点击首页触屏左右手的时候触发 ----------------------------
    fun showTouchLeftRight(from: String?) {
        // Opens only when key_mouse_mode is stored as false (it defaults to true) and pointer mode
        // is not forced. Because of short-circuiting, gStreamApp is dereferenced only when the
        // first check passes; every other combination falls through to the toast below.
        if (!SPController.getInstance().getBooleanValue("key_mouse_mode", true) && !gStreamApp!!.isForcePointerMode) {
            resetFlipperAnimations()
            viewFlipper.addView(touchLeftRightView)
            setDisplayedPage()
            touchLeftRightView.setFrom(from)
            TrackUtil.trackControlPannel(from, "", "113")
            return
        }
        val string = resources.getString(R.string.dl_menu_touch_lr_invalid)
        ToastHelper.getInstance().showToast(getContext(), string)
    }

    /**
     * 按菜单类型重新组装菜单页面
     */
    fun buildMenuViews() {
        // The page views are shared instances, so they must be detached from the old flipper
        // before joining a new one, because Android throws IllegalStateException when a view that
        // already has a parent is added. On the first call the lateinit flipper is unset and this
        // step is skipped.
        if (::viewFlipper.isInitialized) {
            viewFlipper.removeAllViews()
        }
        // Clears the background, the overlay and the previous container. They are added again in
        // drawing order, background first and container on top.
        removeAllViews()
        // A menuType that matches no branch leaves the layout empty, and viewFlipper keeps
        // pointing at the previous, now emptied flipper.
        when (menuType) {
            MENU_TYPE_BUTTON -> {
                // The button menu has five fixed pages at flipper indices 0 to 4, which
                // buttonIndex tracks, so an extra detail page goes at 5. onlineDurationView is
                // pointed at this container's own time label.
                viewFlipper = buttonView.findViewById(R.id.view_flipper)
                viewFlipper.setOnTouchListener(this)
                onlineDurationView = buttonView.findViewById(R.id.tv_online_duration)
                addView(backgroundView)
                addView(overlayView)
                addView(buttonView)
                viewFlipper.addView(homePageView)
                viewFlipper.addView(shortcutKeyView)
                viewFlipper.addView(operationView)
                viewFlipper.addView(frameView)
                viewFlipper.addView(functionView)
            }
            MENU_TYPE_ANCHOR -> {
                // The anchor menu holds one fixed page at index 0, so an extra page goes at 1.
                viewFlipper = anchorRelayMenu.findViewById(R.id.view_flipper)
                viewFlipper.setOnTouchListener(this)
                onlineDurationView = anchorRelayMenu.findViewById(R.id.tv_online_duration)
                addView(backgroundView)
                addView(overlayView)
                addView(anchorRelayMenu)
                viewFlipper.addView(anchor1RelayMenu)
            }
            // The two control menus hold one fixed page each. They do not reassign
            // onlineDurationView, so it keeps whatever the previous build set.
            MENU_TYPE_MAIN_CONTROL -> {
                viewFlipper = fansControlMenu.findViewById(R.id.view_flipper)
                viewFlipper.setOnTouchListener(this)
                addView(backgroundView)
                addView(overlayView)
                addView(fansControlMenu)
                viewFlipper.addView(masterControlMenu)
            }
            // Same arrangement as the main-control branch, but it uses the second FansControlMenu
            // instance together with the deputy page.
            MENU_TYPE_ANCHOR_IN -> {
                viewFlipper = secondFansControlMenu.findViewById(R.id.view_flipper)
                viewFlipper.setOnTouchListener(this)
                addView(backgroundView)
                addView(overlayView)
                addView(secondFansControlMenu)
                viewFlipper.addView(deputyControlMenu)
            }
        }
    }

    /**
     * 显示刚添加进故事板的页面
     */
    fun setDisplayedPage() {
        // Assumes a show method has just appended the extra page; each index is the slot right
        // after that container's fixed pages.
        when (menuType) {
            MENU_TYPE_BUTTON -> {
                // Index 5 is the sixth child, the first one after the five fixed pages.
                viewFlipper.displayedChild = 5
                buttonView.resetButtonChange()
            }
            MENU_TYPE_ANCHOR -> {
                viewFlipper.displayedChild = 1
            }
            else -> {
                // Jumps to index 1 when menuType is MAIN_CONTROL or when currentMenuType is
                // ANCHOR_IN. For example, menuType 4 with currentMenuType 4 shows index 1, while
                // menuType 4 with currentMenuType -1 returns without switching.
                if (menuType != MENU_TYPE_MAIN_CONTROL && currentMenuType != MENU_TYPE_ANCHOR_IN) {
                    return
                }
                viewFlipper.displayedChild = 1
            }
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The request is cancelled both on the tracker and in SiteApi by its tag string;
        // pendingRequest itself is left set.
        pendingRequest?.let {
            it.cancel()
            SiteApi.getInstance().cancelRequestByTag(it.tag.toString())
        }
        // Unregisters voiceBlackView from EventDispatcher, so the page of a detached menu stops
        // receiving events.
        EventDispatcher.getDefault().unregister(voiceBlackView)
    }

    /**
     * 清除故事板的切换动画
     */
    fun resetFlipperAnimations() {
        // Called before a page is appended or removed, so the flipper does not replay the slide
        // animation left by slidePrevious or slideNext.
        viewFlipper.setOutAnimation(null)
        viewFlipper.setInAnimation(null)
    }

    /**
     * Only stores the type. The container changes on the next buildMenuViews, and currentMenuType
     * is not touched.
     */
    open fun setMenuType(type: Int) {
        menuType = type
    }

    /**
     * 设置页面的点击事件
     */
    open fun setOnSettingMenuListener(listener: SettingMenuListener?) {
        // The listener, null included, is passed unchanged to every page and control menu, whether
        // or not it belongs to the current menuType. homePageView, buttonView, packTimeView,
        // customizeHomePageView and the two anchor menus are not given it here.
        settingMenuListener = listener
        var pageListener: SettingMenuListener? = null
        settingMenuListener?.let {
            pageListener = it
        }
        shortcutKeyView.setOnSettingMenuListener(pageListener)
        operationView.setOnSettingMenuListener(pageListener)
        frameView.setOnSettingMenuListener(pageListener)
        functionView.setOnSettingMenuListener(pageListener)
        mouseSpeedView.setOnSettingMenuListener(pageListener)
        pictureQualityView.setOnSettingMenuListener(pageListener)
        mouseModeView.setOnSettingMenuListener(pageListener)
        touchLeftRightView.setOnSettingMenuListener(pageListener)
        pressVibrationView.setOnSettingMenuListener(pageListener)
        fullScreenDisplayView.setOnSettingMenuListener(pageListener)
        frameScaleView.setOnSettingMenuListener(pageListener)
        gameRecoveryView.setOnSettingMenuListener(pageListener)
        bodyFeelAssistView.setOnSettingMenuListener(pageListener)
        bodyFeelSensitiveView.setOnSettingMenuListener(pageListener)
        realTimeMonitorView.setOnSettingMenuListener(pageListener)
        smartKeyboardView.setOnSettingMenuListener(pageListener)
        voiceBlackView.setOnSettingMenuListener(pageListener)
        shareView.setOnSettingMenuListener(pageListener)
        broadcastView.setOnSettingMenuListener(pageListener)
        logoutView.setOnSettingMenuListener(pageListener)
        fansControlMenu.setOnSettingMenuListener(pageListener)
        masterControlMenu.setOnSettingMenuListener(pageListener)
        secondFansControlMenu.setOnSettingMenuListener(pageListener)
        deputyControlMenu.setOnSettingMenuListener(pageListener)
        watchModeView.setOnSettingMenuListener(pageListener)
    }

    fun showMenuWithAnimation(fromButton: Int) {
        if (menuType == MENU_TYPE_BUTTON) {
            // shortcutKeyView sits only in the button menu, so its window switch is released only
            // for that type.
            shortcutKeyView.releaseWindowSwitch()
        }
        // The bottom-in animation is loaded once and then shared by all four containers.
        if (bottomInAnimation == null) {
            bottomInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.dl_menu_anim_bottom_in)
        }
        // The container is chosen by currentMenuType, not menuType; with the initial -1, or any
        // other unmatched value, nothing animates.
        when (currentMenuType) {
            MENU_TYPE_BUTTON -> {
                buttonView.startAnimation(bottomInAnimation)
            }
            MENU_TYPE_MAIN_CONTROL -> {
                fansControlMenu.startAnimation(bottomInAnimation)
            }
            MENU_TYPE_ANCHOR -> {
                anchorRelayMenu.startAnimation(bottomInAnimation)
            }
            MENU_TYPE_ANCHOR_IN -> {
                secondFansControlMenu.startAnimation(bottomInAnimation)
            }
        }
        // This listener replaces any earlier one on the shared animation and carries fromButton to
        // the end callback. It is attached even when no container was animated.
        bottomInAnimation!!.setAnimationListener(AnimationEndListener(this, fromButton, 0))
    }

    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_DOWN starts a new gesture, so the flag left by the previous gesture is dropped.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //是否需要处理触摸事件
            touchIntercepted = false
        } else if (touchIntercepted) {
            // Returning true on ACTION_UP steals the release: the children get ACTION_CANCEL
            // instead, and the up goes to this layout's onTouchEvent, so the child under the
            // finger never sees a release.
            if (ev.action == MotionEvent.ACTION_UP) {
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 只有菜单底部区域内的事件交给手势识别
        if (ev.y >= ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143f)) {
            // Example threshold: with DL_CONTENT_HEIGHT at 1080 and dip2px returning 429 for 143,
            // only events at y of 651 or more feed the detector. Every event is still dispatched
            // normally afterwards.
            mGestureDetector.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Installed on the active flipper. Returning true consumes every event, so the flipper's own
     * onTouchEvent never runs and all of its touches go to the detector.
     */
    final override fun onTouch(view: View, event: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(event)
        return true
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0

        /**
         * These values must match the ints callers pass to setMenuType; any other value makes
         * buildMenuViews produce an empty layout.
         */
        private const val MENU_TYPE_BUTTON = 1
        private const val MENU_TYPE_ANCHOR = 2
        private const val MENU_TYPE_MAIN_CONTROL = 3
        private const val MENU_TYPE_ANCHOR_IN = 4

        // ---------------------------- 以下是menu list view的一些动画滑动切换 ----------------------------
        /**
         * 滑动到上一页面
         */
        @JvmStatic
        fun slidePrevious(layout: FloatMenuLayout) {
            layout.viewFlipper.setOutAnimation(
                AnimationUtils.loadAnimation(layout.context, R.anim.dl_menu_animation_left_out)
            )
            layout.viewFlipper.setInAnimation(
                AnimationUtils.loadAnimation(layout.context, R.anim.dl_menu_animation_right_in)
            )
            layout.viewFlipper.showPrevious()
            // Only the button menu tracks the position. Here 0 decrements to -1 and is reset to 4,
            // while 3 simply becomes 2, and ButtonView then receives the new index.
            if (layout.menuType == MENU_TYPE_BUTTON) {
                layout.buttonIndex--
                if (layout.buttonIndex == -1) {
                    layout.buttonIndex = 4
                }
                layout.buttonView.setButtonChange(layout.buttonIndex)
            }
        }

        /**
         * 滑动到下一页面
         */
        @JvmStatic
        fun slideNext(layout: FloatMenuLayout) {
            layout.viewFlipper.setOutAnimation(
                AnimationUtils.loadAnimation(
                    layout.context,
                    R.anim.dl_menu_animation_right_out
                )
            )
            layout.viewFlipper.setInAnimation(
                AnimationUtils.loadAnimation(
                    layout.context,
                    R.anim.dl_menu_animation_left_in
                )
            )
            layout.viewFlipper.showNext()
            if (layout.menuType == MENU_TYPE_BUTTON) {
                // Wraps the other way: 4 is set to -1 first so that the increment gives 0, while 2
                // simply becomes 3.
                if (layout.buttonIndex == 4) {
                    layout.buttonIndex = -1
                }
                layout.buttonIndex++
                layout.buttonView.setButtonChange(layout.buttonIndex)
            }
        }

        /**
         * 移除按钮菜单中额外添加的子页面
         */
        @JvmStatic
        fun removeExtraPage(layout: FloatMenuLayout) {
            // Animations are cleared first so the removal does not slide.
            layout.resetFlipperAnimations()
            // Index 5 exists only after a show method has appended a page behind the five fixed
            // pages. getChildAt returns null for a missing index, so with five children nothing is
            // removed. Other menu types are left untouched here.
            if (layout.menuType == MENU_TYPE_BUTTON && layout.viewFlipper.getChildAt(5) != null) {
                layout.viewFlipper.removeViewAt(5)
            }
        }
    }

}
