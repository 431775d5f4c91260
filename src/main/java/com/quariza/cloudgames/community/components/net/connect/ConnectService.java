/*
 * Declares the Retrofit endpoints for connecting to a game service, and for looking up test
 * machines, machine-room lists and the client IP. Every method posts its map as form-encoded
 * fields and returns an unexecuted Call, so the caller decides whether to run it synchronously or
 * enqueue it. The relative paths resolve against the base URL the Retrofit instance was built
 * with.
 */
package com.quariza.cloudgames.community.components.net.connect;

import com.lornelia.pelritec.core.io.sessionapp.RepairServerRes;
import com.quariza.cloudgames.community.components.bean.ApiResponse;
import com.quariza.cloudgames.community.components.bean.Connect;
import com.quariza.cloudgames.community.components.bean.GetIpRes;
import com.quariza.cloudgames.community.components.bean.TestDelayServerData;
import com.quariza.cloudgames.community.components.bean.TestServerRes;
import com.quariza.cloudgames.community.components.net.Response;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConnectService {
    @FormUrlEncoded
    @POST("api/index.php/service/conncet_service_by_assist")
    Call<ApiResponse<Connect.Meal>> doConnectServiceByAssist(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_choice")
    Call<Connect> doConnectServiceChoice(@FieldMap Map<String, String> data);

    @POST("api/index.php/serverMange/repair_server_connect")
    @FormUrlEncoded
    Call<RepairServerRes> doRepairServiceConnect(@FieldMap Map<String, String> data);

    /**
     * 查询测试机信息
     */
    @FormUrlEncoded
    @POST("api/index.php/user/server_by_cid")
    Call<TestServerRes> doGetTestServerRes(@FieldMap Map<String, String> data);

    /**
     * 获取测速机房列表
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc")
    Call<TestDelayServerData> getIdcList(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("api/index.php/client/client_getIP")
    Call<GetIpRes> getIp(@FieldMap Map<String, String> data);

    /**
     * Unlike the other endpoints, this path sits under a versioned prefix, and its body is parsed
     * into the generic Response wrapper with an untyped Object payload.
     */
    @FormUrlEncoded
    @POST("v1/dlsite/services/enter_by_idc_push")
    Call<Response<Object>> connectServiceByPush(@FieldMap Map<String, String> data);
}
