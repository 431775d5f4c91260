/*
 * Builds and holds one shared OkHttp client for the app, with a 10 MB disk cache in the context's
 * cache directory, TLS backed by the platform's default trust store, 10-second timeouts,
 * connection retry and a header interceptor. getOkHttpClient builds the client lazily from the
 * application context on first use. init or initHttpClient can be called earlier to build it, or
 * later to rebuild it, with an extra interceptor. Debug builds (GSLog.mIsDebug) also get the
 * supplied interceptor and request logging, while other builds bypass any proxy.
 */
package com.quariza.cloudgames.community.components.net.connect;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.utils.GSLog;
import com.quariza.cloudgames.community.components.utils.LogUtil;

import java.io.File;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpHelper {
    private static final String TAG = "OkHttpHelper";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the maximum size handed to the OkHttp disk cache.
     */
    private static final long SIZE_OF_HTTP_CACHE = 10 * 1024 * 1024;
    private static final OkHttpHelper INSTANCE = new OkHttpHelper();
    private Interceptor mInterceptor;

    /**
     * Replaced on each initHttpClient call and null until the first init or getOkHttpClient.
     */
    private OkHttpClient mOkHttpClient;

    public static OkHttpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * With no client yet, this builds one with no extra interceptor; a later initHttpClient call
     * swaps in a new client that only later callers of this method receive.
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            init(AppInfo.getContext());
        }

        return mOkHttpClient;
    }

    /**
     * Set only when a debug build passes a non-null interceptor; otherwise it keeps what an
     * earlier call stored, or null.
     */
    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    public void init(@NonNull Context context) {
        initHttpClient(context, null);
    }

    public void initHttpClient(Context context, Interceptor interceptor) {
        OkHttpClient.Builder okBuilder = new OkHttpClient().newBuilder();

        File cacheDir = context.getCacheDir();

        // If the cache cannot be created, the exception is only logged, cache stays null and the
        // client is built without an HTTP cache.
        Cache cache = null;
        try {
            cache = new Cache(cacheDir, SIZE_OF_HTTP_CACHE);
        } catch (Exception e) {
            LogUtil.d(TAG, "Could not create http cache : " + e);
        }

        SSLContext sslContext = null;
        X509TrustManager trustManager = null;
        try {
            // Use the platform's default certificate validation
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new KeyManager[0], new TrustManager[]{trustManager}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When either value is still null, the builder keeps OkHttp's own default TLS setup.
        if (sslContext != null && trustManager != null) {
            okBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager).hostnameVerifier(hv);
        }

        okBuilder.cache(cache);
        okBuilder.retryOnConnectionFailure(true);
        okBuilder.connectTimeout(10, TimeUnit.SECONDS);//连接超时时间10s
        okBuilder.readTimeout(10, TimeUnit.SECONDS);
        okBuilder.writeTimeout(10, TimeUnit.SECONDS);
        // Interceptors run in the order they are added, so the debug interceptor and the logger
        // see requests after this header interceptor has handled them.
        okBuilder.addInterceptor(new HeaderInterceptor());//添加http拦截器
        if (GSLog.mIsDebug && interceptor != null) {
            mInterceptor = interceptor;
            okBuilder.addInterceptor(interceptor);//添加http拦截器
            okBuilder.addInterceptor(new LoggingInterceptor());
        }
        // Release builds ignore system or device proxy settings and connect directly.
        if (!GSLog.mIsDebug) {
            okBuilder.proxy(Proxy.NO_PROXY);
        }
        mOkHttpClient = okBuilder.build();
    }

    /**
     * Passes every check to the platform's default HTTPS hostname verifier.
     */
    static HostnameVerifier hv = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };
}
