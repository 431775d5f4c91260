/*
 * Declares the Retrofit service for the main API host, where each method is a form-encoded POST to
 * a path under api/index.php and Retrofit turns the interface into an HTTP client proxy. Most
 * methods take the whole form body as one string map, while the last sends a single named field
 * plus a caller-chosen header. Methods returning Call let the caller run or enqueue the request
 * itself, and those returning Observable give RxJava2 streams. Most Observable results are wrapped
 * in Response, but getServiceState returns BaseEncryptData directly. BASE_URL holds the host these
 * paths are meant to resolve against.
 */
package com.quariza.cloudgames.community.components.net.api;

import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.bean.ApiResponse;
import com.quariza.cloudgames.community.components.bean.BaseEncryptData;
import com.quariza.cloudgames.community.components.bean.Connect;
import com.quariza.cloudgames.community.components.bean.IpResBean;
import com.quariza.cloudgames.community.components.bean.MoreOpenServerBean;
import com.quariza.cloudgames.community.components.bean.ProductCode;
import com.quariza.cloudgames.community.components.bean.QueueInfo;
import com.quariza.cloudgames.community.components.bean.SelectedIdcData;
import com.quariza.cloudgames.community.components.bean.ServerReleaseBean;
import com.quariza.cloudgames.community.components.bean.SimpleResult;
import com.quariza.cloudgames.community.components.bean.TestDelayServerData;
import com.quariza.cloudgames.community.components.bean.TestServerInfoNew;
import com.quariza.cloudgames.community.components.bean.TouristsAccount;
import com.quariza.cloudgames.community.components.bean.UsableIdc;
import com.quariza.cloudgames.community.components.bean.UseServiceInfo;
import com.quariza.cloudgames.community.components.bean.UsedServerInfo;
import com.quariza.cloudgames.community.components.bean.UserSettingData;
import com.quariza.cloudgames.community.components.bean.UserSettingInfo;
import com.quariza.cloudgames.community.components.net.Response;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BaseApi {
    String BASE_URL = RetrofitUtil.getApiUrl();

    //获取服务器列表
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc")
    Call<TestDelayServerData> getServerList(@FieldMap Map<String, String> params);

    //上传可使用的rtt值
    @FormUrlEncoded
    @POST("api/index.php/user/idc_list_check")
    Call<ApiResponse<UsableIdc>> uploadUsableIdcList(@FieldMap Map<String, String> params);

    //创建试玩用户
    @FormUrlEncoded
    @POST("api/index.php/user/create_tourists_system")
    Call<TouristsAccount> create_tourists_system(@FieldMap Map<String, String> params);

    //选择的idc列表
    @FormUrlEncoded
    @POST("api/index.php/user/list_idc_set")
    Call<SimpleResult> setSelectedList(@FieldMap Map<String, String> params);

    //用户已使用产品
    @FormUrlEncoded
    @POST("api/index.php/service/list_often_service")
    Observable<Response<List<ProductCode>>> getOfenUsedProducts(@FieldMap Map<String, String> params);


    /**
     * 获取选择服务的信息
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_choice")
    Observable<Response<Connect.DataBean>> connect(@FieldMap Map<String, String> params);

    //切换档位
    @FormUrlEncoded
    @POST("api/index.php/serverMange/switchSystem")
    Observable<Response<Connect.Meal>> changeServer(@FieldMap Map<String, String> params);

    //切换档位对应的文案
    @FormUrlEncoded
    @POST("api/index.php/serverMange/switchSystemText")
    Observable<Response<Object>> getChangeServerText(@FieldMap Map<String, String> params);

    // 体验/租赁切换
    @FormUrlEncoded
    @POST("api/index.php/service/switchStatus")
    Observable<Response<Connect.Meal>> switchStatus(@FieldMap Map<String, String> params);

    //使用库存服务  进入库存
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_anliang")
    Observable<Response<Connect.Meal>> ensureConsume(@FieldMap Map<String, String> params);

    //确认库存
    @FormUrlEncoded
    @POST("api/index.php/service/anliang_confirm")
    Observable<Response<MoreOpenServerBean>> anliangConfirm(@FieldMap Map<String, String> params);

    //选择服务  进入体验库
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_confirm")
    Observable<Response<Connect.Meal>> ensureConnect(@FieldMap Map<String, String> params);

    /**
     * 使用排队服务器  使用排队
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_queue")
    Call<ApiResponse<Connect.Meal>> ensureUse(@FieldMap Map<String, String> params);


    // 等待
    @FormUrlEncoded
    @POST("api/index.php/queue/insert")
    Observable<Response<Connect.QueBean>> joinQue(@FieldMap Map<String, String> params);

    /**
     * 取消排队
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/queue_assist_cancel")
    Observable<Response<Object>> cancelQueueAssistResource(@FieldMap Map<String, String> params);

    /**
     * 删除排队接口
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/delete")
    Observable<Response<Object>> cancelQue(@FieldMap Map<String, String> params);

    /**
     * 使用时长
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service_by_timeInterval")
    Observable<Response<Connect.Meal>> enterTimeLenMode(@FieldMap Map<String, String> params);


    /**
     * 查询等待队列情况
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/fetch_user_queue")
    Observable<Response<QueueInfo>> getQueueInfo(@FieldMap Map<String, String> params);


    /**
     * 自动选择IDC模式设置
     */
    @FormUrlEncoded
    @POST("api/index.php/user/set_speed_mode")
    Observable<Response<Object>> setSelectIdcMode(@FieldMap Map<String, String> params);


    /**
     * 自动选择IDC模式获取
     */
    @FormUrlEncoded
    @POST("api/index.php/user/user_speed_mode")
    Call<ApiResponse<UserSettingData>> getAutoSelectIdcMode(@FieldMap Map<String, String> params);



    /**
     * 获取用户信息(选项设置)
     */
    @FormUrlEncoded
    @POST("api/index.php/user/user_settings")
    Observable<Response<UserSettingInfo>> getUserSettingInfo(@FieldMap Map<String, String> params);



    /**
     * 用户下线
     */
    @FormUrlEncoded
    @POST("api/index.php/user/login_out")
    Observable<Response<Object>> loginOut(@FieldMap Map<String, String> params);


    // 用时顶栏
    @FormUrlEncoded
    @POST("api/index.php/server/evaluate_server_info")
    Observable<Response<UsedServerInfo>> getUsedServerInfo(@FieldMap Map<String, String> params);



    /**
     * 获取选中的idc列表（详细内容）
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_detail_idc")
    Observable<Response<List<TestServerInfoNew>>> getTestServerList(@FieldMap Map<String, String> params);

    /**
     * 延时的idc数据(设置页面)
     */
    @FormUrlEncoded
    @POST("api/index.php/user/list_detail_idc_submit")
    Observable<Response<List<SelectedIdcData>>> uploadUseableIdcList(@FieldMap Map<String, String> params);


    //体验用户是否可以创建免费用户
    @FormUrlEncoded
    @POST("api/index.php/service/check_experience")
    Call<ApiResponse<List<String>>> checkExperience(@FieldMap Map<String, String> params);


    /**
     * 退出服务器的文案
     */

    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server_txt")
    Observable<Response<Object>> getReleaseTxt(@FieldMap Map<String, String> params);


    /**
     * 重启服务器
     */

    @FormUrlEncoded
    @POST("api/index.php/serverMange/restart")
    Observable<Response<Object>> resetServer(@FieldMap Map<String, String> params);


    /**
     * 修复服务器连接
     */

    @FormUrlEncoded
    @POST("api/index.php/serverMange/repair_server_connect")
    Observable<Response<Object>> doRepairServiceConnect(@FieldMap Map<String, String> params);


    /**
     * 添加常用产品
     */

    @FormUrlEncoded
    @POST("api/index.php/service/add_often_service")
    Call<SimpleResult> addService(@FieldMap Map<String, String> params);


    /**
     * 查询当前使用产品名称
     */
    @FormUrlEncoded
    @POST("api/index.php/service/list_inuse_service")
    Observable<Response<List<UseServiceInfo>>> getUseServiceInfo(@FieldMap Map<String, String> params);


    /**
     * 体验 状态
     */

    @FormUrlEncoded
    @POST("api/index.php/serverMange/user_service_status")
    Observable<BaseEncryptData> getServiceState(@FieldMap Map<String, String> params);

    /**
     * 真退出
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Observable<Response<ServerReleaseBean>> releaseServer(@FieldMap Map<String, String> params);




    /**
     * 获取ip
     */
    @FormUrlEncoded
    @POST("api/index.php/client/client_getIP")
    Observable<Response<IpResBean>> getIp(@FieldMap Map<String, String> formFields);

    /**
     * 取消服务
     */
    @FormUrlEncoded
    @POST("api/index.php/service/cancel_use_status")
    Call<SimpleResult> cancelServer(@FieldMap Map<String, String> stringMap);

    /**
     * 设置排队辅助
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/set_queue_assist")
    Observable<Response<Object>> setQueueAssist(@FieldMap Map<String, String> params);

    /**
     * Unlike the other methods, this path has no api/index.php prefix, so it resolves to
     * abtest.php directly under the base URL, and it sends one form field named action instead of
     * a map. The acceptEncoding argument becomes the Accept-Encoding request header. Setting it
     * replaces OkHttp's own gzip negotiation, so OkHttp then leaves the response body compressed
     * as received. Passing null for either argument makes Retrofit omit that header or field. The
     * String result is produced by whichever converter the Retrofit instance that builds this
     * proxy registers.
     */
    @FormUrlEncoded
    @POST("abtest.php")
    Call<String> test(@Header("Accept-Encoding") String acceptEncoding, @Field("action") String action);
}
