/*
 * Fetches a game's guide articles page by page, and one guide's details, through mBaseApi inside
 * launchUi blocks, then posts each awaited result to LiveData for observers to read.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import androidx.lifecycle.MutableLiveData

import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.ext.waitResponse

class GuidesViewModel : BaseViewModel() {

    val articleLiveData = MutableLiveData<MutableList<Guides>>()

    val articleInfoLiveData = MutableLiveData<Guides>()

    /**
     * Reused buffer: articleLiveData always gets this same list instance, so each load replaces
     * the earlier page instead of appending to it.
     */
    private val articleArray = mutableListOf<Guides>()

    var TAG = "walk"

    fun getArticle(gameId: Int, page: Int,sort:Int = 1) = launchUi {
        val hashMap = HashMap<String, Any>(4)
        hashMap["game_id"] = gameId.toString()
        hashMap["page"] = page
        hashMap["page_size"] = 20
        hashMap["type"] = -2
        hashMap["sort"] = sort//默认1排序

        val getArticleHost = mBaseApi.getArticle(hashMap)

        val articleLiveResult = getArticleHost.waitResponse()

        articleArray.clear()

        // If either data level is null, the list stays empty after clear(), so observers get an
        // empty list rather than the previous page.
        articleLiveResult.data?.data?.forEach {
            articleArray.add(it)
        }

        articleLiveData.value = articleArray
    }

    fun getArticleInfo(id: Int) = launchUi {

        val getArticleHost = mBaseApi.getArticleInfo(id)

        val repoLiveResult = getArticleHost.waitResponse()

        articleInfoLiveData.value = repoLiveResult.data
    }
}
