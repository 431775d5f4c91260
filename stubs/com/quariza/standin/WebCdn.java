// Stand-in servers: the web front end (web.example, activity.example, docs.*.example, h5game.example) as plain
// HTML pages built from Store, and the image CDN (cdn.example, assets.example) answering any image path with a
// placeholder PNG drawn here (a colour taken from the path, so different images differ).
package com.quariza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class WebCdn {
    private final Store store;

    WebCdn(Store store) {
        this.store = store;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Http.Req r = new Http.Req(ex);
            if (r.host.startsWith("cdn.") || r.host.startsWith("assets.")) {
                if (r.path.endsWith(".mp4")) {
                    Http.send(ex, 404, "text/plain", "no video on the stand-in CDN".getBytes(StandardCharsets.UTF_8));
                } else {
                    Http.send(ex, 200, "image/png", png(64, 64, r.path.hashCode()));
                }
                return;
            }
            String body = page(r);
            if (body == null) {
                Http.send(ex, 404, "text/html; charset=utf-8", html("Not found", "<p>No page at /" + esc(r.path) + "</p>").getBytes(StandardCharsets.UTF_8));
            } else {
                Http.send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String page(Http.Req r) {
        String p = r.path;
        synchronized (store) {
            if (r.host.startsWith("docs.")) {
                return docsPage(p);
            }
            if (r.host.startsWith("h5game.")) {
                return html("H5 game", "<h1>" + esc(p) + "</h1><canvas id='game' width='320' height='240'></canvas>"
                        + "<script>if(window.H5Game){H5Game.toString();}</script>");
            }
            if (p.isEmpty() || p.equals("index.html")) {
                StringBuilder b = new StringBuilder("<h1>Quariza cloud games</h1><ul>");
                for (JsonObject g : store.games.values()) {
                    b.append("<li><a href='/game/").append(g.get("id").getAsInt()).append("'>").append(esc(g.get("game_name").getAsString())).append("</a></li>");
                }
                return html("Quariza", b.append("</ul>").toString());
            }
            if (p.startsWith("game/")) {
                try {
                    JsonObject g = store.games.get(Integer.parseInt(p.substring(5)));
                    if (g == null) return null;
                    return html(g.get("game_name").getAsString(), "<h1>" + esc(g.get("game_name").getAsString()) + "</h1><img src='https://cdn.example/img/game-"
                            + g.get("id").getAsInt() + "-h.png'><p>" + esc(g.get("depict").getAsString()) + "</p>");
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (p.contains("MissionCenter") || p.startsWith("tasks")) {
                StringBuilder b = new StringBuilder("<h1>Mission centre</h1><ul>");
                for (JsonElement e : store.seed.getAsJsonArray("activity_tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    b.append("<li>").append(esc(t.get("title").getAsString())).append(" (+").append(t.get("award_minutes").getAsInt())
                            .append(" min) <button onclick='claim(").append(t.get("id").getAsInt()).append(")'>Claim</button></li>");
                }
                // Claim asks the backend's api/activity-task/complete with the token the app puts in the QUARIZA_TOKEN
                // cookie, then has the app refresh Mine (its bridge's refreshMineInfo) and reloads the page.
                b.append("</ul><script>function claim(id){var t=(document.cookie.match(/QUARIZA_TOKEN=([^;]*)/)||[])[1]||'';"
                        + "fetch('https://api.example/api/activity-task/complete?task_id='+id+'&token='+encodeURIComponent(t),{method:'POST',mode:'no-cors'})"
                        + ".then(function(){if(window.QuariZa)QuariZa.refreshMineInfo();location.reload();});}</script>");
                return html("Mission centre", b.toString());
            }
            if (p.equals("discover/detail")) {
                // A post with its replies; the reply form posts back here as the user of the app's QUARIZA_TOKEN
                // cookie, and the post's author gets a message (Store.message, pushEntry 4).
                JsonObject a = store.articles.stream().filter(x -> x.get("id").getAsString().equals(r.q("id"))).findFirst().orElse(null);
                if (a != null) {
                    String text = r.body.has("content") ? r.body.get("content").getAsString().trim() : "";
                    if (r.method.equals("POST") && !text.isEmpty()) {
                        Long me = store.tokens.get(cookie(r, "QUARIZA_TOKEN"));
                        if (me == null) return html("Log in", "<p>Log in to reply.</p>");
                        JsonObject reply = new JsonObject();
                        reply.addProperty("id", store.ids.incrementAndGet());
                        reply.addProperty("user_id", me);
                        reply.addProperty("content", text);
                        if (!a.has("replies")) a.add("replies", new JsonArray());
                        a.getAsJsonArray("replies").add(reply);
                        store.message(a.get("user_id").getAsLong(), me, 4, a.get("id").getAsInt(), reply.get("id").getAsLong(), "New reply", text);
                    }
                    StringBuilder b = new StringBuilder("<h1>" + esc(a.get("title").getAsString()) + "</h1><p>" + esc(a.get("content").getAsString()) + "</p><ul id='comments'>");
                    for (JsonElement e : a.has("replies") ? a.getAsJsonArray("replies") : new JsonArray()) {
                        JsonObject u = store.users.get(e.getAsJsonObject().get("user_id").getAsLong());
                        b.append("<li><b>").append(esc(u == null ? "" : u.get("name").getAsString())).append("</b> ").append(esc(e.getAsJsonObject().get("content").getAsString())).append("</li>");
                    }
                    return html(a.get("title").getAsString(), b.append("</ul><form method='post'><textarea name='content'></textarea><button>Reply</button></form>").toString());
                }
            }
            if (p.startsWith("messages/")) {
                for (JsonElement e : store.seed.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (p.equals("messages/" + m.get("id").getAsString())) {
                        return html(m.get("title").getAsString(), "<h1>" + esc(m.get("title").getAsString()) + "</h1><p>" + esc(m.get("content").getAsString()) + "</p>");
                    }
                }
                return null;
            }
            // events, pass, download, social pages and the like: one plain page named after the path
            return html(p, "<h1>" + esc(p) + "</h1><p>Stand-in page of " + esc(r.host) + ".</p>");
        }
    }

    /** The legal and help documents the app opens on docs.*.example, each with its own text. */
    private static String docsPage(String p) {
        switch (p) {
            case "Terms/TermsOfService.html":
                return html("Terms of service", "<h1>Terms of service</h1>"
                        + "<p>These terms govern the use of the Quariza cloud games service.</p>"
                        + "<h2>Play time and memberships</h2><p>Play time and memberships bought in the app are used up as you play and are not refunded.</p>"
                        + "<h2>Cookies terms of use</h2><p>The app's web pages keep a session cookie and your language in cookies; they are not used for advertising.</p>");
            case "Terms/PrivacyPolicy.html":
                return html("Privacy policy", "<h1>Privacy policy</h1>"
                        + "<p>We keep your e-mail address, nickname and play records to run your account.</p>"
                        + "<p>You can delete your account and its data under Settings, Account.</p>");
            case "Terms/about.html":
                return html("Help and support", "<h1>Help and support</h1>"
                        + "<p>Quariza streams games from its servers to your phone. Pick the server with the lowest delay in Server selection.</p>");
            case "Terms/terms-apply.html":
                return html("Subscription terms", "<h1>Subscription terms</h1>"
                        + "<p>A subscription renews at the end of each period until you cancel it in Google Play.</p>");
            default:
                return html("Documents", "<h1>" + esc(p.isEmpty() ? "Documents" : p.replace('/', ' ').trim()) + "</h1>");
        }
    }

    private static String cookie(Http.Req r, String name) {
        for (String c : String.valueOf(r.header("Cookie")).split(";\\s*")) {
            if (c.startsWith(name + "=")) return c.substring(name.length() + 1);
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** An RGB PNG of one colour with a lighter diagonal band. */
    static byte[] png(int w, int h, int seed) {
        int r = 64 + (seed & 0x7f), g = 64 + ((seed >> 8) & 0x7f), b = 64 + ((seed >> 16) & 0x7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean band = Math.abs(x - y) < w / 8;
                raw[i++] = (byte) (band ? 255 : r);
                raw[i++] = (byte) (band ? 255 : g);
                raw[i++] = (byte) (band ? 255 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
