/*
 * Fetches pages of 10 games for a platform, sort and tag set. A non-null first page goes through
 * an advert step unless the stored user flag "is_subscription" is true. Results always reach the
 * view through getGameResult or getAdvertResult.
 */
package com.quariza.cloudgames.community.fragment.games.sub

import com.core.network.response.Response
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser

class GameSubPresenter : IPresenter<ITabSubView>() {

    private val TAG = "GameSubPresenter"

    fun getGame(
        platformId: Int, sort: String, page: Int, tagId: List<Int>
    ) {
        addHttpSubscribe(
            mBaseApi.getGames(platformId, sort, tagId, page, 10), object :
                CommonSubscriber<Response<MutableList<GameInfo>>>() {
                override fun onNext(t: Response<MutableList<GameInfo>>) {
                    super.onNext(t)
                    // Only page 1 can get adverts. A null data list on page 1 goes straight to
                    // getGameResult as null.
                    if (page == 1) {
                        t.data?.let {
                            getAdvert(it)
                        } ?: mView?.getGameResult(t.data)
                    } else {
                        mView?.getGameResult(t.data)
                    }
                }

            })
    }

    fun getAdvert(list: MutableList<GameInfo>) {
        // Subscribed users skip the advert request. For everyone else, the games list reaches the
        // view only inside the advert call's onNext.
        if (SPUtilsUser.getUser("is_subscription", false) == true) {
            mView?.getGameResult(list)
        } else {
            addHttpSubscribe(mBaseApi.getAdvert("google", "library"), object :
                CommonSubscriber<ArrayList<AdvertBean>>() {
                override fun onNext(t: ArrayList<AdvertBean>) {
                    super.onNext(t)
                    mView?.getAdvertResult(t, list)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.getGameResult(list)
                }
            })
        }
    }
}
