/*
 * Shows the fan relay menu, which inflates a layout with a single stop-relay child. All of that
 * child's click handling goes to MenuActionClickListener, and this view keeps no state of its own.
 * The setting-menu listener is accepted and ignored.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener

/**
 *
 * 粉丝代打菜单：只有一个“退出代打”图标
 *
 */
@SuppressLint("ViewConstructor")
class FansControlMenu(context: Context) : FrameLayout(context) {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    private val stopRelayView: View by lazy {
        findViewById<View>(R.id.stop_relay)
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_stop_relay, this)
        stopRelay.setOnClickListener(MenuActionClickListener(0))
    }

    private val stopRelay get() = stopRelayView

    /**
     * 空实现
     */
    fun setOnSettingMenuListener(listener: SettingMenuListener?) {
    }

}
