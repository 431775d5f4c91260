/*
 * Shows a title with confirm and cancel buttons; its setters return the dialog so calls can be
 * chained. The setters write straight into views that are looked up only in initView, so they have
 * effect only after that point; before it, the null view references make them do nothing. Confirm
 * dismisses the dialog and reports an empty string through ConfirmCallback, while cancel only
 * dismisses it.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ConfirmCallback
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseDialog

class GenerateDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_generate) {

    var mTvTitle: TextView? = null
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null

    private var confirmCallback: ConfirmCallback? = null

    fun setOnConfirmCallback(confirmCallback: ConfirmCallback): GenerateDialog {
        this.confirmCallback = confirmCallback
        return this
    }

    fun setTitle(text: String): GenerateDialog {
        mTvTitle?.text = text
        return this
    }

    /**
     * leftStr goes to the confirm button and rightStr to the cancel button; a null or empty value
     * keeps the current text.
     */
    fun setLeftRightStr(leftStr: String?="", rightStr: String?=""): GenerateDialog {
        if (leftStr != null && leftStr.length > 0) {
            btnConfirm?.text = leftStr
        }

        if (rightStr != null && rightStr.length > 0) {
            btnCancel?.text = rightStr
        }

        return this
    }

    /**
     * Shows the dialog and returns it, so setters can be chained after the views exist.
     */
    fun showDlg() : GenerateDialog {
        show()

        return this
    }

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(false)


        mTvTitle = findViewById(R.id.tvTitle)
        btnCancel = findViewById(R.id.btnCancel)
        btnConfirm = findViewById(R.id.btnConfirm)


        btnCancel.onClick {
            dismiss()
        }


        btnConfirm.onClick {
            dismiss()
            // Always passes an empty string, because this dialog has no input to report.
            confirmCallback?.onConfirm("")
        }
    }
}
