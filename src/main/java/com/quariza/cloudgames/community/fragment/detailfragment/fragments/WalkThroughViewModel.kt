/*
 * Loads a game's walkthrough article list page by page, and single article details, through
 * mBaseApi inside launchUi coroutines, then publishes the results to LiveData. Paging callers
 * should request page 1 first, since later pages only append to the shared articleArray.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import androidx.lifecycle.MutableLiveData

import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.ArticleInfo
import com.quariza.cloudgames.community.ext.waitResponse

import kotlinx.coroutines.Job

import java.util.HashMap

class WalkThroughViewModel : BaseViewModel() {

    /**
     * Each getArticle call appends to this list; a page 1 response replaces its contents.
     */
    val articleArray = mutableListOf<ArticleInfo>()
    /**
     * This is always set to the same articleArray object, so observers receive the accumulated
     * list rather than a per-page snapshot.
     */
    private val articleLiveData = MutableLiveData<List<ArticleInfo>>()
    val articleInfoLiveData = MutableLiveData<ArticleInfo>()

    var TAG="walk";
    fun getArticleLiveData(): MutableLiveData<List<ArticleInfo>> {
        return articleLiveData
    }

    //请求攻略列表
    fun getArticle(gameId: Int, page: Int): Job {
        return launchUi {
            //请求参数
            val map = HashMap<String, Any>(4).apply {
                put("game_id", gameId.toString())
                put("page", page)
                put("page_size", 10)
            }

            val join = mBaseApi.getArticle(map).waitResponse()

            // A response without data leaves articleArray untouched, even for page 1, yet the list
            // is still republished below.
            join.data?.data?.let {
                if (page == 1) articleArray.clear()
                it.forEach { articleInfo ->
                    articleArray.add(articleInfo)
                }
            }

            articleLiveData.value = (articleArray)
        }
    }

    //根据Id读取攻略详情
    fun getArticleInfo(id:Int): Job {
        return launchUi {

            val join = mBaseApi.getArticleInfo(id).waitResponse()

            articleInfoLiveData.value = join.data

        }
    }
}
