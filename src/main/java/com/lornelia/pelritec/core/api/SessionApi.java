/*
 * Declares the Retrofit HTTP endpoints that the client uses around a remote session: connecting,
 * repairing, restarting, resetting and quitting it, plus ads, marquee lists, away-time settings,
 * free-flow checks, partner consumption and delay reports. Most endpoints are form-encoded POSTs
 * that take a map of field names to values, and the rest are GETs that take a path or query value.
 * Each method returns a Call that stays idle until it is executed or enqueued. Paths with a
 * leading slash replace the base URL's path, while relative ones are appended to it.
 */
package com.lornelia.pelritec.core.api;

import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.bean.BSFreeFlowBean;
import com.lornelia.pelritec.core.bean.SwitchBean;
import com.lornelia.pelritec.core.bean.UniFreeFlowBean;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.ResponseNew;
import com.lornelia.pelritec.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.pelritec.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.pelritec.core.io.sessionapp.GetMerryGoRoundRes;
import com.lornelia.pelritec.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.pelritec.core.io.sessionapp.PostDelayTimeRes;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.pelritec.core.io.sessionapp.RepairServerRes;
import com.lornelia.pelritec.core.io.sessionapp.RestartSessionRes;
import com.lornelia.pelritec.core.io.sessionapp.SessionAppRes;
import com.lornelia.pelritec.core.io.sessionapp.SessionInfoRes;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.pelritec.core.io.sessionapp.SystemResetSessionRes;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface. A Call can run only once, so a retry needs
 * clone().
 */
public interface SessionApi {

    /**
     * gameName fills {product_code} and is URL-encoded by default. The leading slash resolves this
     * against the host root, not the base URL's path.
     */
    @GET("/v1/banner/stream/{product_code}")
    Call<ResponseNew<AdBean>> doGetAds(@Path("product_code") String gameName);

    /**
     * Each map entry becomes one form field in the request body. Retrofit rejects a null key or
     * value when the request is built.
     */
    @POST("api/index.php/rollingRadio/push")
    @FormUrlEncoded
    Call<ResponseBean> doPushStart(@FieldMap Map<String, String> requesetData);
    /**
     * getMerryGoRound获取跑马灯&滚动
     */
    @POST("api/apk/get_allList.php")
    @FormUrlEncoded
    Call<GetMerryGoRoundRes> getMerryGoRound(@FieldMap Map<String, String> requesetData);

    /**
     * A relative path, so it is appended to the base URL's path, which must end with a slash.
     */
    @POST("api/index.php/service/connect_service")
    @FormUrlEncoded
    Call<SessionAppRes> getSessionApp(@FieldMap Map<String, String> requesetData);

    /**
     * Takes the same kind of form map as the other session calls, and its body is parsed into
     * RepairServerRes.
     */
    @POST("api/index.php/serverMange/repair_server_connect")
    @FormUrlEncoded
    Call<RepairServerRes> doRepairServiceConnect(@FieldMap Map<String, String> requesetData);

    /**
     * quitSession退出服务
     * quitSessionTip退出服务的提示
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Call<QuitSessionAppRes> quitSession(@FieldMap Map<String, String> requesetData);

    /**
     * A separate endpoint from exit_server with its own response type, so the tip and the exit are
     * two requests.
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server_txt")
    Call<QuitSessionTipRes> quitSessionTip(@FieldMap Map<String, String> requesetData);


    /**
     * The response is parsed into SessionInfoRes by the converter configured on the Retrofit
     * instance.
     */
    @POST("api/index.php/server/get_session_key")
    @FormUrlEncoded
    Call<SessionInfoRes> getSessionInfo(@FieldMap Map<String, String> requesetData);

    /**
     * sessionapp页面相关 重启服务
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/restart")
    Call<RestartSessionRes> restartSession(@FieldMap Map<String, String> requesetData);

    /**
     * sessionapp页面相关 重置服务
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/resetSystem")
    Call<SystemResetSessionRes> systemResetSession(@FieldMap Map<String, String> requesetData);


    /**
     * 用户使用信息查询
     */
    @POST("api/index.php/serverMange/use_info")
    @FormUrlEncoded
    Call<SessionUserInfoRes> getSessionUserInfo(@FieldMap Map<String, String> requesetData);

    /**
     * 设置离开时间
     */
    @FormUrlEncoded
    @POST("api/index.php/user/set_user_off_time")
    Call<SetTimeOffRes> setTimeOff(@FieldMap Map<String, String> requesetData);

    /**
     * 获取离开时间
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_user_off_time")
    Call<GetTimeOffRes> getTimeOff(@FieldMap Map<String, String> requesetData);

    /**
     * Posts to switchStatus, but the response is read as DiscountPeriodRes.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/switchStatus")
    Call<DiscountPeriodRes> discountPeriod(@FieldMap Map<String, String> requesetData);

    //联通免流接口
    @FormUrlEncoded
    @POST("/sr/v1/common/unicom_free_flow")
    Call<ResponseNew<UniFreeFlowBean>> doGetUniFreeFlow(
            @FieldMap Map<String, String> params
    );

    /**
     * idcId is sent as the idc_id query parameter, and Retrofit leaves the parameter out when it
     * is null.
     */
    @GET("/v1/king_card/is_free_flow")
    Call<ResponseNew<BSFreeFlowBean>> doIsFreeFlow(@Query("idc_id") String idcId);

    /**
     * 获取充值提醒开关
     */
    @GET("/v1/stream/recharge_guide_switch")
    Call<ResponseNew<SwitchBean>> doShowClose();

    /**
     * Posts to a PHP script under api/partners rather than through index.php, and is still
     * relative to the base URL.
     */
    @FormUrlEncoded
    @POST("api/partners/PartnerConsumeConfirmApi.php")
    Call<PartnerConsumeConfirmRes> partnerConsumeConfirm(@FieldMap Map<String, String> requestData);

    /**
     * The form map goes to to_anliang, and the reply is parsed into ConsumptionByVolumeRes.
     */
    @POST("api/index.php/serverMange/to_anliang")
    @FormUrlEncoded
    Call<ConsumptionByVolumeRes> consumptionByVolume(@FieldMap Map<String, String> requesetData);


    /**
     * 上报延迟日志
     */
    @POST("api/v1/delaylog")
    @FormUrlEncoded
    Call<PostDelayTimeRes> postDelayTime(@FieldMap Map<String, String> requesetData);









}
