package com.lornelia.pelritec.core.ui.pelritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.task.ILiveChat;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The relay room of a live broadcast. The host app hands the SDK its ILiveChat and the live
 * parameters; in the game screen the broadcast float window's relay button asks the host to start a
 * relay, the host's DlLiveChat.startRelay goes through the game presenter (IMultiPListener) onto the
 * stream's control channel to the other room member, whose room message comes back to the host's
 * ILiveChat; an identity update reaches the game view.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRelayRoomTest {
    @BeforeClass
    public static void up() {
        PelriTecActivityTest.up();
    }

    /** The next item containing part (others are skipped), within 10 s. */
    private static String next(BlockingQueue<String> q, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (String s; (s = q.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (s.contains(part)) return s;
        }
        throw new AssertionError("nothing with " + part);
    }

    @Test
    public void relayButtonAndRoomMessagesTravelTheControlChannel() throws Exception {
        BlockingQueue<String> hostCalls = new LinkedBlockingQueue<>();
        DlLiveChat.getInstance().init((ILiveChat) Proxy.newProxyInstance(ILiveChat.class.getClassLoader(),
                new Class<?>[]{ILiveChat.class}, (p, m, a) -> {
                    hostCalls.add(m.getName() + (a == null ? "" : " " + a[0]));
                    return null;
                }));
        DlLiveChat.getInstance().setLiveParam(Map.of("live", "2", "gamerelay", "0", "userIdentity", "1"));
        GStreamApp app = PelriTecActivityTest.connectInfo();
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(app);
        GameView gameView = controller.get().gameView;
        PelriTecActivityTest.await("the control channel", () -> gameView.getMConnectHelper().mConn.context.sessionId != null);

        // a fan joins the same session's room on the game host
        BlockingQueue<String> fanGot = new LinkedBlockingQueue<>();
        int port = StandInHosts.start().ports().get("host.control.ws");
        WebSocket fan = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + port + "/?sessionKey=" + app.getSessionKey()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, okhttp3.Response r) {
                fanGot.add("open");
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                fanGot.add(text);
            }
        });

        next(fanGot, "open");
        controller.get().findViewById(R.id.broadcast_relay).performClick();
        assertEquals("startGameRelay false", next(hostCalls, "startGameRelay"));

        DlLiveChat.getInstance().startRelay();
        next(fanGot, "\"startRelay\"");

        fan.send("{\"type\":\"applyControl\",\"clientId\":7}");
        assertTrue(next(hostCalls, "\"applyControl\"").startsWith("multiPTaskRes"));

        DlLiveChat.getInstance().updateUserIdentify(1, 3);
        assertEquals(1, ConstantData.DL_USER_TYPE);
        fan.close(1000, null);
        controller.pause().stop().destroy();
        DlLiveChat.getInstance().init(null); // the singleton outlives this test
        DlLiveChat.getInstance().setLiveParam(Map.of("live", "0", "gamerelay", "0", "userIdentity", "0"));
    }
}
