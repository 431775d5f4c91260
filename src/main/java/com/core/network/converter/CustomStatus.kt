/*
 * Reply envelope that Gson fills; result is Transient, so Gson skips it, and isRequestSuccess
 * counts any status except 1, including the default 0, as success.
 */
package com.core.network.converter

import kotlin.jvm.Transient

/*
 * status
 */
class CustomStatus() {

    // 接口返回的消息体
    var msg: String? = null
        private set

    //接口返回的消息体,result
    @Transient
    private var result: String? = null

    // 接口返回的状态码 0 或者 1
    var status = 0
        private set

    /**
     * @desc 描述服务器请求结果 - true 代表服务器返回请求成功，否则为失败
     * @return true 表示成功 false 表示失败
     */
    fun isRequestSuccess() = status != 1
}
