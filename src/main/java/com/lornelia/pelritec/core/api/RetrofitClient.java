/*
 * Holds one lazily built Retrofit instance per backend, each made from a builder whose base URL
 * comes from init. The init overload with parameters fills every builder at once. Each create
 * method first calls the no-arg init if its builder is still null, and on first use it attaches
 * the shared OkHttpClient from OkHttpManager, builds the Retrofit object and caches it. Later
 * calls reuse the cached instance and get a service proxy from it.
 */
package com.lornelia.pelritec.core.api;

import android.text.TextUtils;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.util.GsonHelper;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public class RetrofitClient {
    /**
     * Builders are written only by init, and Retrofit objects only by the create methods. Once a
     * Retrofit object exists, a later init call replaces its builder, but the cached object keeps
     * the old base URL.
     */
    private static Retrofit.Builder mBuilder;
    private static Retrofit retrofit;

    private static Retrofit.Builder mPostDelayTimeBuilder;
    private static Retrofit retrofitPostDelayTime;

    private static Retrofit.Builder mBuilderYun;

    private static Retrofit.Builder mBuilderGW;
    private static Retrofit.Builder mBuilderVSR;
    private static Retrofit retrofitYun;
    private static Retrofit retrofitGW;
    private static Retrofit retrofitVSR;
    private static Retrofit.Builder mBuilderGateWay;
    private static Retrofit retrofitGateWay;
    private static Retrofit.Builder mBuilderBusiness;
    private static Retrofit retrofitBusiness;
    private static Retrofit.Builder mBuilderZt;
    private static Retrofit retrofitZt;
    private static Retrofit.Builder mMerchantsApi;
    private static Retrofit retrofitMerchants;

    private static Retrofit.Builder mBcApi;
    private static Retrofit retrofitBc;

    /**
     * The stream-center client always points at BASE_ZT_ADDRESS, and no init argument can change
     * it.
     */
    public static <S> S createZt(Class<S> serviceClass) {
        if (mBuilderZt == null) {
            init();
        }

        if (retrofitZt == null) {
            // The client is attached here rather than in init, so OkHttpManager is queried only
            // when a backend is first used.
            mBuilderZt.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitZt = mBuilderZt.build();
        }
        return retrofitZt.create(serviceClass);
    }

    public static <S> S createMerchantsService(Class<S> serviceClass) {
        if (mMerchantsApi == null) {
            init();
        }
        if (null == retrofitMerchants) {

            mMerchantsApi.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitMerchants = mMerchantsApi.build();
        }
        return retrofitMerchants.create(serviceClass);
    }

    public static <S> S createBusiness(Class<S> serviceClass) {
        if (mBuilderBusiness == null) {
            init();
        }
        if (null == retrofitBusiness) {

            mBuilderBusiness.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitBusiness = mBuilderBusiness.build();
        }
        return retrofitBusiness.create(serviceClass);
    }
    public static <S> S createGateWay(Class<S> serviceClass) {
        if (mBuilderGateWay == null) {
            init();
        }
        if (null == retrofitGateWay) {

            mBuilderGateWay.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitGateWay = mBuilderGateWay.build();
        }
        return retrofitGateWay.create(serviceClass);
    }

    /**
     * Main backend client. Its base URL is the first init argument, or BaseApi.BASE_ADDRESS when
     * that argument is empty.
     */
    public static <S> S createService(Class<S> serviceClass) {
        if (mBuilder == null) {
            init();
        }

        if (retrofit == null) {
            mBuilder.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofit = mBuilder.build();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * Delay-time client, used by LogApi for network reports.
     */
    public static <S> S createPostDelayTimeService(Class<S> serviceClass) {
        if (mPostDelayTimeBuilder == null) {
            init();
        }

        if (retrofitPostDelayTime == null) {
            mPostDelayTimeBuilder.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitPostDelayTime = mPostDelayTimeBuilder.build();
        }
        return retrofitPostDelayTime.create(serviceClass);
    }

    public static <S> S createServiceYun(Class<S> serviceClass) {
        if (mBuilderYun == null) {
            init();
        }

        if (retrofitYun == null) {
            mBuilderYun.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitYun = mBuilderYun.build();
        }
        return retrofitYun.create(serviceClass);
    }

    public static <S> S createServiceGW(Class<S> serviceClass) {
        if (mBuilderGW == null) {
            init();
        }

        if (retrofitGW == null) {
            mBuilderGW.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitGW = mBuilderGW.build();
        }
        return retrofitGW.create(serviceClass);
    }

    public static <S> S createServiceVSR(Class<S> serviceClass) {

        if (mBuilderVSR == null) {
            init();
        }

        if (retrofitVSR == null) {
            mBuilderVSR.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitVSR = mBuilderVSR.build();
        }

        return retrofitVSR.create(serviceClass);
    }


    /**
     * The Bc client shares BASE_BUSINESS_ADDRESS with the business client but has its own builder
     * and Retrofit instance, so the two are built and cached separately.
     */
    public static <S> S createServiceBc(Class<S> serviceClass) {
        if (mBcApi == null) {
            init();
        }

        if (retrofitBc == null) {
           mBcApi.client(OkHttpManager.getInstance().getOkHttpClient());
            retrofitBc = mBcApi.build();
        }
        return retrofitBc.create(serviceClass);
    }


    /**
     * 业务侧入口，可传入不同的baseUrl
     */


    public static void init(String baseUrl,
                            String postTimeUrl,
                            String yunUrl,
                            String gwUrl,
                            String gatewayUrl) {
        // Each builder gets its own Gson converter from GsonHelper.getGson(). Without a converter,
        // Retrofit could not map JSON responses to the declared types.
        Retrofit.Builder builder = new Retrofit.Builder();
        // TextUtils.isEmpty treats null and empty alike, so passing either keeps the BaseApi
        // default. For example, an empty baseUrl in a pre-release build yields PRE_BASE_ADDRESS.
        builder.baseUrl(TextUtils.isEmpty(baseUrl) ? BaseApi.BASE_ADDRESS : baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));

        mBuilder = builder;
        Retrofit.Builder builderPostDelay = new Retrofit.Builder();
        builderPostDelay.baseUrl(TextUtils.isEmpty(postTimeUrl) ? BaseApi.BASE_POST_DELAY_TIME_ADDRESS : postTimeUrl);
        builderPostDelay.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mPostDelayTimeBuilder = builderPostDelay;

        Retrofit.Builder builderYun = new Retrofit.Builder();
        builderYun.baseUrl(TextUtils.isEmpty(yunUrl) ? BaseApi.BASE_ADDRESS_YUN : yunUrl);
        builderYun.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBuilderYun = builderYun;


        Retrofit.Builder builderGw = new Retrofit.Builder();
        builderGw.baseUrl(TextUtils.isEmpty(gwUrl) ? BaseApi.BASE_GW_ADDRESS : gwUrl);
        builderGw.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBuilderGW = builderGw;

        Retrofit.Builder builderGateway = new Retrofit.Builder();
        builderGateway.baseUrl(TextUtils.isEmpty(gatewayUrl) ? BaseApi.BASE_GATEWAY_ADDRESS : gatewayUrl);
        builderGateway.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBuilderGateWay = builderGateway;

        // The business, stream-center, VSR, Bc and merchants builders take no caller override and
        // always use the BaseApi constants.
        Retrofit.Builder builderBusiness = new Retrofit.Builder();
        builderBusiness.baseUrl(BaseApi.BASE_BUSINESS_ADDRESS);
        builderBusiness.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBuilderBusiness = builderBusiness;


        Retrofit.Builder builderZt = new Retrofit.Builder();
        builderZt.baseUrl(BaseApi.BASE_ZT_ADDRESS);
        builderZt.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBuilderZt = builderZt;

        Retrofit.Builder builderVSR = new Retrofit.Builder();
        builderVSR.baseUrl(BaseApi.BASE_VSR_ADDRESS);
        builderVSR.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBuilderVSR = builderVSR;

        Retrofit.Builder bcApi = new Retrofit.Builder();
        bcApi.baseUrl(BaseApi.BASE_BUSINESS_ADDRESS);
        bcApi.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mBcApi = bcApi;

        Retrofit.Builder builderMerchants = new Retrofit.Builder();
        builderMerchants.baseUrl(BaseApi.BASE_OPEN_ADDRESS);
        builderMerchants.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
        mMerchantsApi = builderMerchants;


    }

    /**
     * Default initialization passes empty strings for all five overridable URLs, so every builder
     * falls back to the BaseApi address for the current build mode. Because init sets all builders
     * together, this path runs only before any init call has happened.
     */
    private static void init() {
        init("", "", "", "","");

    }
}
