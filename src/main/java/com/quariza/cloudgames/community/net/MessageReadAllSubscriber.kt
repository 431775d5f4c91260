package com.quariza.cloudgames.community.net

import com.core.network.schedulers.CommonSubscriber
import retrofit2.Response

class MessageReadAllSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Response<Void>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(false)
    }

    /**
     * Any emitted Response reports true; its HTTP status is not examined.
     */
    override fun onNext(t: Response<Void>) {
        block.invoke(true)
    }

}
