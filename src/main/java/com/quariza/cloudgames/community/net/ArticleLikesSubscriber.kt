/*
 * Reports a like request's outcome as a boolean, stopping the NetWorkUtils progress indicator on
 * both the completion and the error path before calling block.
 */
package com.quariza.cloudgames.community.net

import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber

class ArticleLikesSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        NetWorkUtils.stopProgress()
        if (NetWorkUtils.requestIsOk(responseException)) {
            block.invoke(true)
        } else {
            block.invoke(false)
        }
    }

    /**
     * This path reports false whatever the error is.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        NetWorkUtils.stopProgress()
        block.invoke(false)
    }

}
