/*
 * A ViewFlipper whose detach step catches any exception thrown by the framework's
 * onDetachedFromWindow. It logs the message and calls stopFlipping itself, so the exception does
 * not leave the detach call.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import com.lornelia.pelritec.core.utils.GSLog

class CViewFlipper : ViewFlipper {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: Exception) {
            GSLog.info("receiver receiver CViewFlipper onDetachedFromWindow e = " + e.message)
            stopFlipping()
        }
    }
}
