/*
 * Converts each emitted object into an AccountDuration through a GsonUtils JSON round trip and
 * passes it to block; no error handler here calls block.
 */
package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.GsonUtils
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.AccountDuration

class GetAccountSubscriber(private val block: (AccountDuration) -> Unit) : CommonSubscriber<Any>() {
    override fun onNext(t: Any) {
        super.onNext(t)
        val str = GsonUtils.toJson(t)
        val accountDuration: AccountDuration =
            GsonUtils.fromJson(str, AccountDuration::class.java)
        block.invoke(accountDuration)
    }
}
