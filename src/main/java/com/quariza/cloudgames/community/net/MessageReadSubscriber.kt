/*
 * Reports true for every emitted item, ignoring its content; nothing here reports false.
 */
package com.quariza.cloudgames.community.net

import com.core.network.schedulers.CommonSubscriber

class MessageReadSubscriber(private val block: (Boolean) -> Unit) :
    CommonSubscriber<Any>() {

    override fun onNext(t: Any) {
        block.invoke(true)
    }

}
