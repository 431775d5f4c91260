/*
 * Offers block and report actions for a single comment, each guarded by a login check, and sends
 * them to the server. ugc opens the feedback dialog: its block choice asks for confirmation and
 * then calls block, and its report choice collects text and then calls report. Both requests go
 * through connectCompose, which applies the shared schedulers, subscribes and stores the
 * subscriber in mPool. A successful block is passed to the owner through the block lambda with
 * true, while a failure of either request shows the server's displayMessage as a toast.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.base

import android.content.Context

import com.core.network.exception.ApiException
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.callback.CommentDialogCallBack
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.dialog.CommentFeedbackDialog
import com.quariza.cloudgames.community.dialog.ReportDialog
import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager
import com.quariza.cloudgames.community.net.SPUtilsUser

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.LinkedHashMap
import com.quariza.cloudgames.community.utils.ResourceExtension.toast

/**
 * The block lambda receives true only after a block request succeeds, and it is never called with
 * false here.
 */
class CommentBase(var context: Context?, var block: (Boolean) -> Unit) {

    private val mBaseApi: BaseApi = NetWorkManager.instance().getBaseService(0)
    private val mPool = CompositeDisposable()

    private fun <T> connectCompose(
        source: Observable<T>,
        commonSubscriber: CommonSubscriber<T>
    ) {
        source.compose(ResponseTransformer.rxSchedulerHelper())
            .subscribe(commonSubscriber)
        enPool(commonSubscriber)
    }

    private fun enPool(subscription: Disposable) {
        mPool.add(subscription)
    }

    /**
     * The context parameter is the report text, not a Context. It shadows the class property and
     * is sent as the content field next to the comment ID.
     */
    fun report(comment_id: Int, context: String) {
        val answerParams: MutableMap<String, String> = LinkedHashMap()
        answerParams["comment_id"] = "$comment_id"
        answerParams["content"] = context
        connectCompose(mBaseApi.reportComment(answerParams), object : CommonSubscriber<Any>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // Success is read only from responseException, so a null exception takes the
                // failure branch.
                if (responseException?.success == true) {
                    ActivityMgr.INST.lastActivity?.getString(R.string.report_success).toast()
                } else {
                    responseException?.displayMessage.toast()
                }
            }
        })
    }

    fun ugc(comment_id: Int): Boolean {
        CommentFeedbackDialog(context)
            .setOnCommentDialogCallBack(object : CommentDialogCallBack {
                override fun onBlock() {
                    val token = SPUtilsUser.getToken()
                    // Without a stored token the user is sent to login and no confirmation dialog
                    // opens.
                    if (token.isEmpty()) {
                        LoginActivity.launch(context)
                        return
                    }

                    // The cancel button carries the block label and the confirm button carries the
                    // cancel label, so onCancel is the path that blocks.
                    ChargeHintDialog(context).setMessage(context?.getString(R.string.block_comment))
                        .setCancel(context?.getString(R.string.block))
                        .setConfirm(context?.getString(R.string.e_cancel))
                        .setOnChargeCallBack(object : ChargeCallBack {
                            override fun onCancel() {
                                // This resolves to the block(Int) method and not the block
                                // property lambda, because the argument is an Int.
                                block(comment_id)
                            }

                            override fun onConfirm() {

                            }
                        }).show()
                }

                override fun onReport() {
                    val token = SPUtilsUser.getToken()
                    if (token.isEmpty()) {
                        LoginActivity.launch(context)
                        return
                    }
                    ReportDialog(context!!).isInputDialog(true)
                        .setOnReportCallback { context ->
                            report(comment_id, context!!)
                        }.show()
                }

            }).show()
        // Always false, because the dialog result arrives later through the callbacks.
        return false
    }

    fun block(comment_id: Int) {
        connectCompose(mBaseApi.blockComment(comment_id), object : CommonSubscriber<Any>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (responseException?.success == true) {
                    block.invoke(true)
                } else {
                    responseException?.displayMessage.toast()
                }
            }
        })
    }
}
