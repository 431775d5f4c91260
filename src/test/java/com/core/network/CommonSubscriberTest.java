/*
 * Feeds Observables into Recorder, a CommonSubscriber subclass that keeps what its requestComplete
 * receives before calling the parent. A plain item arrives with an ApiException of code 200 marked
 * successful. An HttpException arrives with its status code and the raw body as data; the display
 * message is the body's message, or a text ending in the code when the body has none. A 401 also
 * removes the token that setUp writes to the user preference file. setUp first registers
 * MyProvider under AUTHORITY, and the first test checks that the provider holds a context.
 */
package com.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;

import com.core.network.exception.ApiException;
import com.core.network.schedulers.CommonSubscriber;
import com.core.network.schedulers.MyProvider;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/** CommonSubscriber turns results and HTTP failures into requestComplete; a 401 logs the user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSubscriberTest {

    /**
     * The 401 test compares the started activity's class name to this, and skips that check when
     * the class is not on the classpath.
     */
    static final String LOGIN = "com.quariza.cloudgames.community.activity.login.LoginActivity";

    private Application app;
    private SharedPreferences user;

    /**
     * calls counts deliveries; data and ex keep the latest values for the assertions.
     */
    static class Recorder extends CommonSubscriber<String> {
        String data;
        ApiException ex;
        int calls;

        @Override
        public void requestComplete(String data, ApiException responseException) {
            calls++;
            this.data = data;
            this.ex = responseException;
            // Calling the parent keeps its own requestComplete handling in effect after the values
            // are recorded.
            super.requestComplete(data, responseException);
        }
    }

    /**
     * Builds the exception Retrofit raises for a non-2xx response, with the given status and a
     * JSON-typed body.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(retrofit2.Response.error(code,
                ResponseBody.create(body, MediaType.get("application/json"))));
    }

    static final String AUTHORITY = "com.quariza.cloudgames.community.mycoreprovider";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The provider must be set up before the tests, which check that it is declared and holds
        // a context.
        Robolectric.setupContentProvider(MyProvider.class, AUTHORITY);
        user = app.getSharedPreferences("quariza_user", Context.MODE_PRIVATE);
        // commit writes the token synchronously, so it is in place before any subscriber runs and
        // can be seen cleared afterwards.
        user.edit().putString("token", "t").commit();
    }

    @Test
    public void providerIsDeclaredAndHoldsTheContext() {
        ProviderInfo info = app.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        assertEquals(MyProvider.class.getName(), info.name);
        assertNotNull(MyProvider.getMContext());
    }

    @Test
    public void successPassesTheItemWithCode200() {
        Recorder r = new Recorder();
        Observable.just("games").subscribe(r);
        assertEquals("games", r.data);
        assertEquals(200, r.ex.getCode());
        assertTrue(r.ex.getSuccess());
        // The subscriber has disposed itself once the single item completed.
        assertTrue(r.isDisposed());
    }

    @Test
    public void httpErrorsGiveTheBodyMessageOrTheBusyText() {
        Recorder r = new Recorder();
        Observable.<String>error(http(404, "{\"message\":\"not found\"}")).subscribe(r);
        assertEquals(404, r.ex.getCode());
        assertEquals("not found", r.ex.getDisplayMessage());
        // On an HTTP error the raw error body is passed on as data.
        assertEquals("{\"message\":\"not found\"}", r.data);
        // A 404 leaves the token in place; only the 401 tests expect it removed.
        assertEquals("t", user.getString("token", null));

        Recorder busy = new Recorder();
        Observable.<String>error(http(503, "")).subscribe(busy);
        assertEquals(503, busy.ex.getCode());
        // An empty body has no message to show, so the display text falls back to one ending in
        // the status code.
        assertTrue(busy.ex.getDisplayMessage().endsWith("503"));

        Recorder api = new Recorder();
        Observable.<String>error(new ApiException(500, "x")).subscribe(api);
        assertEquals(500, api.ex.getCode());
        // An ApiException passed straight in keeps its own code and brings no data.
        assertNull(api.data);
    }

    @Test
    public void unauthorizedClearsTheUserAndOpensLogin() {
        Recorder r = new Recorder();
        Observable.<String>error(http(401, "{\"message\":\"expired\"}")).subscribe(r);
        assertEquals(401, r.ex.getCode());
        assertNull(user.getString("token", null));
        // Assume marks the rest as skipped rather than failed when the login class is missing; the
        // token check above still runs.
        Assume.assumeTrue("LoginActivity is not in the build yet", classExists(LOGIN));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LOGIN, next.getComponent().getClassName());
    }

    @Test
    public void unauthorizedWithoutJsonBodyStillLogsOut() {
        Recorder r = new Recorder();
        Observable.<String>error(http(401, "")).subscribe(r);
        assertEquals(401, r.ex.getCode());
        // An empty body cannot be parsed as JSON, yet the 401 still clears the token.
        assertNull(user.getString("token", null));
    }

    @Test
    public void timeoutReachesRequestCompleteAsAFailure() {
        Recorder r = new Recorder();
        Observable.<String>error(new java.net.SocketTimeoutException("timeout")).subscribe(r);
        assertFalse(r.ex.getSuccess());
        // The timeout exception's own message becomes the display message.
        assertEquals("timeout", r.ex.getDisplayMessage());
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
