/*
 * Sends three requests and reports each outcome to a listener passed in by the caller, which may
 * be null. connectServiceByPush goes through the gateway API as an Rx subscription with parameters
 * from ParamsBuild. doCancelQueue and doGetTestServer fill a map themselves, add an auth entry and
 * enqueue a Retrofit call. Both return that Call so the caller can cancel it. The methods share no
 * state, and every result arrives asynchronously through the callbacks below.
 */
package com.quariza.cloudgames.community.components.net.connect;

import com.core.lib.utils.SPUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.computers.IdentityManager;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.components.CommonSubscriber;
import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.bean.SimpleResult;
import com.quariza.cloudgames.community.components.bean.TestServerRes;
import com.quariza.cloudgames.community.components.callback.OnCancelQueListener;
import com.quariza.cloudgames.community.components.callback.OnConnectServiceByPushListener;
import com.quariza.cloudgames.community.components.callback.OnGetTestServerResListener;
import com.quariza.cloudgames.community.components.net.ParamsBuild;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.utils.ApiUtil;
import com.quariza.cloudgames.community.components.utils.RxUtil;
import com.quariza.cloudgames.community.components.utils.UserInfoCache;

import java.util.HashMap;
import java.util.Map;

import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.util.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectApi {
    /**
     * Besides the JSON field, the request carries whatever addUName and addTourists add for the
     * current user.
     */
    public void connectServiceByPush(String resId, String selectIdc, OnConnectServiceByPushListener listener) {
        // These two values are passed through JsonUtil.toJson and sent as the value of the single
        // "select_idc" field, not as top-level parameters.
        Map<String,Object> params2 = new HashMap<>();
        params2.put("resid",resId);
        params2.put("select_idc",selectIdc);
        Map<String, String> params = ParamsBuild.newBuild()
                .addUName()
                .addTourists()
                .addParams("select_idc",JsonUtil.toJson(params2))
                .build();
        // The gateway call is subscribed through RxUtil, and the subscriber below receives either
        // its result or its error.
        RxUtil.addHttpSubscribe(ApiUtil.INSTANCE.getGatewayApi().connectServiceByPush(params),
                new CommonSubscriber<RespResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber's handling is kept; then
                        // the raw exception message is shown to the user.
                        super.onError(e);
                        ToastUtil.getInstance().show(e.getMessage());
                    }
                    @Override
                    public void onNext(RespResult<Object> resources) {
                        // The body is not examined here, so any non-null result with a listener
                        // present is reported as success. A null listener gets the same generic
                        // server-error toast as a null result.
                        if(listener == null||resources == null){
                            ToastUtil.getInstance().show(AppInfo.getContext().getString(R.string.server_err));
                        }else {
                            listener.success();
                        }
                    }
                });


    }
    /**
     * cdata is not sent to the server; it is only handed back unchanged to onSuccess.
     * isUnAvailable is sent as is_rent_account, "1" or "0".
     */
    public Call doCancelQueue(final String cdata, boolean isUnAvailable, final OnCancelQueListener listener){
        // Capacity 4 matches the four entries put below: uname, tourists, is_rent_account and
        // auth.
        Map<String, String> params = new HashMap<>(4);
        // Visitors are identified by device id with tourists=1. Everyone else is identified by the
        // phone number stored under UserPhoneNum, or an empty string if none is saved, with
        // tourists=0.
        if (UserInfoCache.getUserType().equals("visitor")) {
            params.put("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", (String) SPUtils.INSTANCE.get("UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        params.put("is_rent_account", isUnAvailable ? "1" : "0");
        // auth is derived from the three entries already in the map, so it is put last; an entry
        // added afterwards would not be part of its input.
        params.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(params)));
        Call<SimpleResult> resultCall = RetrofitUtil.createApi().cancelQue(params);
        // enqueue runs the request asynchronously. The Call is returned at once so the caller can
        // cancel it, and a cancelled call ends in onFailure.
        resultCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if(listener!=null){
                    // Every failure path passes true as the first argument. A transport failure is
                    // shown as a timeout message, whatever the actual Throwable was.
                    listener.onFail(true,AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(listener == null){
                    return;
                }

                // An HTTP error status or an empty body becomes a generic server-error message, so
                // only a parsed body reaches the isSuccess check.
                if(!response.isSuccessful()||response.body() == null){
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                    return;
                }

                SimpleResult result = response.body();
                if (result.isSuccess()){
                    listener.onSuccess(cdata);
                }else {
                    // When the server refuses, its own msg is passed to the listener.
                    listener.onFail(true, result.getMsg());
                }

            }
        });
        return resultCall;
    }

    /**
     * Builds the cid parameters with their auth entry, then enqueues the request through
     * RetrofitClient's ConnectService rather than the RetrofitUtil API used by doCancelQueue.
     */
    public Call doGetTestServer(String cid, final OnGetTestServerResListener listener){
        Map<String, String> params = doGetTestServer(cid);

        Call<TestServerRes> resultCall = RetrofitClient.createService(ConnectService.class).doGetTestServerRes(params);
        resultCall.enqueue(new Callback<TestServerRes>() {
            @Override
            public void onFailure(Call<TestServerRes> call, Throwable t) {
                if(listener!=null){
                    // DLException turns a transport failure into a readable message, and the
                    // result is null.
                    listener.onGetTestServer(false,null,
                            DLException.getException(AppInfo.getContext(),t).getExceptionMsg());
                }
            }

            @Override
            public void onResponse(Call<TestServerRes> call, Response<TestServerRes> response) {
                if(listener == null){
                    return;
                }
                if(!response.isSuccessful()||response.body() == null){
                    listener.onGetTestServer(false,null,
                            AppInfo.getContext().getString(R.string.server_err));
                    return;
                }
                // On success the body is passed on with an empty message and no further checks.
                listener.onGetTestServer(true,response.body(),"");

            }
        });
        return resultCall;
    }

    /**
     * Builds the request map for the public overload: cid, then an auth digest derived from it,
     * put last for the same reason as in doCancelQueue.
     */
    private Map<String, String> doGetTestServer(String cid) {
        Map<String, String> params = new HashMap<>(2);
        params.put("cid", cid);
        params.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

}
