/*
 * Base for dialogs that inflate a fixed layout, check that the host Activity is alive before show
 * and dismiss, and close themselves when an observed lifecycle reaches ON_DESTROY. onCreate sets
 * the layout and then passes the window to the subclass's initView. The cancel helpers only
 * forward two flags to Dialog.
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
abstract class BaseDialog(
    var mContext: Context?, var layout: Int, var style: Int
) : Dialog(mContext!!, style),
    LifecycleEventObserver {

    /**
     * Uses the CommonDialog style when none is given.
     */
    constructor(context: Context?,layout: Int) : this(context,layout, R.style.CommonDialog)

    override fun dismiss() {
        // Nothing happens when the Activity is finishing or destroyed, and any exception is caught
        // and printed, so a late dismiss does not crash the caller.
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
        // initView runs after setContentView, so the layout's views exist, and it is skipped when
        // there is no window.
        window?.let {
            initView(it)
        }
    }

    open override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The dismiss that follows still goes through isActivityAlive, so it does nothing if the
        // context is an Activity that is already finishing.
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
     * The two flags are set separately: cancelable covers the back key, and the second flag covers
     * touches outside the window.
     */
    open fun setCancelSetting(cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    open override fun show() {
        // Same guard as dismiss: the dialog is not shown when the host Activity is finishing or
        // destroyed, and exceptions are only printed.
        try {
            if (isActivityAlive())
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun initView(window: Window)


    fun isActivityAlive(): Boolean {
        // A context that is not an Activity always counts as alive; an Activity counts as dead
        // when it is finishing or destroyed.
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
