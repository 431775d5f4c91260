/*
 * Same dialog base as BaseDialog but with ChargeHintDialog as the default style: onCreate sets the
 * layout then calls initView, ON_DESTROY from an observed lifecycle removes the observer and
 * dismisses, and show does nothing once the host Activity is finishing or destroyed. It adds
 * setAutoSize to widen the window to nearly the full display width.
 */
package com.core.lib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.core.lib.R

/**
 * A null context throws from the !!; mContext keeps it for the isAlive check.
 */
open class BaseDialogCharge(
    context: Context?,
    layout: Int,
    @StyleRes style: Int = R.style.ChargeHintDialog
) : Dialog(context!!, style), LifecycleEventObserver {
    var mContext: Context? = context
    var layout: Int = layout
    var style: Int = style
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this) //移除该View将它添加的观察者
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        window?.let { initView(it) }
    }

    override fun dismiss() {
        try {
            // Dismissing goes ahead even while the Activity is finishing, as onStateChanged needs
            // on ON_DESTROY. Exceptions are printed and swallowed.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        try {
            // Showing on the window of a finishing or destroyed Activity would fail, so the call
            // is skipped rather than attempted.
            if (isAlive) {
                super.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun initView(window: Window) {
    }

    /**
     * 设置Dialog大小
     */
    fun setAutoSize() {
        val window = window!!
        val params = window.attributes

        // 获取和mContext对应的屏幕管理器
        val windowManager = window.windowManager
        // Width is the display width in pixels minus 50, e.g. 1080 gives 1030; height is left
        // unchanged, and the new values only take effect once the attributes are reassigned below.
        params.width = windowManager.defaultDisplay.width - 50
        window.attributes = params
    }

    open fun setCancelSetting(
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean
    ) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    open fun setCancelFalse() {
        setCancelSetting(false, false)
    }

    open fun setCancelTrue() {
        setCancelSetting(true, true)
    }

    open fun getString(id: Int): String? {
        return context.resources.getString(id)
    }

    open fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * Any context that is not an Activity always counts as alive.
     */
    private val isAlive: Boolean
        get() = if (mContext is Activity) {
            !((mContext as Activity).isDestroyed || (mContext as Activity).isFinishing)
        } else {
            true
        }
}
