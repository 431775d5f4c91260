/*
 * Declares the Retrofit HTTP endpoints for SDK login, service setup, queueing, server allocation,
 * speed areas, shutdown timing, server restart, repair and exit, connection confirmation and
 * per-game function info. Each method only builds a Call, and nothing is sent until the caller
 * executes or enqueues it. Bodies are converted by whatever converter the Retrofit instance was
 * built with.
 */
package com.lornelia.pelritec.core.api

import com.lornelia.pelritec.core.bean.FunctionInfoBean
import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.ConnectInfoResponse
import com.lornelia.pelritec.core.bean.merchants.ExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.GameStartInfoResponse
import com.lornelia.pelritec.core.bean.merchants.InitServiceResponse
import com.lornelia.pelritec.core.bean.merchants.LoginResponse
import com.lornelia.pelritec.core.bean.merchants.QueueInfoBean
import com.lornelia.pelritec.core.bean.merchants.ServerResponse
import com.lornelia.pelritec.core.bean.merchants.ServerTimeResponse
import com.lornelia.pelritec.core.bean.merchants.ShutdownTimeResponse
import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfo
import com.lornelia.pelritec.core.bean.merchants.UserServerInfoResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import okhttp3.RequestBody

import retrofit2.Call

interface MerchantsApi {

    /**
     * The raw RequestBody is sent as is, so the caller sets its content type and encoding.
     */
    @POST("en/api/user/sdkLogin")
    fun merchantsLogin(@Body body: RequestBody): Call<LoginResponse>

    @GET("en/api/resource/initService")
    fun initService(@Query("product_code") product_code: String): Call<InitServiceResponse>

    /**
     * The same relative path serves three verbs: GET reads queue state, POST starts queueing and
     * DELETE cancels it.
     */
    @GET("en/api/resource/queue")
    fun queueInfo(): Call<QueueInfoBean>

    /**
     * FormUrlEncoded requires FieldMap. Each map entry becomes one form field, and a null key or
     * value makes Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("en/api/resource/queue")
    fun startQueue(@FieldMap requestBody: MutableMap<String, Any>): Call<QueueInfoBean>

    @DELETE("en/api/resource/queue")
    fun cancelQueue(): Call<Any>

    @FormUrlEncoded
    @POST("en/api/resource/server")
    fun getServer(@FieldMap serverBody: MutableMap<String, Any>): Call<ServerResponse>

    @GET("en/api/resource/server/info")
    fun getUserServerInfo(): Call<UserServerInfoResponse>

    @GET("en/api/resource/gameStartInfo")
    fun getGameStartInfo(@Query("product_code") productCode: String): Call<GameStartInfoResponse>

    /**
     * Each map entry is appended as a query parameter, and the response is decoded as a bare list
     * rather than a wrapper object.
     */
    @GET("en/api/resource/speedList")
    fun getSpeedList(@QueryMap speedListBody: MutableMap<String, Any>): Call<List<Speed>>

    @FormUrlEncoded
    @POST("en/api/resource/speed")
    fun setSpeedArea(@FieldMap speedBody: MutableMap<String, Any>): Call<SpeedInfo>

    @GET("en/api/resource/timeout")
    fun getShutdownTime(@Query("product_code") product_code: String): Call<ShutdownTimeResponse>

    /**
     * The leading slash makes this path resolve from the host root and drop any path part of the
     * base URL, unlike the other endpoints.
     */
    @GET("/en/develop/time")
    fun getServerTime(): Call<ServerTimeResponse>

    /**
     * The {time} segment is filled with the decimal text of time, for example 3600 gives
     * timeout/3600. The map entries are sent as form fields, and a null value in the map makes
     * Retrofit throw.
     */
    @FormUrlEncoded
    @PUT("en/api/resource/timeout/{time}")
    fun setTimingShutdown(@Path("time") time: Long, @FieldMap product_code: Map<String, Any?>): Call<Any>


    /**
     * No body is sent, and the response type is left untyped as Any.
     */
    @PUT("en/api/resource/restartServer")
    fun restartServer(): Call<Any?>

    @PUT("en/api/resource/repairServer")
    fun repairServer(): Call<Any?>

    @GET("en/api/resource/connect")
    fun getConnectInfo(): Call<ConnectInfoResponse>

    @FormUrlEncoded
    @POST("en/api/resource/connectConfirm")
    fun confirmConnect(@FieldMap requestBody: MutableMap<String, Any>): Call<ConnectInfoResponse>

    @POST("en/api/resource/exitServer")
    fun existServer(): Call<ExitServerResponse?>

    @DELETE("en/api/resource/exitServerConfirm")
    fun confirmExitServer(): Call<ConfirmExitServerResponse?>


    /**
     * gameId fills the {gmark} path segment and is URL-encoded by Retrofit.
     */
    @GET("en/api/stream/functionInfo/{gmark}")
    fun getFunctionInfo(@Path("gmark") gameId: String): Call<FunctionInfoBean>
}
