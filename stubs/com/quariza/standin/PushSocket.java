// Stand-in servers: the SDK's push WebSocket (wss://ws.example?token=..., wss://push.example/ipClient?ip=...).
// Frames are binary: a 4-byte big-endian length and the JSON text, encrypted as the SDK's com.util.CryptoUtil does
// (AES/ECB/PKCS5 under its key "YOUR_ENCRYPT_KEY", Base64 text; codecIn/codecOut, replaceable). Messages are
// {"cmd", "data", "ext"} as the SDK's WssBean reads them: the server answers cmd "heart", reports the balance of the
// token's user from Store (cmd "balance"), pushes server messages as cmd "server" with data.package = {"type",
// "message", "data"} and ext.msgId ("queue_push" / "server_is_ready2" / "queue_timeout" as that user's queue entry
// changes, and push(token, json) for any other: cli_timeout_logout, insufficient_balance_message ...), and sends cmd
// "invalid" to the older socket when the same token connects twice (a kick), then closes it.
package com.quariza.standin;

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

    private final Store store;
    private final Map<String, WebSocket> byToken = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
        store.queueListeners.add(this::queueChanged);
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
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        String token = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("token=") || pair.startsWith("ip=")) token = Http.decode(pair.substring(pair.indexOf('=') + 1));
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
        String text = codecIn.apply(new String(body, StandardCharsets.UTF_8));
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

    private static void send(WebSocket conn, JsonObject message) {
        byte[] body = codecOut.apply(message.toString()).getBytes(StandardCharsets.UTF_8);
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
