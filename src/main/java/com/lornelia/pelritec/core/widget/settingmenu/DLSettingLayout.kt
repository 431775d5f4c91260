/*
 * Implements the in-stream settings overlay. It inflates one menu layout, caches its controls, and
 * routes every click and seek-bar change through this view's own onClick and SeekBar callbacks.
 * The current choices are read from SPController each time show runs, so the highlighted buttons
 * mirror stored preferences rather than state held in this class. A click writes the new value
 * back to SPController, forwards it to the listener cast to SettingMenuActions, and reports it to
 * DLSettingManager. show and hide work as a pair: show creates fresh user-info and price callbacks
 * and starts their requests, while hide stops the timer and drops the user-info callback.
 */
package com.lornelia.pelritec.core.widget.settingmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.w_2
import app.pelritec.task.GyroscopeHandler
import app.menu.ClickHandler
import app.menu.QueueRunnable
import app.util.ToastHelper
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions
import java.util.ArrayList
import java.util.Timer

/**
 * 操作交互栏
 */
class DLSettingLayout : RelativeLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // 更多设置菜单栏
    var settingList: LinearLayout? = null

    // 触屏模式
    var touchButton: Button? = null

    // 鼠标模式
    var mouseButton: Button? = null

    // 自动
    var qualityAuto: Button? = null

    // 低画质
    var qualityLow: Button? = null

    // 中画质
    var qualityMiddle: Button? = null

    // 高画质
    var qualityHigh: Button? = null

    // 蓝光
    var qualityVeryHigh: Button? = null

    // 优惠
    var youhuiButton: Button? = null

    // 陀螺仪
    var feelSwitch: Button? = null
    /**
     * Gyroscope mode buttons: feelOne stands for stored mode 2 and feelTwo for mode 3. Together
     * with feelSwitch (mode 1), only one of the three is highlighted at a time.
     */
    var feelOne: Button? = null
    var feelTwo: Button? = null

    // 陀螺仪菜单
    var feelLayout: LinearLayout? = null

    // 已使用时间
    var useTimeText: TextView? = null

    // 余额
    var balanceText: TextView? = null

    // 线路
    var typeText: TextView? = null

    // 鼠标移动速度
    var mouseSpeedSeekBar: SeekBar? = null

    // 陀螺仪灵敏度
    var feelSeekBar: SeekBar? = null

    // 全屏铺满
    var fullscreenImage: ImageView? = null

    // 全屏铺满
    var fullscreenText: TextView? = null

    // 实时监控
    var monitorImage: ImageView? = null

    // 语音输入
    var voiceImage: ImageView? = null

    // 振动
    var shakeImage: ImageView? = null

    // ai键盘输入
    var keyboardImage: ImageView? = null

    // 优惠文案
    var youhuiTip: String? = null

    // listener
    var listener: SettingMenuListener? = null

    // 上下文
    var layoutContext: Context? = null

    // 用户价格回调
    var userPriceListener: w_2? = null

    // 登出标记位
    var logoutFlag = false

    /**
     * Created by startTimer and cancelled by stopTimer; it is null whenever no timer is running.
     */
    var timer: Timer? = null

    /**
     * Task that timer runs every 1000 ms, kept in a field so stopTimer can cancel it separately
     * from the Timer.
     */
    var timerTask: QueueRunnable? = null

    /**
     * The five picture-quality buttons, filled in by initView. setBtnChcked uses this list for any
     * button outside the mouse/touch and gyroscope groups.
     */
    var buttonList: ArrayList<Button>? = null

    /**
     * Replaced on every show and set to null by hide.
     */
    var userInfoListener: OnlineTimeUserInfoListener? = null


    /**
     * Every constructor ends in initView, so layoutContext and all view fields are set before any
     * other method runs.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Inflating with this view as the root attaches the menu to this layout and returns this
     * layout itself, so settingView is this instance. Each control is looked up once and cached in
     * a field. The lookups use ?. because findViewById returns null for an id the layout lacks.
     */
    fun initView(context: Context) {
        layoutContext = context
        val settingView = LayoutInflater.from(context)
            .inflate(R.layout.dl_item_setting_menu_zswk, this)
        val menu_main = settingView.findViewById<LinearLayout>(R.id.menu_main)
        val ly_charge = settingView.findViewById<LinearLayout>(R.id.ly_charge)
        val ly_keybord = settingView.findViewById<LinearLayout>(R.id.ly_keybord)
        val ly_logout = settingView.findViewById<LinearLayout>(R.id.ly_logout)
        val ly_back_home = settingView.findViewById<LinearLayout>(R.id.ly_back_home)
        val ly_open_setting = settingView.findViewById<LinearLayout>(R.id.ly_open_setting)
        val ly_open_setting_btn = settingView.findViewById<LinearLayout>(R.id.ly_open_setting)
        val ry_task = settingView.findViewById<RelativeLayout>(R.id.ry_task)
        val ry_switch = settingView.findViewById<RelativeLayout>(R.id.ry_switch)
        val ry_fullscreen = settingView.findViewById<RelativeLayout>(R.id.ry_fullscreen)
        val ry_fixgame = settingView.findViewById<RelativeLayout>(R.id.ry_fixgame)
        val ry_user_help = settingView.findViewById<RelativeLayout>(R.id.ry_user_help)
        settingList = settingView.findViewById(R.id.ly_setting_list)
        touchButton = settingView.findViewById(R.id.btn_setting_touch)
        mouseButton = settingView.findViewById(R.id.btn_setting_mouse)
        qualityAuto = settingView.findViewById(R.id.btn_quality_auto)
        qualityLow = settingView.findViewById(R.id.btn_quality_low)
        qualityMiddle = settingView.findViewById(R.id.btn_quality_middle)
        qualityHigh = settingView.findViewById(R.id.btn_quality_high)
        qualityVeryHigh = settingView.findViewById(R.id.btn_quality_veryhigh)
        youhuiButton = settingView.findViewById(R.id.btn_youhui)
        feelSwitch = settingView.findViewById(R.id.btn_feel_switch)
        feelOne = settingView.findViewById(R.id.btn_feel_one)
        feelTwo = settingView.findViewById(R.id.btn_feel_two)
        feelLayout = settingView.findViewById(R.id.ly_feel)
        useTimeText = settingView.findViewById(R.id.tv_use_time)
        balanceText = settingView.findViewById(R.id.tv_yue)
        typeText = settingView.findViewById(R.id.tv_type)
        mouseSpeedSeekBar = settingView.findViewById(R.id.seekbar)
        feelSeekBar = settingView.findViewById(R.id.seekbar_feel)
        fullscreenImage = settingView.findViewById(R.id.img_fullscreen)
        fullscreenText = settingView.findViewById(R.id.tv_fullscreen)
        monitorImage = settingView.findViewById(R.id.iv_monitoring)
        voiceImage = settingView.findViewById(R.id.iv_voice)
        shakeImage = settingView.findViewById(R.id.iv_shake)
        keyboardImage = settingView.findViewById(R.id.iv_keybord)
        // Every click goes to onClick, which dispatches on the view id. The two seek bars report
        // to the three SeekBar callbacks further down.
        ly_open_setting?.setOnClickListener(this)
        ly_open_setting_btn?.setOnClickListener(this)
        touchButton?.setOnClickListener(this)
        mouseButton?.setOnClickListener(this)
        qualityAuto?.setOnClickListener(this)
        qualityLow?.setOnClickListener(this)
        qualityMiddle?.setOnClickListener(this)
        qualityHigh?.setOnClickListener(this)
        qualityVeryHigh?.setOnClickListener(this)
        youhuiButton?.setOnClickListener(this)
        ry_task?.setOnClickListener(this)
        ry_switch?.setOnClickListener(this)
        ry_fixgame?.setOnClickListener(this)
        ry_fullscreen?.setOnClickListener(this)
        ry_user_help?.setOnClickListener(this)
        ly_charge?.setOnClickListener(this)
        ly_keybord?.setOnClickListener(this)
        ly_logout?.setOnClickListener(this)
        ly_back_home?.setOnClickListener(this)
        ly_open_setting_btn?.setOnClickListener(this)
        feelSwitch?.setOnClickListener(this)
        feelOne?.setOnClickListener(this)
        feelTwo?.setOnClickListener(this)
        mouseSpeedSeekBar?.setOnSeekBarChangeListener(this)
        feelSeekBar?.setOnSeekBarChangeListener(this)
        monitorImage?.setOnClickListener(this)
        voiceImage?.setOnClickListener(this)
        shakeImage?.setOnClickListener(this)
        keyboardImage?.setOnClickListener(this)

        menu_main?.setBackgroundResource(R.color.dl_mengceng)

        //按钮集合
        buttonList = ArrayList()
        // These !! calls throw if any quality button id is missing from the layout, so all five
        // must exist.
        buttonList?.add(qualityAuto!!)
        buttonList?.add(qualityLow!!)
        buttonList?.add(qualityMiddle!!)
        buttonList?.add(qualityHigh!!)
        buttonList?.add(qualityVeryHigh!!)
        // Because settingView is this layout, this sets the layout's own click listener to a
        // ClickHandler built from this view and 3. onClick still receives clicks from the child
        // controls registered above.
        settingView.setOnClickListener(ClickHandler(this, 3))


    }

    /**
     * Highlights one button and greys the others in its group: mouse/touch, or the three gyroscope
     * buttons. Any other button is treated as a quality button. The loop highlights it and greys
     * every other entry of buttonList; for example, qualityHigh at index 3 leaves indices 0, 1, 2
     * and 4 grey. A button not in the list gives index -1, so every quality button is greyed and
     * only the given button is highlighted.
     */
    private fun setBtnChcked(button: Button?) {
        if (button == mouseButton) {
            updateButtonStyle(mouseButton, touchButton)
        } else if (button == touchButton) {
            updateButtonStyle(touchButton, mouseButton)
        } else if (button == feelSwitch) {
            updateButtonStyle(feelSwitch, feelOne, feelTwo)
        } else if (button == feelOne) {
            updateButtonStyle(feelOne, feelSwitch, feelTwo)
        } else if (button == feelTwo) {
            updateButtonStyle(feelTwo, feelOne, feelSwitch)
        } else {
            val list = buttonList
            if (list != null) {
                val checkIndex: Int = list.indexOf(button)
                for (i in 0 until list.size) {
                    if (i == checkIndex) {
                        updateButtonStyle(button)
                    } else {
                        updateButtonStyle(button, list[i])
                    }
                }
            }
        }
    }

    /**
     * Stores the level, then reads SPController.bitrate back and passes that value, not the level,
     * to setBitrate. The cast to a nullable type lets a null listener skip the call.
     */
    private fun setPictrueQui(bitrateLevel: Int) {
        SPController.getInstance().setQuality(bitrateLevel)
        (listener as SettingMenuActions?)?.setBitrate(SPController.getInstance().bitrate)
    }

    /**
     * 更新按钮样式
     */
    fun updateButtonStyle(showButton: Button?, vararg hideButton: Button?) {
        // Selected look is blue text with the pressed drawable. Every button in hideButton gets
        // grey text and the normal drawable, and null entries are skipped. layoutContext must
        // already be set by initView.
        showButton?.setTextColor(layoutContext!!.resources.getColor(R.color.dl_time_blue))
        showButton?.background = layoutContext!!.resources.getDrawable(R.drawable.dl_btn_press)
        if (hideButton != null) {
            for (i in 0 until hideButton.size) {
                hideButton[i]?.setTextColor(layoutContext!!.resources.getColor(R.color.dl_text_gray))
                hideButton[i]?.background =
                    layoutContext!!.resources.getDrawable(R.drawable.dl_btn_normal)
            }
        }
    }


    /**
     * 显示
     */
    fun show(info: GStreamApp?) {
        // The fade-in runs only when the menu was fully gone. Calling show on a visible menu
        // refreshes its contents without animating again.
        if (visibility == View.GONE) {
            startAnimation(
                AnimationUtils.loadAnimation(
                    layoutContext,
                    com.lornelia.pelritec.core.R.anim.dl_anim_visible_alpha
                )
            )
        }
        visibility = View.VISIBLE
        // Each show starts with the extra settings list collapsed; a click on ly_open_setting
        // expands it.
        settingList?.visibility = View.GONE
        // Mouse mode is the default when no value is stored.
        if (SPController.getInstance().getBooleanValue("key_mouse_mode", true)) {
            setBtnChcked(mouseButton)
        } else {
            setBtnChcked(touchButton)
        }
        // Grade-to-button mapping is 0 low, 1 middle, 2 high, 3 very high and 4 auto, the same
        // numbers onClick stores through setPictrueQui. Any other value leaves the quality buttons
        // as they were.
        val bitrateGrade = SPController.getInstance().bitrateGrade
        if (bitrateGrade == 0) {
            setBtnChcked(qualityLow)
        } else if (bitrateGrade == 1) {
            setBtnChcked(qualityMiddle)
        } else if (bitrateGrade == 2) {
            setBtnChcked(qualityHigh)
        } else if (bitrateGrade == 3) {
            setBtnChcked(qualityVeryHigh)
        } else if (bitrateGrade == 4) {
            setBtnChcked(qualityAuto)
        }
        // The mouse speed index falls back to DEFAULT_INDEX (5) when nothing is stored.
        mouseSpeedSeekBar?.progress = SPController.getInstance().getIntValue("key_mouse_speed_index", DEFAULT_INDEX)
        feelSeekBar?.progress = SPController.getInstance().gyroscopeSensitivity
        // Modes are 1 off, 2 free view and 3 crosshair, with 1 as the default. The sensitivity
        // layout is shown only for 2 and 3, and any other value changes neither the buttons nor
        // the layout.
        val gyroscopeMode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1)
        if (1 == gyroscopeMode) {//关闭
            setBtnChcked(feelSwitch)
            feelLayout?.visibility = View.GONE
        } else if (2 == gyroscopeMode) {//自由视角
            feelLayout?.visibility = View.VISIBLE
            setBtnChcked(feelOne)
        } else if (3 == gyroscopeMode) {//准星
            feelLayout?.visibility = View.VISIBLE
            setBtnChcked(feelTwo)
        }
        //全屏铺满
        val isFull = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false)
        // With stretching enabled, the selected icon shows with blue text; otherwise the plain
        // icon shows with white text.
        if (isFull) {
            fullscreenImage?.background =
                layoutContext!!.resources.getDrawable(R.drawable.dl_fullscreen_selected)
            fullscreenText?.setTextColor(layoutContext!!.resources.getColor(R.color.dl_time_blue))
        } else {
            fullscreenImage?.background =
                layoutContext!!.resources.getDrawable(R.drawable.dl_fullscreen_icon)
            fullscreenText?.setTextColor(layoutContext!!.resources.getColor(R.color.dl_white))
        }
        //录音
        val boo2 = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
        // Each toggle icon's selected state mirrors its stored flag. Only the AI keyboard flag
        // defaults to on when unset.
        voiceImage?.isSelected = boo2
        //实时监控
        val boo3 = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false)
        monitorImage?.isSelected = boo3
        //是否开启震动
        val boo5 = SPController.getInstance().getBooleanValue("key_enable_vibrate", false)
        shakeImage?.isSelected = boo5
        //ai键盘输入
        val boo6 = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true)
        keyboardImage?.isSelected = boo6

        // Fresh callbacks are made on every show, and hide nulls userInfoListener again. The price
        // request is sent even when info is null.
        userInfoListener = OnlineTimeUserInfoListener(this)
        userPriceListener = w_2(this, 16)
        DLSettingManager.getInstance().getUserPrice(userPriceListener)
        // Without stream info, no session query is sent and a timeout toast appears instead.
        // Otherwise the rent flag is sent as "1" or "0" and the app version code as text.
        if(info != null){
            val isRent: String = if (info.isRentNumber) "1" else "0"
            val versionCode: String = AppInfo.getVersionCode().toString()
            SiteApi.getInstance().getSessionUserInfo(versionCode, info.cid, info.getcType(),isRent, info.tourists, userInfoListener)
        }else{
            ToastHelper.getInstance().showToast(context,context.getString(R.string.dl_exception_msg_time_out))
        }

    }

    fun hide() {
        // Only a visible menu is animated out. Hiding also stops the timer and drops
        // userInfoListener, so a second hide does nothing.
        if (visibility != View.GONE) {
            startAnimation(
                AnimationUtils.loadAnimation(
                    layoutContext,
                    com.lornelia.pelritec.core.R.anim.dl_anim_exitalpha
                )
            )
            visibility = View.GONE
            stopTimer()
            userInfoListener = null
        }
    }


    /**
     * Synchronized on this instance together with stopTimer, so a start cannot interleave with a
     * stop. Any previous timer is cancelled first. A daemon Timer then runs a new QueueRunnable,
     * built from this view and 1, immediately and every 1000 ms after that.
     */
    @Synchronized
    fun startTimer() {
        stopTimer()
        timer = Timer(true)
        val task = QueueRunnable(this, 1)
        timerTask = task
        timer?.schedule(task, 0, 1000)

    }

    @Synchronized
    fun stopTimer() {
        // Cancels both the Timer and its task and nulls them, so calling this twice, or before
        // startTimer, does nothing.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }

    override fun onClick(v: View) {
        // Clicks are ignored while no listener is set. Every branch casts listener to
        // SettingMenuActions, so a listener of another type makes the cast throw.
        if (listener != null) {
            // 开启更多设置菜单栏
            when (v.id) {
                R.id.ly_open_setting -> {
                    // The fade-in plays only when the list was gone, but the list is made visible
                    // either way.
                    if (settingList?.visibility == View.GONE) {
                        val animation = AnimationUtils.loadAnimation(
                            layoutContext,
                            com.lornelia.pelritec.core.R.anim.dl_anim_visible_alpha
                        )
                        settingList?.startAnimation(animation)
                    }
                    settingList?.visibility = View.VISIBLE
                }
                R.id.ry_task -> {
                    (listener as SettingMenuActions).requestRestart()
                    // Restart, switch, fullscreen, repair, help and discount close the whole menu
                    // after acting. Charge, keyboard, logout, back-home, mode, quality and toggle
                    // clicks leave it open.
                    DLSettingManager.getInstance().onTaskSelected()
                    hide()
                }
                R.id.ry_switch -> {
                    // Closes the game view's menu, then sends special operation 1 with two zero
                    // arguments through the input sender. If the stream controller or its sender
                    // is null, the send is skipped but the selection is still reported.
                    val gameView = (listener as SettingMenuActions).gameView
                    gameView.gameView.closeSettingMenu()
                    val streamController = gameView.streamController
                    val inputSender = streamController?.inputSender
                    inputSender?.sendSpecialOperate(1.toShort(), 0, 0)
                    DLSettingManager.getInstance().onSwitchSelected()
                    hide()
                }
                //全屏铺满
                R.id.ry_fullscreen -> {
                    // Flips the stored stretch flag and passes the new value on; for example,
                    // stored false becomes true and setFullScreen(true). show reads the same key
                    // to pick the icon.
                    val isFull = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false)
                    SPController.getInstance().setBooleanValue("key_enabel_stretch_video", !isFull)
                    (listener as SettingMenuActions).setFullScreen(!isFull)
                    DLSettingManager.getInstance().onFullSceenSelected()
                    hide()
                }
                //修复游戏
                R.id.ry_fixgame -> {
                    (listener as SettingMenuActions).repairGame()
                    hide()
                }
                //在线求助
                R.id.ry_user_help -> {
                    // The assistant request is skipped when the connector is null, but the help
                    // selection is still reported.
                    val gameView = (listener as SettingMenuActions).gameView
                    gameView.gameView.closeSettingMenu()
                    val connector = gameView.connector
                    connector?.requestAssistant()
                    DLSettingManager.getInstance().onUserHelpSelected()
                    hide()
                }
                //充值
                R.id.ly_charge -> {
                    (listener as SettingMenuActions).recharge()
                    DLSettingManager.getInstance().onRechargeSelected()
                }
                // 打开键盘
                R.id.ly_keybord -> {
                    (listener as SettingMenuActions).showMainKeyboard()
                    DLSettingManager.getInstance().onKeyBordSelected()
                }
                // 断开连接
                R.id.ly_logout -> {
                    (listener as SettingMenuActions).quitGame(logoutFlag)
                    // quitGame above receives logoutFlag as it stands; nothing in this class
                    // assigns it, so it stays false unless set from outside.
                    DLSettingManager.getInstance().onLogoutSelected()
                }
                // 退出到桌面
                R.id.ly_back_home -> {
                    (listener as SettingMenuActions).leaveDesktop()
                    DLSettingManager.getInstance().onBackHomeSelected()
                }
                //点击优惠
                R.id.btn_youhui ->{
                    // youhuiTip, which may be null, goes to showDiscountPeriod with 2 after the
                    // game view's menu is closed.
                    val priceurl = youhuiTip
                    (listener as SettingMenuActions).gameView.gameView.closeSettingMenu()
                    (listener as SettingMenuActions).gameView.gameView.showDiscountPeriod(priceurl, 2)
                    hide()
                    DLSettingManager.getInstance().onDiscountSelected()
                }
                // 触屏模式
                R.id.btn_setting_touch -> {
                    (listener as SettingMenuActions).setMouseMode(false)
                    // Touch and mouse report different codes to DLSettingManager: touch is 1 and
                    // mouse is 2.
                    setBtnChcked(touchButton)
                    DLSettingManager.getInstance().onUseMode(1)
                }
                // 鼠标模式
                R.id.btn_setting_mouse -> {
                    setBtnChcked(mouseButton)
                    DLSettingManager.getInstance().onUseMode(2)
                    (listener as SettingMenuActions).setMouseMode(true)
                }
                // 自动画质
                R.id.btn_quality_auto -> {
                    // Quality buttons use two numbering schemes. The level stored through
                    // setPictrueQui is auto 4, low 0, middle 1, high 2 and very high 3. The code
                    // reported to onPrictueQui is auto 0, low 1, middle 2, high 3 and very high 4.
                    // Only auto sets key_is_auto_quality to true.
                    SPController.getInstance().setBooleanValue("key_is_auto_quality", true)
                    setBtnChcked(qualityAuto)
                    setPictrueQui(4)
                    DLSettingManager.getInstance().onPrictueQui(0)
                }
                // 低画质
                R.id.btn_quality_low -> {
                    SPController.getInstance().setBooleanValue("key_is_auto_quality", false)
                    setBtnChcked(qualityLow)
                    setPictrueQui(0)
                    DLSettingManager.getInstance().onPrictueQui(1)
                }
                // 中画质
                R.id.btn_quality_middle -> {
                    SPController.getInstance().setBooleanValue("key_is_auto_quality", false)
                    setBtnChcked(qualityMiddle)
                    setPictrueQui(1)
                    DLSettingManager.getInstance().onPrictueQui(2)
                }
                // 高画质
                R.id.btn_quality_high -> {
                    SPController.getInstance().setBooleanValue("key_is_auto_quality", false)
                    setBtnChcked(qualityHigh)
                    setPictrueQui(2)
                    DLSettingManager.getInstance().onPrictueQui(3)
                }
                // 蓝光画质
                R.id.btn_quality_veryhigh -> {
                    SPController.getInstance().setBooleanValue("key_is_auto_quality", false)
                    setBtnChcked(qualityVeryHigh)
                    setPictrueQui(3)
                    DLSettingManager.getInstance().onPrictueQui(4)
                }
                //关闭
                R.id.btn_feel_switch ->{
                    // Mode 1 hides the sensitivity layout. The mode 2 and 3 branches below also
                    // set GyroscopeHandler.mode directly and show the layout.
                    setBtnChcked(feelSwitch)
                    SPController.getInstance().setIntValue("key_gyroscope_mode", 1)
                    (listener as SettingMenuActions).setGyroscopeMode(1)
                    feelLayout?.visibility = View.GONE
                    DLSettingManager.getInstance().onFellState(1)
                }
                //自由视角
                R.id.btn_feel_one ->{
                    setBtnChcked(feelOne)
                    SPController.getInstance().setIntValue("key_gyroscope_mode", 2)
                    GyroscopeHandler.getInstance().mode = 2
                    (listener as SettingMenuActions).setGyroscopeMode(2)
                    DLSettingManager.getInstance().onFellState(2)
                    feelLayout?.visibility = View.VISIBLE
                }
                //准星
                R.id.btn_feel_two ->{
                    setBtnChcked(feelTwo)
                    SPController.getInstance().setIntValue("key_gyroscope_mode", 3)
                    GyroscopeHandler.getInstance().mode = 3
                    (listener as SettingMenuActions).setGyroscopeMode(3)
                    DLSettingManager.getInstance().onFellState(3)
                    feelLayout?.visibility = View.VISIBLE
                }
                //实时监控
                R.id.iv_monitoring ->{
                    // Monitoring flips the stored flag, the icon and the listener together; for
                    // example, stored false turns all three on.
                    val monitor = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false)
                    SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", !monitor)
                    monitorImage?.isSelected = !monitor
                    (listener as SettingMenuActions).enableMonitor(!monitor)
                    DLSettingManager.getInstance().onRealTimeMonitor(!monitor)
                }
                //录音
                R.id.iv_voice ->{
                    // Reads the stored record flag and forwards its inverse to setAudioRecord and
                    // DLSettingManager.
                    val record = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
                    (listener as SettingMenuActions).setAudioRecord(!record)
                    DLSettingManager.getInstance().onAvdioSelected(!record)
                }
                //震动
                R.id.iv_shake ->{
                    // The icon, the listener and DLSettingManager all receive the inverse of the
                    // stored vibrate flag.
                    val vibrate = SPController.getInstance().getBooleanValue("key_enable_vibrate", false)
                    shakeImage?.isSelected = !vibrate
                    (listener as SettingMenuActions).setVibrate(!vibrate)
                    DLSettingManager.getInstance().onViberateSelcted(!vibrate)
                }
                //ai输入
                R.id.iv_keybord ->{
                    // The default of true matches show, so an unset key reads as on and the first
                    // click turns it off.
                    val instance = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true)
                    keyboardImage?.isSelected = !instance
                    (listener as SettingMenuActions).setAutoKeyboard(!instance)
                    DLSettingManager.getInstance().onAiKeyBordSelcted(!instance)
                }
            }
        }
    }



    /**
     * The listener must be a SettingMenuActions, because onClick and onProgressChanged cast it to
     * that type.
     */
    fun setOnSettingMenuListener(listener: SettingMenuListener?) {
        this.listener = listener
    }

    /**
     * No work happens when a touch starts; saving happens in the other two callbacks.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Mouse speed is stored and synced on every progress change while a listener is set. This
        // includes changes made in code, such as the progress assignment in show.
        if (listener != null) {
            if (seekBar === mouseSpeedSeekBar) {
                SPController.getInstance().setMouseSpeed(progress)
                (listener as SettingMenuActions).syncMouseSpeed()
            }
        }
        // Type code reported with the change: 1 for mouse speed, 2 for gyroscope sensitivity, and
        // 1 for any other bar.
        val type = when (seekBar) {
            mouseSpeedSeekBar -> {
                1
            }
            feelSeekBar -> {
                2
            }
            else -> {
                1
            }
        }

        // Reported for every bar, even when no listener is set.
        DLSettingManager.getInstance().onProgressChanged(seekBar, progress, fromUser,type)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Gyroscope sensitivity is saved only when a drag ends, both in SPController and on
        // GyroscopeHandler. Mouse speed was already saved during the drag.
        if (seekBar === feelSeekBar) {
            SPController.getInstance().gyroscopeSensitivity = seekBar.progress
            GyroscopeHandler.getInstance().sensitivity = seekBar.progress
        }
        // Same type mapping as in onProgressChanged.
        val type = when (seekBar) {
            mouseSpeedSeekBar -> {
                1
            }
            feelSeekBar -> {
                2
            }
            else -> {
                1
            }
        }
        DLSettingManager.getInstance().onStopTrackingTouch(seekBar,type)
    }



    companion object{
        /**
         * Mouse speed index that show uses when none is stored.
         */
        private const val DEFAULT_INDEX = 5
    }
}
