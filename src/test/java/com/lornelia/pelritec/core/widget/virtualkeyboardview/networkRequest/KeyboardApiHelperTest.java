/*
 * Drives KeyboardApiHelper's listener-based calls against real HTTP answers and collects each
 * callback's result in one shared queue. Setup signs in first for a bearer token, stores it where
 * the helper's requests can find it, then initialises the OkHttp and Retrofit clients. Each test
 * starts a request, then calls next(), which keeps running the main looper until a callback has
 * put something in the queue. The last two tests check the opposite case: a cancelled request
 * never answers, and getKeyboardInfo answers at once or not at all.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The keyboard browser's requests (KeyboardApiHelper → KeyboardRequest → Retrofit KeyboardApi) against the
 * keyboard API stand-in, through the SDK's OkHttp client with the signed-in merchant user's token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardApiHelperTest {
    /**
     * Holds at most 4 results; offer returns false when the queue is full, so any extra answers
     * are dropped silently.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // StandInHosts is installed before any client is built, and its interceptor is passed to
        // OkHttpManager.init below.
        StandInHosts.install();
        Context context = RuntimeEnvironment.getApplication();
        AppInfo.obtainAppInfo(context);
        SPController.getInstance().init(context);
        // sdkLogin runs before OkHttpManager.init because it uses its own OkHttpClient, not the
        // SDK's.
        SPController.getInstance().setStringValue("key_access_token", sdkLogin());
        OkHttpManager.getInstance().init(context, StandInHosts.interceptor());
        RetrofitClient.init("", "", "", "", "");
        Tool.mGameId = "1";
    }

    /** The merchant login the SDK does at start (en/api/user/sdkLogin), for a bearer token. */
    private static String sdkLogin() throws Exception {
        // The form fields are sent exactly as shown; the access_token from the answer becomes the
        // bearer token for every later request.
        Request login = new Request.Builder().url("https://business.example/en/api/user/sdkLogin")
                .post(new FormBody.Builder().add("appKey", "standin-app").add("sign", "s").add("info", "501").build()).build();
        try (Response r = new OkHttpClient().newCall(login).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Accepts either a {"data":{...}} wrapper or a flat object that carries access_token
            // itself.
            JsonObject data = o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
            return data.get("access_token").getAsString();
        }
    }

    /**
     * Each of up to 100 rounds first idles the main looper, so callbacks posted there run, then
     * waits up to 100 ms on the queue; about 10 s in all before it gives up.
     */
    private Object next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object o = results.poll(100, TimeUnit.MILLISECONDS);
            if (o != null) return o;
        }
        throw new AssertionError("no answer from the keyboard API");
    }

    @Test
    public void officialLayoutsLoadFromTheKeyboardApi() throws Exception {
        KeyboardApiHelper.getInstance().getOfficalKeyboards("1", 1, new OnGetOfficalKeyboardsListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> list) {
                results.offer(list);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                results.offer("fail: " + msg);
            }
        });
        // Unchecked cast: a failure callback puts a "fail: ..." String in the queue, so a failed
        // load shows up here as a ClassCastException.
        List<KeyboardInfo> got = (List<KeyboardInfo>) next();
        assertEquals(1, got.size());
        assertEquals("Official WASD", got.get(0).getKey_name());
    }

    @Test
    public void savedLayoutReadsBackByItsId() throws Exception {
        String keys = "[{\"keyName\":\"Q\",\"keyRealName\":\"Q\",\"keyLeft\":40,\"keyTop\":600,\"keyWidth\":100,\"keyHeight\":100}]";
        // Uploads a one-key 1920 by 1080 layout as an "add"; the saved id comes back through the
        // UpLoadKeyboardEvent.
        KeyboardApiHelper.getInstance().uplaodKeyboard(0, "tester", "", "", 1920, 1080, "My layout", keys, "",
                "0", "-1", "add", false, new OnUploadListener() {
                    @Override
                    public void onUploadSuccess(ApiResponse data, String keyType, String operaType, UpLoadKeyboardEvent event) {
                        // On success the id goes into the queue; otherwise the response code goes
                        // in as text, so the Integer cast below fails.
                        results.offer(data.isSuccess() ? event.getKeyboardId() : "code " + data.getCode());
                    }

                    @Override
                    public void onUploadFaile(String msg) {
                        results.offer("fail: " + msg);
                    }
                });
        Object id = next();
        KeyboardInfo info = new KeyboardInfo();
        info.setKey_id((Integer) id);
        // The KeyboardInfo passed in is filled from the answer as well; the last assert checks its
        // key_name.
        KeyboardApiHelper.getInstance().getKeysInfo("", info, 0, "", new OnGetKeysInfoListener() {
            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int type, String openFrom) {
                results.offer(keysInfo);
            }

            @Override
            public void onFail(boolean stop, String msg, int code) {
                results.offer("fail: " + msg);
            }
        });
        KeysInfo read = (KeysInfo) next();
        assertEquals("My layout", read.getKey_name());
        // The key_info JSON must come back exactly as it was sent, character for character.
        assertEquals(keys, read.getKey_info());
        assertEquals("My layout", info.getKey_name());
    }

    @Test
    public void likeAnsweredWithCode200IsASuccess() throws Exception {
        KeyboardApiHelper.getInstance().likeOrStepKeyboard("", "1", 1, 1, false, new OnLikeListener() {
            @Override
            public void onSuccess(int type, int status, boolean isForce, String msg) {
                results.offer("liked " + type + "/" + status + " " + msg);
            }

            @Override
            public void onStatusFail(int code, String keyId, int type, int status, String msg) {
                results.offer("status " + code);
            }

            @Override
            public void onRefreshOnly(LikeOrStepStatus status, String msg) {
                results.offer("refresh");
            }

            @Override
            public void onSimpleFail(String msg) {
                results.offer("fail: " + msg);
            }
        });
        // The expected text is built from type 1, status 1 and the message "liked", as assembled
        // in onSuccess above.
        assertEquals("liked 1/1 liked", next());
    }

    @Test
    public void collectAndItsCancelReachTheKeyboardApi() throws Exception {
        OnCollectListener listener = new OnCollectListener() {
            @Override
            public void onSimpleSuccess(String msg) {
                results.offer(msg);
            }

            @Override
            public void onSimpleFail(String msg) {
                results.offer("fail: " + msg);
            }
        };
        // next() waits for the favourite's answer before the cancel is sent, so the two messages
        // cannot arrive in the wrong order.
        KeyboardApiHelper.getInstance().collectKeyboard("", "1", "collect", listener);
        assertEquals("Favorited", next());
        KeyboardApiHelper.getInstance().collectKeyboard("", "1", "cancel", listener);
        assertEquals("Unfavorited", next());
    }

    @Test
    public void missingLayoutReportsTheServerMessage() throws Exception {
        KeyboardInfo info = new KeyboardInfo();
        // Id 999 has no saved layout; the server's message reaches onFail unchanged behind the
        // "fail: " prefix.
        info.setKey_id(999);
        KeyboardApiHelper.getInstance().getKeysInfo("", info, 0, "", new OnGetKeysInfoListener() {
            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int type, String openFrom) {
                results.offer("success");
            }

            @Override
            public void onFail(boolean stop, String msg, int code) {
                results.offer("fail: " + msg);
            }
        });
        assertEquals("fail: Keyboard not found.", next());
    }
    @Test
    public void cancelledRequestIsNeverAnswered() throws Exception {
        OnGetOfficalKeyboardsListener listener = new OnGetOfficalKeyboardsListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> list) {
                results.offer(list);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                results.offer("fail: " + msg);
            }
        };
        KeyboardApiHelper.getInstance().getOfficalKeyboards("1", 1, listener);
        // Cancels by the same tag, listener.toString(), right after the request starts.
        KeyboardApiHelper.getInstance().cancelRequestByTag(listener.toString());
        // Gives the request about a second of looper idling; no callback may arrive during that
        // time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNull(results.poll());
    }

    @Test
    public void keyboardInfoByIdAnswersAtOnceAndOnlyForARealId() {
        OnGetKeyboardInfoListener listener = info -> results.offer(info.getKey_id());
        // An empty id and "0" must both give no callback at all.
        KeyboardApiHelper.getInstance().getKeyboardInfo("", "", listener);
        KeyboardApiHelper.getInstance().getKeyboardInfo("", "0", listener);
        assertNull(results.poll());
        // The plain poll() without a timeout, with no looper idling, checks that the listener ran
        // synchronously inside getKeyboardInfo.
        KeyboardApiHelper.getInstance().getKeyboardInfo("", "12", listener);
        assertEquals(12, results.poll());
    }
}
