/*
 * Shows a centered hint dialog with a title, a message, cancel and confirm buttons and a close
 * icon. setText stores the texts in fields, and initView copies those fields into the views. Each
 * of the three controls dismisses the dialog and then reports which one was pressed through the
 * optional BtnClickListener. Both setters return the dialog, so calls can be chained before it is
 * shown.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quariza.cloudgames.community.R
import dialog2.BaseDialog

class NewHintDialog: BaseDialog {
    private var tv_title: TextView? = null
    private var tv_message: TextView? = null
    private var btn_confirm: TextView? = null
    private var btn_cancel: TextView? = null
    private var iv_close: ImageView? = null

    /**
     * These defaults show when setText was not called. initView reads the fields only once, so a
     * later setText does not change views that are already filled.
     */
    private var title = "Title"
    private var message = "Message"
    private var cancel = "Cancel"
    private var confirm = "Confirm"

    constructor(mContext: Context): super(mContext, R.layout.dialog_new_hint)

    override fun initView(window: Window) {
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        // The back button may close the dialog, but a tap outside it does not. Neither way calls
        // the listener.
        setCanceledOnTouchOutside(false)

        tv_title = findViewById<TextView>(R.id.tv_title)
        tv_message = findViewById<TextView>(R.id.tv_message)
        btn_cancel = findViewById<TextView>(R.id.btn_cancel)
        btn_confirm = findViewById<TextView>(R.id.btn_confirm)
        iv_close = findViewById<ImageView>(R.id.iv_close)

        tv_title?.text = title
        tv_message?.text = message
        btn_cancel?.text = cancel
        btn_confirm?.text = confirm

        // Every handler dismisses first and calls back second, so anything the listener opens
        // appears after this dialog is gone.
        iv_close?.setOnClickListener {
            this.dismiss()
            btnClickListener?.onIvClose()
        }
        btn_cancel?.setOnClickListener {
            this.dismiss()
            btnClickListener?.onCancel()
        }
        btn_confirm?.setOnClickListener {
            this.dismiss()
            btnClickListener?.onConfirm()
        }
    }

    /**
     * Until setOnBtnClickListener is called, a click only dismisses the dialog.
     */
    private var btnClickListener: BtnClickListener? = null
    fun setOnBtnClickListener(btnClickListener: BtnClickListener): NewHintDialog {
        this.btnClickListener = btnClickListener
        return this
    }
    interface BtnClickListener {
        fun onIvClose()
        fun onCancel()
        fun onConfirm()
    }

    fun setText(title: String, message: String, cancel: String, confirm: String): NewHintDialog {
        this.title = title
        this.message = message
        this.cancel = cancel
        this.confirm = confirm
        return this
    }
}
