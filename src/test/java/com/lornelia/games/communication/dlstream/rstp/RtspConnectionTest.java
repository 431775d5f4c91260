/*
 * Runs RtspConnection against HostStandIn, a Java-WebSocket server on a loopback ephemeral port,
 * and records what the connection reports. The connection's listener and an EventBus subscriber
 * both offer strings into the events queue. Each test polls that queue with a 10 s timeout, so
 * entries come out in the order the callbacks fired. HostStandIn keeps every JSON request it
 * receives, which lets tests check fields of the first request of a given type. setUp starts the
 * server and registers the test on the default EventBus, and tearDown undoes both.
 */
package com.lornelia.games.communication.dlstream.rstp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.games.communication.dlstream.http.NvApp;
import com.lornelia.pelritec.core.bean.event.ForceDisconnectEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The JSON control channel against a loopback game-host stand-in: conn, initStateSync with
 * the stream settings, resolution list and confirm, then connected(sessionId); a commanded
 * bitrate change goes out as birateChange; a forced serverClose ends the session through the
 * EventBus; a refused conn asks the owner to reconnect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtspConnectionTest {
    private HostStandIn host;
    /**
     * Capacity 16; offer drops entries beyond that instead of blocking a callback thread.
     */
    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(16);

    /** Answers each request with a reply of the same type; conn answers with conn_result. */
    static class HostStandIn extends WebSocketServer {
        /**
         * Copy-on-write because the server thread appends while the test thread iterates in
         * first().
         */
        final List<JsonObject> received = new CopyOnWriteArrayList<>();
        /**
         * The result sent in reply to conn; a test sets it before connecting to make the host
         * refuse.
         */
        volatile int connResult = 200;
        /**
         * The handshake's resource descriptor, for example "/?sessionKey=room-7", kept so a test
         * can check that the room key travels in the query.
         */
        volatile String query;

        HostStandIn() {
            super(new InetSocketAddress("127.0.0.1", 0));
            // Address reuse lets the loopback address be bound again soon after a previous test's
            // server has stopped.
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            query = handshake.getResourceDescriptor();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject req = JsonParser.parseString(message).getAsJsonObject();
            received.add(req);
            String type = req.get("type").getAsString();
            JsonObject res = new JsonObject();
            res.addProperty("type", type);
            // Only conn takes connResult, and every other type gets 200; every reply carries
            // clientId 9.
            res.addProperty("result", "conn".equals(type) ? connResult : 200);
            res.addProperty("clientId", 9);
            if ("conn".equals(type)) {
                res.addProperty("sessionId", "sess-1");
            }
            // birateChange is recorded but never answered, and the test only checks that it
            // arrived.
            if (!"birateChange".equals(type)) {
                conn.send(res.toString());
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }

        /**
         * Returns the earliest stored request of the given type, or null if none has arrived yet,
         * so callers poll it.
         */
        JsonObject first(String type) {
            for (JsonObject o : received) {
                if (type.equals(o.get("type").getAsString())) {
                    return o;
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppInfo.obtainAppInfo(RuntimeEnvironment.getApplication());
        host = new HostStandIn();
        host.start();
        // start() binds on another thread and getPort reads 0 until the bind is done, so the loop
        // waits up to 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && host.getPort() == 0; i++) {
            Thread.sleep(20);
        }
        // Registration lets onForceDisconnect receive the ForceDisconnectEvent that the connection
        // posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps the default EventBus from holding this test instance after the test
        // ends.
        EventBus.getDefault().unregister(this);
        host.stop(1000);
    }

    @Subscribe
    public void onForceDisconnect(ForceDisconnectEvent event) {
        events.offer("forceDisconnect");
    }

    /**
     * Builds a connection whose listener turns reconnect and connected callbacks into queue
     * entries. It then connects to the host with room key "room-7" and a 1280×720, 60 fps stream.
     */
    private RtspConnection connect() {
        RtspConnection rtsp = new RtspConnection();
        rtsp.mListener = new RtspConnection.OnRtspConnectionListener() {
            @Override
            public void onStage(String stage, int current_stage, int time) {
            }

            @Override
            public void reconnect(int errorCode) {
                events.offer("reconnect");
            }

            @Override
            public void connected(String sessionId) {
                events.offer("connected:" + sessionId);
            }

            @Override
            public void multiPTask(String message) {
            }

            @Override
            public void setClientId(int clientId) {
            }
        };
        // The bitrate is given as 8000 × 1000 = 8,000,000, and the initStateSync check expects
        // 8000, so the value goes out divided by 1000.
        StreamConfiguration config = new StreamConfiguration.Builder()
                .setResolution(1280, 720).setRefreshRate(60).setApp(new NvApp("Game", 123465))
                .setBitrate(8000 * 1000).setHevcSupported(true).setModel(2).build();
        rtsp.connect("127.0.0.1", host.getPort(), "room-7", config, new GStreamAppSub());
        return rtsp;
    }

    @Test
    public void handshakeNegotiatesStreamAndReportsSession() throws Exception {
        RtspConnection rtsp = connect();
        // sess-1 is the sessionId in the host's conn reply, so this entry shows the listener
        // received it through connected.
        assertEquals("connected:sess-1", events.poll(10, TimeUnit.SECONDS));
        assertEquals("/?sessionKey=room-7", host.query);

        JsonObject negotiate = host.first("initStateSync");
        assertNotNull(negotiate);
        assertEquals(8000, negotiate.get("bitrate").getAsInt());
        assertEquals(60, negotiate.get("fps").getAsInt());
        assertEquals(3, negotiate.get("videoCode").getAsInt());
        JsonObject confirm = host.first("resolutionConfirm");
        assertEquals(1280, confirm.get("val1").getAsInt());
        assertEquals(720, confirm.get("val2").getAsInt());

        rtsp.doChangeBitrate(5000);
        // birateChange gets no answer to wait on, so the test polls the host's record for up to 5
        // s in 20 ms steps.
        long end = System.currentTimeMillis() + 5000;
        while (host.first("birateChange") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(5000, host.first("birateChange").get("val1").getAsInt());
        rtsp.disConnect();
    }

    @Test
    public void forcedServerCloseEndsSession() throws Exception {
        RtspConnection rtsp = connect();
        assertTrue(events.poll(10, TimeUnit.SECONDS).startsWith("connected"));
        for (WebSocket c : host.getConnections()) {
            // The host sends a serverClose with force 1 to every open connection, which must lead
            // to a ForceDisconnectEvent on the EventBus.
            c.send("{\"type\":\"serverClose\",\"result\":200,\"force\":1}");
        }
        assertEquals("forceDisconnect", events.poll(10, TimeUnit.SECONDS));
        rtsp.disConnect();
    }

    @Test
    public void unreachableHostAsksForReconnect() throws Exception {
        // With the server stopped, the connect attempt fails, and the connection must ask its
        // owner to reconnect.
        host.stop(1000);
        RtspConnection rtsp = connect();
        assertEquals("reconnect", events.poll(10, TimeUnit.SECONDS));
        rtsp.disConnect();
    }

    @Test
    public void refusedConnAsksForReconnect() throws Exception {
        // Set before connect, so the host answers conn with 500 instead of 200.
        host.connResult = 500;
        RtspConnection rtsp = connect();
        assertEquals("reconnect", events.poll(10, TimeUnit.SECONDS));
        rtsp.disConnect();
    }
}
