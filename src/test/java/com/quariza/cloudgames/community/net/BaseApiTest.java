/*
 * Builds BaseApi once for the class, the same Retrofit way the app does. Each call is run to its
 * first emission with blockingFirst. A successful login's Gson map must hold a non-empty
 * access_token and is_new_user false. Bad credentials, an e-mail already taken, and a wrong code
 * must each fail with HTTP 422, which assertStatus checks.
 */
package com.quariza.cloudgames.community.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The e-mail account calls of BaseApi against the backend stand-in, with the client set up the
 * way NetWorkManager.createRetrofit builds it: RxJava2 call adapter and Gson converter on
 * https://api.example/. BaseApi's Observable is RxJava2's, so the adapter can serve it.
 */
public class BaseApiTest {
    private static BaseApi api;

    @BeforeClass
    public static void client() {
        StandInHosts.install();
        // Every BaseApi call goes through this client and its StandInHosts interceptor.
        OkHttpClient ok = new OkHttpClient.Builder().addInterceptor(StandInHosts.interceptor()).build();
        api = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ok)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build()
                .create(BaseApi.class);
    }

    /**
     * Reads the arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps its last value.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void emailLoginGivesAToken() {
        Object reply = api.emailLogin(form("email", "mira@example.org", "password", "mira-pass-1")).blockingFirst();
        // The method's reply is untyped, so Gson produces a Map from the JSON object, and the test
        // reads fields by name.
        Map<?, ?> body = (Map<?, ?>) reply;
        assertTrue(String.valueOf(body.get("access_token")).length() > 0);
        // Gson turns JSON false into Boolean.FALSE, so a missing field (null) would also fail this
        // check.
        assertEquals(Boolean.FALSE, body.get("is_new_user"));
    }

    @Test
    public void wrongPasswordAndTakenEmailAreRefused() {
        assertStatus(422, () -> api.emailLogin(form("email", "mira@example.org", "password", "nope")).blockingFirst());
        assertStatus(422, () -> api.sendEmailCode(form("email", "mira@example.org", "scope", "register")).blockingFirst());
        assertStatus(422, () -> api.checkEmailCode(form("email", "new@example.org", "scope", "register", "verification_code", "000000")).blockingFirst());
    }

    /**
     * blockingFirst throws HttpException on a non-2xx reply. If no exception comes, fail() raises
     * an AssertionError, which this catch does not swallow. Other exceptions propagate.
     */
    private static void assertStatus(int code, Runnable call) {
        try {
            call.run();
            fail("expected HTTP " + code);
        } catch (HttpException e) {
            assertEquals(code, e.code());
        }
    }
}
