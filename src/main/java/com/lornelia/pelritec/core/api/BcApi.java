/*
 * Declares Retrofit calls for provider-side service management and banner ads, each returning a
 * wrapped response. Every path starts with a slash, so Retrofit resolves it against the host root
 * and drops any path segments of the base URL.
 */
package com.lornelia.pelritec.core.api;

import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.ResponseNew;
import com.lornelia.pelritec.core.io.connection.ExitServerMsgRes;
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes;
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes;
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

public interface BcApi {
    // 退出服务提示
    @GET("/v1/provider/exit_server_msg")
    Call<ResponseBean<ExitServerMsgRes>> exitServerMsg(@Query("c_id") String c_id, @Query("param_pub") String param_pub);

    //获取广告位
    @GET("/v1/common/stream/banner/{product_code}")
    Call<ResponseNew<AdBean>> doGetAds(@Path("product_code")String product_code);

    //充值提醒
    @POST("/v1/provider/get_bounced")
    Call<ResponseBean<RechargeReminderRes>> getRechargeReminder();

    // 服务切换
    @PUT("/v1/provider/server_switch")
    Call<ResponseBean<ServerSwitchRes>> severSwitch(@HeaderMap HashMap<String,String> header);

    /**
     * For switch, repair and logout, the caller-built header map is the only input, and each entry
     * becomes a request header. Repair's payload is read as a plain String.
     */
    @PUT("/v1/provider/server_repair")
    Call<ResponseBean<String>> repairService(@HeaderMap HashMap<String,String> header);

    @HTTP(hasBody = true, method = "DELETE", path = "/v1/provider/server")
    Call<ResponseBean<LogoutServiceRes>> logoutService(@HeaderMap HashMap<String,String> header);
}
