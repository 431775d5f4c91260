// Stand-in servers: the SDK's push WebSocket (wss://ws.example?token=..., wss://push.example/ipClient?ip=...).
// Frames are binary: a 4-byte big-endian length and the JSON text, encrypted as the SDK's com.util.CryptoUtil does
// (AES/ECB/PKCS5 under its key "YOUR_ENCRYPT_KEY", Base64 text; codecIn/codecOut, replaceable). Messages are
// {"cmd", "data", "ext"} as the SDK's WssBean reads them: the server answers cmd "heart", reports the balance of the
// token's user from Store (cmd "balance"), pushes server messages as cmd "server" with data.package = {"type",
// "message", "data"} and ext.msgId ("queue_push" / "server_is_ready2" / "queue_timeout" as that user's queue entry
// changes, and push(token, json) for any other: cli_timeout_logout, insufficient_balance_message ...), and sends cmd
// "invalid" to the older socket when the same token connects twice (a kick), then closes it.
// Each tick of the stand-in clock (Store, -Dstandin.tick.ms) is a second of every playing session, whose time is the
// user's balance when it began, else the game's trial: the user's sockets get insufficient_balance_message once as the
// time left reaches WARN_SECONDS and exhausted_balance_message once at zero.
// The game view's own socket (wss://push.example/ipClient?ip=<the host's inner address>) carries plain Base64 text
// (the SDK's com.util.MessageCodec) and is pushed the seed's messages as "push-radio" (the marquee) when it opens.
package com.quariza.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.UnaryOperator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PushSocket extends WebSocketServer {
    public static volatile UnaryOperator<String> codecIn = text -> aes(Cipher.DECRYPT_MODE, text);
    public static volatile UnaryOperator<String> codecOut = text -> aes(Cipher.ENCRYPT_MODE, text);
    private static final AtomicLong msgIds = new AtomicLong();

    /** Seconds of play left at which the user is warned. */
    static final int WARN_SECONDS = 180;

    private final Store store;
    private final Map<String, WebSocket> byToken = new ConcurrentHashMap<>();
    /** Ticks each play session (by id) has run. */
    private final Map<Long, Integer> played = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
        store.queueListeners.add(this::queueChanged);
        store.tickListeners.add(this::sessionsTick);
    }

    /** One tick (a second) of each playing session: the warning and the end of its time go to the user's sockets. */
    private void sessionsTick() {
        for (JsonObject s : store.sessions.values()) {
            if (!"playing".equals(s.get("status").getAsString())) continue;
            JsonObject game = store.games.get(s.get("game_id").getAsInt());
            boolean trial = s.get("is_trial").getAsInt() == 1, free = game != null && game.get("free_open").getAsInt() == 1;
            int paid = s.get("paid_duration").getAsInt();
            // the balance the session began with, else the game's trial; a free game played without a balance is not counted
            int time = !trial && paid > 0 ? paid : !trial && free ? 0 : s.get("trial_duration").getAsInt();
            int ticks = played.getOrDefault(s.get("id").getAsLong(), 0) + 1;
            if (ticks > time) continue;
            played.put(s.get("id").getAsLong(), ticks);
            int left = time - ticks;
            if (left == 0) {
                toUser(s, "exhausted_balance_message", "Your play time is used up. Top up to keep playing.");
            } else if (left == WARN_SECONDS || ticks == 1 && left < WARN_SECONDS) {
                toUser(s, "insufficient_balance_message", String.format("Only %d:%02d of play time left.", left / 60, left % 60));
            }
        }
    }

    /** A server message {type, message, data.message} to the open sockets of the session's user. */
    private void toUser(JsonObject session, String type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("message", text);
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        m.add("data", data);
        for (Map.Entry<String, WebSocket> e : byToken.entrySet()) {
            if (session.get("user_id").getAsString().equals(String.valueOf(store.userOfToken(e.getKey()))) && e.getValue().isOpen()) {
                send(e.getValue(), server(m));
            }
        }
    }

    private void queueChanged(JsonObject entry) {
        long user = Long.parseLong(entry.get("user_id").getAsString());
        for (Map.Entry<String, WebSocket> e : byToken.entrySet()) {
            if (!Long.valueOf(user).equals(store.userOfToken(e.getKey())) || !e.getValue().isOpen()) continue;
            JsonObject m = new JsonObject();
            String status = entry.get("status").getAsString();
            m.addProperty("type", status.equals("ready") ? "server_is_ready2" : status.equals("timeout") ? "queue_timeout" : "queue_push");
            JsonObject data = new JsonObject();
            data.addProperty("index", status.equals("queueing") ? store.rank(entry) : 0);
            // the SDK's DataBean.QueueInfoWsBean names; serverCode once ready, as QueueSocket names that place's server
            data.addProperty("idcId", entry.get("idc_id").getAsString());
            data.addProperty("productCode", entry.get("product_code").getAsString());
            if (status.equals("ready")) data.addProperty("serverCode", "S" + entry.get("id").getAsLong());
            data.add("queue_token", entry.get("queue_token"));
            m.add("data", data);
            send(e.getValue(), server(m));
        }
    }

    void awaitStarted() throws InterruptedException {
        started.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (ipClient(conn)) {
            for (JsonElement e : store.seed.getAsJsonArray("messages")) {
                JsonObject radio = new JsonObject();
                radio.addProperty("type", "push-radio");
                JsonObject data = new JsonObject();
                data.add("title", e.getAsJsonObject().get("title"));
                data.add("content", e.getAsJsonObject().get("content"));
                data.addProperty("click_type", 1);
                radio.add("data", data);
                send(conn, server(radio));
            }
            return;
        }
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        String token = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("token=")) token = Http.decode(pair.substring(pair.indexOf('=') + 1));
            }
        }
        if (token == null || token.isEmpty()) {
            conn.close(4001, "token required");
            return;
        }
        conn.setAttachment(token);
        WebSocket older = byToken.put(token, conn);
        if (older != null && older.isOpen()) {
            JsonObject kick = new JsonObject();
            kick.addProperty("cmd", "invalid");
            kick.addProperty("msg", "Signed in on another device.");
            send(older, kick);
            older.close(4002, "kicked");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        handle(conn, message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        if (frame.remaining() < 4) return;
        int length = frame.getInt();
        if (length < 0 || length > frame.remaining()) return;
        byte[] body = new byte[length];
        frame.get(body);
        String text = ipClient(conn) ? base64(Cipher.DECRYPT_MODE, new String(body, StandardCharsets.UTF_8))
                : codecIn.apply(new String(body, StandardCharsets.UTF_8));
        if (text != null) handle(conn, text);
    }

    private void handle(WebSocket conn, String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        String type = in.has("type") ? in.get("type").getAsString() : in.has("cmd") ? in.get("cmd").getAsString() : "";
        JsonObject out = new JsonObject();
        out.addProperty("cmd", type);
        switch (type) {
            case "heart":
                out.add("data", new JsonObject());
                out.add("ext", new JsonObject());
                break;
            case "msgAck":
            case "rollAck":
                return;
            case "balance": {
                Long uid = store.userOfToken(conn.<String>getAttachment());
                synchronized (store) {
                    out.addProperty("balance", uid == null ? 0 : store.balance.getOrDefault(uid, 0));
                }
                break;
            }
            default:
                out.addProperty("result", 404);
        }
        send(conn, out);
    }

    /** Sends a server message to the socket of a token; false when none is open. */
    public boolean push(String token, JsonObject message) {
        WebSocket conn = byToken.get(token);
        if (conn == null || !conn.isOpen()) return false;
        send(conn, server(message));
        if ("logout".equals(message.has("type") ? message.get("type").getAsString() : "")) conn.close(4003, "logout");
        return true;
    }

    /** A server message {type, message, data} as the SDK receives it: cmd "server", data.package, ext.msgId. */
    private static JsonObject server(JsonObject message) {
        JsonObject out = new JsonObject();
        out.addProperty("cmd", "server");
        JsonObject data = new JsonObject();
        data.add("package", message);
        out.add("data", data);
        JsonObject ext = new JsonObject();
        ext.addProperty("msgId", String.valueOf(msgIds.incrementAndGet()));
        out.add("ext", ext);
        return out;
    }

    private static String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf("YOUR_ENCRYPT_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The game view's own socket, wss://push.example/ipClient?ip=... */
    private static boolean ipClient(WebSocket conn) {
        return conn.getResourceDescriptor().startsWith("/ipClient");
    }

    private static String base64(int mode, String text) {
        try {
            return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))
                    : new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void send(WebSocket conn, JsonObject message) {
        String text = ipClient(conn) ? base64(Cipher.ENCRYPT_MODE, message.toString()) : codecOut.apply(message.toString());
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(4 + body.length);
        frame.putInt(body.length).put(body).flip();
        conn.send(frame);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String token = conn.getAttachment();
        if (token != null) byToken.remove(token, conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }
}
