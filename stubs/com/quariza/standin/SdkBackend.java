// Stand-in servers: the stream SDK's HTTP servers on the other *.example hosts: the merchant API
// (api/MerchantsApi.kt: sdkLogin, initService, speed list, queue, server, connect, exit ...), the session API
// (api/SessionApi.java, api/index.php/...), BcApi (/v1/provider/...), LogApi (api/v1/dlclient/network_testing)
// and the keyboard API (networkRequest/KeyboardApi.java). Sessions and the queue are Store's, so the app's
// backend and the merchant API see the same slots; the connect info points at the GameHost stand-in.
package com.quariza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class SdkBackend extends Routes {
    /** server_code → allocated machine {uid, product_code, game_id, idc_id, session_key, record_id, timeout}. */
    private final Map<String, JsonObject> servers = new LinkedHashMap<>();
    private final Map<String, JsonObject> userState = new HashMap<>();
    private final JsonArray networkTests = new JsonArray();

    SdkBackend(Store store) {
        super(store);
        merchant();
        session();
        keyboard();
    }

    /** Merchant errors in the SDK's PelriTecResponse shape (errorCode, errorMsg), with message and code too, which
     *  MerchantsServiceHelper.setResponseListener reads (a message naming a "code" without the field gave 40001). */
    @Override
    protected Object failBody(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        o.addProperty("message", msg);
        return o;
    }

    private JsonObject merchantUser(Http.Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : r.header("Token");
        JsonObject u = token == null ? null : store.merchantUsers.get(token);
        if (u == null) u = r.header("Token") == null ? null : store.merchantUsers.get(r.header("Token"));
        if (u == null) throw new Http.Fail(401, "Unauthenticated merchant user.");
        return u;
    }

    private long uidOf(JsonObject u) {
        return u.get("uid").getAsLong();
    }

    private JsonObject gameByProduct(String productCode) {
        for (JsonObject g : store.games.values()) {
            if (g.get("product_code").getAsString().equals(productCode)) return g;
        }
        throw new Http.Fail(404, "Unknown product_code " + productCode + ".");
    }

    private JsonObject serverOf(long uid) {
        for (JsonObject s : servers.values()) {
            if (s.get("uid").getAsLong() == uid && !s.has("ended")) return s;
        }
        return null;
    }

    private JsonArray idcList() {
        JsonArray list = new JsonArray();
        for (JsonObject idc : store.idcs.values()) {
            JsonObject o = new JsonObject();
            o.add("idc_id", idc.get("idc_id"));
            o.add("title", idc.get("display_name"));
            o.addProperty("ip", store.gameHost.speedIp(idc.get("idc_id").getAsInt()));
            o.addProperty("ping_ip", store.gameHost.speedIp(idc.get("idc_id").getAsInt()));
            o.addProperty("port", store.gameHost.speedPort(idc.get("idc_id").getAsInt()));
            o.addProperty("domain", "idc" + idc.get("idc_id").getAsInt() + ".example");
            o.addProperty("area_tag", "stand-in");
            o.add("description", idc.get("display_name"));
            list.add(o);
        }
        return list;
    }

    /** The measured IDC with the lowest delay in the SDK's velocity_result ([{delay, idc_id, sspc_id}]; an empty delay was unreachable). */
    private static int fastestIdc(String velocityResult) {
        int best = -1;
        double bestDelay = Double.MAX_VALUE;
        for (JsonElement e : com.google.gson.JsonParser.parseString(velocityResult).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String delay = o.has("delay") && !o.get("delay").isJsonNull() ? o.get("delay").getAsString() : "";
            if (delay.isEmpty() || Double.parseDouble(delay) >= bestDelay) continue;
            bestDelay = Double.parseDouble(delay);
            best = o.get("idc_id").getAsInt();
        }
        if (best < 0) throw new Http.Fail(422, "No reachable data centre in velocity_result.");
        return best;
    }

    private JsonObject connectInfo(JsonObject server) {
        Map<String, Integer> p = store.gameHost.ports();
        JsonObject info = new JsonObject();
        int control = p.get("host.control.ws");
        for (String port : new String[]{"control_port", "tcpcentport", "httpcentport", "centport", "connectivity_port", "rdpport"}) {
            info.addProperty(port, control);
        }
        info.addProperty("speedport", store.gameHost.speedPort(server.get("idc_id").getAsInt()));
        info.addProperty("videoport", p.get("host.loss.udp"));
        info.addProperty("tcpvideoport", p.get("host.loss.udp"));
        info.addProperty("audioport", p.get("host.loss.udp"));
        info.addProperty("toolport", p.get("host.tool.tcp"));
        info.addProperty("operport", p.get("host.tool.tcp"));
        info.addProperty("cursorport", control);
        info.addProperty("file_transfer_port", p.get("host.tool.tcp"));
        info.addProperty("push_flow_port", control);
        info.addProperty("spare_port", control);
        info.addProperty("realip", "127.0.0.1");
        info.addProperty("innerip", "127.0.0.1"); // the host's inner address: it runs on this machine
        info.add("session_key", server.get("session_key"));
        JsonObject o = new JsonObject();
        o.add("apply_id", server.get("record_id"));
        o.add("game_id", server.get("game_id"));
        o.addProperty("op_type", 1);
        o.addProperty("pay_code", "P" + server.get("record_id").getAsLong());
        o.add("product_code", server.get("product_code"));
        JsonObject rent = new JsonObject();
        rent.addProperty("account", "");
        rent.addProperty("password", "");
        o.add("rent_info", rent);
        o.add("server_info", info);
        return o;
    }

    private void merchant() {
        on("GET", "en/develop/time", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis() / 1000);
            o.addProperty("timestamp", System.currentTimeMillis());
            return o;
        });
        on("POST", "en/api/user/sdkLogin", r -> {
            String appKey = r.f("appKey") != null ? r.f("appKey") : r.f("app_key");
            if (appKey == null || appKey.isEmpty() || r.f("sign") == null || r.f("sign").isEmpty()) {
                throw new Http.Fail(401, "appKey and sign are required.");
            }
            // params.uid is the host app's user id: the SDK's sessions and queue are that user's in Store
            JsonElement params = r.body.get("params");
            String info = params != null && params.isJsonObject() && params.getAsJsonObject().has("uid")
                    ? params.getAsJsonObject().get("uid").getAsString() : r.f("info") == null ? "" : r.f("info");
            JsonObject u = null;
            for (JsonObject known : store.merchantUsers.values()) {
                if (known.get("info").getAsString().equals(info)) u = known;
            }
            if (u == null) {
                u = new JsonObject();
                u.addProperty("uid", info.matches("\\d{1,15}") ? Long.parseLong(info) : store.ids.incrementAndGet());
                u.addProperty("info", info);
                JsonObject appUser = store.users.get(u.get("uid").getAsLong());
                u.addProperty("user_name", appUser != null ? appUser.get("name").getAsString() : "player" + u.get("uid").getAsLong());
            }
            String token = Store.newToken();
            store.merchantUsers.put(token, u);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("login_ip", "127.0.0.1");
            o.add("merchant_id", store.seed.getAsJsonObject("merchant").get("merchant_id"));
            o.addProperty("uid", u.get("uid").getAsString());
            o.add("user_name", u.get("user_name"));
            JsonObject tokens = new JsonObject();
            tokens.addProperty("android", token);
            tokens.addProperty("ios", token);
            tokens.addProperty("pc", token);
            o.add("token_list", tokens);
            return o;
        });
        on("GET", "en/api/resource/initService", r -> {
            JsonObject u = merchantUser(r);
            gameByProduct(r.q("product_code"));
            JsonObject s = serverOf(uidOf(u));
            JsonObject o = new JsonObject();
            Integer idc = store.defaultServer.get(uidOf(u));
            o.addProperty("flag", true);
            o.addProperty("use_server", s != null);
            o.addProperty("current_server", s != null && s.get("product_code").getAsString().equals(r.q("product_code")));
            o.addProperty("idc_id", s != null ? s.get("idc_id").getAsInt() : idc == null ? 0 : idc);
            o.addProperty("sspc_id", idc == null ? 0 : store.idcs.get(idc).get("sspc_id").getAsInt());
            o.addProperty("ip", "127.0.0.1");
            o.addProperty("image", "");
            o.addProperty("is_auto", idc == null ? 1 : 0);
            o.addProperty("district_mode", 1);
            return o;
        });
        on("GET", "en/api/resource/speedList", r -> {
            merchantUser(r);
            JsonArray out = new JsonArray();
            JsonObject speed = new JsonObject();
            speed.addProperty("sspc_id", store.idcs.values().iterator().next().get("sspc_id").getAsInt());
            speed.add("idc_list", idcList());
            out.add(speed);
            return out;
        });
        on("POST", "en/api/resource/speed", r -> {
            JsonObject u = merchantUser(r);
            int idc = r.f("idc_id") != null ? Integer.parseInt(r.f("idc_id")) : fastestIdc(AppBackend.need(r, "velocity_result"));
            if (!store.idcs.containsKey(idc)) throw new Http.Fail(422, "Unknown idc_id.");
            store.defaultServer.put(uidOf(u), idc);
            JsonObject o = new JsonObject();
            o.addProperty("idc_id", idc);
            o.add("sspc_id", store.idcs.get(idc).get("sspc_id"));
            o.addProperty("image", "");
            o.addProperty("delay", r.f("delay"));
            return o;
        });
        on("POST", "en/api/resource/queue", r -> {
            JsonObject u = merchantUser(r);
            JsonObject g = gameByProduct(AppBackend.need(r, "product_code"));
            int idc = r.f("idc_id") == null ? store.defaultServer.getOrDefault(uidOf(u), store.idcs.keySet().iterator().next())
                    : Integer.parseInt(r.f("idc_id"));
            JsonObject rec = store.start(uidOf(u), g.get("id").getAsInt(), idc, store.idcs.get(idc).get("sspc_id").getAsInt(), false);
            return queueInfo(rec);
        });
        on("GET", "en/api/resource/queue", r -> {
            JsonObject u = merchantUser(r);
            JsonObject q = store.queuedOf(uidOf(u));
            if (q == null) throw new Http.Fail(404, "Not in the queue.");
            return queueInfo(q);
        });
        on("DELETE", "en/api/resource/queue", r -> {
            JsonObject q = store.queuedOf(uidOf(merchantUser(r)));
            if (q == null) throw new Http.Fail(404, "Not in the queue.");
            store.leave(q.get("queue_token").getAsString());
            return Http.message("Left the queue.");
        });
        on("POST", "en/api/resource/server", r -> {
            JsonObject u = merchantUser(r);
            long uid = uidOf(u);
            JsonObject running = serverOf(uid);
            JsonObject o = new JsonObject();
            if (running != null) {
                o.add("server_code", running.get("server_code"));
                o.addProperty("msg", "A server is already running for this user.");
                return o;
            }
            JsonObject g = gameByProduct(AppBackend.need(r, "product_code"));
            int idc = r.f("idc_id") == null ? store.defaultServer.getOrDefault(uid, store.idcs.keySet().iterator().next())
                    : Integer.parseInt(r.f("idc_id"));
            if (!store.idcs.containsKey(idc)) throw new Http.Fail(422, "Unknown idc_id.");
            JsonObject rec = store.start(uid, g.get("id").getAsInt(), idc, store.idcs.get(idc).get("sspc_id").getAsInt(), false);
            if (!"playing".equals(rec.get("status").getAsString())) {
                throw new Http.Fail(409, "No free server in this area; queue rank " + store.rank(rec) + ".");
            }
            JsonObject s = new JsonObject();
            String code = "S" + rec.get("id").getAsLong();
            s.addProperty("server_code", code);
            s.addProperty("uid", uid);
            s.add("product_code", g.get("product_code"));
            s.add("game_id", g.get("id"));
            s.addProperty("idc_id", idc);
            s.add("record_id", rec.get("id"));
            s.addProperty("session_key", store.gameHost.sessionKeyFor(rec.get("game_token").getAsString()));
            s.addProperty("started_at", System.currentTimeMillis());
            servers.put(code, s);
            o.addProperty("server_code", code);
            o.addProperty("msg", "Server allocated.");
            return o;
        });
        on("POST", "en/api/resource/connectConfirm", r -> {
            JsonObject u = merchantUser(r);
            JsonObject s = servers.get(AppBackend.need(r, "server_code"));
            if (s == null || s.get("uid").getAsLong() != uidOf(u) || s.has("ended")) throw new Http.Fail(404, "Unknown server_code.");
            s.addProperty("confirmed", true);
            return connectInfo(s);
        });
        on("GET", "en/api/resource/connect", r -> {
            JsonObject s = serverOf(uidOf(merchantUser(r)));
            if (s == null) throw new Http.Fail(404, "No server is running.");
            return connectInfo(s);
        });
        on("GET", "en/api/resource/server/info", r -> {
            JsonObject s = serverOf(uidOf(merchantUser(r)));
            if (s == null) throw new Http.Fail(404, "No server is running.");
            JsonObject o = new JsonObject();
            o.add("applyId", s.get("record_id"));
            o.addProperty("deductType", 1);
            o.addProperty("nowTime", Store.now());
            o.addProperty("price", 0);
            o.addProperty("startTime", store.sessions.get(s.get("record_id").getAsLong()).get("start_time").getAsString());
            o.addProperty("state", 1);
            o.addProperty("value", String.valueOf((System.currentTimeMillis() - s.get("started_at").getAsLong()) / 1000));
            return o;
        });
        on("GET", "en/api/resource/gameStartInfo", r -> {
            merchantUser(r);
            JsonObject g = gameByProduct(r.q("product_code"));
            JsonObject o = new JsonObject();
            o.add("g_mark", g.get("id"));
            o.add("g_name", g.get("game_name"));
            o.addProperty("g_path", "C:/Games/" + g.get("game_name").getAsString() + "/game.exe");
            o.addProperty("g_path_pre", "");
            o.addProperty("g_picurl", "https://cdn.example/img/game-" + g.get("id").getAsInt() + "-icon.png");
            o.add("g_window_class", g.get("game_name"));
            o.add("g_window_title", g.get("game_name"));
            o.addProperty("is_archive", 0);
            o.addProperty("key_id", g.get("id").getAsInt());
            o.addProperty("process_name", "game.exe");
            o.addProperty("s_mark", "");
            o.addProperty("server_background_pic", "https://cdn.example/img/game-" + g.get("id").getAsInt() + "-h.png");
            o.addProperty("start_mode", 1);
            o.addProperty("status", 1);
            o.addProperty("version", "1.0");
            return o;
        });
        on("GET", "en/api/stream/functionInfo/{gmark}", r -> {
            merchantUser(r);
            JsonObject o = new JsonObject();
            o.addProperty("game_id", r.vars.get("gmark"));
            o.addProperty("keyboard", 1);
            o.addProperty("gamepad", 1);
            o.addProperty("mouse", 1);
            o.addProperty("clipboard", 1);
            return o;
        });
        on("GET", "en/api/resource/timeout", r -> {
            JsonObject s = serverOf(uidOf(merchantUser(r)));
            JsonObject o = new JsonObject();
            o.addProperty("time", s != null && s.has("timeout") ? s.get("timeout").getAsLong() : 0);
            return o;
        });
        on("PUT", "en/api/resource/timeout/{time}", r -> {
            JsonObject s = serverOf(uidOf(merchantUser(r)));
            if (s == null) throw new Http.Fail(404, "No server is running.");
            s.addProperty("timeout", Long.parseLong(r.vars.get("time")));
            return Http.message("Shutdown time set.");
        });
        Handler restart = r -> {
            JsonObject s = serverOf(uidOf(merchantUser(r)));
            if (s == null) throw new Http.Fail(404, "No server is running.");
            s.addProperty("restarts", (s.has("restarts") ? s.get("restarts").getAsInt() : 0) + 1);
            return Http.message("Done.");
        };
        on("PUT", "en/api/resource/restartServer", restart);
        on("PUT", "en/api/resource/repairServer", restart);
        on("POST", "en/api/resource/exitServer", r -> {
            JsonObject s = serverOf(uidOf(merchantUser(r)));
            if (s == null) throw new Http.Fail(404, "No server is running.");
            JsonObject o = new JsonObject();
            o.add("apply_id", s.get("record_id"));
            o.add("id", s.get("record_id"));
            o.add("game_id", s.get("game_id"));
            o.add("product_code", s.get("product_code"));
            o.addProperty("free_minutes", 0);
            o.addProperty("refund_money", 0);
            o.addProperty("message", "Do you want to leave the game?");
            return o;
        });
        on("DELETE", "en/api/resource/exitServerConfirm", r -> {
            JsonObject u = merchantUser(r);
            JsonObject s = serverOf(uidOf(u));
            if (s == null) throw new Http.Fail(404, "No server is running.");
            s.addProperty("ended", true);
            JsonObject rec = store.end(uidOf(u), s.get("record_id").getAsLong());
            store.gameHost.closeSession(s.get("session_key").getAsString(), true);
            JsonObject o = new JsonObject();
            o.add("apply_id", s.get("record_id"));
            o.add("game_id", s.get("game_id"));
            o.add("product_code", s.get("product_code"));
            o.addProperty("pay_code", "P" + s.get("record_id").getAsLong());
            o.add("start_date", rec == null ? null : rec.get("start_time"));
            o.add("end_date", rec == null ? null : rec.get("end_time"));
            return o;
        });
    }

    private JsonObject queueInfo(JsonObject rec) {
        JsonObject o = new JsonObject();
        JsonObject q = new JsonObject();
        int idc = rec.get("idc_id").getAsInt();
        q.addProperty("idc_id", idc);
        q.add("idc_title", store.idcs.get(idc).get("display_name"));
        q.addProperty("image", "");
        q.addProperty("index", "playing".equals(rec.get("status").getAsString()) ? 0 : store.rank(rec));
        q.add("merchant_id", store.seed.getAsJsonObject("merchant").get("merchant_id"));
        q.add("product_code", rec.get("product_code"));
        q.addProperty("queue_assist", 0);
        q.addProperty("queue_num", store.rank(rec));
        q.addProperty("queue_total", (int) store.queue.stream().filter(x -> x.get("idc_id").getAsInt() == idc).count());
        q.add("rent_id", rec.get("id"));
        q.add("sspc_id", rec.get("sspc_id"));
        q.addProperty("waiting_time", store.rank(rec) * 60);
        o.add("queue_info", q);
        o.addProperty("server_code", "");
        o.addProperty("msg", rec.get("status").getAsString());
        return o;
    }

    // ----- SessionApi, BcApi, LogApi: in-session calls keyed by the merchant user or the posted uid -----

    /** The session APIs' reply: code/ret/status/msg beside data, and the data's fields at the top too. */
    private static JsonObject session(JsonElement data) {
        JsonObject o = data != null && data.isJsonObject() ? data.getAsJsonObject().deepCopy() : new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("ret", 0);
        o.addProperty("status", 200);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    private JsonObject state(Http.Req r) {
        String key = r.f("uid") != null ? r.f("uid") : r.header("Token") != null ? r.header("Token") : "anonymous";
        return userState.computeIfAbsent(key, k -> {
            JsonObject s = new JsonObject();
            s.add("off_times", new JsonArray());
            s.addProperty("used_seconds", 0);
            s.addProperty("started_at", System.currentTimeMillis());
            return s;
        });
    }

    private void session() {
        on("POST", "api/index.php/user/set_user_off_time", r -> {
            JsonObject s = state(r);
            String minutes = AppBackend.need(r, "off_time");
            s.getAsJsonArray("off_times").add(Integer.parseInt(minutes));
            s.addProperty("off_time", Integer.parseInt(minutes));
            s.addProperty("off_type", Integer.parseInt(AppBackend.need(r, "type")));
            JsonObject o = session(s.deepCopy());
            o.addProperty("code", 0); // the SDK's SetTimeOffRes/GetTimeOffRes (ResponseBean) take code 0 as success
            return o;
        });
        on("POST", "api/index.php/user/list_user_off_time", r -> {
            JsonObject s = state(r);
            JsonObject d = new JsonObject();
            d.add("list", s.getAsJsonArray("off_times"));
            d.add("off_time", s.get("off_time"));
            d.add("type", s.get("off_type"));
            d.add("value", s.get("off_time"));
            JsonObject o = session(d);
            o.addProperty("code", 0);
            return o;
        });
        on("POST", "api/index.php/serverMange/use_info", r -> {
            JsonObject s = state(r);
            JsonObject d = new JsonObject();
            d.addProperty("use_time", (System.currentTimeMillis() - s.get("started_at").getAsLong()) / 1000);
            d.addProperty("start_time", s.get("started_at").getAsLong() / 1000);
            long t = d.get("use_time").getAsLong();
            JsonObject online = new JsonObject();
            online.addProperty("title", "Online");
            online.addProperty("value", String.format("%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60));
            online.addProperty("time_slot_in", 0);
            d.add("onlinetime", online);
            // the caller's session may be given up (the menu's quit asks first) while its server runs
            String auth = r.header("Authorization");
            JsonObject u = auth != null && auth.startsWith("Bearer ") ? store.merchantUsers.get(auth.substring(7).trim()) : null;
            d.addProperty("cancel_status", u != null && serverOf(uidOf(u)) != null ? 1 : 0);
            JsonObject o = session(d);
            o.addProperty("code", 0); // its only caller, the SDK's SessionUserInfoRes, takes code 0 as success
            return o;
        });
        on("POST", "api/index.php/server/get_session_key", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("session_key", store.gameHost.sessionKeyFor(AppBackend.need(r, "token")));
            return session(d);
        });
        Handler counted = r -> {
            JsonObject s = state(r);
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            s.addProperty(name, (s.has(name) ? s.get(name).getAsInt() : 0) + 1);
            JsonObject d = new JsonObject();
            d.addProperty(name, s.get(name).getAsInt());
            return session(d);
        };
        for (String p : new String[]{"service/connect_service", "service/switchStatus", "serverMange/repair_server_connect",
                "serverMange/restart", "serverMange/resetSystem", "serverMange/to_anliang"}) {
            on("POST", "api/index.php/" + p, counted);
        }
        Handler exit = r -> {
            JsonObject s = state(r);
            s.addProperty("exited_at", System.currentTimeMillis());
            JsonObject d = new JsonObject();
            d.addProperty("tip", "Your time is kept for you when you leave.");
            d.addProperty("use_time", (System.currentTimeMillis() - s.get("started_at").getAsLong()) / 1000);
            return session(d);
        };
        on("POST", "api/index.php/serverMange/exit_server", exit);
        on("POST", "api/index.php/serverMange/exit_server_txt", exit);
        on("POST", "api/index.php/rollingRadio/push", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement m : store.seed.getAsJsonArray("messages")) list.add(m.getAsJsonObject().get("content"));
            JsonObject d = new JsonObject();
            d.add("list", list);
            return session(d);
        });
        on("POST", "api/v1/delaylog", r -> {
            networkTests.add(r.body.deepCopy());
            return session(null);
        });
        on("POST", "api/v1/dlclient/network_testing", r -> {
            networkTests.add(r.body.deepCopy());
            JsonObject d = new JsonObject();
            d.addProperty("count", networkTests.size());
            return session(d);
        });
        on("POST", "api/partners/PartnerConsumeConfirmApi.php", r -> {
            // no payment is confirmed by a stand-in
            throw new Http.Fail(402, "The consumption is not paid.");
        });
        on("POST", "api/apk/get_allList.php", r -> session(new JsonArray()));
        on("GET", "v1/banner/stream/{product_code}", r -> session(new JsonArray()));
        on("GET", "v1/common/stream/banner/{product_code}", r -> session(new JsonArray()));
        on("GET", "v1/king_card/is_free_flow", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("is_free_flow", false);
            return session(d);
        });
        on("POST", "sr/v1/common/unicom_free_flow", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("is_free_flow", false);
            return session(d);
        });
        on("GET", "v1/stream/recharge_guide_switch", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("switch", 0);
            return session(d);
        });
        on("GET", "v1/provider/exit_server_msg", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("msg", "Your game keeps running for 2 minutes after you leave.");
            JsonObject o = session(d);
            o.add("msg", d.get("msg")); // the quit prompt (LogoutView) shows the reply's msg
            return o;
        });
        on("POST", "v1/provider/get_bounced", r -> session(new JsonObject()));
        on("PUT", "v1/provider/server_switch", counted);
        on("PUT", "v1/provider/server_repair", counted);
        on("DELETE", "v1/provider/server", exit);
    }

    // ----- KeyboardApi: virtual keyboards held per user (official ones from the seed). Entries use the
    // field names of the SDK's beans (bean/KeyboardInfo, KeysInfo, KeyboardPart: keyId, keyName, keyInfo,
    // lineInfo, isLike ...) and the fields KeyboardRequest sends (keyName, keyInfo, lineInfo, gameId ...). -----

    private JsonArray keyboards() {
        if (!store.seed.has("_keyboards")) store.seed.add("_keyboards", store.seed.getAsJsonArray("keyboards").deepCopy());
        return store.seed.getAsJsonArray("_keyboards");
    }

    private JsonObject keyboard(String id) {
        for (JsonElement e : keyboards()) {
            if (e.getAsJsonObject().get("keyId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Http.Fail(404, "Keyboard not found.");
    }

    private static String owner(JsonObject k) {
        return k.has("userId") ? k.get("userId").getAsString() : "";
    }

    private JsonObject view(JsonObject k, String me) {
        JsonObject o = k.deepCopy();
        for (String key : k.keySet()) {
            if (key.startsWith("liked_") || key.startsWith("collected_")) o.remove(key);
        }
        o.addProperty("isLike", k.has("liked_" + me) ? 1 : 0);
        o.addProperty("isCollect", k.has("collected_" + me) ? 1 : 0);
        return o;
    }

    private JsonArray list(String me, java.util.function.Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : keyboards()) {
            if (filter.test(e.getAsJsonObject())) out.add(view(e.getAsJsonObject(), me));
        }
        return out;
    }

    /** Copies the layout fields KeyboardRequest sends (create and edit) onto a keyboard. */
    private static void layout(JsonObject k, Http.Req r) {
        for (String f : new String[]{"keyName", "keyInfo", "lineInfo"}) {
            if (r.f(f) != null) k.addProperty(f, r.f(f));
        }
        for (String[] f : new String[][]{{"width", "width"}, {"height", "height"}, {"isShare", "isShare"}, {"keyboardType", "keyboardTypeV2"}}) {
            if (r.f(f[0]) != null && !r.f(f[0]).isEmpty()) k.addProperty(f[1], Integer.parseInt(r.f(f[0])));
        }
    }

    private void keyboard() {
        on("GET", "en/api/keyboard/official", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            return list(me, k -> k.get("isOfficial").getAsInt() == 1 && (r.q("gameId") == null || k.get("gameId").getAsString().equals(r.q("gameId"))));
        });
        on("GET", "en/api/keyboard/my", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            return list(me, k -> me.equals(owner(k)));
        });
        on("GET", "en/api/keyboard/collect", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            JsonObject o = new JsonObject();
            o.add("list", list(me, k -> k.has("collected_" + me)));
            return o;
        });
        on("GET", "en/api/keyboard", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            String kw = r.q("keyName") == null ? "" : r.q("keyName").toLowerCase(Locale.ROOT);
            return list(me, k -> k.get("keyName").getAsString().toLowerCase(Locale.ROOT).contains(kw));
        });
        on("PUT", "en/api/keyboard", r -> {
            JsonObject u = merchantUser(r);
            String me = u.get("uid").getAsString();
            JsonObject k = new JsonObject();
            k.addProperty("keyId", store.ids.incrementAndGet());
            k.addProperty("gameId", AppBackend.need(r, "gameId"));
            AppBackend.need(r, "keyName");
            AppBackend.need(r, "keyInfo");
            k.addProperty("lineInfo", "");
            k.addProperty("isOfficial", 0);
            k.addProperty("zanNum", 0);
            k.addProperty("useNum", 0);
            k.addProperty("userId", me);
            k.addProperty("authorUserId", me);
            layout(k, r);
            keyboards().add(k);
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.addProperty("success", true);
            o.addProperty("msg", "created");
            o.add("data", view(k, me));
            return o;
        });
        on("GET", "en/api/keyboard/{keyId}", r -> view(keyboard(r.vars.get("keyId")), merchantUser(r).get("uid").getAsString()));
        on("POST", "en/api/keyboard/{keyId}", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            JsonObject k = keyboard(r.vars.get("keyId"));
            if (!me.equals(owner(k))) throw new Http.Fail(403, "Only your own keyboards can be edited.");
            layout(k, r);
            return view(k, me);
        });
        on("DELETE", "en/api/keyboard/{keyId}", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            JsonObject k = keyboard(r.vars.get("keyId"));
            if (!me.equals(owner(k))) throw new Http.Fail(403, "Only your own keyboards can be deleted.");
            keyboards().remove(k);
            return new JsonArray();
        });
        on("PUT", "en/api/keyboard/like/{keyId}", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            JsonObject k = keyboard(r.vars.get("keyId"));
            // type 1 likes (type 2 steps, not kept here); status 1 adds, 2 takes back
            boolean wasLiked = k.has("liked_" + me), like = "2".equals(r.f("type")) ? wasLiked : !"2".equals(r.f("status"));
            if (like) k.addProperty("liked_" + me, true);
            else k.remove("liked_" + me);
            k.addProperty("zanNum", k.get("zanNum").getAsInt() + (like ? 1 : 0) - (wasLiked ? 1 : 0));
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.addProperty("success", true);
            o.addProperty("msg", like ? "liked" : "unliked");
            o.add("data", view(k, me));
            return o;
        });
        on("PUT", "en/api/keyboard/collect/{keyId}", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            keyboard(r.vars.get("keyId")).addProperty("collected_" + me, true);
            return Http.message("Collected.");
        });
        on("DELETE", "en/api/keyboard/collect/{keyId}", r -> {
            String me = merchantUser(r).get("uid").getAsString();
            keyboard(r.vars.get("keyId")).remove("collected_" + me);
            return Http.message("Removed.");
        });
        on("PUT", "en/api/keyboard/use/{keyId}", r -> {
            merchantUser(r);
            JsonObject k = keyboard(r.vars.get("keyId"));
            k.addProperty("useNum", k.get("useNum").getAsInt() + 1);
            return new JsonArray();
        });
        on("PUT", "v1/keyboard/feedback", r -> {
            networkTests.add(r.body.deepCopy());
            return session(null);
        });
        on("GET", "v1/keyboard/cate_list", r -> session(store.seedArray("keyboard_categories")));
        on("GET", "en/api/stream/menu/{gameId}", r -> {
            JsonArray out = new JsonArray();
            // marks as the SDK's FloatingMenuItemBean names its entries
            String[][] items = {{"Graphic Setting", "Picture quality"}, {"Cursor Mode", "Touch or mouse"}, {"Cursor Speed", "Pointer speed"},
                    {"Network Test", "Real-time monitor"}, {"Window Switcher", "Alt+Tab"}, {"Exit", "Leave the game"}};
            for (int i = 0; i < items.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("mark", items[i][0]);
                o.addProperty("tips", items[i][1]);
                o.addProperty("game_id", r.vars.get("gameId"));
                out.add(o);
            }
            return out;
        });
    }
}
