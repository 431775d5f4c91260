/*
 * Shows the screen-stretch switch item. setFrom records where the page was opened from and loads
 * the saved key_frame_scale flag into the switch. The settings listener stored here is read back
 * by FrameScaleCheckListener when the user toggles the switch.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import app.adapter.CallbackAdapter
import android.content.Context
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener

/**
 *
 * 画面拉伸设置项
 *
 */
class FrameScaleView(context: Context,
                     viewLogicJumpListener: CallbackAdapter) :
    BaseMenuSwitchView(context, viewLogicJumpListener), MenuEventListener {

    init {
        // User toggles of the switch reach FrameScaleCheckListener with this view.
        setOnCheckedListener(this)
    }

    /**
     * This is internal with a private setter so FrameScaleCheckListener can null-check it without
     * going through the throwing getter below.
     */
    internal var settingMenuListener: SettingMenuListener? = null
        private set
    private var from: String? = null
    /**
     * This throws UninitializedPropertyAccessException until setOnSettingMenuListener has been
     * called.
     */
    val onSettingMenuListener: SettingMenuListener
        get() = this.settingMenuListener ?: throw UninitializedPropertyAccessException("onSettingMenuListener")

    /**
     * 设置来源并刷新开关状态
     */
    fun setFrom(from: String) {
        this.from = from
        // When the key has never been written this reads true, so a fresh install shows the switch
        // on.
        val status = SPController.getInstance().getBooleanValue("key_frame_scale", true)
        setChecked(status)
    }

    /**
     * FrameScaleCheckListener reads mFrom as the source label for tracking; it is null until
     * setFrom or this setter runs.
     */
    var mFrom
        get() = from
        set(value) { from = value }

    /**
     * 设置设置菜单的监听器
     */
    fun setOnSettingMenuListener(settingMenuListener: SettingMenuListener) {
        this@FrameScaleView.settingMenuListener = settingMenuListener
    }

}
