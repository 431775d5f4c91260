/*
 * Builds Retrofit service proxies and picks server base URLs from the environment string returned
 * by MyApp.inst.getEnv(). Each URL getter maps dev, test, pre and rc to their own hosts, and
 * anything else to the production host. createApi() and createLogApi() build their proxy once,
 * from getApiUrl() and getLogUrl(), and cache it in a static field, while createApi(String, Class)
 * builds a fresh one on each call. All three use the OkHttp client from OkHttpHelper and the Gson
 * instance from GsonHelper.
 */
package com.quariza.cloudgames.community.components;

import com.lornelia.base.util.GsonHelper;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.components.net.api.Api;
import com.quariza.cloudgames.community.components.net.api.LogApi;
import com.quariza.cloudgames.community.components.net.connect.OkHttpHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * The cached proxies stay null until the first createApi() or createLogApi() call, and they
     * keep the base URL chosen at that moment even if the environment changes later.
     */
    private static Api mApi;
    private static LogApi mLogApi;

    /**
     * Builds a new Retrofit instance on every call with no caching, and registers the RxJava2 call
     * adapter so the proxy can expose Observable methods as well as Call ones.
     */
    public static <T> T createApi(String baseUrl, Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpHelper.getInstance().getOkHttpClient())
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(clazz);
    }

    public static Api createApi() {
        if (mApi == null) {
            // No RxJava2 adapter is registered here, so the cached proxy's methods are limited to
            // Retrofit's built-in return types such as Call.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(OkHttpHelper.getInstance().getOkHttpClient())
                    .baseUrl(getApiUrl())
                    .build();
            mApi = retrofit.create(Api.class);
        }

        return mApi;
    }

    /**
     * Uses the same lazy caching as createApi(), but against getLogUrl() and for LogApi.
     */
    public static LogApi createLogApi() {
        if (mLogApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(OkHttpHelper.getInstance().getOkHttpClient())
                    .baseUrl(getLogUrl())
                    .build();
            mLogApi = retrofit.create(LogApi.class);
        }

        return mLogApi;
    }

    public static String getApiUrl() {
        // The literal sits on the left of equals, so a null environment falls through to the
        // production URL instead of throwing, and any unrecognized value does the same.
        if ("dev".equals(MyApp.inst.getEnv())) return "http://api-dev.example/";
        if ("test".equals(MyApp.inst.getEnv())) return "http://api-test.example/";
        if ("pre".equals(MyApp.inst.getEnv())) return "http://api-pre.example/";
        if ("rc".equals(MyApp.inst.getEnv())) return "http://api-rc.example/";

        return "http://api.example/";
    }

    public static String getYunApi() {
        if ("dev".equals(MyApp.inst.getEnv())) return "http://wap-dev.example/";
        if ("test".equals(MyApp.inst.getEnv())) return "http://wap-test.example/";
        if ("pre".equals(MyApp.inst.getEnv())) return "http://wap-pre.example/";
        if ("rc".equals(MyApp.inst.getEnv())) return "http://wap-rc.example/";
        return "http://wap.example/";
    }

    public static String getBcUrl() {
        if ("dev".equals(MyApp.inst.getEnv())) return "http://bc-dev.example/";
        if ("test".equals(MyApp.inst.getEnv())) return "http://bc-test.example/";
        if ("pre".equals(MyApp.inst.getEnv())) return "http://bc-pre.example/";
        if ("rc".equals(MyApp.inst.getEnv())) return "http://bc-rc.example/";
        return "http://bc.example/";
    }

    public static String getGatewayApi() {
        // A switch on a String calls hashCode on it, so a null environment throws
        // NullPointerException here, unlike the equals-based getters.
        switch (MyApp.inst.getEnv()) {
            case "dev":
                return "http://gateway-dev.example/";
            case "test":
                return "http://gateway-test.example/";
            case "pre":
                return "http://gateway-pre.example/";
            case "rc":
                return "http://gateway-rc.example/";
            default:
                return "http://gateway.example/";
        }
    }

    /**
     * 会员中心
     */
    public static String getBusinessCenterApi() {
        // Returns the same host for each environment as getBcUrl().
        if ("dev".equals(MyApp.inst.getEnv())) return "http://bc-dev.example/";
        if ("test".equals(MyApp.inst.getEnv())) return "http://bc-test.example/";
        if ("pre".equals(MyApp.inst.getEnv())) return "http://bc-pre.example/";
        if ("rc".equals(MyApp.inst.getEnv())) return "http://bc-rc.example/";
        return "http://bc.example/";
    }

    public static String getLogUrl() {
        if ("dev".equals(MyApp.inst.getEnv())) return "http://stat-test.example:1024/";
        if ("test".equals(MyApp.inst.getEnv())) return "http://stat-test.example:1024/";
        if ("pre".equals(MyApp.inst.getEnv())) return "http://stat-pre.example/";
        if ("rc".equals(MyApp.inst.getEnv())) return "http://stat.example/";
        return "http://stat.example/";
    }
}
