/*
 * Declares one Retrofit form POST that uploads network sampling data as fields built by the
 * caller.
 */
package com.quariza.cloudgames.community.components.net.api;

import com.quariza.cloudgames.community.components.bean.UploadSamplingNetworkInfo;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The response body is parsed into UploadSamplingNetworkInfo, and the request runs only once the
 * returned Call is executed or enqueued.
 */
public interface LogApi {

    /**
     * 上报网络采样信息
     */
    @FormUrlEncoded
    @POST("api/v1/dlclient/network_testing")
    Call<UploadSamplingNetworkInfo> uploadSamplingNetWork(@FieldMap Map<String, String> params);


}
