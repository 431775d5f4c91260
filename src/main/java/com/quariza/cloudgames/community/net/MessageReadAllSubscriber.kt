package com.quariza.cloudgames.community.net

import com.core.network.schedulers.CommonSubscriber
import retrofit2.Response

class MessageReadAllSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Response<Void>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(false)
    }

    /**
     * An emitted Response reports true only with a 2xx HTTP status.
     */
    override fun onNext(t: Response<Void>) {
        block.invoke(t.isSuccessful)
    }

}
