/*
 * Issues the four network calls behind account deletion and turns each reply into a single view
 * callback. Every call goes through addHttpSubscribe with a CommonSubscriber. The e-mail and
 * delete calls reduce the reply to a string, empty for success or the server's display message
 * when the error code is 400 or more.
 */
package com.quariza.cloudgames.community.activity.account.delete

import app.util.ToastHelper
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.SubscriptionsInfo
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.net.IPresenter
import java.util.HashMap

class DeletePresenter : IPresenter<IDeleteView>() {

    /**
     * Only a reply that passes requestIsOk and carries data reaches the view; network errors and
     * failed replies end in a toast when a message exists.
     */
    fun getSubscriptionsData() {
        addHttpSubscribe(mBaseApi.getSubscriptions(), object : CommonSubscriber<Any?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                if (null != e.message) {
                    ToastHelper.showToast(e.message!!)
                }
            }

            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (requestIsOk(responseException) && null != data) {
                    val entity = GsonUtils.fromJson(GsonUtils.toJson(data), SubscriptionsInfo::class.java)
                    // A null entity passes a null subscription on, which the view treats as no
                    // active subscription.
                    mView?.onSubscriptionsInfoResult(entity?.subscription)
                } else {
                    if (null != responseException) {
                        val errMsg :String? = responseException.displayMessage
                        if (null != errMsg && errMsg.isNotEmpty()) {
                            ToastHelper.showToast(errMsg)
                        }
                    }
                }
            }
        })
    }


    fun sendEmailCode(email: String) {
        val params: MutableMap<String, String> = HashMap(2)
        params.put("email", email)
        // The scope "deleted" matches the one checkVerification sends with the code.
        params.put("scope", "deleted")
        addHttpSubscribe(mBaseApi.sendEmailCode(params),  object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                LogUtil.d("responseException code is " + responseException?.code)
                // A missing exception counts as code 0, i.e. success; e.g. code 429 passes the
                // display message, while 200 or no exception passes an empty string.
                val code = responseException?.code ?: 0
                if (code >= 400) {
                    mView?.sendEmailResult(responseException?.displayMessage ?: "")
                } else {
                    mView?.sendEmailResult("")
                }
            }
        })
    }

    fun checkVerification(code: String, email: String) {
        val params: MutableMap<String, String> = HashMap(4)
        params.put("email", email)
        params.put("scope", "deleted")
        params.put("verification_code", code)
        addHttpSubscribe(mBaseApi.checkEmailCode(params),object : CommonSubscriber<Any?>(){
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // msg stays empty for codes below 400 or when no exception came back.
                var msg = ""
                val code = responseException?.code ?: 0
                if (code >= 400) {
                    if (null != responseException) msg = responseException.displayMessage ?: ""
                }
                mView?.checkEmailResult(msg)
            }
        })
    }

    fun deleteAccount(code: String) {
        // Only the verification code is sent; the address is not part of this request.
        addHttpSubscribe(mBaseApi.deleteAccount(code),object : CommonSubscriber<Any?>(){
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                LogUtil.d(responseException?.code)

                val code = responseException?.code ?: 0
                if (code >= 400) {
                    mView?.deleteAccountResult(responseException?.displayMessage ?: "")
                } else {
                    mView?.deleteAccountResult("")
                }
            }

        })
    }

}
