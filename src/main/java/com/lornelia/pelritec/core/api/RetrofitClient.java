package com.lornelia.pelritec.core.api;

import android.text.TextUtils;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.util.GsonHelper;

import mq.a_2;

import retrofit2.Retrofit;

public class RetrofitClient {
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

    public static <S> S createZt(Class<S> serviceClass) {
        if (mBuilderZt == null) {
            init();
        }

        if (retrofitZt == null) {
            mBuilderZt.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitZt = mBuilderZt.c();
        }
        return retrofitZt.create(serviceClass);
    }

    public static <S> S createMerchantsService(Class<S> serviceClass) {
        if (mMerchantsApi == null) {
            init();
        }
        if (null == retrofitMerchants) {

            mMerchantsApi.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitMerchants = mMerchantsApi.c();
        }
        return retrofitMerchants.create(serviceClass);
    }

    public static <S> S createBusiness(Class<S> serviceClass) {
        if (mBuilderBusiness == null) {
            init();
        }
        if (null == retrofitBusiness) {

            mBuilderBusiness.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitBusiness = mBuilderBusiness.c();
        }
        return retrofitBusiness.create(serviceClass);
    }
    public static <S> S createGateWay(Class<S> serviceClass) {
        if (mBuilderGateWay == null) {
            init();
        }
        if (null == retrofitGateWay) {

            mBuilderGateWay.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitGateWay = mBuilderGateWay.c();
        }
        return retrofitGateWay.create(serviceClass);
    }

    public static <S> S createService(Class<S> serviceClass) {
        if (mBuilder == null) {
            init();
        }

        if (retrofit == null) {
            mBuilder.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofit = mBuilder.c();
        }
        return retrofit.create(serviceClass);
    }

    public static <S> S createPostDelayTimeService(Class<S> serviceClass) {
        if (mPostDelayTimeBuilder == null) {
            init();
        }

        if (retrofitPostDelayTime == null) {
            mPostDelayTimeBuilder.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitPostDelayTime = mPostDelayTimeBuilder.c();
        }
        return retrofitPostDelayTime.create(serviceClass);
    }

    public static <S> S createServiceYun(Class<S> serviceClass) {
        if (mBuilderYun == null) {
            init();
        }

        if (retrofitYun == null) {
            mBuilderYun.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitYun = mBuilderYun.c();
        }
        return retrofitYun.create(serviceClass);
    }

    public static <S> S createServiceGW(Class<S> serviceClass) {
        if (mBuilderGW == null) {
            init();
        }

        if (retrofitGW == null) {
            mBuilderGW.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitGW = mBuilderGW.c();
        }
        return retrofitGW.create(serviceClass);
    }

    public static <S> S createServiceVSR(Class<S> serviceClass) {

        if (mBuilderVSR == null) {
            init();
        }

        if (retrofitVSR == null) {
            mBuilderVSR.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitVSR = mBuilderVSR.c();
        }

        return retrofitVSR.create(serviceClass);
    }


    public static <S> S createServiceBc(Class<S> serviceClass) {
        if (mBcApi == null) {
            init();
        }

        if (retrofitBc == null) {
           mBcApi.d(OkHttpManager.getInstance().getOkHttpClient());
            retrofitBc = mBcApi.c();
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
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(TextUtils.isEmpty(baseUrl) ? BaseApi.BASE_ADDRESS : baseUrl);
        builder.a(a_2.a(GsonHelper.getGson()));

        mBuilder = builder;
        Retrofit.Builder builderPostDelay = new Retrofit.Builder();
        builderPostDelay.baseUrl(TextUtils.isEmpty(postTimeUrl) ? BaseApi.BASE_POST_DELAY_TIME_ADDRESS : postTimeUrl);
        builderPostDelay.a(a_2.a(GsonHelper.getGson()));
        mPostDelayTimeBuilder = builderPostDelay;

        Retrofit.Builder builderYun = new Retrofit.Builder();
        builderYun.baseUrl(TextUtils.isEmpty(yunUrl) ? BaseApi.BASE_ADDRESS_YUN : yunUrl);
        builderYun.a(a_2.a(GsonHelper.getGson()));
        mBuilderYun = builderYun;


        Retrofit.Builder builderGw = new Retrofit.Builder();
        builderGw.baseUrl(TextUtils.isEmpty(gwUrl) ? BaseApi.BASE_GW_ADDRESS : gwUrl);
        builderGw.a(a_2.a(GsonHelper.getGson()));
        mBuilderGW = builderGw;

        Retrofit.Builder builderGateway = new Retrofit.Builder();
        builderGateway.baseUrl(TextUtils.isEmpty(gatewayUrl) ? BaseApi.BASE_GATEWAY_ADDRESS : gatewayUrl);
        builderGateway.a(a_2.a(GsonHelper.getGson()));
        mBuilderGateWay = builderGateway;

        Retrofit.Builder builderBusiness = new Retrofit.Builder();
        builderBusiness.baseUrl(BaseApi.BASE_BUSINESS_ADDRESS);
        builderBusiness.a(a_2.a(GsonHelper.getGson()));
        mBuilderBusiness = builderBusiness;


        Retrofit.Builder builderZt = new Retrofit.Builder();
        builderZt.baseUrl(BaseApi.BASE_ZT_ADDRESS);
        builderZt.a(a_2.a(GsonHelper.getGson()));
        mBuilderZt = builderZt;

        Retrofit.Builder builderVSR = new Retrofit.Builder();
        builderVSR.baseUrl(BaseApi.BASE_VSR_ADDRESS);
        builderVSR.a(a_2.a(GsonHelper.getGson()));
        mBuilderVSR = builderVSR;

        Retrofit.Builder bcApi = new Retrofit.Builder();
        bcApi.baseUrl(BaseApi.BASE_BUSINESS_ADDRESS);
        bcApi.a(a_2.a(GsonHelper.getGson()));
        mBcApi = bcApi;

        Retrofit.Builder builderMerchants = new Retrofit.Builder();
        builderMerchants.baseUrl(BaseApi.BASE_OPEN_ADDRESS);
        builderMerchants.a(a_2.a(GsonHelper.getGson()));
        mMerchantsApi = builderMerchants;


    }

    private static void init() {
        init("", "", "", "","");

    }
}
