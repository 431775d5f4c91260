// Stand-in servers: the queue WebSocket (wss://queue.example/production). A client sends
// {"action":"subscription"|"confirm"|"exit","data":{"token":<queue_token>}}; the server answers from Store's
// queue with {"action":"queueing","data":{rank ...}} as places change and {"action":"ready-to-play",...} when a
// slot is free, the text "timeout" when a ready place was not taken in time, "not-in-queue" for an unknown token.
package com.quariza.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class QueueSocket extends WebSocketServer {
    private final Store store;
    private final Map<WebSocket, String> subscribed = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    QueueSocket(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
        store.queueListeners.add(this::changed);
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
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscribed.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject msg;
        String action;
        String token;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
            action = msg.get("action").getAsString();
            token = msg.getAsJsonObject("data").get("token").getAsString();
        } catch (Exception e) {
            conn.send("{\"action\":\"error\",\"data\":{\"message\":\"expected {action, data:{token}}\"}}");
            return;
        }
        synchronized (store) {
            JsonObject entry = store.entryByToken(token);
            switch (action) {
                case "subscription":
                    if (entry == null) {
                        conn.send(frame("not-in-queue", null));
                        return;
                    }
                    subscribed.put(conn, token);
                    conn.send(state(entry));
                    break;
                case "confirm":
                    if (entry == null) {
                        conn.send(frame("not-in-queue", null));
                    } else if ("ready".equals(entry.get("status").getAsString())) {
                        entry.addProperty("confirmed", true);
                        conn.send(frame("confirmed", entry));
                    } else {
                        conn.send(state(entry));
                    }
                    break;
                case "exit":
                    subscribed.remove(conn);
                    store.leave(token);
                    conn.send(frame("exited", null));
                    break;
                default:
                    conn.send("{\"action\":\"error\",\"data\":{\"message\":\"unknown action\"}}");
            }
        }
    }

    private void changed(JsonObject entry) {
        String token = entry.get("queue_token").getAsString();
        boolean timeout = "timeout".equals(entry.get("status").getAsString());
        for (Map.Entry<WebSocket, String> s : subscribed.entrySet()) {
            if (s.getValue().equals(token) && s.getKey().isOpen()) s.getKey().send(timeout ? "timeout" : state(entry));
        }
    }

    private String state(JsonObject entry) {
        return "ready".equals(entry.get("status").getAsString()) ? frame("ready-to-play", entry) : frame("queueing", entry);
    }

    private String frame(String action, JsonObject entry) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        if (entry != null) {
            JsonObject d = new JsonObject();
            int idc = entry.get("idc_id").getAsInt();
            d.addProperty("rank", store.rank(entry));
            d.addProperty("user_id", Long.parseLong(entry.get("user_id").getAsString()));
            d.add("game_id", entry.get("game_id"));
            d.addProperty("idc_id", idc);
            d.add("sspc_id", entry.get("sspc_id"));
            d.add("is_trial", entry.get("is_trial"));
            d.add("queue_token", entry.get("queue_token"));
            int waiting = (int) store.queue.stream().filter(q -> q.get("idc_id").getAsInt() == idc && "queueing".equals(q.get("status").getAsString())).count();
            d.addProperty("queuing_standard_num", waiting);
            d.addProperty("queuing_vip_num", 0);
            d.addProperty("vip_type", 0);
            d.addProperty("queuing_standard_wait_time_text", "About " + waiting + " players ahead");
            d.addProperty("queuing_vip_wait_time_text", "");
            d.addProperty("queuing_wait_time_text", "00:00~24:00");
            d.addProperty("server_code", "S" + entry.get("id").getAsLong()); // the server en/api/resource/server allocates for this place
            o.add("data", d);
        } else {
            o.add("data", new JsonObject());
        }
        return o.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }
}
