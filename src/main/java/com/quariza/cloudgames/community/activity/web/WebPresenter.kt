/*
 * Wraps four backend calls for the web screen, each sent through addHttpSubscribe and reported
 * back only through the caller's callback. Every handler first runs
 * CommonSubscriber.requestComplete, then checks the outcome before calling back, so a failed
 * request never calls back except where noted. Two calls receive untyped data and turn it into a
 * model by writing it to JSON and parsing it again with GsonUtils. receiveAward adds a timestamp,
 * nonce and MD5 sign to its parameters before sending.
 */
package com.quariza.cloudgames.community.activity.web

import com.blankj.utilcode.util.GsonUtils
import com.core.network.callback.IView
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.gson.JsonParseException
import com.quariza.cloudgames.community.bean.ActivityTaskModel
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.bean.UploadFileBean
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.StringUtils
import com.quariza.cloudgames.community.utils.TimeConverterUtil

class WebPresenter : IPresenter<IView>() {

    /**
     * The callback runs only when requestIsOk accepts the response and the body is non-null;
     * otherwise nothing happens.
     */
    fun getArticleInfo(id: Int, block: ((Guides) -> Unit)) {
        addHttpSubscribe(mBaseApi.getArticleInfo(id), object : CommonSubscriber<Guides>() {
            override fun requestComplete(data: Guides?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (requestIsOk(responseException) && data != null) {
                    block(data)
                }
            }
        })
    }

    fun getActivityTask(block: ((ActivityTaskModel) -> Unit)){
        addHttpSubscribe(mBaseApi.getActivityTask(), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (requestIsOk(responseException) && data != null) {
                    try {
                        // The response arrives untyped, so it is written back to JSON and parsed
                        // into ActivityTaskModel; a parse failure is only logged and the callback
                        // is skipped.
                        val any = GsonUtils.fromJson(GsonUtils.toJson(data), ActivityTaskModel::class.java)
                        any?.let {
                            block(it)
                        }
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun upLoad(block: ((UploadFileBean?) -> Unit)){
        addHttpSubscribe(mBaseApi.upload(), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (requestIsOk(responseException) && data != null) {
                    try {
                        val any = GsonUtils.fromJson(GsonUtils.toJson(data), UploadFileBean::class.java)
                        any?.let {
                            block(it)
                        }
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        // Unlike getActivityTask, a parse failure still calls back, with null, so
                        // the caller can react.
                        block(null)
                    }
                }
            }
        })
    }

    fun receiveAward(task_id:String, block: (() -> Unit)){
        var paramsMap = HashMap<String,Any>()
        // toLong throws NumberFormatException on a non-numeric id, before any request is made.
        paramsMap.put("task_id", task_id.toLong())
        val currTimeToUTC = TimeConverterUtil.getCurrTimeToUTC()
        val randomStr = StringUtils.createRandomStr1(16)
        val currKey = "SIGN_SECRET_PLACEHOLDER"
        // The sign is the MD5 of key, UTC timestamp and 16-character nonce joined in that order;
        // the same timestamp and nonce values are sent with it.
        val level1 = "${currKey}${currTimeToUTC}${randomStr}"
        val sign = StringUtils.md5(level1)
        paramsMap["timestamp"] = currTimeToUTC
        paramsMap["nonce"] = randomStr
        paramsMap["sign"] = sign
        addHttpSubscribe(mBaseApi.receiveAward(paramsMap), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                val code = responseException?.code
                val data_str = data.toString()
                if ((code ?: 0) == 200) {
                    block()
                }

            }
        })
    }
}
