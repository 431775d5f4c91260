/*
 * Builds one settings sub-item from a single inflated layout: an icon-and-title row, a Switch, a
 * line of tip text and a return button. Subclasses fill the row through setItemInfo and set the
 * switch state through setChecked. They route user toggles through setOnCheckedListener, which
 * wraps the given MenuEventListener in a FrameScaleCheckListener. The child views are looked up
 * lazily, so they can be read only after init has inflated the layout.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import app.adapter.CallbackAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView

/**
 *
 * 设置菜单的子条目：图标加标题、一个Switch和一串提示文字
 */
@SuppressLint("ViewConstructor")
open class BaseMenuSwitchView(
    context: Context,
    onViewLogicJumpListener: CallbackAdapter) : LinearLayout(context) {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    private val dlSwitch: Switch by lazy {
        findViewById<Switch>(R.id.dl_switch)
    }

    private val simpleItemView: SimpleItemView by lazy {
        findViewById<SimpleItemView>(R.id.simple_item_view)
    }

    private val tvTips: TextView by lazy {
        findViewById<TextView>(R.id.tv_bottom_tips)
    }

    init {
        // Passing attachToRoot as true makes this LinearLayout the parent of the inflated
        // children, which is why the lazy findViewById lookups on this view can find them.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_base_switch, this, true)

        findViewById<View>(R.id.btn_return).setOnClickListener(
            HomePageMenuClickListener(onViewLogicJumpListener, 1)
        )
    }

    fun setItemInfo(@DrawableRes iconRes: Int, title: String?, tips: String?) {
        with(simpleItemView) {
            icon.setImageResource(iconRes)
            text.text = title
        }
        tvTips.text = tips
    }

    fun setChecked(checked: Boolean) {
        // Setting isChecked from code still fires any checked-change listener, but
        // FrameScaleCheckListener returns early because the button is not pressed.
        dlSwitch.isChecked = checked
    }

    fun setOnCheckedListener(listener: MenuEventListener) {
        dlSwitch.setOnCheckedChangeListener(FrameScaleCheckListener(listener))
    }
}
