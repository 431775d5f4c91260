/*
 * Converts successful data into a UseRecordBean through a GsonUtils JSON round trip and reports
 * null on a rejected result, on null data or on onError.
 */
package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.play.queueutil.UseRecordBean

class GetUseRecordSubscriber(private val block: (UseRecordBean?) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        if (NetWorkUtils.requestIsOk(responseException)) {
            // let yields the Unit returned by block, which is not null, so the elvis branch runs
            // only for null data.
            data?.let {
                block.invoke(GsonUtils.fromJson(GsonUtils.toJson(it), UseRecordBean::class.java))
            } ?: block.invoke(null)
        } else {
            block.invoke(null)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(null)
    }

}
