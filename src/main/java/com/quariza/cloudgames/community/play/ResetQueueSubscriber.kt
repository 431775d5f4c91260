/*
 * Logs the reset-queue response, tagged with the type it was created with, and stops the queue
 * polling service only when the response reports success.
 */
package com.quariza.cloudgames.community.play

import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService

class ResetQueueSubscriber(private val type: String) : CommonSubscriber<Any>() {
    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)

        ConnectGame.queueLog(
            "RESET_QUEUE_RESPONSE",
            "type=$type success=${responseException?.success == true} code=${responseException?.code ?: 0}"
        )

        LogUtil.d(responseException?.code)
        LogUtil.d(responseException?.message)
        LogUtil.d(data.toString())
        // A failed or missing response leaves polling running.
        if (responseException?.success == true) {
            PollingUtil.stopPollingService(
                ConnectGame.context,
                QueueNumService::class.java
            )
        }
    }
}
