// Stand-in servers: the in-memory state shared by all stand-ins, seeded from seed.json; also the play
// sessions and the queue that the backend, the queue socket and the merchant API share.
package com.quariza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

final class Store {
    final JsonObject seed;
    final AtomicLong ids = new AtomicLong(10000);
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** SDK (merchant) access token → merchant user {uid, user_name}. */
    final Map<String, JsonObject> merchantUsers = new HashMap<>();
    /** "email|scope" → code last sent. */
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> videos = new ArrayList<>();
    final Map<Integer, JsonObject> idcs = new LinkedHashMap<>();
    final Map<Long, Set<Integer>> favourites = new HashMap<>();
    final Map<Long, Set<Long>> follows = new HashMap<>();
    final Map<Long, Set<Integer>> readMessages = new HashMap<>();
    final Map<Long, Integer> defaultServer = new HashMap<>();
    final Map<Long, Set<Integer>> badgesUnlocked = new HashMap<>();
    final Map<Long, Integer> badgeEquipped = new HashMap<>();
    final Map<Long, String> inviteCodes = new HashMap<>();
    final Map<Long, String> boundInvite = new HashMap<>();
    final Map<Long, JsonObject> notificationPrefs = new HashMap<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    /** Paid seconds credited to each user by verified orders. */
    final Map<Long, Integer> balance = new HashMap<>();
    final List<JsonObject> speedReports = new ArrayList<>();
    final List<JsonObject> activityLogs = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** Community messages made for users, newest first (see message()). */
    final List<JsonObject> userMessages = new ArrayList<>();
    /** Play records (the app's Playing/Queueing shape), by id. */
    final Map<Long, JsonObject> sessions = new LinkedHashMap<>();
    /** Queue entries in order; each is a record with status "queueing" or "ready". */
    final List<JsonObject> queue = new ArrayList<>();
    /** Remaining seconds of other players' sessions, per IDC. */
    final Map<Integer, List<Integer>> others = new HashMap<>();
    final List<Consumer<JsonObject>> queueListeners = new CopyOnWriteArrayList<>();
    /** Run at the end of each tick, under this store's lock. */
    final List<Runnable> tickListeners = new CopyOnWriteArrayList<>();
    GameHost gameHost;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-ticker");
        t.setDaemon(true);
        return t;
    });

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("id").getAsLong(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("games")) {
            games.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().deepCopy());
        }
        seed.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("articles").forEach(e -> articles.add(e.getAsJsonObject().deepCopy()));
        seed.getAsJsonArray("videos").forEach(e -> videos.add(e.getAsJsonObject().deepCopy()));
        for (JsonElement e : seed.getAsJsonArray("idcs")) {
            JsonObject idc = e.getAsJsonObject().deepCopy();
            int id = idc.get("idc_id").getAsInt();
            idcs.put(id, idc);
            List<Integer> left = new ArrayList<>();
            idc.getAsJsonArray("others").forEach(s -> left.add(s.getAsInt()));
            others.put(id, left);
        }
        long tick = Long.getLong("standin.tick.ms", 1000L);
        ticker.scheduleAtFixedRate(this::tick, tick, tick, TimeUnit.MILLISECONDS);
    }

    /** Reads the seed from -Dstandin.seed, else stubs/com/quariza/standin/seed.json, else the class path. */
    static Store load() throws Exception {
        Path file = Paths.get(System.getProperty("standin.seed", "stubs/com/quariza/standin/seed.json"));
        if (Files.exists(file)) {
            return new Store(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        }
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("no seed.json at " + file.toAbsolutePath());
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    /**
     * Makes a message for user `to` about what `from` did: pushEntry 4 a reply to their post (the message centre's
     * Comments list), 5 a like of their post or review, 6 a new follower (its Likes list); none for the user's own
     * act, and one per like or follow.
     */
    void message(long to, long from, int pushEntry, int articleId, long commentId, String title, String text) {
        if (to == from || pushEntry != 4 && userMessages.stream().anyMatch(m -> m.get("user_id").getAsLong() == to
                && m.get("from").getAsLong() == from && m.get("push_entry").getAsInt() == pushEntry
                && m.get("article_id").getAsInt() == articleId && m.get("comment_id").getAsLong() == commentId)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", (int) ids.incrementAndGet());
        m.addProperty("user_id", to);
        m.addProperty("from", from);
        m.addProperty("push_entry", pushEntry);
        m.addProperty("article_id", articleId);
        m.addProperty("comment_id", commentId);
        m.addProperty("title", title);
        m.addProperty("content", text);
        m.addProperty("type", "community");
        m.addProperty("created_at", now());
        userMessages.add(0, m);
    }

    // ----- play sessions and the queue -----

    synchronized int inUse(int idcId) {
        int n = others.getOrDefault(idcId, List.of()).size();
        for (JsonObject s : sessions.values()) {
            if (s.get("idc_id").getAsInt() == idcId && "playing".equals(s.get("status").getAsString())) n++;
        }
        for (JsonObject q : queue) {
            if (q.get("idc_id").getAsInt() == idcId && "ready".equals(q.get("status").getAsString())) n++;
        }
        return n;
    }

    synchronized boolean hasSlot(int idcId) {
        JsonObject idc = idcs.get(idcId);
        return idc != null && inUse(idcId) < idc.get("capacity").getAsInt();
    }

    /** A play record for user and game on an IDC (the app's Playing/Queueing shape). */
    synchronized JsonObject record(long userId, int gameId, int idcId, int sspcId, boolean trial, String status) {
        JsonObject game = games.get(gameId);
        JsonObject r = new JsonObject();
        r.addProperty("id", ids.incrementAndGet());
        r.addProperty("user_id", String.valueOf(userId));
        r.addProperty("game_id", gameId);
        r.addProperty("idc_id", idcId);
        r.addProperty("sspc_id", sspcId);
        r.addProperty("is_trial", trial ? 1 : 0);
        r.addProperty("status", status);
        r.addProperty("channel_name", "quariza_googleplay");
        r.addProperty("package_name", "com.quariza.cloudgames.community");
        r.addProperty("product_code", game == null ? "" : game.get("product_code").getAsString());
        r.addProperty("game_token", newToken());
        r.addProperty("queue_token", newToken());
        r.addProperty("developer_order_id", "D" + r.get("id").getAsLong());
        r.addProperty("start_time", now());
        r.addProperty("start_millis", System.currentTimeMillis());
        r.addProperty("duration", 0);
        r.addProperty("paid_duration", balance.getOrDefault(userId, 0));
        r.addProperty("trial_duration", game == null ? 0 : game.get("trial_duration").getAsInt());
        r.addProperty("subscription_duration", 0);
        if (game != null) {
            JsonObject g = new JsonObject();
            g.addProperty("id", gameId);
            g.addProperty("game_name", game.get("game_name").getAsString());
            g.addProperty("game_icon", "https://cdn.example/img/game-" + gameId + "-icon.png");
            r.add("game", g);
        }
        return r;
    }

    /** The user of an app or merchant token, or null. */
    synchronized Long userOfToken(String token) {
        if (token == null) return null;
        Long id = tokens.get(token);
        if (id == null && merchantUsers.containsKey(token)) id = merchantUsers.get(token).get("uid").getAsLong();
        return id;
    }

    synchronized JsonObject playingOf(long userId) {
        for (JsonObject s : sessions.values()) {
            if (s.get("user_id").getAsString().equals(String.valueOf(userId)) && "playing".equals(s.get("status").getAsString())) {
                return s;
            }
        }
        return null;
    }

    synchronized JsonObject queuedOf(long userId) {
        for (JsonObject q : queue) {
            if (q.get("user_id").getAsString().equals(String.valueOf(userId))) return q;
        }
        return null;
    }

    synchronized JsonObject entryByToken(String queueToken) {
        for (JsonObject q : queue) {
            if (q.get("queue_token").getAsString().equals(queueToken)) return q;
        }
        return null;
    }

    /** 1-based place among the waiting entries of the same IDC; 0 once ready. */
    synchronized int rank(JsonObject entry) {
        if ("ready".equals(entry.get("status").getAsString())) return 0;
        int rank = 0;
        for (JsonObject q : queue) {
            if (q.get("idc_id").getAsInt() != entry.get("idc_id").getAsInt() || "ready".equals(q.get("status").getAsString())) continue;
            rank++;
            if (q == entry) return rank;
        }
        return rank;
    }

    /**
     * Starts a session (taking a slot) or puts the user in the queue; a ready entry of the user becomes the session.
     * The user's open session or queue place is answered again for the same game only; another game is refused
     * until the app ends that session or leaves that queue.
     */
    synchronized JsonObject start(long userId, int gameId, int idcId, int sspcId, boolean trial) {
        JsonObject playing = playingOf(userId);
        JsonObject entry = queuedOf(userId);
        JsonObject open = playing != null ? playing : entry;
        if (open != null && open.get("game_id").getAsInt() != gameId) {
            throw new Http.Fail(400, "You are already in a game: " + open.getAsJsonObject("game").get("game_name").getAsString() + ".");
        }
        if (playing != null) return playing;
        if (entry != null && "ready".equals(entry.get("status").getAsString())) {
            queue.remove(entry);
            entry.addProperty("status", "playing");
            entry.addProperty("start_time", now());
            entry.addProperty("start_millis", System.currentTimeMillis());
            sessions.put(entry.get("id").getAsLong(), entry);
            return entry;
        }
        if (entry != null) return entry;
        if (hasSlot(idcId)) {
            JsonObject s = record(userId, gameId, idcId, sspcId, trial, "playing");
            sessions.put(s.get("id").getAsLong(), s);
            return s;
        }
        JsonObject q = record(userId, gameId, idcId, sspcId, trial, "queueing");
        queue.add(q);
        changed(q);
        return q;
    }

    /** Ends the user's session (or the one with this id); frees its slot. */
    synchronized JsonObject end(long userId, Long id) {
        JsonObject s = id != null ? sessions.get(id) : null;
        if (s == null) s = playingOf(userId);
        if (s == null || !"playing".equals(s.get("status").getAsString())) return null;
        s.addProperty("status", "ended");
        s.addProperty("end_time", now());
        int seconds = (int) ((System.currentTimeMillis() - s.get("start_millis").getAsLong()) / 1000);
        s.addProperty("duration", seconds);
        if (s.get("is_trial").getAsInt() == 0) {
            balance.put(userId, Math.max(0, balance.getOrDefault(userId, 0) - seconds));
        }
        promote();
        return s;
    }

    synchronized boolean leave(String queueToken) {
        JsonObject q = entryByToken(queueToken);
        if (q == null) return false;
        queue.remove(q);
        promote();
        return true;
    }

    /**
     * One tick: other players' sessions run down; a ready entry not started within the ready time
     * (-Dstandin.ready.ticks, 60) times out and leaves; freed slots go to the head of each IDC's queue;
     * then the tick listeners run (PushSocket counts the play sessions' time).
     */
    synchronized void tick() {
        for (List<Integer> left : others.values()) {
            left.replaceAll(s -> s - 1);
            left.removeIf(s -> s <= 0);
        }
        int readyTicks = Integer.getInteger("standin.ready.ticks", 60);
        for (JsonObject q : new ArrayList<>(queue)) {
            if (!"ready".equals(q.get("status").getAsString())) continue;
            int waited = q.has("ready_ticks") ? q.get("ready_ticks").getAsInt() + 1 : 1;
            q.addProperty("ready_ticks", waited);
            if (waited > readyTicks) {
                queue.remove(q);
                q.addProperty("status", "timeout");
                changed(q);
            }
        }
        promote();
        tickListeners.forEach(Runnable::run);
    }

    private void promote() {
        List<JsonObject> notify = new ArrayList<>();
        for (JsonObject q : queue) {
            if ("queueing".equals(q.get("status").getAsString()) && hasSlot(q.get("idc_id").getAsInt())) {
                q.addProperty("status", "ready");
            } else if ("ready".equals(q.get("status").getAsString())) {
                continue; // a ready place is announced once, when it comes up
            }
            notify.add(q);
        }
        notify.forEach(this::changed);
    }

    private void changed(JsonObject entry) {
        for (Consumer<JsonObject> l : queueListeners) l.accept(entry);
    }

    synchronized void stop() {
        ticker.shutdownNow();
    }

    static Set<Integer> intSet(Map<Long, Set<Integer>> map, long key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }
}
