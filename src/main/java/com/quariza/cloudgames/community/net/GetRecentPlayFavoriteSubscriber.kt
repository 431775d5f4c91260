/*
 * Forwards the FavoritesRecentPlayBean to block when NetWorkUtils.requestIsOk accepts the
 * exception and null otherwise; accepted but null data also arrives as null, so null alone does
 * not mark a failure.
 */
package com.quariza.cloudgames.community.net

import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.FavoritesRecentPlayBean

class GetRecentPlayFavoriteSubscriber(private val block: (FavoritesRecentPlayBean?) -> Unit) : CommonSubscriber<FavoritesRecentPlayBean>() {

    override fun requestComplete(data: FavoritesRecentPlayBean?, e: ApiException?) {
        super.requestComplete(data, e)
        if (NetWorkUtils.requestIsOk(e)) {
            block.invoke(data)
        } else {
            block.invoke(null)
        }
    }

}
