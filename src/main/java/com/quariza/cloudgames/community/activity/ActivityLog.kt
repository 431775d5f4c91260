/*
 * Sends analytics events to the server through BaseApi.activityLog. Each public helper builds a
 * map of event fields and passes it to logEvent. logEvent nests that map under "content" next to a
 * UTC timestamp, a random nonce, an MD5 signature and the user id. Requests are subscribed through
 * connectCompose, and each Disposable goes into one shared CompositeDisposable that enPool empties
 * once it holds 1000 entries.
 */
package com.quariza.cloudgames.community.activity

import com.core.network.exception.ApiException
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.StringUtils
import com.quariza.cloudgames.community.utils.TimeConverterUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.HashMap

object ActivityLog {
    private const val TAG = "ActivityLog"
    /**
     * Created once, when the object is first used, and reused by every event request.
     */
    private val mBaseApi: BaseApi = NetWorkManager.instance().getBaseService(0)

    //homeBanner点击
    private const val EVENT_HOME_BANNER_CLICK = "home_banner_click"

    //首页游戏点击
    private const val EVENT_HOME_GAME_CLICK = "home_game_click"

    //游戏详情页访问
    private const val EVENT_ACCESS_PAGE = "access_page"

    //发现页面
    private const val EVENT_DISCOVER_INDEX_VIEW = "discover_index_view"

    private const val EVENT_DISCOVER_INDEX_VIEW2 = "discover_index_view2"
    private const val EVENT_GOOGLE_AD_ERROR_INFO = "google_ad_error_info"

    private const val EVENT_WEBVIEW_ERROR = "webview_error"

    /**
     * Shared by all requests for the life of the process; only enPool adds to it or clears it.
     */
    private val mPool = CompositeDisposable()


    /**
     * The signature is the MD5 of the app secret, the UTC timestamp and the 16-character nonce,
     * joined in that order with no separators. The server must join the same values the same way
     * to check it. The caller's map is sent unchanged as the nested "content" value.
     */
    fun logEvent(eventKey: String, content: Map<String, Any>) {
        //获取utc标准时间戳
        val timeStamp = TimeConverterUtil.getCurrTimeToUTC()
        val nonce: String = StringUtils.createRandomStr1(16)
        val appSecret = "YOUR_APP_SECRET"
        val strEncode = "$appSecret$timeStamp$nonce"
        val sign: String = StringUtils.md5(strEncode)

        //组装参数
        val params: MutableMap<String, Any> = HashMap()
        params["timestamp"] = timeStamp
        params["nonce"] = nonce
        params["sign"] = sign
        params["user_id"] = SPUtilsUser.getUserId()
        params["message"] = eventKey
        params["content"] = content
        // The response is handled only by CommonSubscriber's own logic and nothing is returned, so
        // callers never learn whether the event was logged.
        connectCompose(
            mBaseApi.activityLog(params),
            object : CommonSubscriber<Any?>() {
                override fun requestComplete(data: Any?, responseException: ApiException?) {
                    super.requestComplete(data, responseException)
                }
            })
    }

    /**
     * A null banner name is sent as an empty string. access_time is local epoch milliseconds,
     * separate from the UTC timestamp that logEvent adds.
     */
    fun bannerClick(banner_name: String?) {
        val params: MutableMap<String, Any> = HashMap()
        params["channel-name"] = "quariza_googleplay"
        params["banner_name"] = banner_name ?: ""
        params["user_id"] = SPUtilsUser.getUserId()
        params["access_time"] = System.currentTimeMillis()
        logEvent(EVENT_HOME_BANNER_CLICK, params)
    }


    fun modelClick(model_name: String, game_name: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["channel-name"] = "quariza_googleplay"
        params["model_name"] = model_name
        params["game_name"] = game_name
        params["user_id"] = SPUtilsUser.getUserId()
        params["access_time"] = System.currentTimeMillis()
        logEvent(EVENT_HOME_GAME_CLICK, params)
    }

    fun videoDiscover() {
        val params: MutableMap<String, Any> = HashMap()
        logEvent(EVENT_DISCOVER_INDEX_VIEW2, params)
    }

    fun guidesDiscover() {
        val params: MutableMap<String, Any> = HashMap()
        logEvent(EVENT_DISCOVER_INDEX_VIEW2, params)
    }

    fun discoverExploreList() {
        val params: MutableMap<String, Any> = HashMap()
        logEvent(EVENT_DISCOVER_INDEX_VIEW, params)
    }

    /**
     * A null id is sent as an empty string.
     */
    fun discoverDetailsClick(id: String?) {
        val params: MutableMap<String, Any> = HashMap()
        params["id"] = id ?: ""
        logEvent("discover_details_click", params)
    }

    fun googleAdErrorInfo(errorCode: Int, errorMsg: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["errorCode-name"] = errorCode
        params["errorMsg"] = errorMsg
        logEvent(EVENT_GOOGLE_AD_ERROR_INFO, params)
    }

    fun accessPage(game_name: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["channel-name"] = "quariza_googleplay"
        params["game_name"] = game_name
        params["user_id"] = SPUtilsUser.getUserId()
        params["access_time"] = System.currentTimeMillis()
        logEvent(EVENT_ACCESS_PAGE, params)
    }

    private fun <T> connectCompose(
        observable: Observable<T>,
        commonSubscriber: CommonSubscriber<Any?>
    ) {
        // The cast works only because subscribeWith returns the subscriber it was given, and that
        // subscriber is used as a Disposable.
        val disposable: Disposable = observable.compose(ResponseTransformer.rxSchedulerHelper<T>())
            .subscribeWith(commonSubscriber) as Disposable
        enPool(disposable)
    }
    private fun enPool(disposable: Disposable) {
        // CompositeDisposable.clear disposes every held subscription, including requests still in
        // flight, before the new one is added. The pool therefore never holds more than 1000
        // entries.
        if (mPool.size() >= 1000) mPool.clear()
        mPool.add(disposable)
    }

    /**
     * Returns true only for a non-null exception whose code is 200; a null exception compares null
     * with 200 and gives false.
     */
    fun requestIsOk(responseException: ApiException?): Boolean {
        return responseException?.code == 200
    }
}
