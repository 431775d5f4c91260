/*
 * Shows a centered permission prompt built on BaseChargeHintDialog. Its title, cancel text,
 * message and confirm text are optional strings stored by chained setters and applied when
 * initView runs. A non-null title or cancel text makes its views visible, while null leaves them
 * as the layout defines them. A null message or confirm text keeps the layout's text. Both buttons
 * dismiss and then notify chargeCallBack, which can be set directly or through
 * setOnChargeCallBack.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseChargeHintDialog

class PermissionHintDialog: BaseChargeHintDialog {
    private var tvTt: TextView? = null
    private var btnCc: TextView? = null
    private var dialogFg: View? = null
    private var tvMessage: TextView? = null
    private var btnOk: TextView? = null
    private var title: String? = null
    private var cancel: String? = null
    private var msg: String? = null
    private var confirm: String? = null

    var chargeCallBack: ChargeCallBack? = null
    constructor(context: Context?): super(context, R.layout.dialog_permission)

    override fun initView(window: Window) {
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        tvTt = findViewById(R.id.tvTt)
        btnCc = findViewById(R.id.btnCc)
        dialogFg = findViewById(R.id.dialogFg)
        tvMessage = findViewById(R.id.tvMessage)
        btnOk = findViewById(R.id.btnOk)

        // This branch is the only place the title becomes visible, so without a title its
        // visibility stays as the layout sets it.
        title?.let { title->
            tvTt?.visibility = (View.VISIBLE)
            tvTt?.text = (title)
        }
        cancel?.let {
            // Cancel text also reveals dialogFg, so that view and the cancel button always appear
            // together.
            dialogFg?.visibility = (View.VISIBLE)
            btnCc?.visibility = (View.VISIBLE)
            btnCc?.text = (it)
        }
        msg?.let {
            tvMessage?.text = (it)
        }
        confirm?.let {
            btnOk?.text = (it)
        }

        // The cancel handler is attached even when no cancel text was given and the button keeps
        // its layout visibility.
        btnCc.onClick {
            dismiss()
            chargeCallBack?.onCancel()
        }

        btnOk.onClick {
            dismiss()
            chargeCallBack?.onConfirm()
        }
    }

    fun setOnChargeCallBack(chargeCallBack: ChargeCallBack): PermissionHintDialog {
        this.chargeCallBack = chargeCallBack
        return this
    }

    /**
     * This takes effect only if called before initView reads the field. Null leaves the title in
     * its layout state.
     */
    fun setTitle(title:String?):PermissionHintDialog{
        this.title = title
        return this
    }

    fun setCancel(cancel: String?):PermissionHintDialog{
        this.cancel = cancel
        return this
    }

    fun setMessage(msg: String?):PermissionHintDialog{
        this.msg = msg
        return this
    }

    fun setConfirm(confirm: String?):PermissionHintDialog{
        this.confirm = confirm
        return this
    }
}
