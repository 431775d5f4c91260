/*
 * Shows a centered two-button dialog whose cancel and confirm clicks dismiss it and then notify
 * the optional ConfirmCallback. The setters return the dialog so they can be chained, and showDlg
 * shows it and returns it, so a chain can end by showing.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseDialog

class NotificationDialog: BaseDialog {
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null
    var mTvTitle: TextView? = null
    private var title: String? = null

    constructor(context: Context): super(context, R.layout.dialog_notification)

    override fun initView(window: Window) {
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        // The back press closes the dialog without a callback, and taps outside it are ignored.
        setCanceledOnTouchOutside(false)
        btnCancel = findViewById<TextView>(R.id.btnCancel)
        btnConfirm = findViewById<TextView>(R.id.btnConfirm)
        mTvTitle = findViewById<TextView>(R.id.tvTitle)
        title?.let { mTvTitle?.text = it }

        btnCancel.onClick {
            dismiss()
            confirmCallback?.onCancel()
        }

        btnConfirm.onClick {
            dismiss()
            // The dialog reads no text from its views, so confirm always reports an empty string
            // as the content.
            confirmCallback?.onConfirm("")
        }
    }

    interface ConfirmCallback{
        fun onConfirm(content: String)
        fun onCancel()
    }
    private var confirmCallback: ConfirmCallback? = null
    fun setOnConfirmCallback(confirmCallback: ConfirmCallback) : NotificationDialog{
        this.confirmCallback = confirmCallback
        return this
    }

    fun setTitle(text:String): NotificationDialog {
        title = text
        mTvTitle?.text = text
        return this@NotificationDialog
    }

    /**
     * Wraps show so that it can close a setter chain and still hand back the dialog reference.
     */
    fun showDlg():NotificationDialog{
        super.show()
        return this
    }
}
