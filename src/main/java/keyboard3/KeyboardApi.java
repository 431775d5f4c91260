/*
 * Declares the HTTP endpoints for virtual keyboard layouts as a Retrofit interface. It covers
 * listing public, official and own keyboards; creating, updating and deleting a keyboard; fetching
 * one keyboard's keys; favoriting and liking; a game's floating menu; and the category list.
 * Retrofit builds the implementation at runtime. KeyboardManager gets it through
 * RetrofitClient.createBusiness and enqueues each returned Call with one of the callback classes,
 * which cast the parsed body to the type declared here. All paths are relative, so they resolve
 * against the base URL of the client that created the proxy.
 */
package keyboard3;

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
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface KeyboardApi {
    @GET("en/api/keyboard")
    Call<List<KeyboardInfo>> getKeyboardList(@QueryMap Map<String, String> params);

    /**
     * Form-encoded: every map entry becomes a form field in the PUT body, which is how
     * KeyboardManager.uploadKeyboard sends keyName, width, height and the other layout fields.
     */
    @FormUrlEncoded
    @PUT("en/api/keyboard")
    Call<ApiResponse<KeyboardPart>> addKeyboard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("en/api/keyboard/{keyId}")
    Call<KeyboardPart> updateKeyboard(@FieldMap Map<String, String> map,@Path("keyId") String keyId);

    /**
     * Retrofit's plain DELETE annotation does not allow a request body, so the generic HTTP form
     * with hasBody set is used. The field map is then serialized by the client's converter as the
     * body.
     */
    @HTTP(method = "DELETE", path = "en/api/keyboard/{keyId}", hasBody = true)
    Call<List<Object>> deleteKeyboard(@Body Map<String, String> map,@Path("keyId") String keyId);

    @GET("en/api/keyboard/{keyId}")
    Call<KeysInfo> getKeyboardDetail(@Path("keyId") String keyId);

    @GET("en/api/keyboard/collect")
    Call<CollectListBean> getCollectList(@QueryMap Map<String, String> param);

    /**
     * 收藏
     */
    @PUT("en/api/keyboard/collect/{keyId}")
    Call<Object> collectKeyboard(@Path("keyId") String keyId);

    /**
     * 用户点赞或取消点赞操作
     */
    @FormUrlEncoded
    @PUT("en/api/keyboard/like/{keyId}")
    Call<ApiResponse> likeKeyboard(@FieldMap Map<String, String> map,@Path("keyId") String keyId);

    @HTTP(method = "DELETE", path = "en/api/keyboard/collect/{keyId}", hasBody = true)
    Call<Object> cancelCollect(@Path("keyId") String keyId);

    @GET("en/api/stream/menu/{gameId}")
    Call<ArrayList<FloatingMenuItemBean>> getGameMenu(@Path("gameId") String gameId);

    @GET("en/api/keyboard/official")
    Call<List<KeyboardInfo>> getOfficialKeyboards(@QueryMap Map<String, String> params);

    @GET("en/api/keyboard/my")
    Call<List<KeyboardInfo>> getMyKeyboards(@QueryMap Map<String, String> params);

    @PUT("en/api/keyboard/use/{keyId}")
    Call<List<Object>> useKeyboard(@Path("keyId") String mKeyId);

    /**
     * Uses the v1 prefix instead of en/api, but still resolves against the same client's base URL.
     */
    @GET("v1/keyboard/cate_list")
    Call<MyClassifyListBean> getCategoryList();

}
