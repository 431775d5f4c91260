// Stand-in servers: the app's backend (net/BaseApi.kt on api.example / edge-api.example), working on Store.
// Replies as the app reads them: typed beans bare, Response<T> calls in the com.core.network envelope
// {data, status, code, message, msg}; failures as HTTP 4xx with {"message"} (401 without a valid token).
package com.quariza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

final class AppBackend extends Routes {
    private final Random random = new Random();

    static boolean serves(String host) {
        return host.equals("api.example") || host.equals("edge-api.example") || host.equals("apidev.example")
                || host.equals("developapidev.example") || host.equals("localhost") || host.startsWith("127.");
    }

    @Override
    protected String routePath(String path) {
        return path.startsWith("en/") ? path.substring(3) : path;
    }

    AppBackend(Store store) {
        super(store);
        account();
        games();
        home();
        play();
        pay();
        community();
        misc();
    }

    // ----- helpers -----

    static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("status", 200);
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        o.addProperty("msg", "success");
        return o;
    }

    static JsonObject ok(String message) {
        return Http.message(message);
    }

    /** Refreshed tokens, each with the time (ms) its grace period ends; until then it still works. */
    final java.util.Map<String, Long> refreshed = new java.util.HashMap<>();

    long uid(Http.Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : r.q("token");
        if (token != null && refreshed.containsKey(token) && System.currentTimeMillis() > refreshed.get(token)) store.tokens.remove(token);
        Long id = token == null ? null : store.tokens.get(token);
        if (id == null || !store.users.containsKey(id)) throw new Http.Fail(401, "Unauthenticated.");
        return id;
    }

    Long uidOrNull(Http.Req r) {
        try {
            return uid(r);
        } catch (Http.Fail f) {
            return null;
        }
    }

    static String need(Http.Req r, String field) {
        String v = r.f(field);
        if (v == null || v.trim().isEmpty()) throw new Http.Fail(422, "The " + field.replace('_', ' ') + " field is required.");
        return v.trim();
    }

    private JsonObject login(long userId, boolean isNew) {
        String token = Store.newToken();
        store.tokens.put(token, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 86400);
        o.addProperty("is_new_user", isNew);
        o.addProperty("user_id", userId);
        return o;
    }

    private void checkCode(String email, String scope, String code) {
        String sent = store.codes.get(email.toLowerCase(Locale.ROOT) + "|" + scope);
        if (sent == null || !sent.equals(code)) throw new Http.Fail(422, "The verification code is invalid.");
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : store.users.values()) {
            if (u.get("email").getAsString().equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.get("id").getAsString());
        p.add("name", u.get("name"));
        p.add("avatar", u.get("avatar"));
        p.add("email", u.get("email"));
        p.add("region_code", u.get("region_code"));
        return p;
    }

    JsonObject gameInfo(JsonObject g, Long userId) {
        int id = g.get("id").getAsInt();
        JsonObject o = g.deepCopy();
        String img = "https://cdn.example/img/game-" + id;
        o.addProperty("game_icon", img + "-icon.png");
        o.addProperty("horizontal_cover", img + "-h.png");
        o.addProperty("perpendicular_cover", img + "-v.png");
        o.addProperty("detail_image", img + "-detail.png");
        JsonArray shots = new JsonArray();
        shots.add(img + "-shot1.png");
        shots.add(img + "-shot2.png");
        o.add("describe_image", shots);
        o.addProperty("describe", g.get("depict").getAsString());
        o.addProperty("game_alias", g.get("game_name").getAsString());
        JsonArray tags = new JsonArray();
        for (JsonElement t : store.seed.getAsJsonArray("tags")) {
            for (JsonElement want : g.getAsJsonArray("tag_ids")) {
                if (t.getAsJsonObject().get("id").getAsInt() == want.getAsInt()) tags.add(t);
            }
        }
        o.add("tag", tags);
        for (JsonElement p : store.seed.getAsJsonArray("platforms")) {
            if (p.getAsJsonObject().get("id").getAsInt() == g.get("platform_id").getAsInt()) o.add("game_platform", p);
        }
        // the detail's buttons (the app's ConfigModule): module_one Download, module_two Play, each shown when its status is 1
        for (JsonElement m : store.seed.getAsJsonArray("config_modules")) {
            if (m.getAsJsonObject().get("game_id").getAsInt() == id) o.add("config_module", m.deepCopy());
        }
        JsonObject video = videosOf(id).stream().findFirst().orElse(null);
        o.addProperty("video_url", video == null ? "" : video.get("video_url").getAsString());
        o.addProperty("video_cover", video == null ? "" : video.get("video_cover").getAsString());
        o.addProperty("participate", (int) store.comments.stream().filter(c -> c.get("game_id").getAsInt() == id).count());
        o.addProperty("is_collect", userId != null && Store.intSet(store.favourites, userId).contains(id));
        o.addProperty("updated_at", g.get("release_time").getAsString());
        return o;
    }

    private List<JsonObject> videosOf(int gameId) {
        return store.videos.stream().filter(v -> v.get("game_id").getAsInt() == gameId).collect(Collectors.toList());
    }

    private JsonObject game(String id) {
        JsonObject g;
        try {
            g = store.games.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) throw new Http.Fail(404, "Game not found.");
        return g;
    }

    private JsonObject userOf(String id) {
        JsonObject u;
        try {
            u = store.users.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null) throw new Http.Fail(404, "User not found.");
        return u;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** A Laravel-style page (current_page, data, total ...), the shape of the app's paged beans. */
    static JsonObject paged(List<? extends JsonElement> all, int page, int size, String path) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        page(all, page, size).forEach(data::add);
        int last = Math.max(1, (all.size() + size - 1) / size);
        o.addProperty("current_page", page);
        o.add("data", data);
        o.addProperty("from", data.size() == 0 ? 0 : (page - 1) * size + 1);
        o.addProperty("to", (page - 1) * size + data.size());
        o.addProperty("per_page", size);
        o.addProperty("last_page", last);
        o.addProperty("total", all.size());
        o.addProperty("path", path);
        o.addProperty("first_page_url", path + "?page=1");
        o.addProperty("last_page_url", path + "?page=" + last);
        o.addProperty("next_page_url", page < last ? path + "?page=" + (page + 1) : null);
        o.addProperty("prev_page_url", page > 1 ? path + "?page=" + (page - 1) : null);
        o.add("links", new JsonArray());
        return o;
    }

    // ----- account -----

    private void account() {
        on("POST", "api/send-verification-code", r -> {
            String email = need(r, "email").toLowerCase(Locale.ROOT);
            String scope = r.f("scope") == null ? "register" : r.f("scope");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Http.Fail(422, "The email must be a valid email address.");
            boolean exists = userByEmail(email) != null;
            if (scope.equals("register") && exists) throw new Http.Fail(422, "The email has already been taken.");
            if (!scope.equals("register") && !exists) throw new Http.Fail(422, "No account uses this email.");
            String code = String.format("%06d", random.nextInt(1_000_000));
            store.codes.put(email + "|" + scope, code);
            System.out.println("[standin] verification code for " + email + " (" + scope + "): " + code);
            return ok("The verification code has been sent.");
        });
        on("POST", "api/check-verification-code", r -> {
            checkCode(need(r, "email"), r.f("scope") == null ? "register" : r.f("scope"), need(r, "verification_code"));
            return ok("The verification code is valid.");
        });
        on("POST", "api/register", r -> {
            String email = need(r, "email").toLowerCase(Locale.ROOT);
            String password = need(r, "password");
            if (!password.equals(r.f("password_confirmation"))) throw new Http.Fail(422, "The password confirmation does not match.");
            if (password.length() < 6) throw new Http.Fail(422, "The password must be at least 6 characters.");
            if (userByEmail(email) != null) throw new Http.Fail(422, "The email has already been taken.");
            checkCode(email, "register", need(r, "verification_code"));
            store.codes.remove(email + "|register");
            JsonObject u = new JsonObject();
            long id = store.ids.incrementAndGet();
            u.addProperty("id", id);
            u.addProperty("name", email.substring(0, email.indexOf('@')));
            u.addProperty("email", email);
            u.addProperty("password", password);
            u.addProperty("avatar", "https://cdn.example/img/avatar-default.png");
            u.addProperty("region_code", "US");
            store.users.put(id, u);
            return login(id, true);
        });
        on("POST", "api/login", r -> {
            JsonObject u = userByEmail(need(r, "email"));
            if (u == null || !u.get("password").getAsString().equals(r.f("password"))) {
                throw new Http.Fail(422, "The email or password is incorrect.");
            }
            return login(u.get("id").getAsLong(), false);
        });
        on("POST", "api/reset-password", r -> {
            String email = need(r, "email").toLowerCase(Locale.ROOT);
            JsonObject u = userByEmail(email);
            if (u == null) throw new Http.Fail(422, "No account uses this email.");
            String password = need(r, "password");
            if (!password.equals(r.f("password_confirmation"))) throw new Http.Fail(422, "The password confirmation does not match.");
            checkCode(email, "reset-password", need(r, "verification_code"));
            store.codes.remove(email + "|reset-password");
            u.addProperty("password", password);
            long id = u.get("id").getAsLong();
            store.tokens.values().removeIf(v -> v == id);
            return login(id, false);
        });
        on("POST", "api/refresh", r -> {
            long id = uid(r);
            // as a JWT refresh with a blacklist grace period: requests already sent with the old token still pass for 30 s
            refreshed.put(r.header("Authorization").substring(7).trim(), System.currentTimeMillis() + 30_000);
            return login(id, false);
        });
        on("DELETE", "api/reset-account", r -> {
            long id = uid(r);
            String email = store.users.get(id).get("email").getAsString().toLowerCase(Locale.ROOT);
            String code = need(r, "verification_code");
            if (!code.equals(store.codes.get(email + "|deleted"))) {
                throw new Http.Fail(422, "The verification code is invalid.");
            }
            store.users.remove(id);
            store.tokens.values().removeIf(v -> v == id);
            return ok("The account has been deleted.");
        });
        Handler social = r -> {
            String email = r.f("email");
            String name = r.f("name");
            String idToken = r.f("id_token") != null ? r.f("id_token") : r.f("access_token");
            if (email == null && idToken != null && idToken.split("\\.").length == 3) {
                // an ID token (JWT): its claims name the account; no stand-in can check the signer's key
                try {
                    JsonObject claims = com.google.gson.JsonParser.parseString(new String(
                            java.util.Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                    if (claims.has("email")) email = claims.get("email").getAsString();
                    if (claims.has("name")) name = claims.get("name").getAsString();
                } catch (RuntimeException ignored) {
                }
            }
            if (email == null) {
                if (idToken == null || idToken.isEmpty()) throw new Http.Fail(422, "The id token field is required.");
                email = Integer.toHexString(idToken.hashCode()) + "@social.example";
            }
            JsonObject u = userByEmail(email);
            boolean isNew = u == null;
            if (isNew) {
                u = new JsonObject();
                long id = store.ids.incrementAndGet();
                u.addProperty("id", id);
                u.addProperty("name", name == null ? email.substring(0, email.indexOf('@')) : name);
                u.addProperty("email", email.toLowerCase(Locale.ROOT));
                u.addProperty("password", Store.newToken());
                u.addProperty("avatar", "https://cdn.example/img/avatar-default.png");
                u.addProperty("region_code", "US");
                store.users.put(id, u);
            }
            return login(u.get("id").getAsLong(), isNew);
        };
        on("POST", "api/login/google", social);
        on("POST", "api/login/facebook", social);
        on("GET", "api/profile", r -> profile(store.users.get(uid(r))));
        on("PUT", "api/profile", r -> {
            JsonObject u = store.users.get(uid(r));
            for (String field : new String[]{"name", "avatar", "region_code"}) {
                String v = r.f(field);
                if (v != null) {
                    if (v.trim().isEmpty() || v.length() > 40 && !field.equals("avatar")) throw new Http.Fail(422, "The " + field + " is invalid.");
                    u.addProperty(field, v.trim());
                }
            }
            return profile(u);
        });
        on("GET", "api/accounts/v2", r -> accountDuration(uid(r)));
    }

    private JsonObject accountDuration(long id) {
        {
            JsonObject o = new JsonObject(); // the app's AccountDuration shape
            int paid = store.balance.getOrDefault(id, 0) / 60; // minutes: the app splits them into hours and minutes
            o.addProperty("duration", paid);
            o.addProperty("remaining_duration", paid);
            o.addProperty("paid_duration", paid);
            JsonObject sub = new JsonObject(); // the app's SubDuration: no subscription is ever paid here
            sub.addProperty("duration", 0);
            sub.addProperty("expire_in", 0);
            sub.addProperty("title", "");
            o.add("subscription_duration", sub);
            o.add("activity_durations", new JsonArray());
            return o;
        }
    }

    // ----- games -----

    private void games() {
        on("GET", "api/game/platform", r -> wrap(store.seedArray("platforms")));
        on("GET", "api/game/tag/index", r -> wrap(store.seedArray("tags")));
        on("GET", "api/game/platform/{id}", r -> {
            int platform = Integer.parseInt(r.vars.get("id"));
            Set<Integer> tags = new LinkedHashSet<>();
            for (String t : r.query.getOrDefault("tag_id[]", List.of())) {
                if (!t.isEmpty()) tags.add(Integer.parseInt(t));
            }
            Long user = uidOrNull(r);
            List<JsonObject> list = store.games.values().stream()
                    .filter(g -> platform == 0 || g.get("platform_id").getAsInt() == platform)
                    .filter(g -> {
                        Set<Integer> have = new LinkedHashSet<>();
                        g.getAsJsonArray("tag_ids").forEach(t -> have.add(t.getAsInt()));
                        return have.containsAll(tags);
                    })
                    .collect(Collectors.toList());
            String sort = r.q("sort") == null ? "" : r.q("sort");
            Comparator<JsonObject> order = sort.contains("score") ? Comparator.comparing(g -> -Double.parseDouble(g.get("score").getAsString()))
                    : sort.contains("new") || sort.contains("time") ? Comparator.comparing((JsonObject g) -> g.get("release_time").getAsString()).reversed()
                    : sort.equals("id") ? Comparator.comparing(g -> -g.get("id").getAsInt()) // GamesParentFragment.Sort.ID, "New release": the latest added first
                    : Comparator.comparing(g -> -g.get("hot").getAsInt());
            list.sort(order);
            JsonArray out = new JsonArray();
            page(list, r.qi("page", 1), r.qi("pageSize", 9)).forEach(g -> out.add(gameInfo(g, user)));
            return wrap(out);
        });
        on("GET", "api/game/search", r -> {
            String kw = r.q("keyword") == null ? "" : r.q("keyword").toLowerCase(Locale.ROOT).trim();
            JsonArray out = new JsonArray();
            for (JsonObject g : store.games.values()) {
                if (!kw.isEmpty() && (g.get("game_name").getAsString().toLowerCase(Locale.ROOT).contains(kw)
                        || g.get("depict").getAsString().toLowerCase(Locale.ROOT).contains(kw))) {
                    JsonObject s = new JsonObject();
                    s.add("id", g.get("id"));
                    s.add("game_name", g.get("game_name"));
                    out.add(s);
                }
            }
            return wrap(out);
        });
        on("GET", "api/popular-searches", r -> store.seedArray("popular_searches"));
        on("GET", "api/game/recommend", r -> {
            JsonObject g = game(r.q("game_id"));
            Set<Integer> tags = new LinkedHashSet<>();
            g.getAsJsonArray("tag_ids").forEach(t -> tags.add(t.getAsInt()));
            JsonArray out = new JsonArray();
            Long user = uidOrNull(r);
            for (JsonObject other : store.games.values()) {
                if (other == g) continue;
                for (JsonElement t : other.getAsJsonArray("tag_ids")) {
                    if (tags.contains(t.getAsInt())) {
                        out.add(gameInfo(other, user));
                        break;
                    }
                }
            }
            return wrap(out);
        });
        on("POST", "api/game/collect", r -> {
            long id = uid(r);
            int gameId = game(need(r, "game_id")).get("id").getAsInt();
            Set<Integer> fav = Store.intSet(store.favourites, id);
            boolean now = !fav.remove(gameId) && fav.add(gameId);
            JsonObject o = ok(now ? "Added to favourites." : "Removed from favourites.");
            o.addProperty("is_collect", now);
            return o;
        });
        on("GET", "api/game/collect", r -> {
            long id = r.q("user_id") != null && !r.q("user_id").isEmpty() ? Long.parseLong(r.q("user_id")) : uid(r);
            Long me = uidOrNull(r);
            List<JsonObject> games = Store.intSet(store.favourites, id).stream().map(store.games::get).collect(Collectors.toList());
            JsonArray data = new JsonArray();
            page(games, r.qi("page", 1), r.qi("page_size", 20)).forEach(g -> data.add(gameInfo(g, me)));
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        on("GET", "api/game/comment", r -> {
            int gameId = game(r.q("game_id")).get("id").getAsInt();
            Long me = uidOrNull(r);
            List<JsonObject> list = store.comments.stream()
                    .filter(c -> c.get("game_id").getAsInt() == gameId)
                    .filter(c -> me == null || !c.has("ignored_by_" + me))
                    .sorted(Comparator.comparing((JsonObject c) -> c.get("created_at").getAsString()).reversed())
                    .collect(Collectors.toList());
            JsonArray out = new JsonArray();
            page(list, r.qi("page", 1), r.qi("page_size", 20)).forEach(c -> out.add(commentInfo(c, me)));
            return wrap(out);
        });
        on("GET", "api/game/user_comment", r -> {
            long me = uid(r);
            JsonArray out = new JsonArray();
            store.comments.stream().filter(c -> c.get("uid").getAsString().equals(String.valueOf(me))
                    && c.get("game_id").getAsString().equals(r.q("game_id"))).forEach(c -> out.add(commentInfo(c, me)));
            return out;
        });
        on("GET", "api/game/comment/total", r -> {
            int gameId = game(r.q("game_id")).get("id").getAsInt();
            JsonObject counts = new JsonObject();
            int total = 0;
            for (int star = 1; star <= 5; star++) counts.addProperty(String.valueOf(star), 0);
            for (JsonObject c : store.comments) {
                if (c.get("game_id").getAsInt() != gameId) continue;
                total++;
                String key = String.valueOf(c.get("star_level").getAsInt());
                counts.addProperty(key, counts.get(key).getAsInt() + 1);
            }
            counts.addProperty("total", total);
            return wrap(counts);
        });
        on("POST", "api/game/comment", r -> {
            long me = uid(r);
            int gameId = game(need(r, "game_id")).get("id").getAsInt();
            String content = need(r, "content");
            int star = Integer.parseInt(need(r, "star_level"));
            if (star < 1 || star > 5) throw new Http.Fail(422, "The star level must be between 1 and 5.");
            JsonObject c = store.comments.stream().filter(x -> x.get("game_id").getAsInt() == gameId
                    && x.get("uid").getAsString().equals(String.valueOf(me))).findFirst().orElse(null);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", store.ids.incrementAndGet());
                c.addProperty("game_id", gameId);
                c.addProperty("uid", String.valueOf(me));
                c.addProperty("support", 0);
                c.addProperty("oppose", 0);
                store.comments.add(c);
            }
            c.addProperty("content", content);
            c.addProperty("star_level", star);
            c.addProperty("created_at", Store.now());
            JsonObject o = ok("Your review has been posted.");
            o.add("id", c.get("id"));
            return o;
        });
        on("POST", "api/game/comment/operate", r -> {
            long me = uid(r);
            JsonObject c = findById(store.comments, need(r, "comment_id"), "Comment");
            String type = need(r, "operate_type");
            JsonObject o = operate(c, me, type);
            if (type.equals("1") && c.has("op_" + me)) {
                store.message(Long.parseLong(c.get("uid").getAsString()), me, 5, 0, c.get("id").getAsLong(), "New like",
                        "liked your review: " + c.get("content").getAsString());
            }
            return o;
        });
        on("POST", "api/game/comment/report", r -> {
            long me = uid(r);
            JsonObject c = findById(store.comments, need(r, "comment_id"), "Comment");
            JsonObject rep = new JsonObject();
            rep.addProperty("user_id", me);
            rep.add("comment_id", c.get("id"));
            rep.addProperty("content", r.f("content"));
            store.reports.add(rep);
            return ok("Thanks, the review has been reported.");
        });
        on("GET", "api/game/comment/ignore/{id}", r -> {
            long me = uid(r);
            JsonObject c = findById(store.comments, r.q("comment_id") != null ? r.q("comment_id") : r.vars.get("id"), "Comment");
            c.addProperty("ignored_by_" + me, true);
            return ok("The review is hidden.");
        });
        on("GET", "api/game/video", r -> {
            Long me = uidOrNull(r);
            JsonArray out = new JsonArray();
            store.videos.stream().filter(v -> r.q("game_id") == null || v.get("game_id").getAsString().equals(r.q("game_id")))
                    .forEach(v -> {
                        JsonObject o = v.deepCopy();
                        o.addProperty("uid", "0");
                        o.addProperty("support", v.get("likes").getAsInt());
                        o.addProperty("oppose", 0);
                        o.addProperty("created_at", "2026-12-01 00:00:00");
                        o.add("user_operate", operateOf(v, me, "video_id"));
                        out.add(o);
                    });
            return wrap(out);
        });
        on("POST", "api/game/video/operate", r -> {
            long me = uid(r);
            JsonObject v = findById(store.videos, need(r, "video_id"), "Video");
            String type = need(r, "operate_type");
            String key = "op_" + me;
            String before = v.has(key) ? v.get(key).getAsString() : "";
            v.addProperty("likes", v.get("likes").getAsInt() + ("1".equals(type) ? 1 : 0) - ("1".equals(before) ? 1 : 0));
            if (type.equals(before)) v.remove(key);
            else v.addProperty(key, type);
            return ok("Saved.");
        });
        on("GET", "api/game/article", r -> {
            JsonArray out = new JsonArray();
            boolean videos = "3".equals(r.q("type")); // type 3: video posts; the app's guides ask with -2
            List<JsonObject> list = (videos ? store.videos : store.articles).stream().filter(a -> r.q("game_id") == null || a.get("game_id").getAsString().equals(r.q("game_id")))
                    .collect(Collectors.toList());
            page(list, r.qi("page", 1), r.qi("page_size", 20)).forEach(a -> out.add(videos ? videoPost(a) : guide(a)));
            return wrap(out);
        });
        on("GET", "api/game/article/{id}", r -> {
            JsonObject a = findById(store.articles, r.vars.get("id"), "Article");
            a.addProperty("read_num", (a.has("read_num") ? a.get("read_num").getAsInt() : 0) + 1);
            return guide(a);
        });
        // after the fixed api/game/... paths, which this pattern would take otherwise
        on("GET", "api/game/{id}", r -> wrap(gameInfo(game(r.vars.get("id")), uidOrNull(r))));
    }

    private JsonObject findById(List<JsonObject> list, String id, String what) {
        for (JsonObject o : list) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        throw new Http.Fail(404, what + " not found.");
    }

    private JsonObject operateOf(JsonObject item, Long me, String idName) {
        if (me == null || !item.has("op_" + me)) return null;
        JsonObject op = new JsonObject();
        op.addProperty("operate_type", item.get("op_" + me).getAsInt());
        op.add(idName, item.get("id"));
        return op;
    }

    /** Support (1) or oppose (2) a comment once per user; the same choice again takes it back. */
    private JsonObject operate(JsonObject c, long me, String type) {
        if (!type.equals("1") && !type.equals("2")) throw new Http.Fail(422, "The operate type is invalid.");
        String key = "op_" + me;
        String before = c.has(key) ? c.get(key).getAsString() : "";
        if (before.equals("1")) c.addProperty("support", c.get("support").getAsInt() - 1);
        if (before.equals("2")) c.addProperty("oppose", c.get("oppose").getAsInt() - 1);
        if (type.equals(before)) {
            c.remove(key);
        } else {
            c.addProperty(key, type);
            String counter = type.equals("1") ? "support" : "oppose";
            c.addProperty(counter, c.get(counter).getAsInt() + 1);
        }
        JsonObject o = ok("Saved.");
        o.add("support", c.get("support"));
        o.add("oppose", c.get("oppose"));
        return o;
    }

    private JsonObject commentInfo(JsonObject c, Long me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "uid", "content", "star_level", "support", "oppose", "created_at"}) o.add(k, c.get(k));
        o.addProperty("id", c.get("id").getAsString());
        JsonObject author = store.users.get(Long.parseLong(c.get("uid").getAsString()));
        o.add("user_profile", author == null ? null : profile(author));
        o.add("user_operate", operateOf(c, me, "comment_id"));
        o.addProperty("my_line", me != null && c.get("uid").getAsString().equals(String.valueOf(me)));
        JsonObject ignore = new JsonObject();
        ignore.add("comment_id", c.get("id"));
        ignore.addProperty("is_ignore", me != null && c.has("ignored_by_" + me) ? 1 : 0);
        o.add("user_ignore", ignore);
        return o;
    }

    private JsonObject videoPost(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.get("id").getAsString());
        o.addProperty("uid", "0");
        o.add("title", v.get("title"));
        o.addProperty("content", "");
        o.add("cover", v.get("video_cover"));
        JsonArray images = new JsonArray();
        images.add(v.get("video_url"));
        o.add("images", images);
        o.addProperty("created_at", "2026-12-01 00:00:00");
        o.addProperty("read_num", 0);
        o.add("support", v.get("likes"));
        o.addProperty("oppose", 0);
        o.addProperty("type", 3);
        return o;
    }

    private JsonObject guide(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsString());
        o.addProperty("uid", a.get("user_id").getAsString());
        o.add("title", a.get("title"));
        o.add("content", a.get("content"));
        o.add("cover", a.get("cover"));
        o.addProperty("created_at", "2026-12-01 00:00:00");
        o.addProperty("read_num", a.has("read_num") ? a.get("read_num").getAsInt() : 0);
        o.addProperty("support", a.get("likes").getAsInt());
        o.addProperty("oppose", 0);
        o.addProperty("type", 1);
        JsonObject author = store.users.get(a.get("user_id").getAsLong());
        o.add("user_profile", author == null ? null : profile(author));
        return o;
    }

    // ----- home, messages and settings -----

    private void home() {
        on("GET", "api/banners", r -> store.seedArray("banners"));
        on("GET", "api/homepage-modules", r -> {
            Long me = uidOrNull(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("homepage_modules")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.add("name", m.get("name"));
                o.add("type", m.get("type"));
                JsonArray items = new JsonArray();
                for (JsonElement gid : m.getAsJsonArray("game_ids")) {
                    JsonObject g = store.games.get(gid.getAsInt());
                    JsonObject item = new JsonObject();
                    item.add("module_id", m.get("id"));
                    item.add("name", g.get("game_name"));
                    item.add("game", gameInfo(g, me));
                    item.addProperty("display_image", "https://cdn.example/img/game-" + gid + "-h.png");
                    item.addProperty("redirect_type", 1);
                    item.addProperty("discount", 0);
                    items.add(item);
                }
                o.add("items", items);
                o.add("bannerList", store.seedArray("banners"));
                out.add(o);
            }
            return out;
        });
        on("GET", "api/menu-bars", r -> store.seedArray("menu_bars"));
        on("GET", "api/payment-styles", r -> store.seed.get("payment_styles"));
        on("GET", "api/settings", r -> store.seed.get("settings"));
        on("GET", "api/check-app-version", r -> {
            JsonObject v = store.seed.getAsJsonObject("app_version").deepCopy();
            int version = r.qi("version", 0);
            v.addProperty("is_force", version < v.get("force_version").getAsInt() ? 1 : 0);
            v.addProperty("has_update", version < v.get("latest_version").getAsInt());
            return v;
        });
        on("GET", "api/adsense", r -> new JsonArray());
        on("GET", "api/message", r -> {
            long me = uid(r);
            Set<Integer> read = Store.intSet(store.readMessages, me);
            JsonArray all = new JsonArray();
            messagesFor(me).forEach(m -> all.add(messageInfo(m, me, read)));
            for (JsonElement e : store.seed.getAsJsonArray("messages")) all.add(messageInfo(e.getAsJsonObject(), me, read));
            List<JsonElement> list = new ArrayList<>();
            // MsgFragment filters by pushEntry ("4" comments, "5,6" likes, none for the system list: the others)
            List<String> entries = r.q("pushEntry") == null ? null : List.of(Http.decode(r.q("pushEntry")).split(","));
            all.forEach(m -> {
                String entry = m.getAsJsonObject().get("pushEntry").getAsString();
                if (entries == null ? !List.of("4", "5", "6").contains(entry) : entries.contains(entry)) list.add(m);
            });
            return paged(list, r.qi("page", 1), r.qi("size", r.qi("page_size", 20)), "https://api.example/api/message");
        });
        on("GET", "api/message/redPoint/status", r -> {
            long me = uid(r);
            return store.seed.getAsJsonArray("messages").size() + messagesFor(me).size() > Store.intSet(store.readMessages, me).size();
        });
        on("POST", "api/message/read-all", r -> {
            long me = uid(r);
            store.seed.getAsJsonArray("messages").forEach(m -> Store.intSet(store.readMessages, me).add(m.getAsJsonObject().get("id").getAsInt()));
            messagesFor(me).forEach(m -> Store.intSet(store.readMessages, me).add(m.get("id").getAsInt()));
            return wrap(null);
        });
        on("POST", "api/message/read", r -> {
            long me = uid(r);
            JsonElement ids = r.body.has("ids") ? r.body.get("ids") : r.body.get("id");
            if (ids == null) throw new Http.Fail(422, "The id field is required.");
            if (ids.isJsonArray()) ids.getAsJsonArray().forEach(i -> Store.intSet(store.readMessages, me).add(i.getAsInt()));
            else Store.intSet(store.readMessages, me).add(ids.getAsInt());
            return ok("Marked as read.");
        });
        on("GET", "api/message/{id}", r -> {
            long me = uid(r);
            for (JsonElement e : store.seed.getAsJsonArray("messages")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.vars.get("id"))) {
                    Store.intSet(store.readMessages, me).add(e.getAsJsonObject().get("id").getAsInt());
                    return messageInfo(e.getAsJsonObject(), me, Store.intSet(store.readMessages, me));
                }
            }
            throw new Http.Fail(404, "Message not found.");
        });
        on("PUT", "api/notifications/{id}/read", r -> {
            long me = uid(r);
            Store.intSet(store.readMessages, me).add(Integer.parseInt(r.vars.get("id")));
            return wrap(null);
        });
        on("GET", "api/notifications/preferences", r -> {
            JsonObject prefs = prefs(uid(r));
            JsonArray out = new JsonArray();
            for (String type : prefs.keySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.addProperty("label", type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1).replace('_', ' '));
                o.add("is_enabled", prefs.get(type));
                out.add(o);
            }
            return out;
        });
        on("PUT", "api/notifications/preferences", r -> {
            // NetWorkUtils.putNofications: {"notification_type": type, "is_enabled": bool}
            JsonObject prefs = prefs(uid(r));
            String k = need(r, "notification_type");
            if (!prefs.has(k)) throw new Http.Fail(422, "Unknown notification type " + k + ".");
            if (!r.body.has("is_enabled")) throw new Http.Fail(422, "The is enabled field is required.");
            prefs.addProperty(k, r.body.get("is_enabled").getAsBoolean());
            return wrap(null);
        });
        on("GET", "api/notifications/permission-requests", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("request_permission", !prefs(uid(r)).has("_asked"));
            return o;
        });
        on("PUT", "api/notifications/permission-requests", r -> {
            prefs(uid(r)).addProperty("_asked", true);
            return wrap(null);
        });
    }

    private JsonObject prefs(long me) {
        return store.notificationPrefs.computeIfAbsent(me, k -> {
            JsonObject p = new JsonObject();
            p.addProperty("system", true);
            p.addProperty("queue", true);
            p.addProperty("community", true);
            return p;
        });
    }

    private List<JsonObject> messagesFor(long me) {
        return store.userMessages.stream().filter(m -> m.get("user_id").getAsLong() == me).collect(Collectors.toList());
    }

    private JsonObject messageInfo(JsonObject m, long me, Set<Integer> read) {
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("title", m.get("title"));
        o.add("description", m.get("content"));
        o.add("type", m.get("type"));
        o.add("created_at", m.get("created_at"));
        o.add("updated_at", m.get("created_at"));
        o.add("startTime", m.get("created_at"));
        o.addProperty("userId", me);
        o.addProperty("status", 1);
        o.addProperty("event", 0);
        // pushEntry 3: a text-only system notice (SystemAdapter shows its unread dot), 0: a notice with image and link
        o.addProperty("pushEntry", m.has("push_entry") ? m.get("push_entry").getAsInt() : "system".equals(m.get("type").getAsString()) ? 3 : 0);
        if (m.has("from")) { // a community message (Store.message): CommentsAdapter shows who and opens the post
            JsonObject extra = new JsonObject();
            extra.add("article_id", m.get("article_id"));
            extra.add("comment_id", m.get("comment_id"));
            extra.addProperty("others", 0);
            JsonObject from = store.users.get(m.get("from").getAsLong());
            extra.add("user_profile", from == null ? null : profile(from));
            o.add("extra", extra);
        }
        o.addProperty("toUrl", "https://web.example/messages/" + m.get("id").getAsString());
        o.addProperty("imgUrl", "https://cdn.example/img/message-" + m.get("id").getAsString() + ".png");
        o.addProperty("unread", read.contains(m.get("id").getAsInt()) ? 0 : 1);
        o.addProperty("records_exists", read.contains(m.get("id").getAsInt()));
        return o;
    }

    // ----- play, IDC, queue -----

    private JsonObject serverBean(JsonObject idc, long me) {
        int id = idc.get("idc_id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("idc_id", id);
        o.add("display_name", idc.get("display_name"));
        o.add("sspc_id", idc.get("sspc_id"));
        o.add("status", idc.get("status"));
        o.addProperty("queueing_count", (int) store.queue.stream().filter(q -> q.get("idc_id").getAsInt() == id).count());
        o.addProperty("is_default_server", store.defaultServer.getOrDefault(me, firstIdc()) == id);
        JsonObject report = null;
        for (JsonObject s : store.speedReports) {
            if (s.get("user_id").getAsLong() == me && s.get("idc_id").getAsInt() == id) report = s;
        }
        o.addProperty("delay", report == null ? null : report.get("delay").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("idc_id", id);
        data.add("title", idc.get("display_name"));
        data.addProperty("ip", store.gameHost.speedIp(id));
        data.addProperty("ping_ip", store.gameHost.speedIp(id));
        data.addProperty("port", store.gameHost.speedPort(id));
        data.addProperty("domain", "idc" + id + ".example");
        data.addProperty("area_tag", "stand-in");
        data.addProperty("description", idc.get("display_name").getAsString());
        o.add("idc_data", data);
        return o;
    }

    private int firstIdc() {
        return store.idcs.keySet().iterator().next();
    }

    private void play() {
        on("GET", "api/idc", r -> {
            long me = uid(r);
            JsonArray out = new JsonArray();
            store.idcs.values().forEach(i -> out.add(serverBean(i, me)));
            return out;
        });
        on("GET", "api/idc/default-server", r -> {
            long me = uid(r);
            return serverBean(store.idcs.get(store.defaultServer.getOrDefault(me, firstIdc())), me);
        });
        on("PUT", "api/idc/default-server", r -> {
            long me = uid(r);
            int idc = Integer.parseInt(need(r, "idc_id"));
            if (!store.idcs.containsKey(idc)) throw new Http.Fail(422, "The selected server is invalid.");
            store.defaultServer.put(me, idc);
            return wrap(null);
        });
        on("POST", "api/idc/speed-test", r -> {
            long me = uid(r);
            JsonElement list = r.body.has("idc_list") ? r.body.get("idc_list") : null;
            JsonArray entries = new JsonArray();
            if (list != null && list.isJsonArray()) entries = list.getAsJsonArray();
            else entries.add(r.body);
            int saved = 0;
            for (JsonElement e : entries) {
                JsonObject in = e.getAsJsonObject();
                if (!in.has("idc_id") || !in.has("delay")) continue;
                JsonObject s = new JsonObject();
                s.addProperty("user_id", me);
                s.add("idc_id", in.get("idc_id"));
                s.addProperty("delay", in.get("delay").getAsString());
                store.speedReports.add(s);
                saved++;
            }
            if (saved == 0) throw new Http.Fail(422, "No speed test results were sent.");
            JsonObject o = ok("Saved.");
            o.addProperty("saved", saved);
            return o;
        });
        on("POST", "api/play-game/start/v5", r -> {
            long me = uid(r);
            JsonObject g = game(need(r, "game_id"));
            int idc = r.f("idc_id") == null ? store.defaultServer.getOrDefault(me, firstIdc()) : Integer.parseInt(r.f("idc_id"));
            if (!store.idcs.containsKey(idc)) throw new Http.Fail(410, "No server is available for this game.");
            boolean trial = "1".equals(r.f("is_trial")) || "true".equals(r.f("is_trial"));
            if (!trial && store.balance.getOrDefault(me, 0) <= 0 && g.get("free_open").getAsInt() == 0) {
                if (g.get("trial_duration").getAsInt() <= 0) throw new Http.Fail(402, "Not enough play time. Please top up.");
                trial = true;
            }
            JsonObject s = store.start(me, g.get("id").getAsInt(), idc, store.idcs.get(idc).get("sspc_id").getAsInt(), trial);
            JsonObject o = s.deepCopy();
            if ("playing".equals(s.get("status").getAsString())) o.addProperty("status", "started");
            return o;
        });
        on("GET", "api/play-game", r -> {
            long me = uid(r);
            JsonObject o = new JsonObject();
            o.add("playing", store.playingOf(me));
            JsonObject q = store.queuedOf(me);
            if (q != null) {
                q = q.deepCopy();
                q.addProperty("rank", store.rank(store.queuedOf(me)));
            }
            o.add("queueing", q);
            return o;
        });
        on("POST", "api/play-game/end", r -> {
            long me = uid(r);
            String id = r.f("order_id") != null ? r.f("order_id") : r.f("id");
            JsonObject s = store.end(me, id == null ? null : Long.parseLong(id));
            if (s == null) throw new Http.Fail(404, "No game is running.");
            return s;
        });
        on("GET", "api/play-game/recently-played-games", r -> {
            long me = uid(r);
            Set<Integer> ids = new LinkedHashSet<>();
            List<JsonObject> mine = store.sessions.values().stream().filter(s -> s.get("user_id").getAsString().equals(String.valueOf(me)))
                    .collect(Collectors.toList());
            for (int i = mine.size() - 1; i >= 0; i--) ids.add(mine.get(i).get("game_id").getAsInt());
            JsonArray out = new JsonArray();
            ids.forEach(i -> out.add(gameInfo(store.games.get(i), me)));
            return out;
        });
        on("GET", "api/play-game/records", r -> {
            long me = uid(r);
            String month = r.q("month");
            List<JsonElement> list = store.sessions.values().stream()
                    .filter(s -> s.get("user_id").getAsString().equals(String.valueOf(me)))
                    .filter(s -> month == null || s.get("start_time").getAsString().startsWith(month))
                    .collect(Collectors.toList());
            return paged(list, r.qi("page", 1), r.qi("size", 20), "https://api.example/api/play-game/records");
        });
        on("GET", "api/play-game/{orderId}", r -> {
            long me = uid(r);
            JsonObject s = store.sessions.get(Long.parseLong(r.vars.get("orderId")));
            if (s == null || !s.get("user_id").getAsString().equals(String.valueOf(me))) throw new Http.Fail(404, "Record not found.");
            JsonObject order = s.deepCopy(), idc = new JsonObject(), o = new JsonObject(); // the app's UseRecordBean
            order.addProperty("duration", s.get("duration").getAsInt() / 60); // minutes, as the app's Order reads it
            idc.add("idc_id", s.get("idc_id"));
            idc.add("display_name", store.idcs.get(s.get("idc_id").getAsInt()).get("display_name"));
            order.add("idc", idc);
            o.add("order", order);
            o.add("account", accountDuration(me));
            return o;
        });
        on("GET", "api/play-game-queue", r -> {
            uid(r);
            for (JsonObject q : store.queue) {
                if (q.get("game_token").getAsString().equals(r.q("game_token"))) {
                    JsonObject o = q.deepCopy();
                    o.addProperty("rank", store.rank(q));
                    return o;
                }
            }
            throw new Http.Fail(404, "Not in the queue.");
        });
        on("POST", "api/play-game-queue/exit", r -> {
            uid(r);
            if (!store.leave(need(r, "token"))) throw new Http.Fail(404, "Not in the queue.");
            return ok("Left the queue.");
        });
        on("POST", "api/play-game-queue/cancel", r -> {
            uid(r);
            if (!store.leave(need(r, "token"))) throw new Http.Fail(404, "Not in the queue.");
            return ok("Left the queue.");
        });
        Handler virtual = r -> {
            long me = uid(r);
            int idc = r.f("idc_id") == null ? store.defaultServer.getOrDefault(me, firstIdc()) : Integer.parseInt(r.f("idc_id"));
            JsonObject o = new JsonObject();
            o.addProperty("idc_id", idc);
            o.addProperty("sspc_id", store.idcs.containsKey(idc) ? store.idcs.get(idc).get("sspc_id").getAsInt() : 0);
            o.addProperty("game_id", r.f("game_id") == null ? 0 : Integer.parseInt(r.f("game_id")));
            int waiting = (int) store.queue.stream().filter(q -> q.get("idc_id").getAsInt() == idc).count();
            o.addProperty("queuing_standard_num", waiting);
            o.addProperty("queuing_vip_num", 0);
            o.addProperty("virtual_queuing", false);
            return o;
        };
        on("GET", "api/virtual-queue", virtual);
        on("POST", "api/virtual-queue/v2", virtual);
        on("GET", "api/charge/game-preconditions/v2", r -> {
            long me = uid(r);
            JsonObject g = game(r.q("game_id"));
            JsonObject o = new JsonObject();
            int paid = store.balance.getOrDefault(me, 0);
            o.addProperty("paid_duration", paid);
            o.addProperty("trial_duration", g.get("trial_duration").getAsInt());
            o.addProperty("is_trail", paid <= 0 && g.get("trial_duration").getAsInt() > 0);
            o.addProperty("free_open", g.get("free_open").getAsInt());
            o.addProperty("promptMoth", 0);
            o.addProperty("status", paid > 0 || g.get("free_open").getAsInt() == 1 ? 1 : 0);
            if (o.get("status").getAsInt() == 0) {
                // No play time for a game that is not free: 2 = may enter on the game's trial, or top up; 1 = top up
                o.addProperty("code", o.get("is_trail").getAsBoolean() ? 2 : 1);
                o.addProperty("message", "Not enough play time.");
                throw new Http.Fail(402, "Not enough play time.", o);
            }
            return o;
        });
        on("GET", "api/game/comment/prompt", r -> {
            long me = uid(r);
            String token = r.q("game_token");
            boolean played = false;
            int gameId = 0;
            for (JsonObject s : store.sessions.values()) {
                if (s.get("game_token").getAsString().equals(token)) {
                    played = true;
                    gameId = s.get("game_id").getAsInt();
                }
            }
            final int gid = gameId;
            boolean reviewed = store.comments.stream().anyMatch(c -> c.get("game_id").getAsInt() == gid && c.get("uid").getAsString().equals(String.valueOf(me)));
            JsonObject o = new JsonObject();
            o.addProperty("is_prompt", played && !reviewed); // the app's bean.PromptData
            o.addProperty("game_id", gid);
            return o;
        });
        Handler resource = r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ip", "127.0.0.1");
            store.gameHost.ports().forEach(o::addProperty);
            o.addProperty("session_key", store.gameHost.sessionKeyFor(need(r, "token")));
            return o;
        };
        on("GET", "api/resource", resource);
        on("PUT", "api/resource/server", resource);
        on("POST", "api/resource/server", resource);
        on("DELETE", "api/resource/release", r -> ok("Released."));
    }

    // ----- pay -----

    private void pay() {
        on("GET", "api/charge/items", r -> {
            String category = r.q("category");
            JsonArray out = new JsonArray();
            int rank = 0;
            for (JsonElement e : store.seed.getAsJsonArray("charge_items")) {
                JsonObject item = e.getAsJsonObject();
                String c = item.get("category").getAsString();
                if (category != null && !category.equals(c) && !(category.equals("recharge") && c.equals("duration"))) continue;
                JsonObject o = item.deepCopy(); // the app's RechargeItem shape
                o.add("display_name", item.get("name"));
                o.add("value", item.get("duration"));
                o.add("local_price", item.get("price"));
                o.addProperty("type", c.equals("subscription") ? 2 : 1);
                o.addProperty("rank", ++rank);
                o.addProperty("status", 1);
                o.addProperty("first_recharge_offer", false);
                o.addProperty("subscription_peroid", c.equals("subscription") ? "month" : "");
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("items", out);
            return o;
        });
        on("POST", "api/charge/orders", r -> {
            long me = uid(r);
            String itemId = need(r, "item_id");
            JsonObject item = null;
            for (JsonElement e : store.seed.getAsJsonArray("charge_items")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(itemId.replaceAll("\\.0$", ""))) item = e.getAsJsonObject();
            }
            if (item == null) throw new Http.Fail(422, "The selected item is invalid.");
            JsonObject o = new JsonObject();
            long id = store.ids.incrementAndGet();
            o.addProperty("id", id);
            o.addProperty("order_id", String.valueOf(id));
            o.addProperty("orderId", String.valueOf(id)); // GenerateOrdersResult reads this name
            o.addProperty("user_id", me);
            o.add("item_id", item.get("id"));
            o.add("google_product_id", item.get("google_product_id"));
            o.add("amount", item.get("price"));
            o.add("currency", item.get("currency"));
            o.add("duration", item.get("duration"));
            o.addProperty("category", r.f("category"));
            o.addProperty("payment_method", r.f("payment_method"));
            o.addProperty("status", "unpaid");
            o.addProperty("created_at", Store.now());
            store.orders.put(id, o);
            return o;
        });
        on("GET", "api/charge/orders/{id}", r -> {
            long me = uid(r);
            JsonObject o = store.orders.get(Long.parseLong(r.vars.get("id")));
            if (o == null || o.get("user_id").getAsLong() != me) throw new Http.Fail(404, "Order not found.");
            return o;
        });
        Handler receipt = r -> {
            long me = uid(r);
            String sign = need(r, "sign");
            if (!sign.equalsIgnoreCase(md5("YOUR_SIGN_KEY" + need(r, "timestamp") + need(r, "nonce")))) {
                throw new Http.Fail(422, "The signature is invalid.");
            }
            String token = need(r, "purchase_token");
            JsonObject order = null;
            if (r.f("order_id") != null) {
                order = store.orders.get(Long.parseLong(r.f("order_id")));
            } else {
                for (JsonObject o : store.orders.values()) {
                    if (o.get("user_id").getAsLong() == me && o.get("google_product_id").getAsString().equals(r.f("google_product_id"))) order = o;
                }
            }
            if (order == null || order.get("user_id").getAsLong() != me) throw new Http.Fail(404, "Order not found.");
            // No store answers here: a purchase token is never confirmed as paid, so nothing is credited.
            order.addProperty("status", "unverified");
            order.addProperty("purchase_token", token);
            throw new Http.Fail(422, "The purchase could not be verified with the store.");
        };
        on("POST", "api/iap/google-receipt", receipt);
        on("POST", "api/iap/google-receipt-v2", receipt);
        on("POST", "api/iap/google-purchase-report", r -> {
            uid(r);
            JsonObject rep = r.body.deepCopy();
            store.reports.add(rep);
            return ok("Reported.");
        });
        on("GET", "api/subscriptions", r -> {
            uid(r);
            JsonObject o = new JsonObject();
            o.add("items", store.seedArray("subscriptions"));
            // a subscription exists only once an order is paid, and no stand-in receipt is
            o.add("subscription", null);
            return o;
        });
        on("GET", "api/check-charge-version", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("enable", store.seed.getAsJsonObject("payment_styles").get("other_payment").getAsBoolean());
            return o;
        });
        on("GET", "api/country-payments", r -> {
            JsonObject o = new JsonObject();
            JsonArray methods = new JsonArray();
            JsonObject google = new JsonObject();
            google.addProperty("payment_method", "google-iap");
            google.addProperty("name", "Google Play");
            methods.add(google);
            o.add("payment_methods", methods);
            return o;
        });
        on("GET", "api/survey", r -> { // QuestionnaireSurvey: the reasons offered after a failed payment
            JsonArray items = store.seedArray("survey");
            items.forEach(e -> e.getAsJsonObject().addProperty("select", false));
            JsonObject o = new JsonObject();
            o.add("data", items);
            return o;
        });
        on("GET", "api/survey/{id}", r -> ok("Thanks."));
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) b.append(String.format("%02x", x));
        return b.toString();
    }

    // ----- community, badges, invite -----

    private JsonObject articleItem(JsonObject a, Long me) {
        JsonObject o = guide(a);
        o.add("game_id", a.get("game_id"));
        o.addProperty("is_liked", me != null && a.has("liked_by_" + me));
        return o;
    }

    private void community() {
        on("GET", "api/articles", r -> {
            Long me = uidOrNull(r);
            List<JsonElement> list = store.articles.stream().filter(a -> me == null || !a.has("ignored_by_" + me))
                    .map(a -> articleItem(a, me)).collect(Collectors.toList());
            return paged(list, r.qi("page", 1), r.qi("size", 10), "https://api.example/api/articles");
        });
        on("GET", "api/article/search", r -> {
            Long me = uidOrNull(r);
            String kw = Http.decode(r.q("keyword") == null ? "" : r.q("keyword")).toLowerCase(Locale.ROOT);
            List<JsonElement> list = store.articles.stream().filter(a -> a.get("title").getAsString().toLowerCase(Locale.ROOT).contains(kw)
                    || a.get("content").getAsString().toLowerCase(Locale.ROOT).contains(kw)).map(a -> articleItem(a, me)).collect(Collectors.toList());
            return paged(list, r.qi("page", 1), r.qi("size", 10), "https://api.example/api/article/search");
        });
        on("GET", "api/user/search", r -> {
            String kw = Http.decode(r.q("keyword") == null ? "" : r.q("keyword")).toLowerCase(Locale.ROOT);
            List<JsonElement> list = store.users.values().stream().filter(u -> u.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw))
                    .map(AppBackend::profile).collect(Collectors.toList());
            return paged(list, r.qi("page", 1), r.qi("size", 10), "https://api.example/api/user/search");
        });
        on("POST", "api/article/likes", r -> {
            long me = uid(r);
            JsonObject a = findById(store.articles, need(r, "article_id").replaceAll("\\.0$", ""), "Article");
            boolean liked = a.has("liked_by_" + me);
            if (liked) a.remove("liked_by_" + me);
            else a.addProperty("liked_by_" + me, true);
            a.addProperty("likes", a.get("likes").getAsInt() + (liked ? -1 : 1));
            if (!liked) {
                store.message(a.get("user_id").getAsLong(), me, 5, a.get("id").getAsInt(), 0, "New like", "liked your post: " + a.get("title").getAsString());
            }
            JsonObject o = ok(liked ? "Unliked." : "Liked.");
            o.addProperty("is_liked", !liked);
            o.add("likes", a.get("likes"));
            return o;
        });
        on("PUT", "api/article/ignore", r -> {
            long me = uid(r);
            findById(store.articles, need(r, "article_id"), "Article").addProperty("ignored_by_" + me, true);
            return ok("Hidden.");
        });
        on("POST", "api/article/report", r -> {
            long me = uid(r);
            JsonObject rep = r.body.deepCopy();
            rep.addProperty("user_id", me);
            store.reports.add(rep);
            return ok("Thanks, the post has been reported.");
        });
        on("DELETE", "api/articles/{id}", r -> {
            long me = uid(r);
            JsonObject a = findById(store.articles, r.vars.get("id"), "Article");
            if (a.get("user_id").getAsLong() != me) throw new Http.Fail(403, "You can only delete your own posts.");
            store.articles.remove(a);
            return wrap(null);
        });
        on("GET", "api/articles/profile/{userId}", r -> {
            Long me = uidOrNull(r);
            JsonObject u = userOf(r.vars.get("userId"));
            long id = u.get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("followers", store.follows.values().stream().filter(s -> s.contains(id)).count());
            o.addProperty("following", store.follows.getOrDefault(id, Set.of()).size());
            o.addProperty("is_following", me != null && store.follows.getOrDefault(me, Set.of()).contains(id));
            o.addProperty("likes", store.articles.stream().filter(a -> a.get("user_id").getAsLong() == id).mapToInt(a -> a.get("likes").getAsInt()).sum());
            o.add("profile", profile(u));
            o.addProperty("total_playtime", String.valueOf(playSeconds(id) / 60));
            return o;
        });
        on("GET", "api/articles/profile/{userId}/content", r -> {
            Long me = uidOrNull(r);
            long id = userOf(r.vars.get("userId")).get("id").getAsLong();
            List<JsonElement> list = store.articles.stream().filter(a -> a.get("user_id").getAsLong() == id).map(a -> articleItem(a, me)).collect(Collectors.toList());
            JsonObject o = paged(list, r.qi("page", 1), r.qi("size", 20), "https://api.example/api/articles/profile/" + id + "/content");
            o.addProperty("articles", list.size());
            o.addProperty("posts", 0);
            o.addProperty("videos", 0);
            o.addProperty("news", 0);
            return o;
        });
        on("GET", "api/articles/profile/{userId}/playtime", r -> {
            long id = userOf(r.vars.get("userId")).get("id").getAsLong();
            // one row per game (the app's DataPlayTime): its minutes over the user's sessions
            List<JsonElement> list = new ArrayList<>();
            store.sessions.values().stream().filter(s -> s.get("user_id").getAsString().equals(String.valueOf(id)))
                    .collect(Collectors.groupingBy(s -> s.get("game_id").getAsInt(), java.util.LinkedHashMap::new, Collectors.toList()))
                    .forEach((game, sessions) -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("game_id", game);
                        o.add("game_name", sessions.get(0).getAsJsonObject("game").get("game_name"));
                        o.add("game_icon", sessions.get(0).getAsJsonObject("game").get("game_icon"));
                        o.addProperty("playtime", String.valueOf(sessions.stream().mapToLong(s -> s.get("duration").getAsLong()).sum() / 60));
                        o.addProperty("user_id", String.valueOf(id));
                        list.add(o);
                    });
            JsonObject o = paged(list, 1, r.qi("size", 100), "https://api.example/api/articles/profile/" + id + "/playtime");
            o.addProperty("total_playtime", String.valueOf(playSeconds(id) / 60));
            return o;
        });
        on("GET", "api/articles/profile/{userId}/likes", r -> {
            long id = userOf(r.vars.get("userId")).get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("articles", store.articles.stream().filter(a -> a.has("liked_by_" + id)).count());
            o.addProperty("comments", store.comments.stream().filter(c -> c.has("op_" + id)).count());
            o.addProperty("videos", store.videos.stream().filter(v -> v.has("op_" + id)).count());
            o.addProperty("posts", 0);
            o.addProperty("news", 0);
            return o;
        });
        on("GET", "api/articles/profile/{userId}/badges", r -> badges(userOf(r.vars.get("userId")).get("id").getAsLong()));
        on("GET", "api/badges", r -> badges(uid(r)));
        on("POST", "api/badges/{badgeId}/unlock", r -> {
            long me = uid(r);
            JsonObject b = badge(r.vars.get("badgeId"));
            if (!earned(b, me)) throw new Http.Fail(422, "This badge is not earned yet.");
            Store.intSet(store.badgesUnlocked, me).add(b.get("id").getAsInt());
            return ok("Badge unlocked.");
        });
        on("PUT", "api/badges/{badgeId}/equip", r -> {
            long me = uid(r);
            int id = badge(r.vars.get("badgeId")).get("id").getAsInt();
            if (!Store.intSet(store.badgesUnlocked, me).contains(id)) throw new Http.Fail(422, "Unlock the badge first.");
            store.badgeEquipped.put(me, id);
            return wrap(null);
        });
        on("PUT", "api/badges/{badgeId}/unequip", r -> {
            long me = uid(r);
            store.badgeEquipped.remove(me, badge(r.vars.get("badgeId")).get("id").getAsInt());
            return wrap(null);
        });
        on("POST", "api/follows/following/{userId}", r -> {
            long me = uid(r);
            long other = userOf(r.vars.get("userId")).get("id").getAsLong();
            if (other == me) throw new Http.Fail(422, "You cannot follow yourself.");
            store.follows.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(other);
            store.message(other, me, 6, 0, 0, "New follower", "started following you");
            return ok("Following.");
        });
        on("DELETE", "api/follows/following/{userId}", r -> {
            long me = uid(r);
            store.follows.computeIfAbsent(me, k -> new LinkedHashSet<>()).remove(userOf(r.vars.get("userId")).get("id").getAsLong());
            return ok("Unfollowed.");
        });
        on("GET", "api/follows/recommend", r -> {
            long me = uid(r);
            List<JsonElement> list = store.users.values().stream().filter(u -> u.get("id").getAsLong() != me
                    && !store.follows.getOrDefault(me, Set.of()).contains(u.get("id").getAsLong())).map(AppBackend::profile).collect(Collectors.toList());
            return paged(list, 1, 20, "https://api.example/api/follows/recommend");
        });
        on("GET", "api/promoters/invite-code", r -> invite(uid(r)));
        on("POST", "api/promoters/invite-code", r -> {
            long me = uid(r);
            store.inviteCodes.computeIfAbsent(me, k -> Long.toString(me * 7919L + 1000, 36).toUpperCase(Locale.ROOT));
            return invite(me);
        });
        on("GET", "api/promoters/bind-invite-code", r -> invite(uid(r)));
        on("POST", "api/promoters/bind-invite-code", r -> {
            long me = uid(r);
            String code = need(r, "invite_code").toUpperCase(Locale.ROOT);
            if (store.boundInvite.containsKey(me)) throw new Http.Fail(422, "An invitation code is already bound.");
            Long owner = store.inviteCodes.entrySet().stream().filter(e -> e.getValue().equals(code)).map(java.util.Map.Entry::getKey).findFirst().orElse(null);
            if (owner == null) throw new Http.Fail(422, "The invitation code does not exist.");
            if (owner == me) throw new Http.Fail(422, "You cannot bind your own invitation code.");
            store.boundInvite.put(me, code);
            store.balance.merge(owner, 1800, Integer::sum);
            return ok("Invitation code bound.");
        });
    }

    private long playSeconds(long userId) {
        return store.sessions.values().stream().filter(s -> s.get("user_id").getAsString().equals(String.valueOf(userId)))
                .mapToLong(s -> s.get("duration").getAsLong()).sum();
    }

    private JsonObject invite(long me) {
        JsonObject o = new JsonObject();
        o.addProperty("is_promoter", store.inviteCodes.containsKey(me));
        o.addProperty("bind_invite_code", store.boundInvite.containsKey(me));
        if (store.inviteCodes.containsKey(me)) {
            JsonObject p = new JsonObject();
            p.addProperty("invite_code", store.inviteCodes.get(me));
            p.addProperty("earned_duration", (int) store.boundInvite.values().stream().filter(c -> c.equals(store.inviteCodes.get(me))).count() * 1800);
            p.addProperty("monthly_limit", 36000);
            p.addProperty("reset_time", "2027-01-01 00:00:00");
            o.add("promoter_info", p);
        }
        return o;
    }

    private JsonObject badge(String id) {
        for (JsonElement e : store.seed.getAsJsonArray("badges")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Http.Fail(404, "Badge not found.");
    }

    private boolean earned(JsonObject b, long me) {
        return badgeGoal(b) > 0 && badgeCount(b, me) >= badgeGoal(b);
    }

    private static int badgeGoal(JsonObject b) {
        return b.has("need_play_count") ? b.get("need_play_count").getAsInt() : b.has("need_comments") ? b.get("need_comments").getAsInt() : 0;
    }

    private long badgeCount(JsonObject b, long me) {
        if (b.has("need_play_count")) {
            return store.sessions.values().stream().filter(s -> s.get("user_id").getAsString().equals(String.valueOf(me))).count();
        }
        if (b.has("need_comments")) {
            return store.comments.stream().filter(c -> c.get("uid").getAsString().equals(String.valueOf(me))).count();
        }
        return 0;
    }

    // activity/badges/BadgesBean: every badge in both lists ("badge" read for oneself, "badges" for another user),
    // each a Badge {id, name, desc, image, image_unacquired, goal, progress (percent), acquire_method,
    // acquire_status 0 not acquired / 1 acquired / 2 equipped, rank, status}
    private JsonObject badges(long userId) {
        JsonArray all = new JsonArray();
        Set<Integer> unlocked = Store.intSet(store.badgesUnlocked, userId);
        int rank = 0;
        for (JsonElement e : store.seed.getAsJsonArray("badges")) {
            JsonObject s = e.getAsJsonObject();
            int id = s.get("id").getAsInt();
            int goal = badgeGoal(s);
            JsonObject b = new JsonObject();
            b.addProperty("id", id);
            b.add("name", s.get("name"));
            b.add("desc", s.get("description"));
            b.add("image", s.get("icon"));
            b.addProperty("image_unacquired", s.get("icon").getAsString().replace(".png", "-locked.png"));
            b.addProperty("goal", goal);
            b.addProperty("progress", goal == 0 ? 0 : (int) Math.min(100, badgeCount(s, userId) * 100 / goal));
            b.addProperty("acquire_method", s.has("need_play_count") ? 1 : 2);
            b.addProperty("acquire_status", store.badgeEquipped.getOrDefault(userId, -1) == id ? 2 : unlocked.contains(id) ? 1 : 0);
            b.addProperty("rank", ++rank);
            b.addProperty("status", 1);
            all.add(b);
        }
        JsonObject o = new JsonObject();
        o.add("badges", all);
        o.add("badge", all);
        o.addProperty("acquired", unlocked.size());
        o.addProperty("total", all.size());
        return o;
    }

    // ----- AI chat, tasks, logs and the rest -----

    private void misc() {
        on("GET", "api/ai/parameters", r -> store.seed.get("ai_default"));
        on("POST", "api/ai/chat-messages", r -> {
            uid(r);
            String query = need(r, "query");
            String lower = query.toLowerCase(Locale.ROOT);
            String answer = "I can help with queues, payments and latency. A person from support will read this: \"" + query + "\".";
            for (JsonElement e : store.seed.getAsJsonArray("ai_rules")) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords")) {
                    if (lower.contains(k.getAsString())) {
                        answer = e.getAsJsonObject().get("answer").getAsString();
                        break;
                    }
                }
                if (!answer.startsWith("I can help")) break;
            }
            JsonObject o = new JsonObject();
            String conversation = r.f("conversation_id");
            o.addProperty("answer", answer);
            o.addProperty("conversation_id", conversation == null || conversation.isEmpty() ? Store.newToken() : conversation);
            o.addProperty("created_at", System.currentTimeMillis() / 1000);
            o.addProperty("event", "message");
            o.addProperty("id", Store.newToken());
            o.addProperty("message_id", Store.newToken());
            o.add("metadata", new JsonObject());
            o.addProperty("mode", "chat");
            o.addProperty("query", query);
            o.addProperty("task_id", Store.newToken());
            return o;
        });
        on("POST", "api/ai/messages/{messageId}/feedbacks", r -> {
            uid(r);
            need(r, "rating");
            return wrap(null);
        });
        on("POST", "api/activity-logs", r -> {
            JsonObject log = r.body.deepCopy();
            Long me = uidOrNull(r);
            log.addProperty("user_id", me == null ? 0 : me);
            log.addProperty("at", Store.now());
            store.activityLogs.add(log);
            JsonObject o = ok("Logged.");
            o.addProperty("count", store.activityLogs.size());
            return o;
        });
        Handler tasks = r -> {
            long me = uid(r);
            JsonArray out = new JsonArray();
            int earned = 0;
            for (JsonElement e : store.seed.getAsJsonArray("activity_tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean done = taskDone(t, me);
                boolean received = store.activityLogs.stream().anyMatch(l -> l.has("award_task") && l.get("award_task").getAsInt() == t.get("id").getAsInt()
                        && l.get("user_id").getAsLong() == me);
                // the app's TaskData names: status 2 = award received
                t.addProperty("name", t.get("title").getAsString());
                t.addProperty("value", t.get("award_minutes").getAsInt());
                t.addProperty("completed", done ? 1 : 0);
                t.addProperty("received", received);
                t.addProperty("status", received ? 2 : done ? 1 : 0);
                if (!t.has("advert_id")) t.addProperty("advert_id", "");
                if (received) earned += t.get("award_minutes").getAsInt() * 60;
                out.add(t);
            }
            JsonObject o = new JsonObject(); // the app's ActivityTaskModel
            o.addProperty("duration", earned);
            o.add("data", out);
            return o;
        };
        on("GET", "api/activity-task", tasks);
        on("GET", "api/activity-task-v2", tasks);
        on("POST", "api/activity-task/complete", r -> {
            long me = uid(r);
            String id = need(r, "task_id").replaceAll("\\.0$", "");
            for (JsonElement e : store.seed.getAsJsonArray("activity_tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("id").getAsString().equals(id)) continue;
                if (!taskDone(t, me)) throw new Http.Fail(422, "The task is not finished yet.");
                boolean already = store.activityLogs.stream().anyMatch(l -> l.has("award_task") && l.get("award_task").getAsString().equals(id) && l.get("user_id").getAsLong() == me);
                if (already) throw new Http.Fail(422, "The award was already received.");
                JsonObject log = new JsonObject();
                log.addProperty("user_id", me);
                log.addProperty("award_task", t.get("id").getAsInt());
                store.activityLogs.add(log);
                store.balance.merge(me, t.get("award_minutes").getAsInt() * 60, Integer::sum);
                return ok("Award received.");
            }
            throw new Http.Fail(404, "Task not found.");
        });
        on("GET", "api/profile-modules", r -> {
            JsonArray out = new JsonArray();
            String[][] modules = {{"1", "Favourites"}, {"2", "Play records"}, {"3", "Invite friends"}, {"4", "Support"}};
            for (String[] m : modules) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(m[0]));
                o.addProperty("type", Integer.parseInt(m[0]));
                JsonObject s = new JsonObject();
                s.addProperty("title", m[1]);
                s.addProperty("icon", "https://cdn.example/img/module-" + m[0] + ".png");
                o.add("module_settings", s);
                out.add(o);
            }
            return out;
        });
        on("POST", "api/profile-module-clicks", r -> {
            JsonObject log = r.body.deepCopy();
            log.addProperty("user_id", uid(r));
            store.activityLogs.add(log);
            return ok("Logged.");
        });
        on("POST", "api/google-affiliate", r -> {
            long me = uid(r);
            store.users.get(me).addProperty("fcm_token", need(r, "fcm_token"));
            return ok("Saved.");
        });
        on("GET", "api/fcm-send", r -> {
            // a push goes to the device token the user registered through api/google-affiliate
            if (!userOf(r.q("userId")).has("fcm_token")) throw new Http.Fail(422, "The user has no registered device.");
            return ok("Queued.");
        });
        on("GET", "api/file/upload", r -> {
            JsonObject o = new JsonObject();
            long id = store.ids.incrementAndGet();
            o.addProperty("upload_url", "https://cdn.example/upload/" + id + ".png");
            o.addProperty("url", "https://cdn.example/upload/" + id + ".png");
            return o;
        });
        on("GET", "api/social-platform", r -> {
            // bean.SocialPlatform: {data: [Platform {id, platform_name, icon, link}]}
            JsonArray out = new JsonArray();
            String[] names = {"Discord", "YouTube"};
            for (int i = 0; i < names.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("platform_name", names[i]);
                o.addProperty("icon", "https://cdn.example/img/social-" + names[i].toLowerCase(Locale.ROOT) + ".png");
                o.addProperty("link", "https://web.example/social/" + names[i].toLowerCase(Locale.ROOT));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", out);
            return o;
        });
        on("GET", "api/personal-disk/status", r -> {
            uid(r);
            JsonObject o = new JsonObject();
            o.addProperty("hasDisk", false);
            o.addProperty("status", "none");
            return o;
        });
        on("GET", "api/article/summary/v2", r -> {
            long me = uid(r);
            JsonObject o = new JsonObject();
            // the user's content by kind (the store holds articles and videos, no posts of another kind) and follows, as ArticleSummaryBean reads them
            long articles = store.articles.stream().filter(a -> a.get("user_id").getAsLong() == me).count();
            long videos = store.videos.stream().filter(v -> v.has("user_id") && v.get("user_id").getAsLong() == me).count();
            o.addProperty("articles", articles);
            o.addProperty("videos", videos);
            o.addProperty("posts", 0);
            o.addProperty("content", articles + videos);
            o.addProperty("following", store.follows.getOrDefault(me, Set.of()).size());
            o.addProperty("followers", store.follows.values().stream().filter(s -> s.contains(me)).count());
            return o;
        });
    }

    private boolean taskDone(JsonObject t, long me) {
        if (t.has("need_seconds")) return playSeconds(me) >= t.get("need_seconds").getAsLong();
        if (t.has("need_comments")) {
            return store.comments.stream().filter(c -> c.get("uid").getAsString().equals(String.valueOf(me))).count() >= t.get("need_comments").getAsInt();
        }
        return false;
    }
}
