/*
 * Passes the recommended GameInfo list from a wrapped Response to block, or null when
 * NetWorkUtils.requestIsOk rejects the result, onError fires, or the list is missing or empty.
 */
package com.quariza.cloudgames.community.net

import com.core.network.exception.ApiException
import com.core.network.response.Response
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.GameInfo

import java.util.ArrayList

class GetGameRecommendSubscriber(private val block: (ArrayList<GameInfo>?) -> Unit) :
    CommonSubscriber<Response<ArrayList<GameInfo>>>() {

    override fun requestComplete(data: Response<ArrayList<GameInfo>>?, responseException: ApiException?) {
        if (NetWorkUtils.requestIsOk(responseException)) {
            // An empty list is reported as null, the same as a missing one.
            if (data != null && data.data != null && data.data.isNotEmpty()) {
                block.invoke(data.data)
            } else {
                block.invoke(null)
            }
        } else {
            block.invoke(null)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(null)
    }

}
