// Stand-in servers: the SDK's push WebSocket (wss://ws.example?token=..., wss://push.example/ipClient?ip=...).
// Frames are binary: a 4-byte big-endian length and the JSON text {"type", ...} (the SDK encrypts that text with
// its own codec; codecIn/codecOut stand for it and are identity here). The server answers "heart", reports the
// balance of the token's user from Store, pushes "queue_push" / "server_is_ready2" / "queue_timeout" as that user's queue entry
// changes, kicks the older socket when the same token connects twice, and push(token, json) sends any server
// message (cli_timeout_logout, insufficient_balance_message ...).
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

public final class PushSocket extends WebSocketServer {
    public static volatile UnaryOperator<String> codecIn = UnaryOperator.identity();
    public static volatile UnaryOperator<String> codecOut = UnaryOperator.identity();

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
            data.add("idc_id", entry.get("idc_id"));
            data.add("product_code", entry.get("product_code"));
            data.add("queue_token", entry.get("queue_token"));
            m.add("data", data);
            send(e.getValue(), m);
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
            kick.addProperty("type", "kick");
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
        handle(conn, codecIn.apply(new String(body, StandardCharsets.UTF_8)));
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
        out.addProperty("type", type);
        switch (type) {
            case "heart":
                out.addProperty("time", System.currentTimeMillis());
                break;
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
        send(conn, message);
        if ("logout".equals(message.has("type") ? message.get("type").getAsString() : "")) conn.close(4003, "logout");
        return true;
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
