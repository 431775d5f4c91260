/*
 * Fetches the banner list and the home section list through mBaseApi, registering each request
 * with addHttpSubscribe. Each successful result goes to the attached view's setBanner or
 * setHomeList, and results are dropped when no view is attached.
 */
package com.quariza.cloudgames.community.fragment.home

import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.bean.HomeListModel
import com.quariza.cloudgames.community.net.IPresenter

class HomePresenter: IPresenter<IHomeView>() {
    fun getBanner(){
        addHttpSubscribe(mBaseApi.getBanner(),object : CommonSubscriber<ArrayList<BannerModel>>() {
            override fun onNext(t: ArrayList<BannerModel>) {
                super.onNext(t)
                mView?.setBanner(t)
            }
        })
    }

    fun getModelList(){
        addHttpSubscribe(mBaseApi.getHomeList(),object : CommonSubscriber<ArrayList<HomeListModel>>(){
            override fun onNext(t: ArrayList<HomeListModel>) {
                super.onNext(t)
                mView?.setHomeList(t)
            }
        })
    }

}
