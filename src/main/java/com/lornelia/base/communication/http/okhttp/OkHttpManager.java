package com.lornelia.base.communication.http.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lornelia.base.communication.http.okhttp.log.LoggerInterceptor;
import com.lornelia.pelritec.core.utils.GSLog;

import java.io.File;
import java.net.Proxy;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttp管理类
 */
public class OkHttpManager {

    private static final long SIZE_OF_HTTP_CACHE = 10 * 1024 * 1024;
    private static final String TAG = "OkHttpManager";

    private OkHttpClient mOkHttpClient;

    public static OkHttpManager getInstance() {
        return OkHttpManagerHolder.INSTANCE;
    }

    public static final class OkHttpManagerHolder {
        private static final OkHttpManager INSTANCE = new OkHttpManager();

        private OkHttpManagerHolder() {
        }
    }

    /**
     * 获取OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void init(@NonNull Context context) {
        initHttpClient(context);
    }

    private void initHttpClient(Context context) {
        initHttpClient(context, null);
    }

    public void init(@NonNull Context context, Interceptor interceptor) {
        initHttpClient(context, interceptor);
    }

    private void initHttpClient(Context context, Interceptor interceptor) {
        OkHttpClient.Builder mBuilder = new OkHttpClient().newBuilder();
        File cacheFile = context.getCacheDir();
        Cache cache = null;
        try {
            cache = new Cache(cacheFile, SIZE_OF_HTTP_CACHE);
        } catch (Exception e) {
        }

        /**
         * 防https报错
         */
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new KeyManager[0], new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sslContext != null) {
            mBuilder.sslSocketFactory(sslContext.getSocketFactory(), new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }).hostnameVerifier(hv);
        }
        mBuilder.cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(15 * 2, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggerInterceptor(GSLog.mIsDebug));

        if (interceptor != null) {
            mBuilder.addInterceptor(interceptor);
        }
        if (!GSLog.mIsDebug) {
            mBuilder.proxy(Proxy.NO_PROXY);
        }
        mOkHttpClient = mBuilder.build();
    }

    static HostnameVerifier hv = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

}
