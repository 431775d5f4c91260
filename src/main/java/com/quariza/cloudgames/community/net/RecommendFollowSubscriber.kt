/*
 * Hands the ExploreBean to the callback only when NetWorkUtils.requestIsOk accepts the error;
 * otherwise the callback never runs.
 */
package com.quariza.cloudgames.community.net

import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.ExploreBean

class RecommendFollowSubscriber(private val block: (ExploreBean?) -> Unit) :
    CommonSubscriber<ExploreBean>() {

    override fun requestComplete(t: ExploreBean?, e: ApiException?) {
        // The base handling runs before the callback.
        super.requestComplete(t, e)
        if (NetWorkUtils.requestIsOk(e)) {
            block(t)
        }
    }
}
