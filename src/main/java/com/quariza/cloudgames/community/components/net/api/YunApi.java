/*
 * Declares Retrofit form POST endpoints that return RxJava Observables: user details fetched by
 * name and password, plus service info and prompt info taken from caller-built field maps.
 */
package com.quariza.cloudgames.community.components.net.api;

import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.bean.BaseEncryptData;
import com.quariza.cloudgames.community.components.bean.ServiceInfo;
import com.quariza.cloudgames.community.components.bean.UserInfo;
import com.quariza.cloudgames.community.components.net.Response;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Responses from getUserInfo and getServiceInfo come wrapped in Response, while getPrompt yields
 * BaseEncryptData directly.
 */
public interface YunApi {
    /**
     * Interface fields are implicitly static final, so this URL is read from RetrofitUtil once,
     * when the interface is initialized.
     */
    String BASE_URL = RetrofitUtil.getYunApi();
    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/tech/userdetail.php")
    Observable<Response<UserInfo>> getUserInfo(@Field("uname") String name, @Field("pwd") String pwd);

    /**
     * 获取服务信息
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Observable<Response<ServiceInfo>> getServiceInfo(@FieldMap Map<String, String> params);

    /**
     * 获取公告信息
     */
    @FormUrlEncoded
    @POST("api/apk/get_prompt_info.php")
    Observable<BaseEncryptData> getPrompt(@FieldMap Map<String, String> params);
}
