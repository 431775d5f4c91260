/*
 * Declares two Retrofit form POST endpoints whose responses both parse to SimpleResult.
 */
package com.quariza.cloudgames.community.components.net.api;

import com.quariza.cloudgames.community.components.bean.SimpleResult;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * 删除排队
     */
    @FormUrlEncoded
    @POST("api/index.php/queue/delete")
    Call<SimpleResult> cancelQue(@FieldMap Map<String, String> params);


    /**
     * Each map entry becomes a form field, and the returned Call sends nothing until it is
     * executed or enqueued.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/cancel_use_status")
    Call<SimpleResult> cancelServer(@FieldMap Map<String, String> params);


}
