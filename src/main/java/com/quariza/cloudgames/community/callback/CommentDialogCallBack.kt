/*
 * Two no-argument hooks, block and report, for an implementer to supply.
 */
package com.quariza.cloudgames.community.callback

interface CommentDialogCallBack {
    fun onBlock()
    fun onReport()
}
