/*
 * Declares the keyboard-layout HTTP endpoints as a Retrofit interface, so Retrofit builds the
 * implementation and each method returns a Call that the caller enqueues or executes. Paths are
 * relative to the base URL of the Retrofit instance, mostly under en/api with a few under v1.
 * @QueryMap entries become query parameters, @FieldMap entries a form-encoded body (which needs
 * @FormUrlEncoded), and @Path fills the {keyId} or {gameId} segment. The two DELETE endpoints use
 * @HTTP with hasBody=true, which lets delKeyboard send its map as a @Body, something Retrofit's
 * @DELETE annotation does not allow.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest;

import com.lornelia.pelritec.core.bean.CollectListBean;
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean;
import com.lornelia.pelritec.core.bean.MyClassifyListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Response types differ per endpoint: some map straight to lists or beans, others to ApiResponse
 * or Object. The converter configured on the Retrofit instance decides how each body is parsed.
 */
public interface KeyboardApi {

    //获取官方键位列表
    @GET("en/api/keyboard/official")
    Call<List<KeyboardInfo>> keyboardOfficeList(@QueryMap Map<String, String> map);

    //获取我的键位列表
    @GET("en/api/keyboard/my")
    Call<List<KeyboardInfo>> myKeyboardlist(@QueryMap Map<String, String> map);


    //提交键位
    @FormUrlEncoded
    @PUT("en/api/keyboard")
    Call<ApiResponse<KeyboardPart>> createKeyboard(@FieldMap Map<String,String> map);

    //获取收藏列表
    @GET("en/api/keyboard/collect")
    Call<CollectListBean> keyboardCollectList(@QueryMap Map<String,String> map);


    //搜索键位
    @GET("en/api/keyboard")
    Call<List<KeyboardInfo>> keyboardSearch(@QueryMap Map<String,String> map);


    //获取键位信息
    @GET("en/api/keyboard/{keyId}")
    Call<KeysInfo> keyboardsInfo(@Path("keyId") String keyId);


    //点赞/取消点赞
    @FormUrlEncoded
    @PUT("en/api/keyboard/like/{keyId}")
    Call<ApiResponse> likeKeyboard(@FieldMap Map<String,String> map,@Path("keyId") String keyId);

    //收藏键盘
    @PUT("en/api/keyboard/collect/{keyId}")
    Call<Object> collectKeyboardNew(@Path("keyId") String keyId);


    //取消收藏键盘
    @HTTP(method = "DELETE",path = "en/api/keyboard/collect/{keyId}",hasBody = true)
    Call<Object> cancelCollectKeyboard(@Path("keyId") String keyId);


    //使用键位
    @PUT("en/api/keyboard/use/{keyId}")
    Call<List<Object>> useKeyboard(@Path("keyId") String keyId);


    //删除已经上传的键位
    @HTTP(method = "DELETE",path = "en/api/keyboard/{keyId}",hasBody = true)
    Call<List<Object>> delKeyboard(@Body Map<String,String> map, @Path("keyId") String keyId);


    //修改已经上传的键位
    @FormUrlEncoded
    @POST("en/api/keyboard/{keyId}")
    Call<KeyboardPart> editKeyboard(@FieldMap Map<String,String> map, @Path("keyId") String keyId);

    //反馈键位
    @FormUrlEncoded
    @PUT("v1/keyboard/feedback")
    Call<Object> feedbackKeyboard(@FieldMap Map<String,String> map);


    //获取分类列表
    @GET("v1/keyboard/cate_list")
    Call<MyClassifyListBean> keyboardCatelist();


    //获取游戏会话悬浮菜单数据
    @GET("en/api/stream/menu/{gameId}")
    Call<ArrayList<FloatingMenuItemBean>> floatingMenuItems(@Path("gameId") String gameId);

}
