/*
 * Retrofit form-post definition for network test reports. Its relative path is appended to the
 * base URL of whichever client creates it.
 */
package com.lornelia.pelritec.core.api;

import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoRes;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Call;

public interface LogService {

    /**
     * The path has no leading slash, so it keeps any path segments already in the base URL.
     */
    @POST("api/v1/dlclient/network_testing")
    @FormUrlEncoded
    Call<NetworkInfoRes> doPostNotworkInfo(@FieldMap Map<String, String> map);
}
