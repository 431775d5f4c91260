/*
 * Fetches a game's video guides page by page and publishes them through videoLiveData, reusing one
 * backing list for every emission. getVideo clears that list before each request, so observers
 * always receive only the latest page. videoOperate sends a like or unlike and then re-emits the
 * same list to wake observers.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import androidx.lifecycle.MutableLiveData
import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.ext.waitResponse

class VideoViewModel : BaseViewModel() {
    fun getVideo(gameId: Int, page: Int, sort: Int = 1) = launchUi {
        val map = HashMap<String, Any>(5)
        map["game_id"] = gameId.toString()
        map["page"] = page
        map["page_size"] = 20
        map["type"] = 3
        map["sort"] = sort
        // After the first emission, the LiveData value is videoArray itself, so both clears empty
        // the same list.
        val list = videoLiveData.value as? MutableList<*>
        list?.clear()
        videoArray.clear()
        val response = mBaseApi.getArticle(map)
        val response1 = response.waitResponse()
        response1.data?.data?.let {
            videoArray.addAll(it)
        }
        videoLiveData.value = videoArray

    }

    //视频点赞，取消点赞
    fun videoOperate(commentId: String, support: Boolean, block: (Boolean) -> Unit) = launchUi {
        val params = HashMap<String, String>(2)
        params.put("video_id", commentId)
        params.put("operate_type", if (support) "1" else "2")
        val response = mBaseApi.videoOperate(params)
        if (response.waitResponse().errorCode == 200) block(true)
        videoLiveData.value = videoArray
    }

    val videoLiveData: MutableLiveData<MutableList<Guides>> = MutableLiveData()
    private val videoArray: MutableList<Guides> = ArrayList()
    private var TAG = "videomodel"
}
