/*
 * Declares three gateway calls as a Retrofit interface: two form-encoded POSTs and one GET, each
 * returning an RxJava Observable of Response<Any>. ApiUtil builds the implementation lazily from
 * BASE_URL.
 */
package com.quariza.cloudgames.community.components.net.api

import com.quariza.cloudgames.community.components.RetrofitUtil
import com.quariza.cloudgames.community.components.net.Response
import io.reactivex.Observable
import kotlin.jvm.JvmField
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths with a leading slash resolve from the host root of BASE_URL, dropping any base path, while
 * connectServiceByPush's relative path is appended to it.
 */
interface GatewayApi {
    /**
     * 连接服务 - PUSH
     */
    @FormUrlEncoded
    @POST("v1/dlsite/services/enter_by_idc_push")
    fun connectServiceByPush(@FieldMap map: Map<String, String>?): Observable<Response<Any>>?

    /**
     * 提交已进入服务
     * @param productCode 游戏码
     * @param platformId  平台id，默认 "2"
     * @param innerIp     内网ip
     */
    @FormUrlEncoded
    @POST("/v1/rtc/submit_member_connect")
    fun submitConnect(
        @Field("product_code") productCode: String?,
        @Field("platform_id") platformId: String = "2",
        @Field("innerip") innerIp: String?
    ): Observable<Response<Any>>

    /**
     * 检查超时卡活动状态
     */
    @GET("/v1/web/act/enable-overtime-coupon")
    fun checkOvertimeStatus(): Observable<Response<Any>>

    companion object {
        // Read once when the companion initializes and exposed to Java as a static field.
        @JvmField
        val BASE_URL = RetrofitUtil.getGatewayApi()
    }
}
