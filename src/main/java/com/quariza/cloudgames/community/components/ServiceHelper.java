/*
 * Process-wide singleton, created lazily through a holder class, that owns at most one
 * ConnectionHelper together with the activity key and service code it was built for. The short
 * connect overloads funnel into the five-argument one. That overload saves the product code to
 * preferences, reuses the helper when the same activity asks for the same code, and otherwise
 * fetches product info and builds a fresh helper in the response. releaseServer rebuilds a helper
 * from the saved product code when none is live before logging out. The relay overload never
 * touches the helper and launches the stream activity directly.
 */
package com.quariza.cloudgames.community.components;

import android.app.Activity;
import android.text.TextUtils;

import com.core.lib.utils.ListUtil;
import com.core.lib.utils.SPUtils;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.utils.GSLog;
import com.quariza.cloudgames.community.components.bean.DataBean;
import com.quariza.cloudgames.community.components.bean.ServiceInfo;
import com.quariza.cloudgames.community.components.bean.ServiceState;
import com.quariza.cloudgames.community.components.callback.ActivityCallbackAdapter;
import com.quariza.cloudgames.community.components.net.ParamsBuild;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.net.Response;
import com.quariza.cloudgames.community.components.net.api.BaseApi;
import com.quariza.cloudgames.community.components.net.api.YunApi;
import com.quariza.cloudgames.community.components.utils.LogUtil;
import com.quariza.cloudgames.community.components.utils.ParseUtil;
import com.quariza.cloudgames.community.components.utils.RxUtil;
import com.quariza.cloudgames.community.components.utils.UserInfoCache;

import java.util.List;
import java.util.Map;

import n2.h_2;

import ob.i_2;

import rb.b_2;

public class ServiceHelper {
    private static final String TAG = "ServiceHelper";
    /**
     * Set only in the two onNext handlers below, and reset to null only by the destroy callback
     * that connect registers.
     */
    private ConnectionHelper mConnectionHelper;
    /**
     * The activity's toString() value, used as its identity key when deciding whether a connect is
     * a reconnect.
     */
    private String mLastActivityAddress;
    private String mServiceCode;

    /**
     * The JVM initializes this holder only on the first getInstance call, so creation is lazy and
     * thread-safe without explicit locking.
     */
    public static class ServiceHolder {
        private static final ServiceHelper sInstance = new ServiceHelper();

        private ServiceHolder() {
        }
    }


    public static ServiceHelper getInstance() {
        return ServiceHolder.sInstance;
    }

    private ServiceHelper() {
    }


    public void dimissLoading(){
    }




    /**
     * isRent, showOvernight and skipConfirmDialog all default to false.
     */
    public void connect(Activity activity, String serviceCode) {
        connect(activity, serviceCode, false, false, false);
    }
    /**
     * isRent and showOvernight default to false.
     */
    public void connect(Activity activity, String serviceCode,boolean skipConfirmDialog) {
        connect(activity, serviceCode, false, false, skipConfirmDialog);
    }
    public void connect(Activity context, String serviceCode, boolean isRent, boolean showOvernight, boolean skipConfirmDialog) {
        showLoading(context);

        // 记录当前连接的product code
        SPUtils.INSTANCE.put("my_current_product_code",serviceCode);

        // The product code was saved above before any request, so releaseServer can still find it
        // if this fetch fails. Reuse needs all three conditions: the same activity key, the same
        // code and a live helper. For example, a second tap in the same activity on the same code
        // reconnects without refetching, while a new code or a new activity instance fetches
        // again.
        if (TextUtils.equals(mLastActivityAddress, context.toString())
                && TextUtils.equals(serviceCode, mServiceCode)
                && mConnectionHelper != null
        ) {
            // This path does not pass skipConfirmDialog, so the helper keeps the flag it was given
            // when built.
            GSLog.info("rent rent connect isRent = "+isRent);
            mConnectionHelper.connect(isRent, showOvernight, false, true);//重连
        } else {
            // The key is recorded together with mConnectionHelper, which is replaced only
            // when onNext gets a non-empty result.
            b_2 disposable = RxUtil.addHttpSubscribe(getServiceInfoOb(serviceCode),
                    new CommonSubscriber<RespResult<ServiceInfo>>(){
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dimissLoading();
                        }

                        @Override
                        public void onNext(RespResult<ServiceInfo> respResult) {
                            // An empty result or a null payload ends the attempt before any field
                            // is assigned, so the previous helper and keys stay as they were.
                            if (respResult.isEmpty() || respResult.get() == null) {
                                dimissLoading();
                                return;
                            }
                            LogUtil.d("获取到资源了:"+respResult.get().getProductcode());
                            // Helper, code and activity key are assigned together before init, so
                            // the next connect compares against exactly this activity and code.
                            mConnectionHelper = new ConnectionHelper();
                            mServiceCode = serviceCode;
                            mLastActivityAddress = context.toString();

                            // In the status callback passed to init, isConnecting always reports
                            // false and both refresh hooks do nothing.
                            mConnectionHelper.init(context, serviceCode, respResult.get(),new ConnectionHelper.ConnectStatus() {
                                @Override
                                public boolean isConnecting() {
                                    return false;
                                }
                                @Override
                                public void refreshStatus(boolean isRent, boolean isUsing) {
                                }
                                @Override
                                public void refreshServiceInfo() {
                                }
                            });
                            // Applied before the first connect so that this connect already
                            // honours the flag.
                            mConnectionHelper.setSkipConfirmDialog(skipConfirmDialog);
                            mConnectionHelper.connect(isRent, showOvernight, false,true);
                        }
                    });

            // When this activity is destroyed, the current helper is torn down if it belongs to
            // this activity, and the request is disposed, whether or not it has finished.
            ActivityMgr.INST.registerActivityEvent(new ActivityCallbackAdapter(context) {
                @Override
                public void onActivityDestroyed(Activity currentActivity, Activity preActivity) {
                    // The key check stops a destroyed older activity from tearing down a helper
                    // that a newer activity has since taken over.
                    if (mConnectionHelper != null && TextUtils.equals(mLastActivityAddress, context.toString())) {
                        mConnectionHelper.onDestroy();
                        mConnectionHelper = null;
                    }
                    disposable.dispose();
                }
            });

        }
    }
    /**
     * Relay path: builds a GStreamApp from the relay server's host, session key and ports and
     * passes it to PelriTecActivity.A. relayInfo and its nested server info must be non-null.
     */
    public void connect(Activity activity, DataBean.RelayInfoBean relayInfo) {
          LogUtil.d(TAG, " relay success prepare connect");
        // The server details sit two levels deep: the relay's server info wraps the actual relay
        // service info.
        DataBean.RelayServiceInfo serviceInfo = relayInfo.getServer_info().getServer_info();
        GStreamApp app = new GStreamApp();
        // Port fields arrive through getters and are each converted with ParseUtil.toInt before
        // being set on the app.
        app.setTcpvideoport(ParseUtil.toInt(serviceInfo.getTcpvideoport()));
        app.setSessionKey(serviceInfo.getSession_key());
        String innerIp = serviceInfo.getInnerIp();
        // The server's inner IP becomes the stream host.
        app.setHost(innerIp);
        app.setAudioPort(ParseUtil.toInt(serviceInfo.getAudioport()));
        app.setVideoPort(ParseUtil.toInt(serviceInfo.getVideoport()));
        app.setHttpcentport(ParseUtil.toInt(serviceInfo.getHttpcentport()));
        app.setMousePort(ParseUtil.toInt(serviceInfo.getCursorport()));
        app.setTcpvideoport(ParseUtil.toInt(serviceInfo.getTcpvideoport()));
        app.setHttpcentport(ParseUtil.toInt(serviceInfo.getHttpcentport()));
        app.setToolPort(ParseUtil.toInt(serviceInfo.getToolport()));
        PelriTecActivity.launch(activity, app);
    }


    private void showLoading(Activity context){
    }


    private void getServerState(Activity activity, String productCode, boolean isRent, boolean showOvernight) {
        // An empty product code stops before any request and only dismisses loading.
        if (TextUtils.isEmpty(productCode)) {
            dimissLoading();
            return;
        }
        Map<String, String> params = ParamsBuild.newBuild()
                .addUName()
                .addParams("productCode", productCode)
                .addTourists()
                .build("totalControlSecret");
        b_2 disposable = RxUtil.addHttpSubscribe(RetrofitUtil.createApi(BaseApi.BASE_URL, BaseApi.class)
                        .getServiceState(params),
                new CommonSubscriber<RespResult<List<ServiceState>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dimissLoading();
                        h_2.c(e.getMessage());
                    }

                    @Override
                    public void onNext(RespResult<List<ServiceState>> respResult) {
                        List<ServiceState> states = respResult.getIncludeNull();
                        if (ListUtil.INSTANCE.isEmpty(states)) {
                            dimissLoading();
                            return;
                        }
                        // Only the first state is used, and a null first element stops here. Past
                        // this point mConnectionHelper is used without a null check, so an earlier
                        // connect must have built it.
                        ServiceState state = states.get(0);
                        if (state == null) {
                            dimissLoading();
                            return;
                        }
                        // 状态不为1时传入true
                        mConnectionHelper.connect(isRent, showOvernight, state.getStatus() != 1, true);
                    }
                }, "totalControlSecret");

        ActivityMgr.INST.registerActivityEvent(new ActivityCallbackAdapter(activity) {
            @Override
            public void onActivityDestroyed(Activity currentActivity, Activity preActivity) {
                // No activity-key check here: the helper is torn down whenever this registering
                // activity is destroyed, and the field keeps its reference.
                if (mConnectionHelper != null) {
                    mConnectionHelper.onDestroy();
                }
                disposable.dispose();
            }
        });
    }


    /**
     * Builds the product-info query. visual_group is "1" when the cached user has authority and
     * "2" otherwise, and source is fixed at "1". Being static, it can be used without the
     * singleton.
     */
    public static i_2<Response<ServiceInfo>> getServiceInfoOb(String productCode) {
        Map<String, String> params = ParamsBuild.newBuild()
                .addParams("op_type", "get_productsInfo")
                .addParams("product_code", productCode)
                .addParams("source", "1")
                .addParams("visual_group", UserInfoCache.isHaveAuthority() ? "1" : "2")
                .build();
        return RetrofitUtil.createApi(YunApi.BASE_URL, YunApi.class)
                .getServiceInfo(params);
    }

    /**
     * Null before the first successful fetch, and again after the activity that owns the helper is
     * destroyed.
     */
    public ConnectionHelper getConnectHelper() {
        return mConnectionHelper;
    }
    public void releaseServer(Activity context){
        // The floating client id is read from preferences, defaulting to an empty string, and is
        // the value handed to logoutTip.
        String clientid = (String) SPUtils.INSTANCE.get("KEY_FLOATING_C_ID","");
        String floatingType = (String) SPUtils.INSTANCE.get("KEY_FLOATING_C_TYPE","");

        // With no live helper, for example after its activity was destroyed, one is rebuilt from
        // the product code that connect saved. If no code was saved, nothing is released.
        if(mConnectionHelper==null){
            String serviceCode=  (String)    SPUtils.INSTANCE.get("my_current_product_code","");
            if(TextUtils.isEmpty(serviceCode)){
                return ;
            }
            // The returned subscription is not kept or tied to any activity lifecycle.
            RxUtil.addHttpSubscribe(getServiceInfoOb(serviceCode),
                    new CommonSubscriber<RespResult<ServiceInfo>>() {
                        @Override
                        public void onNext(RespResult<ServiceInfo> respResult) {
                            if(respResult.isEmpty()||respResult.get()==null){
                               return ;
                            }
                            // The helper is stored, but the service code and activity key are not
                            // updated, so a later connect reuses it only if those keys already
                            // matched.
                            mConnectionHelper = new ConnectionHelper();
                            mConnectionHelper.init(context, serviceCode, respResult.get(),new ConnectionHelper.ConnectStatus() {
                                @Override
                                public boolean isConnecting() {
                                    return false;
                                }
                                @Override
                                public void refreshStatus(boolean isRent, boolean isUsing) {
                                }
                                @Override
                                public void refreshServiceInfo() {
                                }
                            });
                            mConnectionHelper.logoutTip(clientid);//释放资源
                        }
                    });
        }else{
            mConnectionHelper.logoutTip(clientid);//释放资源
        }
    }

}
