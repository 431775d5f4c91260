/*
 * Shows a static, centered, full-width payment failure dialog with no click handlers set in code.
 * Its cancel behaviour comes only from setCancelSetting, with both flags true.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import com.quariza.cloudgames.community.R
import dialog2.BaseDialog

class PaymentFailedDialog: BaseDialog {
    constructor(mContext: Context): super(mContext, R.layout.dialog_payment_failed)

    override fun initView(window: Window) {
        window.setGravity(Gravity.CENTER)
        setCancelSetting(true, true)
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
