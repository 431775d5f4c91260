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

import uh.a_2
import uh.c_2
import uh.d_2
import uh.e_2
import uh.f_2
import uh.h_2
import uh.o_2
import uh.p_2
import uh.t_2

/**
 * Endpoints resolved against BASE_URL. Most calls also carry param_pub, which callers build and
 * pass through as given.
 */
interface BcApi {

    @f_2("/v1/provider/server_init")
    fun serverInit(
        @t_2("product_code") product_code: String,
        @t_2("param_pub") param_pub: String
    ): Observable<Response<ServerInitRes>>

    @f_2("/v1/provider/server_connection")
    fun serverConnection(
        @t_2("product_code") product_code: String,
        @t_2("param_pub") param_pub: String
    ): Observable<Response<ServerConnectionRes>>

    @e_2
    @o_2("/v1/provider/server")
    fun serverInfo(@d_2 params: HashMap<String, String>): Observable<Response<ServerConnectionRes>>

    @p_2("/v1/provider/server_replace")
    fun serverReplace(@a_2 params: HashMap<String, String>): Observable<Response<ServerReplaceRes>>

    @p_2("/v1/provider/server_switch")
    fun severSwitch(@a_2 params: HashMap<String, String>): Observable<Response<ServerSwitchRes>>

    /**
     * Same path as serverInfo. Only the declared method "DELETE" with a body separates the two, so
     * change both together if the path moves.
     */
    @h_2(hasBody = true, method = "DELETE", path = "/v1/provider/server")
    fun logoutService(@a_2 params: HashMap<String, String>): Observable<Response<LogoutServiceRes>>

    @f_2("/v1/provider/exit_server_msg")
    fun exitServerMsg(
        @t_2("c_id") c_id: String,
        @t_2("param_pub") param_pub: String
    ): Observable<Response<ExitServerMsgRes>>

    @f_2("/v1/provider/queue")
    fun queueInfo(
        @t_2("param_pub") param_pub: String
    ): Observable<Response<QueueInfoRes>>

    /**
     * The only call whose product_code parameter may be null.
     */
    @f_2("/v1/provider/duration_check")
    fun durationCheck(
        @t_2("product_code") product_code: String?
    ): Observable<Response<DurationCheckRes>>

    @e_2
    @o_2("/v1/provider/server_confirm")
    fun serverConfirm(@d_2 params: Map<String, String>): Observable<Response<ServerConnectionRes>>

    /**
     * All four fields are declared one by one and non-null, so a caller must supply every value.
     */
    @e_2
    @o_2("/v1/provider/server_assist_confirm")
    fun serverAssistConfirm(
        @c_2("is_rent_account") is_rent_account: String,
        @c_2("product_code") product_code: String,
        @c_2("c_id") c_id: String,
        @c_2("param_pub") param_pub: String
    ): Observable<Response<ServerConnectionRes>>

    @e_2
    @o_2("/v1/provider/server_experience_confirm")
    fun serverExperienceConfirm(
        @d_2 params: Map<String, String>
    ): Observable<Response<ServerConnectionRes>>

    @e_2
    @o_2("/v1/provider/server_queue_confirm")
    fun serverQueueConfirm(
        @d_2 params: Map<String, String>
    ): Observable<Response<ServerQueueConfirmRes>>

    /**
     * Overloaded with the next serverTimeout on the same path: this one sends only param_pub and
     * returns ServerTimeoutRes, the other also sends timeout and returns a plain String. Keep the
     * parameter lists different so Kotlin can still tell the two apart.
     */
    @f_2("/v1/provider/server_timeout")
    fun serverTimeout(
        @t_2("param_pub") param_pub: String
    ): Observable<Response<ServerTimeoutRes>>

    @p_2("/v1/provider/server_timeout")
    fun serverTimeout(
        @c_2("timeout") timeout: String,
        @c_2("param_pub") param_pub: String
    ): Observable<Response<String>>

    @e_2
    @o_2("/v1/provider/server_restart")
    fun serverRestart(
        @c_2("c_id") c_id: String,
        @c_2("param_pub") param_pub: String
    ): Observable<Response<ServerRestart>>

    @p_2("/v1/provider/server_repair")
    fun repairService(@a_2 params: HashMap<String, String>): Observable<Response<String>>

    /**
     * Takes no arguments. The body is typed Any, so no result fields are mapped.
     */
    @o_2("/v1/member/login_business")
    fun loginBusiness(): Observable<Response<Any>>

    @f_2("/v1/provider/speed")
    fun speedList(
        @t_2("product_code") product_code: String,
        @t_2("param_pub") param_pub: String
    ): Observable<Response<SpeedListRes>>

    @p_2("/v1/provider/speed")
    fun speedSet(@a_2 params: HashMap<String, String>): Observable<Response<SpeedSetRes>>

    @p_2("/v1/provider/single_speed")
    fun singleSpeedSet(@a_2 params: HashMap<String, String>): Observable<Response<Any>>

    @e_2
    @o_2("/v1/provider/release_connect")
    fun releaseConnect(
        @c_2("ser_id") ser_id: String
    ): Observable<Response<Any>>

    /**
     * Unlike the other map-based calls, the body here is a ParamsPubReq object, not a HashMap.
     */
    @h_2(hasBody = true, method = "DELETE", path = "/v1/provider/queue")
    fun cancelQueue(@a_2 params: ParamsPubReq): Observable<Response<Any>>

    @f_2("/v1/provider/get_statistical_total")
    fun getStatisticalTotal(): Observable<Response<DurationAndBeanRes>>

    companion object {
        // @JvmField exposes this to Java as a static field. RetrofitUtil.getBcUrl() is read once,
        // when the companion initialises, so a later change to that URL is not picked up.
        @JvmField
        val BASE_URL: String = RetrofitUtil.getBcUrl()
    }
}
