/*
 * Logs the end-queue response and stops the QueueNumService polling service only when the response
 * exception reports success.
 */
package com.quariza.cloudgames.community.play

import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService

class EndQueueSubscriber :
    CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // If responseException is null, the log reads success=false code=0.
        ConnectGame.queueLog(
            "END_QUEUE_RESPONSE",
            "success=${responseException?.success == true} code=${responseException?.code ?: 0}"
        )
        // A null exception counts as not successful, so polling keeps running in that case.
        if (responseException?.success == true) {
            PollingUtil.stopPollingService(ConnectGame.context, QueueNumService::class.java)
        }
    }
}
