/*
 * Routes two-argument callbacks to a handler chosen by dispatchIndex, casting the stored target
 * and both arguments to the types that handler expects. Indices 0 to 4, and the fallback, forward
 * to callbacks on activities, dialogs and a network helper. Indices 5 and 6 search a CharSequence
 * for delimiters and return the match start with its length, or null when nothing matches.
 */
package com.quariza.cloudgames.community.activity

import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.dialog.AllCommentDialog
import com.quariza.cloudgames.community.dialog.PFQuestionnaireDialog
import com.quariza.cloudgames.community.fragment.detailfragment.utils.BaseCommentDialog
import com.quariza.cloudgames.community.net.NetWorkUtils

/**
 * The index must agree with the runtime types of target and the arguments. For example, index 5
 * needs a CharArray target and index 6 needs a List<String>; any mismatch throws
 * ClassCastException when invoked.
 */
class LambdaDispatcher(
    @JvmField val target: Any, @JvmField val dispatchIndex: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any index outside 0 to 6 falls to the else branch, BaseCommentDialog.refreshCommentData,
        // so an unknown index is never rejected.
        when (dispatchIndex) {
            0 -> return InvitationCodeActivity.onBindCodeResult(target as InvitationCodeActivity, p1 as Boolean, p2 as String)
            1 -> return WebViewActivity.onUploadFinished(target as WebViewActivity, p1 as String, p2 as Boolean)
            2 -> return AllCommentDialog.onCommentRefreshed(target as AllCommentDialog, p1 as Boolean, p2 as CommentInfo)
            3 -> return PFQuestionnaireDialog.updateSelection(target as PFQuestionnaireDialog, p1 as Boolean, p2 as Int)
            4 -> return NetWorkUtils.onSubscriptionsInfo(target as Function1<*, *>, p1 as SubscriptionsBean, p2 as Boolean)
            5 -> {
                val array = target as CharArray
                val startIndex = p2 as Int
                // indexOfAny returns -1 when no listed char occurs at or after startIndex. A char
                // hit always spans one position, so "a,b" searched for [','] from 0 gives Pair(1,
                // 1).
                return (p1 as CharSequence).indexOfAny(array, startIndex, ignoreCase = false).let {
                    if (it < 0) null else Pair(it, 1)
                }
            }

            6 -> {
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                @Suppress("UNCHECKED_CAST")
                val array = target as List<String>
                // Finds the first delimiter occurring at or after startIndex
                val match: Pair<Int, String>? = if (array.size == 1) {
                    // With a single delimiter, a plain indexOf replaces the per-position scan.
                    val first = array.first()
                    val index = sequence.indexOf(first, startIndex, ignoreCase = false)
                    if (index >= 0) Pair(index, first) else null
                } else {
                    var found: Pair<Int, String>? = null
                    // Scans each position from startIndex, clamped to 0, through sequence.length.
                    // At each position the first delimiter in list order wins, so with ["a", "ab"]
                    // the text "ab" matches as "a".
                    for (index in maxOf(0, startIndex)..sequence.length) {
                        val matching = if (sequence is String) {
                            array.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase = false) }
                        } else {
                            array.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase = false) }
                        }
                        if (matching != null) {
                            found = Pair(index, matching)
                            break
                        }
                    }
                    found
                }
                // Turns the matched string into its length, giving the same (start, length) shape
                // as case 5. For example, "a::b" with ["::"] from 0 gives Pair(1, 2).
                return match?.let { Pair(it.first, it.second.length) }
            }

            else -> return BaseCommentDialog.refreshCommentData(target as BaseCommentDialog, p1 as Boolean, p2 as CommentInfo)
        }
    }
}
