/*
 * Adapts Retrofit's raw callback into two hooks meant to be overridden. onSuccess receives a
 * non-null 2xx body cast to T, and every other outcome ends in onError with a message and code 0.
 */
package com.lornelia.pelritec.core.api;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description : 请求回调：成功时返回 body，失败时尝试解析错误体中的 message
 */

public class OkHttpCallBack <T> implements Callback{
    /**
     * Used only as a prefix in error messages. The no-arg constructor leaves it null, which gives
     * text such as null---Response Error!.
     */
    private String requestName;

    public OkHttpCallBack(){

    }

    public OkHttpCallBack(String requestName) {
        this.requestName = requestName;
    }

    public void onSuccess(T t, String msg) {

    }

    public void onError(String msg, int code) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null){
            onFailure(call, new Exception( "Response Error!"));
            return;
        }
        if (response.isSuccessful()){
            Object body = response.body();
            // A successful reply with an empty body, such as a 204, is treated as a failure.
            if (body != null){
                onSuccess((T)body, "ok");
            }else {
                onFailure(call, new Exception("Response Error!"));
            }
        }else {
           try {
               ResponseBody body = response.errorBody();
               if (body != null) {
                   // The error body is read once as text, and its message field is preferred. A
                   // body that is not JSON, or that lacks the field, is passed on raw, because
                   // optString yields an empty string when the key is missing.
                   String res = body.string();//获取接口返回值
                   if (!TextUtils.isEmpty(res)) {
                       String msg = null;
                       try {
                           JSONObject json = new JSONObject(res);
                           msg = json.optString("message");
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                       if (!TextUtils.isEmpty(msg)) {
                           onFailure(call, new RuntimeException(msg));
                       } else {
                           onFailure(call, new RuntimeException(res));
                       }
                   } else {
                       onFailure(call, new Exception(requestName + "---Response Error!"));
                   }

               } else {
                   onFailure(call, new Exception(requestName + "---Response Error!"));
               }
           }catch (Exception e){
               e.printStackTrace();
               onFailure(call,e);
           }


        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The code is always 0, and the message may be null when the throwable carries none.
        onError(t.getMessage(), 0);
    }
}
