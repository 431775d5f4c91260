/*
 * Builds query maps for the article list, article search and people search endpoints, sends them
 * through addHttpSubscribe and passes results to the view through mView.getLists. Every call asks
 * for 20 results per page and starts at page 1 by default. On success, each callback turns the
 * untyped response into an ExploreBean by serializing it to JSON and parsing it back. The callback
 * also echoes the caller's filter so the view can tell which list a result belongs to. When mView
 * is null, the result is dropped.
 */
package com.quariza.cloudgames.community.fragment.discover

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.ExploreBean
import com.quariza.cloudgames.community.net.IPresenter

class ExplorePresenter : IPresenter<IExploreView>() {

    /**
     * Filter "4" is sent under the key type and any other value under filter; for example
     * getLists("2", 3) sends filter=2, page=3, page_size=20.
     */
    fun getLists(filter: String, page: Int = 1) {
        val params = HashMap<String, Any>()
        if (filter.equals("4")) {
            params["type"] = filter
        } else {
            params["filter"] = filter
        }
        params["page"] = page
        params["page_size"] = 20

        this.addHttpSubscribe(this.mBaseApi.articles(params), object : CommonSubscriber<Any?>() {
            override fun requestComplete(t: Any?, apiException: ApiException?) {
                super.requestComplete(t, apiException)
                if (this@ExplorePresenter.requestIsOk(apiException)) {
                    // 将对象转成json
                    val json: String = GsonUtils.toJson(t)
                    // 将对象转成bean
                    val answerBean: ExploreBean = GsonUtils.fromJson(json, ExploreBean::class.java) as ExploreBean
                    mView?.getLists(filter, answerBean, "")
                } else {
                    // 添加异常处理
                    if ((apiException != null) && (apiException.code == 412)) {
                        mView?.getLists(filter, null, apiException?.message ?: "")
                    } else {
                        mView?.getLists(filter, null, "http error~!@")
                    }
                }
            }
        })
    }

    fun getSearchList(filter: String, keyword: String, sort: Int = 1, page: Int = 1) {
        val params = HashMap<String, Any>()
        params["keyword"] = keyword
        var filterR: String
        // Only "type_search_explore" maps to explore, and every other filter, including an empty
        // one, is sent as news; the view still receives the original filter.
        if (filter.equals("type_search_explore")) {
            filterR = "explore"
        } else {
            filterR = "news"
        }
        params["filter"] = filterR
        params["sort"] = sort
        params["page"] = page
        // The search endpoints take size rather than page_size for the page length.
        params["size"] = 20

        this.addHttpSubscribe(this.mBaseApi.articleSearch(params), object : CommonSubscriber<Any?>() {
            override fun requestComplete(t: Any?, apiException: ApiException?) {
                super.requestComplete(t, apiException)
                if (this@ExplorePresenter.requestIsOk(apiException)) {
                    // 将对象转成json
                    val json: String = GsonUtils.toJson(t)
                    // 将对象转成bean
                    val answerBean: ExploreBean = GsonUtils.fromJson(json, ExploreBean::class.java) as ExploreBean
                    mView?.getLists(filter, answerBean, "")
                } else {
                    // 添加异常处理
                    if ((apiException != null) && (apiException.code == 412)) {
                        mView?.getLists(filter, null, apiException?.message ?: "")
                    } else {
                        mView?.getLists(filter, null, "http error~!@")
                    }
                }
            }
        })
    }

    fun getSearchPeople(filter: String, keyword: String, sort: Int = 1, page: Int = 1) {
        val params = HashMap<String, Any>()
        params["keyword"] = keyword
        // The filter is sent unchanged here, and the people result is parsed into the same
        // ExploreBean type as the articles.
        params["filter"] = filter
        params["sort"] = sort
        params["page"] = page
        params["size"] = 20

        this.addHttpSubscribe(this.mBaseApi.peopleSearch(params), object : CommonSubscriber<Any?>() {
            override fun requestComplete(t: Any?, apiException: ApiException?) {
                super.requestComplete(t, apiException)
                if (this@ExplorePresenter.requestIsOk(apiException)) {
                    // 将对象转成json
                    val json: String = GsonUtils.toJson(t)
                    // 将对象转成bean
                    val answerBean: ExploreBean = GsonUtils.fromJson(json, ExploreBean::class.java) as ExploreBean
                    mView?.getLists(filter, answerBean, "")
                } else {
                    // 添加异常处理
                    if ((apiException != null) && (apiException.code == 412)) {
                        mView?.getLists(filter, null, apiException?.message ?: "")
                    } else {
                        mView?.getLists(filter, null, "http error~!@")
                    }
                }
            }
        })
    }
}
