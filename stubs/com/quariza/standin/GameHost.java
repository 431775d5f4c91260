// Stand-in servers: the game host (a game's streaming server, not rebuilt): the control channel (JSON over
// WebSocket at ws://127.0.0.1:<port>/?sessionKey=...) as RtspConnection drives it ({"type", "clientId",
// "val1", "val2" ...}: conn, initStateSync, resolutionListGet/Confirm, heartbeat, birateChange, cpboard,
// iFrameReq, peripheralStateChange, connClose, relay-room messages), the UDP speed-test ports (echo after the
// round trip of the data centre: one port per seed IDC, on its own loopback address (127.0.0.2, .3 ...), as
// data centres have their own ips, its "rtt_ms" or -Dstandin.idc.rtt.ms, and one at that default on 127.0.0.1), the UDP loss-test port (answers a ping with a counted
// burst of 24-byte test packets), the TCP tool port (game-account frames) and the TCP statistics port.
// No video or audio is streamed.
package com.quariza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class GameHost {
    /** Heartbeats must come within this many ms or the host closes the control channel (the client sends every 5 s). */
    static final long HEARTBEAT_TIMEOUT_MS = Long.getLong("standin.heartbeat.timeout.ms", 15000L);
    /** Round trip to a data centre whose seed entry gives no "rtt_ms" (loopback alone measures 0 ms, which the app reads as unreachable). */
    static final long PATH_RTT_MS = Long.getLong("standin.idc.rtt.ms", 24L);
    static final int LOSS_TEST_COUNT = 2; // packets sent = count * 100, as the client computes

    /** Key of the tool port's frame content: AES/ECB/PKCS5, Base64 text, as the client's EncryptUtil under "type_drive_secret". */
    static final String TOOL_KEY = "type_drive_secret";

    private final Store store;
    private final Control control;
    private final DatagramSocket speed;
    private final Map<Integer, DatagramSocket> idcSpeed = new LinkedHashMap<>();
    private final DatagramSocket loss;
    private final ServerSocket tool;
    private final ServerSocket stats;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-gamehost");
        t.setDaemon(true);
        return t;
    });
    private final java.util.concurrent.ScheduledExecutorService path = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-gamehost-path");
        t.setDaemon(true);
        return t;
    });
    /** sessionKey → session state (clientId, resolution, bitrate, clipboard, statistics ...). */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final List<byte[]> statistics = Collections.synchronizedList(new ArrayList<>());
    /** The tool port's commands as read (decrypted JSON), in order. */
    public final List<String> toolCommands = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger clientIds = new AtomicInteger(100);

    GameHost(Store store) throws Exception {
        this.store = store;
        control = new Control();
        control.start();
        control.started.await(10, TimeUnit.SECONDS);
        speed = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        loss = bindUdp(58010);
        tool = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        stats = bindTcp(5805);
        pool.execute(() -> speedLoop(speed, PATH_RTT_MS));
        int address = 2;
        for (JsonObject idc : store.idcs.values()) {
            DatagramSocket s = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0." + address++), 0));
            idcSpeed.put(idc.get("idc_id").getAsInt(), s);
            pool.execute(() -> speedLoop(s, idc.has("rtt_ms") ? idc.get("rtt_ms").getAsLong() : PATH_RTT_MS));
        }
        pool.execute(this::lossLoop);
        pool.execute(() -> acceptLoop(tool, this::toolClient));
        pool.execute(() -> acceptLoop(stats, this::statsClient));
    }

    /** The ports the client code uses as fixed numbers (58010, 5805) are taken when free on loopback. */
    private static DatagramSocket bindUdp(int preferred) throws IOException {
        try {
            return new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), preferred));
        } catch (IOException e) {
            return new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }
    }

    private static ServerSocket bindTcp(int preferred) throws IOException {
        try {
            return new ServerSocket(preferred, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        }
    }

    Map<String, Integer> ports() {
        Map<String, Integer> p = new LinkedHashMap<>();
        p.put("host.control.ws", control.getPort());
        p.put("host.speed.udp", speed.getLocalPort());
        idcSpeed.forEach((id, s) -> p.put("host.speed.udp." + id, s.getLocalPort()));
        p.put("host.loss.udp", loss.getLocalPort());
        p.put("host.tool.tcp", tool.getLocalPort());
        p.put("host.stats.tcp", stats.getLocalPort());
        return p;
    }

    /** The session key the host accepts for a play token (one per token). */
    public synchronized String sessionKeyFor(String token) {
        for (Map.Entry<String, JsonObject> e : sessions.entrySet()) {
            if (e.getValue().get("token").getAsString().equals(token)) return e.getKey();
        }
        String key = Store.newToken().substring(0, 16);
        JsonObject s = new JsonObject();
        s.addProperty("token", token);
        s.addProperty("bitrate", 10000);
        s.addProperty("width", 1280);
        s.addProperty("height", 720);
        s.addProperty("clipboard", "");
        sessions.put(key, s);
        return key;
    }

    /** Ends a session from the host side: every control client of the key gets serverClose. */
    public void closeSession(String sessionKey, boolean force) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "serverClose");
        m.addProperty("result", 200);
        m.addProperty("force", force ? 1 : 0);
        for (WebSocket c : control.getConnections()) {
            if (sessionKey.equals(c.getAttachment())) c.send(m.toString());
        }
        sessions.remove(sessionKey);
    }

    void stop() {
        try {
            control.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        path.shutdownNow();
        speed.close();
        idcSpeed.values().forEach(DatagramSocket::close);
        loss.close();
        try {
            tool.close();
            stats.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    // ----- control channel -----

    private final class Control extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final Map<WebSocket, Long> lastHeartbeat = new ConcurrentHashMap<>();

        Control() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
            pool.execute(() -> {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(Math.min(1000, HEARTBEAT_TIMEOUT_MS / 3 + 1));
                    } catch (InterruptedException e) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    lastHeartbeat.forEach((c, at) -> {
                        if (now - at > HEARTBEAT_TIMEOUT_MS) {
                            lastHeartbeat.remove(c);
                            c.close(4008, "heartbeat timeout");
                        }
                    });
                }
            });
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String key = null;
            String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("sessionKey=")) key = Http.decode(pair.substring(11));
                }
            }
            if (key == null || !sessions.containsKey(key)) {
                conn.close(4001, "unknown sessionKey");
                return;
            }
            conn.setAttachment(key);
            lastHeartbeat.put(conn, System.currentTimeMillis());
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            String key = conn.getAttachment();
            JsonObject session = key == null ? null : sessions.get(key);
            if (session == null) {
                conn.close(4001, "session ended");
                return;
            }
            JsonObject req;
            try {
                req = JsonParser.parseString(text).getAsJsonObject();
            } catch (Exception e) {
                return;
            }
            String type = req.has("type") ? req.get("type").getAsString() : "";
            lastHeartbeat.put(conn, System.currentTimeMillis());
            JsonObject res = new JsonObject();
            res.addProperty("type", type);
            res.addProperty("result", 200);
            synchronized (session) {
                switch (type) {
                    case "conn": {
                        int clientId = req.has("clientId") && req.get("clientId").getAsInt() > 0 && session.has("clientId")
                                && req.get("clientId").getAsInt() == session.get("clientId").getAsInt()
                                ? req.get("clientId").getAsInt() : clientIds.incrementAndGet();
                        session.addProperty("clientId", clientId);
                        session.addProperty("sessionId", key + "-" + clientId);
                        res.addProperty("clientId", clientId);
                        res.addProperty("sessionId", key + "-" + clientId);
                        break;
                    }
                    case "initStateSync":
                        for (String[] f : new String[][]{{"bitrate", "bitrate"}, {"encodeWidth", "width"}, {"encodeHeight", "height"}, {"fps", "fps"}}) {
                            if (req.has(f[0]) && req.get(f[0]).getAsInt() > 0) session.add(f[1], req.get(f[0]));
                        }
                        res.add("clientId", session.get("clientId"));
                        res.add("bitrate", session.get("bitrate"));
                        break;
                    case "heartbeat":
                    case "iFrameReq":
                    case "peripheralStateChange":
                        res.add("clientId", session.get("clientId"));
                        break;
                    case "resolutionListGet": {
                        res.add("clientId", session.get("clientId"));
                        JsonArray list = new JsonArray();
                        for (int[] wh : new int[][]{{1920, 1080}, {1280, 720}, {854, 480}}) {
                            JsonObject o = new JsonObject();
                            o.addProperty("width", wh[0]);
                            o.addProperty("height", wh[1]);
                            list.add(o);
                        }
                        res.add("resolutionList", list);
                        break;
                    }
                    case "resolutionConfirm":
                        if (req.has("val1") && req.get("val1").getAsInt() > 0 && req.has("val2") && req.get("val2").getAsInt() > 0) {
                            session.add("width", req.get("val1"));
                            session.add("height", req.get("val2"));
                        }
                        res.add("clientId", session.get("clientId"));
                        res.add("width", session.get("width"));
                        res.add("height", session.get("height"));
                        break;
                    case "birateChange": {
                        int kbps = req.has("val1") ? req.get("val1").getAsInt() : -1;
                        if (kbps <= 0) {
                            res.addProperty("result", 400);
                        } else {
                            session.addProperty("bitrate", kbps);
                        }
                        res.add("bitrate", session.get("bitrate"));
                        break;
                    }
                    case "cpboard":
                        if (req.has("data")) session.add("clipboard", req.get("data"));
                        res.add("data", session.get("clipboard"));
                        break;
                    case "connClose":
                        conn.send(res.toString());
                        lastHeartbeat.remove(conn);
                        conn.close(1000, "connClose");
                        return;
                    case "destroyRoom": case "updateRoom": case "startRelay": case "stopRelay": case "applyControl":
                    case "processControl": case "retractControl": case "forgoControl": case "anchorOnline": case "anchorOffline":
                        // room messages go to the other clients of the same session
                        for (WebSocket other : getConnections()) {
                            if (other != conn && key.equals(other.getAttachment())) other.send(text);
                        }
                        break;
                    default:
                        res.addProperty("result", 404);
                }
            }
            conn.send(res.toString());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            lastHeartbeat.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) started.countDown();
        }
    }

    // ----- UDP ports -----

    /** The speed-test port of a data centre (the default one for an IDC the seed doesn't list). */
    int speedPort(int idc) {
        return idcSpeed.getOrDefault(idc, speed).getLocalPort();
    }

    /** The address of that port. */
    String speedIp(int idc) {
        return idcSpeed.getOrDefault(idc, speed).getLocalAddress().getHostAddress();
    }

    private void speedLoop(DatagramSocket speed, long rttMs) {
        byte[] buf = new byte[2048];
        while (!speed.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                speed.receive(p);
                DatagramPacket echo = new DatagramPacket(java.util.Arrays.copyOf(p.getData(), p.getLength()), p.getLength(), p.getSocketAddress());
                path.schedule(() -> {
                    try {
                        speed.send(echo);
                    } catch (IOException ignored) {
                    }
                }, rttMs, TimeUnit.MILLISECONDS);
            } catch (IOException e) {
                return;
            }
        }
    }

    private void lossLoop() {
        byte[] buf = new byte[2048];
        Map<SocketAddress, Boolean> served = new ConcurrentHashMap<>();
        while (!loss.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                loss.receive(p);
                SocketAddress from = p.getSocketAddress();
                if (p.getLength() >= 7 && served.putIfAbsent(from, true) == null) {
                    pool.execute(() -> burst(from));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** count*100 test packets with the 24-byte little-endian header the client reads; the first has flags 1. */
    private void burst(SocketAddress to) {
        int total = LOSS_TEST_COUNT * 100;
        try {
            for (int i = 0; i < total; i++) {
                ByteBuffer b = ByteBuffer.allocate(24 + 100).order(ByteOrder.LITTLE_ENDIAN);
                b.putShort((short) (i / 10)).putShort((short) (i % 10)).putShort((short) 10)
                        .put((byte) (i == 0 ? 1 : 0)).put((byte) 10).putLong(i)
                        .putShort((short) 124).putShort((short) (total / 10)).putShort((short) LOSS_TEST_COUNT).putShort((short) 5);
                loss.send(new DatagramPacket(b.array(), b.capacity(), to));
                if (i % 20 == 19) Thread.sleep(5);
            }
        } catch (Exception ignored) {
        }
    }

    // ----- TCP ports -----

    private void acceptLoop(ServerSocket server, java.util.function.Consumer<Socket> client) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> client.accept(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Tool port frames: int32 LE length, int16 LE type, content (AES text both ways, see aes). Heartbeats
     * (empty content) are read and dropped; an account or launch command is answered with type 2561 {"state":1} (logging in) and then
     * {"state":2} (game started), after which the client closes.
     */
    private void toolClient(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[6];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int length = h.getInt();
                short type = h.getShort();
                if (length < 0 || length > 65536) return;
                byte[] content = new byte[length];
                in.readFully(content);
                if (length == 0) continue;
                String command = aes(Cipher.DECRYPT_MODE, new String(content, StandardCharsets.UTF_8));
                if (command == null) continue;
                toolCommands.add(command);
                JsonObject reply = new JsonObject();
                reply.addProperty("type", type);
                reply.addProperty("state", 1);
                reply.addProperty("msg", "logging in");
                reply.addProperty("command_length", command.length());
                frame(out, (short) 2561, aes(Cipher.ENCRYPT_MODE, reply.toString()));
                reply.addProperty("state", 2);
                reply.addProperty("msg", "game started");
                frame(out, (short) 2561, aes(Cipher.ENCRYPT_MODE, reply.toString()));
            }
        } catch (IOException ignored) {
        }
    }

    /** The content ends with the client's C-string NUL, which trim() drops; null when it is not such text. */
    private static String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(TOOL_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static void frame(OutputStream out, short type, String content) throws IOException {
        byte[] c = content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(6 + c.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(c.length).putShort(type).put(c);
        out.write(b.array());
        out.flush();
    }

    /** Statistics port: one frame per connection (int32 LE length+1, int16 0x0A00, a type byte, content), kept. */
    private void statsClient(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[6];
            in.readFully(head);
            int length = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
            if (length <= 0 || length > 1 << 20) return;
            byte[] body = new byte[length];
            in.readFully(body);
            statistics.add(body);
        } catch (IOException ignored) {
        }
    }
}
