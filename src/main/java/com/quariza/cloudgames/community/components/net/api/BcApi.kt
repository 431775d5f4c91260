/*
 * Declares the Retrofit HTTP endpoints used to obtain, confirm, queue for, switch, repair, restart
 * and release a remote game server, plus speed settings, play timeout and usage totals. Retrofit
 * generates the implementation, and the RxJava adapter makes each method return an Observable that
 * emits one Response wrapping a typed result. Calls are independent, with no shared state. Every
 * path starts with a slash, so Retrofit resolves it against the host root and drops any path part
 * of the base URL.
 */
package com.quariza.cloudgames.community.components.net.api

import com.quariza.cloudgames.community.components.RetrofitUtil
import com.quariza.cloudgames.community.components.bean.DurationAndBeanRes
import com.quariza.cloudgames.community.components.bean.DurationCheckRes
import com.quariza.cloudgames.community.components.bean.ExitServerMsgRes
import com.quariza.cloudgames.community.components.bean.LogoutServiceRes
import com.quariza.cloudgames.community.components.bean.ParamsPubReq
import com.quariza.cloudgames.community.components.bean.QueueInfoRes
import com.quariza.cloudgames.community.components.bean.ServerConnectionRes
import com.quariza.cloudgames.community.components.bean.ServerInitRes
import com.quariza.cloudgames.community.components.bean.ServerQueueConfirmRes
import com.quariza.cloudgames.community.components.bean.ServerReplaceRes
import com.quariza.cloudgames.community.components.bean.ServerRestart
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes
import com.quariza.cloudgames.community.components.bean.ServerTimeoutRes
import com.quariza.cloudgames.community.components.bean.SpeedListRes
import com.quariza.cloudgames.community.components.bean.SpeedSetRes
import com.quariza.cloudgames.community.components.net.Response

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface BcApi {

    /**
     * The Observable is cold: no request goes out until something subscribes, and each new
     * subscription sends the request again.
     */
    @GET("/v1/provider/server_init")
    fun serverInit(
        @Query("product_code") product_code: String,
        @Query("param_pub") param_pub: String
    ): Observable<Response<ServerInitRes>>

    @GET("/v1/provider/server_connection")
    fun serverConnection(
        @Query("product_code") product_code: String,
        @Query("param_pub") param_pub: String
    ): Observable<Response<ServerConnectionRes>>

    @FormUrlEncoded
    @POST("/v1/provider/server")
    fun serverInfo(@FieldMap params: HashMap<String, String>): Observable<Response<ServerConnectionRes>>

    /**
     * The map is serialized as the request body by whatever converter the Retrofit instance uses,
     * not form-encoded like serverInfo.
     */
    @PUT("/v1/provider/server_replace")
    fun serverReplace(@Body params: HashMap<String, String>): Observable<Response<ServerReplaceRes>>

    @PUT("/v1/provider/server_switch")
    fun severSwitch(@Body params: HashMap<String, String>): Observable<Response<ServerSwitchRes>>

    @HTTP(hasBody = true, method = "DELETE", path = "/v1/provider/server")
    fun logoutService(@Body params: HashMap<String, String>): Observable<Response<LogoutServiceRes>>

    @GET("/v1/provider/exit_server_msg")
    fun exitServerMsg(
        @Query("c_id") c_id: String,
        @Query("param_pub") param_pub: String
    ): Observable<Response<ExitServerMsgRes>>

    @GET("/v1/provider/queue")
    fun queueInfo(
        @Query("param_pub") param_pub: String
    ): Observable<Response<QueueInfoRes>>

    @GET("/v1/provider/duration_check")
    fun durationCheck(
        @Query("product_code") product_code: String?
    ): Observable<Response<DurationCheckRes>>

    @FormUrlEncoded
    @POST("/v1/provider/server_confirm")
    fun serverConfirm(@FieldMap params: Map<String, String>): Observable<Response<ServerConnectionRes>>

    /**
     * Same result type as serverConfirm, but the four fields are named explicitly instead of being
     * passed as a map.
     */
    @FormUrlEncoded
    @POST("/v1/provider/server_assist_confirm")
    fun serverAssistConfirm(
        @Field("is_rent_account") is_rent_account: String,
        @Field("product_code") product_code: String,
        @Field("c_id") c_id: String,
        @Field("param_pub") param_pub: String
    ): Observable<Response<ServerConnectionRes>>

    @FormUrlEncoded
    @POST("/v1/provider/server_experience_confirm")
    fun serverExperienceConfirm(
        @FieldMap params: Map<String, String>
    ): Observable<Response<ServerConnectionRes>>

    @FormUrlEncoded
    @POST("/v1/provider/server_queue_confirm")
    fun serverQueueConfirm(
        @FieldMap params: Map<String, String>
    ): Observable<Response<ServerQueueConfirmRes>>

    /**
     * GET overload that reads the timeout. The PUT overload below shares the path and is chosen by
     * its two-argument signature.
     */
    @GET("/v1/provider/server_timeout")
    fun serverTimeout(
        @Query("param_pub") param_pub: String
    ): Observable<Response<ServerTimeoutRes>>

    /**
     * Sends the new timeout as a string form field. The result is a bare String rather than a
     * typed bean.
     */
    @FormUrlEncoded
    @PUT("/v1/provider/server_timeout")
    fun serverTimeout(
        @Field("timeout") timeout: String,
        @Field("param_pub") param_pub: String
    ): Observable<Response<String>>

    @FormUrlEncoded
    @POST("/v1/provider/server_restart")
    fun serverRestart(
        @Field("c_id") c_id: String,
        @Field("param_pub") param_pub: String
    ): Observable<Response<ServerRestart>>

    @PUT("/v1/provider/server_repair")
    fun repairService(@Body params: HashMap<String, String>): Observable<Response<String>>

    /**
     * POST with no parameters and no body. The response payload is left untyped as Any.
     */
    @POST("/v1/member/login_business")
    fun loginBusiness(): Observable<Response<Any>>

    @GET("/v1/provider/speed")
    fun speedList(
        @Query("product_code") product_code: String,
        @Query("param_pub") param_pub: String
    ): Observable<Response<SpeedListRes>>

    @PUT("/v1/provider/speed")
    fun speedSet(@Body params: HashMap<String, String>): Observable<Response<SpeedSetRes>>

    @PUT("/v1/provider/single_speed")
    fun singleSpeedSet(@Body params: HashMap<String, String>): Observable<Response<Any>>

    @FormUrlEncoded
    @POST("/v1/provider/release_connect")
    fun releaseConnect(
        @Field("ser_id") ser_id: String
    ): Observable<Response<Any>>

    /**
     * Same DELETE-with-body pattern as logoutService, but the body is a typed ParamsPubReq object
     * rather than a map.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/v1/provider/queue")
    fun cancelQueue(@Body params: ParamsPubReq): Observable<Response<Any>>

    @GET("/v1/provider/get_statistical_total")
    fun getStatisticalTotal(): Observable<Response<DurationAndBeanRes>>

    companion object {
        // @JvmField makes this a static field for Java callers. Its value comes from
        // RetrofitUtil.getBcUrl() once, when the companion object is first initialized.
        @JvmField
        val BASE_URL: String = RetrofitUtil.getBcUrl()
    }
}
