/*
 * Fetches the games recommended alongside a given game and publishes them through LiveData. Each
 * call empties the previous results and then fills them from the response only when the error code
 * is 200.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import androidx.lifecycle.MutableLiveData

import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.ext.waitResponse

class GameInfoViewModel : BaseViewModel() {
    val sameRecommendLiveData = MutableLiveData<MutableList<GameInfo>>()
    private val SameRecommendArray: MutableList<GameInfo> = ArrayList()

    fun getSameRecommend(gameId: Int) = launchUi {
        sameRecommendLiveData.value?.clear()
        SameRecommendArray.clear()
        val response = mBaseApi.getGameRecommend(gameId.toString()).waitResponse()
        if (response.errorCode == 200) {
            response.data?.data?.let { it1 ->
                for (gameDetailViewInfo in it1) {
                    SameRecommendArray.add(gameDetailViewInfo)
                }
            }
        }
        // The same backing list instance is always assigned here, so observers receive an empty
        // list when the request fails or returns no data.
        this@GameInfoViewModel.sameRecommendLiveData.value = SameRecommendArray
    }

    private var TAG = "GameInfoViewModel"

}
