/*
 * Stops the ProgressHelper loading indicator on completion, then passes the recent-play GameInfo
 * list to block, or null when NetWorkUtils.requestIsOk rejects the result.
 */
package com.quariza.cloudgames.community.net

import com.core.lib.weiget.ProgressHelper
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.GameInfo

import java.util.ArrayList

class GetRecentPlaySubscriber(private val block: (ArrayList<GameInfo>?) -> Unit) : CommonSubscriber<ArrayList<GameInfo>>() {

    override fun requestComplete(data: ArrayList<GameInfo>?, e: ApiException?) {
        // onError is not overridden in this class, so this is the only place here that stops the
        // indicator.
        super.requestComplete(data, e)
        ProgressHelper.instance().stopLoad()
        if (NetWorkUtils.requestIsOk(e)) {
            block.invoke(data)
        } else {
            block.invoke(null)
        }
    }

}
