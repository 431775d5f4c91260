/*
 * Fetches one page of a user's favorite games through the base API. When a response arrives, it
 * passes the response's data list to the attached view's setFavorites, and nothing is delivered if
 * the view is null.
 */
package com.quariza.cloudgames.community.activity.favorites

import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.FavoritesModel
import com.quariza.cloudgames.community.net.IPresenter

class FavoritesPresenter : IPresenter<IFavoritesView>() {
    fun getFavorites(uId: String, page: Int, size: Int) {
        addHttpSubscribe(mBaseApi.getFavorites(uId, page, size),
            object : CommonSubscriber<FavoritesModel>() {
                override fun onNext(t: FavoritesModel) {
                    mView?.setFavorites(t.data)
                }
            })
    }
}
