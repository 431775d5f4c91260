/*
 * Shows a title with two buttons whose text, visibility and left color can be changed through
 * chained setters that return the dialog. Every setter writes directly into views that initView
 * looks up, so it has effect only once those views exist, for example after showDlg. Confirm
 * dismisses and reports an empty string through ConfirmCallback; cancel only dismisses.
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

class MsgClearDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_msg_clear) {

    var mTvTitle: TextView? = null
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null

    private var confirmCallback: ConfirmCallback? = null

    fun setOnConfirmCallback(confirmCallback: ConfirmCallback): MsgClearDialog {
        this.confirmCallback = confirmCallback
        return this
    }

    fun setTitle(text: String): MsgClearDialog {
        mTvTitle?.text = text
        return this
    }

    /**
     * The left value targets the confirm button and the right value the cancel button; null or
     * empty leaves the text as it is.
     */
    fun setLeftRightStr(leftStr: String?="", rightStr: String?=""): MsgClearDialog {
        if (leftStr != null && leftStr.length > 0) {
            btnConfirm?.text = leftStr
        }

        if (rightStr != null && rightStr.length > 0) {
            btnCancel?.text = rightStr
        }

        return this
    }

    /**
     * lVis applies to the confirm button and rVis to the cancel button, each taking View
     * visibility constants.
     */
    fun setLeftRightVis(lVis: Int, rVis: Int): MsgClearDialog {
        btnConfirm?.visibility = lVis
        btnCancel?.visibility = rVis
        return this
    }

    /**
     * colorRes is a color resource id, resolved through mContext, not a raw ARGB value.
     */
    fun setLeftTextColor(colorRes: Int): MsgClearDialog {
        mContext?.resources?.getColor(colorRes)?.let { btnConfirm?.setTextColor(it) }
        return this
    }

    fun showDlg() : MsgClearDialog {
        show()

        return this
    }

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        // The back key dismisses without any callback; taps outside are ignored.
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
            confirmCallback?.onConfirm("")
        }
    }
}
