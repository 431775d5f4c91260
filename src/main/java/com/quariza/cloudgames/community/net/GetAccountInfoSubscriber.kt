/*
 * Converts a successful response into an AccountDuration by serialising the untyped data to JSON
 * with GsonUtils and parsing it back as that class, and reports null when the data is null,
 * NetWorkUtils.requestIsOk rejects the result, or onError fires.
 */
package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.AccountDuration

class GetAccountInfoSubscriber(private val block: (AccountDuration?) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        if (NetWorkUtils.requestIsOk(responseException)) {
            // let yields the Unit returned by block, which is not null, so the elvis call runs
            // only when data itself is null.
            data?.let {
                val str = GsonUtils.toJson(data)
                val accountDuration: AccountDuration? =
                    GsonUtils.fromJson(str, AccountDuration::class.java)
                block.invoke(accountDuration)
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
