/*
 * Turns a follow request's result into a boolean for block; both requestComplete and onError stop
 * the ProgressHelper loading indicator first, so it is cleared on either path before the callback
 * runs.
 */
package com.quariza.cloudgames.community.net

import com.core.lib.weiget.ProgressHelper
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber

class FollowSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, e: ApiException?) {
        super.requestComplete(data, e)
        ProgressHelper.instance().stopLoad()
        if (NetWorkUtils.requestIsOk(e)) {
            block.invoke(true)
        } else {
            block.invoke(false)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ProgressHelper.instance().stopLoad()
        block.invoke(false)
    }

}
