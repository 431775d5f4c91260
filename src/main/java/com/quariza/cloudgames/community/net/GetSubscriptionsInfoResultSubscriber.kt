/*
 * Reports a subscription lookup as a SubscriptionsBean plus a success flag: the flag is true
 * whenever NetWorkUtils.requestIsOk accepts the result, even if the bean is null, and false on
 * rejection or onError.
 */
package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.SubscriptionsBean
import com.quariza.cloudgames.community.bean.SubscriptionsInfo

class GetSubscriptionsInfoResultSubscriber(private val block: (SubscriptionsBean?, Boolean) -> Unit) : CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        if (NetWorkUtils.requestIsOk(responseException)) {
            // The untyped data goes through a GsonUtils JSON round trip into SubscriptionsInfo,
            // whose subscription field is what block receives.
            val subscriptionsInfo = if (data == null) null else GsonUtils.fromJson<SubscriptionsInfo>(
                GsonUtils.toJson(
                    data
                ), SubscriptionsInfo::class.java
            )
            block.invoke(subscriptionsInfo?.subscription, true)
        } else {
            block.invoke(null, false)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(null, false)
    }

}
