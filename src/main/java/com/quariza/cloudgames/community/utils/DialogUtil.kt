/*
 * Creates the app's queue and comment dialogs from a Context, one call each. The helpers differ in
 * whether they show the dialog: only the two comment dialogs built from a Context are shown here.
 * The queue dialog and BaseCommentDialog are returned for the caller to display.
 */
package com.quariza.cloudgames.community.utils

import android.content.Context
import com.quariza.cloudgames.community.dialog.AllCommentDialog
import com.quariza.cloudgames.community.dialog.CommentDialog
import com.quariza.cloudgames.community.floatview.window.BaseQueueDialog1
import com.quariza.cloudgames.community.fragment.detailfragment.utils.BaseCommentDialog

object DialogUtil {

    /**
     * Returns the dialog with its event set but not shown; the caller decides when to show it.
     */
    fun showQueueDialog(context: Context, queueEvent: BaseQueueDialog1.QueueEvent): BaseQueueDialog1 {
        return BaseQueueDialog1(context).apply {
            setQueueEvent(queueEvent)
        }
    }

    fun showCommentDialog(context: Context, commentEvent: CommentDialog.CommentEvent) {
        // show() runs before setCommentEvent, so the event is attached to a dialog that is already
        // visible, and nothing is returned.
        CommentDialog(context).apply {
            show()
            setCommentEvent(commentEvent)
        }
    }

    fun showAllCommentDialog(context: Context, clickEvent: ((String, Boolean, () -> Unit) -> Unit)?): AllCommentDialog {
        return AllCommentDialog(context, clickEvent).apply {
            show()
        }
    }

    /**
     * Builds BaseCommentDialog from clickEvent alone and does not show it.
     */
    fun showAllCommentsDialog(context: Context?, clickEvent: ((String, Boolean, () -> Unit) -> Unit)?): BaseCommentDialog {
        return BaseCommentDialog(clickEvent)
    }
}
