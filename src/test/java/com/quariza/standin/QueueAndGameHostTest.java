/*
 * Covers three paths through the hosts that StandInHosts serves: the app-facing queue socket, the
 * merchant push socket, and a game host's control channel reached through merchant API calls. Each
 * test collects socket messages in a LinkedBlockingQueue that the listener fills on its own
 * thread. next() waits up to 10 s for each one, so messages are checked in the order they arrived.
 * Merchant calls use a Client whose token comes from the SDK login in merchant().
 */
package com.quariza.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Queue over the queue socket, and through the merchant API to the game host's control channel. */
public class QueueAndGameHostTest {
    private static final String API = "https://api.example/";
    private static final String MERCHANT = "https://business.example/";

    @BeforeClass
    public static void up() {
        // The property is set before install(), so it is in place when the hosts start. down()
        // clears it only after stop(), so later classes run without it.
        System.setProperty("standin.tick.ms", "200");
        StandInHosts.install();
    }

    @AfterClass
    public static void down() {
        StandInHosts.stop();
        System.clearProperty("standin.tick.ms");
    }

    private static JsonObject next(BlockingQueue<String> in) throws InterruptedException {
        // A null from the 10 s poll fails with "no message" instead of a NullPointerException
        // during parsing.
        String m = in.poll(10, TimeUnit.SECONDS);
        assertNotNull("no message", m);
        return JsonParser.parseString(m).getAsJsonObject();
    }

    @Test
    public void fullServerQueuesThenReadyStartsTheGame() throws Exception {
        Client c = AccountAndPayTest.registered("queue@example.org");
        JsonObject start = new JsonObject();
        start.addProperty("game_id", 2);
        start.addProperty("idc_id", 1); // seeded full: two other players
        start.addProperty("with_free_queueing", true);
        // The first start answers with status queueing and a queue_token instead of a game.
        JsonObject queued = c.json("POST", API + "api/play-game/start/v5", start);
        assertEquals("queueing", queued.get("status").getAsString());
        String queueToken = queued.get("queue_token").getAsString();

        BlockingQueue<String> in = new LinkedBlockingQueue<>();
        // Java-WebSocket's client opens its own connections, so it is given the address that
        // StandInHosts.rewrite returns for the queue host. The OkHttp sockets below use the plain
        // names.
        WebSocketClient ws = new WebSocketClient(StandInHosts.rewrite(URI.create("wss://queue.example/production"))) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { in.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        assertTrue(ws.connectBlocking(5, TimeUnit.SECONDS));
        // Subscribing with the queue token makes the first reply a queueing message with rank 1.
        ws.send("{\"action\":\"subscription\",\"data\":{\"token\":\"" + queueToken + "\"}}");
        JsonObject first = next(in);
        assertEquals("queueing", first.get("action").getAsString());
        assertEquals(1, first.getAsJsonObject("data").get("rank").getAsInt());
        JsonObject msg = first;
        while (!msg.get("action").getAsString().equals("ready-to-play")) msg = next(in);
        // Confirming with the same token is answered with confirmed, and the socket is then
        // closed.
        ws.send("{\"action\":\"confirm\",\"data\":{\"token\":\"" + queueToken + "\"}}");
        assertEquals("confirmed", next(in).get("action").getAsString());
        ws.closeBlocking();

        // The identical start request, repeated after confirmation, now answers started with a
        // game_token. The current-play read must report that same token under playing.
        JsonObject started = c.json("POST", API + "api/play-game/start/v5", start);
        assertEquals("started", started.get("status").getAsString());
        JsonObject playing = c.call("GET", API + "api/play-game?with_free_queueing=true", null);
        assertEquals(started.get("game_token").getAsString(), playing.getAsJsonObject("playing").get("game_token").getAsString());
    }

    /**
     * Logs in to the merchant API with the given uid and fixed sign, appKey and time fields, and
     * keeps the returned access_token on a fresh Client.
     */
    private static Client merchant(String uid) throws Exception {
        Client m = new Client();
        JsonObject login = new JsonObject();
        JsonObject params = new JsonObject();
        params.addProperty("uid", uid);
        login.add("params", params);
        login.addProperty("sign", "s1");
        login.addProperty("appKey", "standin-app");
        login.addProperty("time", 1L);
        m.token = m.json("POST", MERCHANT + "en/api/user/sdkLogin", login).get("access_token").getAsString();
        return m;
    }

    @Test
    public void pushSocketAnswersHeartAndPushesTheQueue() throws Exception {
        Client m = merchant("78");
        BlockingQueue<String> in = new LinkedBlockingQueue<>();
        // Only the binary onMessage is overridden, so text frames fall to the listener's default
        // and are dropped.
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url("wss://ws.example/?token=" + m.token).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
                // Each binary frame starts with 4 bytes that substring(4) skips. The rest is read
                // as UTF-8 and passed through PushSocket.codecIn to get JSON text.
                in.add(PushSocket.codecIn.apply(bytes.substring(4).utf8()));
            }
        });
        // Outgoing frames take the same form: codecOut encodes the JSON, and writeInt puts the
        // byte count in front as a 4-byte big-endian integer.
        byte[] heart = PushSocket.codecOut.apply("{\"cmd\":\"heart\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ws.send(new okio.Buffer().writeInt(heart.length).write(heart).readByteString());
        // The heart command is answered with a heart.
        assertEquals("heart", next(in).get("cmd").getAsString());

        // A queue request for a product at data centre 1 pushes a message onto this socket, with
        // its payload under data.package.
        m.form("POST", MERCHANT + "en/api/resource/queue", "product_code", "PRODUCT_STAR_COURIER", "idc_id", "1");
        JsonObject push = next(in).getAsJsonObject("data").getAsJsonObject("package");
        assertEquals("queue_push", push.get("type").getAsString());
        assertTrue(push.getAsJsonObject("data").get("index").getAsInt() >= 1);
        assertEquals("PRODUCT_STAR_COURIER", push.getAsJsonObject("data").get("productCode").getAsString());
        ws.close(1000, null);
    }

    @Test
    public void merchantServerOpensTheControlChannelWithHeartbeat() throws Exception {
        Client m = merchant("77");
        // Requesting a server for a product at data centre 2 returns a server_code. connectConfirm
        // on that code returns the server_info whose realip, control_port and session_key address
        // the control channel.
        String server = m.form("POST", MERCHANT + "en/api/resource/server", "product_code", "PRODUCT_IRON_FRONTIER", "idc_id", "2")
                .get("server_code").getAsString();
        JsonObject info = m.form("POST", MERCHANT + "en/api/resource/connectConfirm", "server_code", server).getAsJsonObject("server_info");

        BlockingQueue<String> in = new LinkedBlockingQueue<>();
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://" + info.get("realip").getAsString() + ":"
                + info.get("control_port").getAsInt() + "/?sessionKey=" + info.get("session_key").getAsString()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                in.add(text);
            }
        });
        // conn is sent first because its reply carries the clientId that each of the following
        // requests sends back.
        ws.send("{\"type\":\"conn\",\"clientType\":2}");
        JsonObject conn = next(in);
        assertEquals(200, conn.get("result").getAsInt());
        assertTrue(conn.get("sessionId").getAsString().length() > 0);
        // Each request is answered in turn with its own type and result 200, so each reply matches
        // the next() that reads it.
        for (String type : new String[]{"initStateSync", "resolutionListGet", "resolutionConfirm", "heartbeat"}) {
            ws.send("{\"type\":\"" + type + "\",\"clientId\":" + conn.get("clientId").getAsInt() + "}");
            JsonObject res = next(in);
            assertEquals(type, res.get("type").getAsString());
            assertEquals(200, res.get("result").getAsInt());
        }
        // birateChange is sent as spelled, and val1 4000 comes back as bitrate 4000.
        ws.send("{\"type\":\"birateChange\",\"val1\":4000,\"val2\":0}");
        assertEquals(4000, next(in).get("bitrate").getAsInt());

        // Ending the server through the merchant API pushes serverClose with force 1 onto the
        // control channel, which is still open.
        m.call("DELETE", MERCHANT + "en/api/resource/exitServerConfirm", null);
        assertEquals(200, m.status);
        JsonObject close = next(in);
        assertEquals("serverClose", close.get("type").getAsString());
        assertEquals(1, close.get("force").getAsInt());
        ws.close(1000, null);
    }
}
