package com.quariza.cloudgames.community.activity.search

import com.core.network.exception.ApiException
import com.core.network.response.Response
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.PopularInfo
import com.quariza.cloudgames.community.bean.SearchInfo
import com.quariza.cloudgames.community.net.IPresenter
import java.util.concurrent.TimeUnit

/**
 * Sends the three requests behind the search screen and passes each result to the attached
 * ISearchView. A result is dropped when no view is attached. Each subscription goes through
 * addHttpSubscribe.
 */
class SearchPresenter : IPresenter<ISearchView>() {

    fun getGoogleAd(){
        // Asks for adverts with the placement arguments "google" and "search". The view is called
        // only when the request succeeded and returned a list.
        val flowable = mBaseApi.getAdvert("google","search")
        addHttpSubscribe(flowable,object : CommonSubscriber<ArrayList<AdvertBean>>(){
            override fun requestComplete(
                data: ArrayList<AdvertBean>?,
                responseException: ApiException?
            ) {
                if(requestIsOk(responseException) && data !== null){
                    mView?.onGoogleAd(data)
                }
            }
        })
    }

    fun getPopular() {
        val flowable = mBaseApi.getPopular()
        addHttpSubscribe(flowable, object : CommonSubscriber<List<PopularInfo>>(){
            // Only a successful emission reaches the view; failures never call setPopular, so the
            // progress shown by the activity is not stopped on that path.
            override fun onNext(t: List<PopularInfo>) {
                mView?.setPopular(t)
            }
        })
    }

    fun getSearch(str: String) {
        // throttleFirst passes the first emission in each 200 ms window and drops later ones in
        // the same window.
        val flowable = mBaseApi.getSearch(str)
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .throttleFirst(200, TimeUnit.MILLISECONDS)
        addHttpSubscribe(flowable, object : CommonSubscriber<Response<List<SearchInfo>>>(){
            override fun onNext(t: Response<List<SearchInfo>>) {
                // data may be null; setSearch handles null the same way as an empty list.
                mView?.setSearch(t.data)
            }
        })
    }
}
