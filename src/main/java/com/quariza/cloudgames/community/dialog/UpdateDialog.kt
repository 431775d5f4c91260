/*
 * Shows an update prompt with an optional title, message and button labels, plus a force mode.
 * Chained setters store these values and initView applies them, so they only take effect if set
 * before initView runs. In force mode the cancel button stays hidden and neither button dismisses,
 * but the callbacks still fire. show() also calls setAutoSize after the base show.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseChargeHintDialog

//版本检测更新
class UpdateDialog(context: Context) :
    BaseChargeHintDialog(context, R.layout.dialog_update_view) {

    /**
     * The field is public and can also be set through setOnChargeCallBack; both paths are read
     * when a button is clicked.
     */
    var chargeCallBack: ChargeCallBack? = null

    private var btnCc: TextView? = null
    private var btnOk: TextView? = null
    private var dialogFg: View? = null
    private var tvMessage: TextView? = null
    private var tvTt: TextView? = null
    private var confirm: String? = null
    private var title: String? = null
    private var msg: String? = null
    private var cancel: String? = null
    private var isForce = false

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        // Back can cancel the dialog, but a touch outside it cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setCancelSetting(false, false)
        tvTt = findViewById(R.id.tvTt)
        btnCc = findViewById(R.id.btnCc)
        dialogFg = findViewById(R.id.dialogFg)
        tvMessage = findViewById(R.id.tvMessage)
        btnOk = findViewById(R.id.btnOk)

        // With no title, tvTt keeps the visibility set in the layout.
        title?.let {
            tvTt?.visibility = View.VISIBLE
            tvTt?.text = it
        }
        // The cancel button and dialogFg are shown only when a cancel label is given and force
        // mode is off.
        cancel?.let {
            if (isForce) return@let
            dialogFg?.visibility = View.VISIBLE
            btnCc?.visibility = View.VISIBLE
            btnCc?.text = it
        }
        msg?.let {
            tvMessage?.text = it
        }

        confirm?.let {
            btnOk?.text = it
        }

        // Outside force mode the dialog closes before onCancel runs. In force mode it stays open
        // and onCancel still runs.
        btnCc.onClick {
            if (!isForce) dismiss()
            chargeCallBack?.onCancel()
        }
        // The confirm button follows the same order: dismiss unless forced, then onConfirm. A
        // forced prompt therefore stays on screen after the user confirms.
        btnOk.onClick {
            if (!isForce) dismiss()
            chargeCallBack?.onConfirm()
        }
    }

    fun setTitle(title: String?): UpdateDialog {
        this.title = title
        return this
    }

    fun setMessage(msg: String?): UpdateDialog {
        this.msg = msg
        return this
    }

    fun setCancel(cancel: String?): UpdateDialog {
        this.cancel = cancel
        return this
    }

    fun setConfirm(confirm: String?): UpdateDialog {
        this.confirm = confirm
        return this
    }

    fun setForce(isForce: Boolean): UpdateDialog {
        this.isForce = isForce
        return this
    }

    /**
     * setAutoSize runs only after super.show().
     */
    override fun show() {
        super.show()
        setAutoSize()
    }

    fun setOnChargeCallBack(chargeCallBack: ChargeCallBack): UpdateDialog {
        this.chargeCallBack = chargeCallBack
        return this
    }
}
