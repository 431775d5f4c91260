/*
 * Forwards the list of MineModuleBean items to block on success, and null on a rejected result or
 * on onError.
 */
package com.quariza.cloudgames.community.net

import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.MineModuleBean

import java.util.ArrayList

class GetMineModuleSubscriber(private val block: (ArrayList<MineModuleBean>?) -> Unit) : CommonSubscriber<ArrayList<MineModuleBean>>() {

    override fun requestComplete(data: ArrayList<MineModuleBean>?, responseException: ApiException?) {
        if (NetWorkUtils.requestIsOk(responseException)) {
            // Unlike the recommendation subscriber, an empty list is passed through unchanged;
            // only a null list becomes null.
            if (data != null) {
                block.invoke(data)
            } else {
                block.invoke(null)
            }
        } else {
            block.invoke(null)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(null)
    }

}
