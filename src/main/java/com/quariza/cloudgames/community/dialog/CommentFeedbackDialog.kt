/*
 * Bottom action sheet with block and report rows. Each row dismisses the sheet and then calls the
 * matching CommentDialogCallBack method.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.CommentDialogCallBack
import com.quariza.cloudgames.community.utils.ViewExtension
import dialog2.BaseChargeHintDialog
import com.blankj.utilcode.util.SizeUtils

class CommentFeedbackDialog(context: Context?) : BaseChargeHintDialog(context, R.layout.dialog_comment_feedback) {

    private var commentBlock: RelativeLayout? = null
    private var commentReport: RelativeLayout? = null

    /**
     * Public and also set by setOnCommentDialogCallBack. It is read at click time, so it can be
     * set after initView.
     */
    var commentDialogCallBack: CommentDialogCallBack? = null
    override fun initView(window: Window) {
        val params: WindowManager.LayoutParams = window.attributes
        // With the BOTTOM gravity set below, y lifts the window 33dp above the bottom edge instead
        // of leaving it flush.
        params.y = SizeUtils.dp2px(33f)
        window.attributes = params
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        setCancelable(true)
        // A touch outside closes this sheet without calling any callback.
        setCanceledOnTouchOutside(true)

        commentBlock = findViewById(R.id.commentBlock)
        commentReport = findViewById(R.id.commentReport)

        with(ViewExtension) {
            commentBlock.onClick {
                dismiss()
                commentDialogCallBack?.onBlock()
            }
            commentReport.onClick {
                dismiss()
                commentDialogCallBack?.onReport()
            }
        }
    }

    fun setOnCommentDialogCallBack(commentDialogCallBack: CommentDialogCallBack): CommentFeedbackDialog {
        this.commentDialogCallBack = commentDialogCallBack
        return this
    }
}
