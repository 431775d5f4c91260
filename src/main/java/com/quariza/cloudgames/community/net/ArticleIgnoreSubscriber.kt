/*
 * Turns the completion of an ignore request into a boolean for block, calling the base handling
 * first and showing the exception's display message as a long toast whenever
 * NetWorkUtils.requestIsOk rejects the result.
 */
package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.ToastUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber

class ArticleIgnoreSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(t: Any?, responseException: ApiException?) {
        super.requestComplete(t, responseException)
        if (NetWorkUtils.requestIsOk(responseException)) {
            block.invoke(true)
        } else {
            block.invoke(false)
            ToastUtils.showLong(responseException?.displayMessage)
        }
    }

}
