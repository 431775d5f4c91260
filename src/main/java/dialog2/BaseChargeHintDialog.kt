/*
 * Dialog base that is always built with the ChargeHintDialog theme. It inflates a fixed layout,
 * hands the window to the subclass's initView, and skips show and dismiss when the host Activity
 * is finishing or destroyed. setAutoSize can widen the window to almost the full display. When the
 * dialog is registered as a lifecycle observer, it dismisses itself when that lifecycle reaches
 * ON_DESTROY.
 */
package dialog2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.core.lib.R

/**
 * mContext is force-unwrapped when passed to Dialog, so a null context throws during construction.
 */
abstract class BaseChargeHintDialog(
    var mContext: Context?, var layout: Int
) : Dialog(mContext!!, R.style.ChargeHintDialog),
    LifecycleEventObserver {

    /**
     * Only records the theme: Dialog already received the constant, so assigning a new value here
     * changes nothing about how the dialog looks.
     */
    var style = R.style.ChargeHintDialog

    override fun dismiss() {
        // Dismissing is skipped when the host Activity is finishing or destroyed, and exceptions
        // are caught and printed, not thrown.
        try {
            if (isActivityAlive())
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun getColor(@ColorRes colorResId: Int): Int {
        return context.getColor(colorResId)
    }

    open fun getString(@StringRes stringResId: Int): String {
        return context.resources.getString(stringResId)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        // initView runs after setContentView so the layout's views exist, and only when a window
        // is present.
        window?.let {
            initView(it)
        }
    }

    fun setAutoSize() {
        // window!! throws if there is no window. The width becomes the display width in pixels
        // minus 50, e.g. 1080 gives 1030. The height is left as it is.
        window!!.let {
            val lp = it.attributes
            lp.width = it.windowManager.defaultDisplay.width - 50
            // The attributes are written back so the new width takes effect.
            it.attributes = lp
        }
    }


    open override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // After the call on source.lifecycle, the dialog is dismissed, and that dismiss is still
        // subject to the isActivityAlive check.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            dismiss()
        }
    }

    open fun setCancelTrue() {
        setCancelSetting(true, true)
    }

    open fun setCancelFalse() {
        setCancelSetting(false, false)
    }

    /**
     * cancelable covers the back key; canceledOnTouchOutside covers touches outside the window.
     */
    open fun setCancelSetting(cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    open override fun show() {
        try {
            // The dialog is not shown when the Activity is finishing or destroyed, and exceptions
            // are only printed.
            if (isActivityAlive())
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun initView(window: Window)


    fun isActivityAlive(): Boolean {
        // A context that is not an Activity is treated as alive.
        // mContext is the host the dialog was built with; Dialog's own context is a themed
        // wrapper around it, never the Activity itself.
        return if (mContext is Activity){
            val activity = (mContext as Activity)
            !(activity.isDestroyed || activity.isFinishing)
        } else{
            true
        }
    }


}
