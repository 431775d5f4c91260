/*
 * Game-screen tests, plus static helpers that the package's other tests reuse. up installs
 * StandInHosts and the shared HTTP client; connectInfo runs three backend calls and maps the reply
 * onto a GStreamApp. deviceForStreaming gives Robolectric a hardware H.264 decoder and a bindable
 * USB driver, and surfaceUp fires the stream view's surface callbacks. startStream chains these
 * and waits for the decoder thread. up has to run before connectInfo, because call relies on the
 * client up creates.
 */
package com.lornelia.pelritec.core.ui.pelritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.SurfaceHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.communication.jni.DLStreamBridge;
import com.lornelia.pelritec.core.bean.FunctionInfoBean;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;
import stubs.robolectric.ShadowDLStreamBridge;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The game screen. A GStreamApp built from the SDK backend's connect info (as
 * MerchantsServiceHelper maps it) is launched through PelriTecActivity.launch; the stream view's
 * surface callbacks start NvConnection, which negotiates over the game host's control channel and
 * then starts the stream library (its decoder render thread runs); finishing the activity stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class PelriTecActivityTest {
    /**
     * Base address of the backend; each call appends a relative path such as
     * "en/api/user/sdkLogin".
     */
    private static final String MERCHANT = "https://business.example/";
    /**
     * Set only in up, so calling connectInfo before up fails with a NullPointerException inside
     * call.
     */
    private static OkHttpClient http;

    @BeforeClass
    public static void up() {
        StandInHosts.install();
        http = new OkHttpClient();
    }

    /**
     * Posts body to MERCHANT plus path and sends a Bearer header only when token is non-null, so
     * the login call goes without one. It asserts HTTP 200 and parses the body as a JSON object,
     * which throws if the body is not an object. The try-with-resources closes the response.
     */
    private static JsonObject call(String token, String path, RequestBody body) throws Exception {
        Request.Builder b = new Request.Builder().url(MERCHANT + path).post(body);
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (Response r = http.newCall(b.build()).execute()) {
            // The body is read before the status check so that a failing call's text becomes the
            // assertion message.
            String text = r.body().string();
            assertEquals(text, 200, r.code());
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** sdkLogin, server, connectConfirm against the stand-in; fields mapped as MerchantsServiceHelper does. */
    public static GStreamApp connectInfo() throws Exception {
        return connectInfo("91");
    }

    /** The same for the host app's user uid. */
    public static GStreamApp connectInfo(String uid) throws Exception {
        // The sign, appKey and time fields are fixed; only the uid varies between callers.
        String login = "{\"params\":{\"uid\":\"" + uid + "\"},\"sign\":\"s1\",\"appKey\":\"standin-app\",\"time\":1}";
        // The access_token from the login authorizes the next two calls.
        String token = call(null, "en/api/user/sdkLogin", RequestBody.create(login, MediaType.get("application/json")))
                .get("access_token").getAsString();
        // The server_code chosen for this product and idc_id is the key connectConfirm needs.
        String server = call(token, "en/api/resource/server", new FormBody.Builder()
                .add("product_code", "PRODUCT_IRON_FRONTIER").add("idc_id", "2").build()).get("server_code").getAsString();
        JsonObject info = call(token, "en/api/resource/connectConfirm", new FormBody.Builder().add("server_code", server).build());
        // server_info carries the host addresses, every port and the session key that the game
        // host's session map is keyed by.
        JsonObject s = info.getAsJsonObject("server_info");
        GStreamApp app = new GStreamApp();
        app.setGameId(info.get("game_id").getAsLong());
        app.setProductCode(info.get("product_code").getAsString());
        app.setUserName(uid);
        app.setHost(s.get("realip").getAsString());
        app.setInnerip(s.get("innerip").getAsString());
        app.setTcpvideoport(s.get("tcpvideoport").getAsInt());
        // httpcentport fills both the control port and, further down, the httpcentport field.
        app.setControlPort(s.get("httpcentport").getAsInt());
        app.setVideoPort(s.get("videoport").getAsInt());
        app.setAudioPort(s.get("audioport").getAsInt());
        app.setSessionKey(s.get("session_key").getAsString());
        // The delay-test port is set to 1 here instead of being read from the reply.
        app.setTestNetDelayPort(1);
        app.setMousePort(s.get("cursorport").getAsInt());
        app.setToolPort(s.get("toolport").getAsInt());
        app.setHttpcentport(s.get("httpcentport").getAsInt());
        // Empty beans give the screen non-null account and function info.
        app.setGameAccountInfo(new GameAccountInfo());
        app.setFunctionInfoBean(new FunctionInfoBean());
        return app;
    }

    /**
     * Polls done and runs the main looper's pending tasks between checks, so that results posted
     * to the main thread by background work can make the condition true. It fails once 30 seconds
     * have passed.
     */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * startStream calls this before launching the screen, so the decoder and the driver binding
     * are registered when the activity sets up.
     */
    public static void deviceForStreaming() {
        // the device has a hardware H.264 decoder (Robolectric's codec list starts empty)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.qti.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        // its input buffers take a key frame (Robolectric's pass-through codec has 512 bytes)
        ShadowMediaCodec.addDecoder("c2.qti.avc.decoder", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        // binding the USB gamepad driver reaches the service's own binder (Robolectric binds nothing by itself)
        UsbDriverService driver = Robolectric.buildService(UsbDriverService.class).create().get();
        // Maps UsbDriverService's component to that binder, so a bindService for it receives the
        // service's own binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UsbDriverService.class), driver.onBind(null));
    }

    /** The stream view's surface comes up, as the SurfaceView reports it. */
    public static void surfaceUp(GameView gameView) {
        // The fake holder keeps the callbacks the view registered on it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) gameView.findViewById(com.lornelia.pelritec.core.R.id.surface_view)).getFakeSurfaceHolder();
        // Every surfaceCreated runs before any surfaceChanged (format 1, 1280x720), in the order a
        // real surface reports them.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceChanged(holder, 1, 1280, 720);
    }

    /** Launches the game screen for a fresh session and starts its stream (the surface's callbacks). */
    public static ActivityController<PelriTecActivity> startStream(GStreamApp app) throws Exception {
        deviceForStreaming();
        // the SDK launches from the host app's activity (MerchantsServiceHelper's context)
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        PelriTecActivity.launch(context, app);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it.
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertNotNull("launch started nothing", intent);
        ActivityController<PelriTecActivity> controller = Robolectric.buildActivity(PelriTecActivity.class, intent).setup();
        surfaceUp(controller.get().gameView);
        // Read after surfaceUp because the surface callbacks start the connection that runs this
        // renderer.
        MediaCodecDecoderRenderer renderer = controller.get().gameView.getMMediaHelper().mMCDecoderRender;
        // A renderer thread that is set and alive is taken as the stream library having started.
        await("the stream library start", () -> renderer.thread != null && renderer.thread.isAlive());
        return controller;
    }

    @Test
    public void surfaceStartsTheStreamAndFinishingStopsIt() throws Exception {
        GStreamApp app = connectInfo();
        ActivityController<PelriTecActivity> controller = startStream(app);
        GameView gameView = controller.get().gameView;
        MediaCodecDecoderRenderer renderer = gameView.getMMediaHelper().mMCDecoderRender;
        // The bridge holds the renderer in a static field; destroying the screen must clear it
        // again, as checked below.
        assertSame(renderer, DLStreamBridge.videoDecoderRenderer);
        // The connection's session id is the session key followed by "-" and a suffix.
        assertTrue(gameView.getMConnectHelper().mConn.context.sessionId.startsWith(app.getSessionKey() + "-"));

        // Drives the full lifecycle to destroy, which stops the renderer and its thread.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isFinishing());
        assertTrue(renderer.stopped);
        assertFalse(renderer.thread.isAlive());
        assertEquals(null, DLStreamBridge.videoDecoderRenderer);
    }

    @Test
    public void unreliableModeSendsAKeyPressAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with an empty app, an empty string and a null argument, and never started: it is
        // only used to call sendKeyboardInput.
        NvConnection conn = new NvConnection(activity, new GStreamAppSub(), "", null, new StreamConfiguration.Builder().build());
        int before = ShadowDLStreamBridge.sentInputPackets().size();
        // mIsReliable is static, so the finally block restores it and later tests keep reliable
        // mode.
        NvConnection.mIsReliable = false;
        try {
            conn.sendKeyboardInput((short) 0x41, (byte) 3, (byte) 0, false);
        } finally {
            NvConnection.mIsReliable = true;
        }
        // Exactly one packet is recorded during the call itself, without idling any looper, so
        // unreliable input goes out synchronously.
        assertEquals(before + 1, ShadowDLStreamBridge.sentInputPackets().size());
    }
}
