/*
 * Runs MerchantsServiceHelper's login (init) and initSpeed with no network and expects each
 * listener to get onPelriTecFailure with code 40001. Setup first initializes AppInfo, both
 * SPController singletons and OkHttpManager. It then saves the helper's MerchantsApi and swaps in
 * a Retrofit API whose OkHttp client fails every request. After each test the saved API is put
 * back, because the helper is a shared singleton. Results arrive asynchronously, so awaitFailure
 * pumps the main looper until the listener has written a code.
 */
package com.lornelia.pelritec.core.merchants;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.api.MerchantsApi;
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean;
import com.quariza.standin.StandInHosts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The SDK's requests with no network: each answers its listener with the failure (code 40001). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantsServiceHelperTest {
    private MerchantsApi online;
    /**
     * A one-element array lets the anonymous listeners store the code they receive; 0 means no
     * failure has been heard yet.
     */
    private final int[] failure = {0};

    @Before
    public void offline() {
        StandInHosts.install();
        AppInfo.obtainAppInfo(RuntimeEnvironment.getApplication());
        SPController.getInstance().init(RuntimeEnvironment.getApplication());
        com.lornelia.base.io.data.SPController.getInstance().init(RuntimeEnvironment.getApplication());
        OkHttpManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The real API is kept so that online() can restore it after the test.
        online = MerchantsServiceHelper.INSTANCE.getMMerchantsApi();
        // The interceptor throws before any connection is made, so every call fails on the spot
        // with UnknownHostException and no request leaves the process.
        OkHttpClient noNetwork = new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new UnknownHostException("no network");
        }).build();
        // The base URL is never contacted; Retrofit only needs a valid one ending in a slash.
        MerchantsServiceHelper.INSTANCE.setMMerchantsApi(new Retrofit.Builder().baseUrl("https://merchant.example/")
                .client(noNetwork).addConverterFactory(GsonConverterFactory.create()).build().create(MerchantsApi.class));
    }

    @After
    public void online() {
        MerchantsServiceHelper.INSTANCE.setMMerchantsApi(online);
    }

    private void awaitFailure() throws InterruptedException {
        // Polls for up to 10 s. Each pass idles the Robolectric main looper for 50 ms so callbacks
        // posted there run, then sleeps 20 ms so the request threads can finish. On timeout the
        // assertion fails with the code still 0.
        long end = System.currentTimeMillis() + 10000;
        while (failure[0] == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(40001, failure[0]);
    }

    /** The partner login (InitSdk's) whose server-time request can't go out. */
    @Test
    public void loginWithNoNetworkReportsTheFailure() throws Exception {
        MerchantsServiceHelper.init(RuntimeEnvironment.getApplication(), "95", "standin-app", "standin-token", new IPelriTecListener<Object>() {
            public void onPelriTecSuccess(Object o) {
                // Throwing here fails the test if the helper ever reports a success.
                throw new AssertionError("logged in with no network");
            }

            public void onPelriTecFailure(int code, String msg) {
                failure[0] = code;
            }
        });
        awaitFailure();
    }

    /** The speed step before a game (ConnectGame's), whose initService request can't go out. */
    @Test
    public void initSpeedWithNoNetworkReportsTheFailure() throws Exception {
        // The product id only has to be a non-null string, because the request fails before it is
        // sent.
        MerchantsServiceHelper.initSpeed("standin-product", new IPelriTecListener<SpeedInfoBean>() {
            public void onPelriTecSuccess(SpeedInfoBean o) {
                throw new AssertionError("a speed result with no network");
            }

            public void onPelriTecFailure(int code, String msg) {
                failure[0] = code;
            }
        });
        awaitFailure();
    }
}
