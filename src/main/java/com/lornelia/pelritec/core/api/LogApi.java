/*
 * Reports network test results. It builds a signed form map from a NetworkInfoReq and posts it
 * through LogService on the delay-time Retrofit client, without acting on the reply.
 */
package com.lornelia.pelritec.core.api;

import com.lornelia.pelritec.core.api.listener.OnPostNetworkInfoListener;
import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoReq;
import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoRes;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.pelritec.core.utils.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogApi {

    /**
     * Every request field is stored as text, and numeric getters are turned into strings by
     * String.valueOf.
     */
    private Map<String,String> doPostNetworkInfoParams(NetworkInfoReq req){
        Map<String,String>params=new HashMap<>();
        params.put("type", String.valueOf(req.getType()));
        params.put("uname",req.getUname());
        params.put("clientVersion",String.valueOf(req.getClientVersion()));
        params.put("networkType",String.valueOf(req.getNetworkType()));
        params.put("resolvingPower",req.getResolvingPower());
        params.put("systemVersion",req.getSystemVersion());
        params.put("serIp",req.getSerIp());

        // The signature is computed after the seven data fields are in the map and before auth
        // itself is added, so the MD5 covers only those fields. A field added after this line
        // stays unsigned.
        params.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(params)));

        return params;
    }
    public Call doPostNetworkInfo(NetworkInfoReq req , final OnPostNetworkInfoListener listener ){

        Map<String,String> params=doPostNetworkInfoParams(req);
        Call<NetworkInfoRes> res =  RetrofitClient.createPostDelayTimeService(LogService.class)
                .doPostNotworkInfo(params);
        // 上报结果不做处理
        res.enqueue(new Callback<NetworkInfoRes>() {
            @Override
            public void onResponse(Call<NetworkInfoRes> call, Response<NetworkInfoRes> response) {
            }

            @Override
            public void onFailure(Call<NetworkInfoRes> call, Throwable t) {
            }
        });
        // The returned Call is already enqueued, so callers can only cancel it or check its state,
        // not execute it again.
        return res;
    }
}
