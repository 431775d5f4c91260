/*
 * Fetches the list of game platforms and the list of search tags, and hands each result to the
 * attached view. Both requests go through addHttpSubscribe and are delivered in the subscriber's
 * onNext. A response whose data is null is dropped silently, and nothing is delivered once the
 * view is detached (mView is null).
 */
package com.quariza.cloudgames.community.fragment.games

import com.core.network.response.Response
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.GamePlatInfo
import com.quariza.cloudgames.community.bean.GameSearchTag
import com.quariza.cloudgames.community.net.IPresenter

class GamesPresenter : IPresenter<IGamesView>() {

    //获取平台数据
    fun getPlatformData() {
        addHttpSubscribe(mBaseApi.getGamePlatform(), object : CommonSubscriber<Response<List<GamePlatInfo>>>() {
            override fun onNext(t: Response<List<GamePlatInfo>>) {
                // The base subscriber's handling runs first, before the result is passed to the
                // view.
                super.onNext(t)
                t.data?.let {
                    mView?.getPlatformDataResult(it)
                }
            }
        })
    }

    //获取tag列表
    fun getGameTags() {
        addHttpSubscribe(mBaseApi.getGameSearchTag(), object : CommonSubscriber<Response<List<GameSearchTag>>>() {
            override fun onNext(t: Response<List<GameSearchTag>>) {
                super.onNext(t)
                t.data?.let {
                    mView?.getGameTagsResult(it)
                }
            }
        })
    }

}
