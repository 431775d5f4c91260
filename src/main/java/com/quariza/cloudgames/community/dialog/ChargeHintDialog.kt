/*
 * Centered charge prompt whose texts and close icon are set through chained setters and applied
 * once in initView, so they must be set before that runs. Optional parts appear only when their
 * text is given: a title reveals tvTt, and a cancel label reveals btnCc together with dialogFg.
 * Every button dismisses first. Cancel and confirm then report to chargeCallBack, while the close
 * icon reports nothing.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.utils.ViewExtension
import dialog2.BaseChargeHintDialog

class ChargeHintDialog(context: Context?) : BaseChargeHintDialog(context, R.layout.dialog_charge) {

    private var msg: String? = null
    private var title: String? = null
    private var cancel: String? = null
    private var confirm: String? = null

    private var ivClose: ImageView? = null
    private var tvTt: TextView? = null
    private var dialogFg: View? = null
    private var tvMessage: TextView? = null
    private var btnCc: TextView? = null
    private var btnOk: TextView? = null

    var chargeCallBack: ChargeCallBack? = null
    /**
     * Holds a View visibility constant. The close icon starts as GONE unless setIvCloseVisible
     * changes it.
     */
    private var closeVisibility = View.GONE

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        // The back key can dismiss the dialog, but touches outside it cannot.
        setCanceledOnTouchOutside(false)

        ivClose = findViewById(R.id.iv_close)
        tvTt = findViewById(R.id.tvTt)
        btnCc = findViewById(R.id.btnCc)
        dialogFg = findViewById(R.id.dialogFg)
        tvMessage = findViewById(R.id.tvMessage)
        btnOk = findViewById(R.id.btnOk)

        ivClose?.visibility = closeVisibility

        // A null title or cancel label leaves those views at the visibility set in the layout.
        title?.let {
            tvTt?.visibility = View.VISIBLE
            tvTt?.text = it
        }
        cancel?.let {
            dialogFg?.visibility = View.VISIBLE
            btnCc?.visibility = View.VISIBLE
            btnCc?.text = it
        }
        msg?.let {
            tvMessage?.text = it
        }
        // A null confirm label keeps the button text from the layout.
        confirm?.let {
            btnOk?.text = it
        }
        with(ViewExtension) {
            ivClose.onClick {
                dismiss()
            }
            btnCc.onClick {
                dismiss()
                chargeCallBack?.onCancel()
            }
            btnOk.onClick {
                dismiss()
                chargeCallBack?.onConfirm()
            }
        }
    }

    fun setTitle(title: String?): ChargeHintDialog {
        this.title = title
        return this
    }

    fun setMessage(msg: String?): ChargeHintDialog {
        this.msg = msg
        return this
    }

    fun setCancel(cancel: String?): ChargeHintDialog {
        this.cancel = cancel
        return this
    }

    fun setConfirm(confirm: String?): ChargeHintDialog {
        this.confirm = confirm
        return this
    }

    fun setOnChargeCallBack(chargeCallBack: ChargeCallBack): ChargeHintDialog {
        this.chargeCallBack = chargeCallBack
        return this
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE, which initView applies to ivClose.
     */
    fun setIvCloseVisible(visibility: Int): ChargeHintDialog {
        closeVisibility = visibility
        return this
    }

    override fun show() {
        super.show()
        // setAutoSize runs on every show, after super.show has returned.
        setAutoSize()
    }
}
