/*
 * Parses the emitted string as a read flag, reporting true on onError or on an exception thrown
 * during the call.
 */
package com.quariza.cloudgames.community.net

import com.core.network.schedulers.CommonSubscriber

class GetMsgReadStatusSubscriber(private val block: (Boolean) -> Unit) :
    CommonSubscriber<String>() {

    override fun onNext(t: String) {
        super.onNext(t)
        try {
            // Only "true", in any letter case, gives true.
            block.invoke(t.toBoolean())
        } catch (e: Exception) {
            block.invoke(true)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(true)
    }

}
