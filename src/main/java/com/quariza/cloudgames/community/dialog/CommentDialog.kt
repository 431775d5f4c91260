/*
 * Bottom sheet for writing a comment with a star rating. Tapping the submit text passes the rating
 * and the text to the CommentEvent listener and then closes the sheet.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.core.lib.weiget.star.RatingStarView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.ViewExtension
import dialog2.BaseDialog

class CommentDialog(ctx: Context) : BaseDialog(ctx, R.layout.dialog_comment) {

    private var mLlContent: LinearLayout? = null
    private var mTvComment: TextView? = null
    private var mEtComment: EditText? = null
    private var mRatingView: RatingStarView? = null

    private var mCommentEvent: CommentEvent? = null

    override fun initView(window: Window) {
        mLlContent = findViewById(R.id.mLlContent)
        mTvComment = findViewById(R.id.mTvComment)
        mEtComment = findViewById(R.id.mEtComment)
        mRatingView = findViewById(R.id.mRatingView)

        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        with(ViewExtension) {
            // Swallow clicks on the content area
            mLlContent.onClick { }
            mTvComment.onClick {
                // Empty input ends the click with the dialog still open and no event sent.
                val comment = mEtComment?.text.toString()
                if (TextUtils.isEmpty(comment)) {
                    return@onClick
                }
                mRatingView?.let {
                    // The rating is truncated to an Int, so 3.5 stars is sent as 3. If the rating
                    // view is null, no event is sent, but the dialog still closes.
                    mCommentEvent?.commitComment(it.rating.toInt(), comment)
                }
                dismiss()
            }
        }
    }

    /**
     * This setter is not chained; only the last listener set is kept.
     */
    fun setCommentEvent(commentEvent: CommentEvent) {
        mCommentEvent = commentEvent
    }

    interface CommentEvent {
        fun commitComment(star: Int, comment: String)
    }
}
