// Stand-in servers: small HTTP helpers shared by the stand-ins (request parsing, JSON replies, path patterns).
package com.quariza.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new Gson();

    /** One parsed request: method, path without leading slash, query and body fields, path variables. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String host;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, String> vars = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            // Only %20 is decoded before the leading slashes and spaces are cut, and every other
            // escape stays raw, unlike URI.getPath(), which decodes them all; match() decodes each
            // path variable itself.
            String p = ex.getRequestURI().getRawPath().replace("%20", " ").trim();
            while (p.startsWith("/") || p.startsWith(" ")) p = p.substring(1);
            path = p.trim();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else if (!text.isEmpty()) {
                Map<String, List<String>> form = new LinkedHashMap<>();
                parseForm(text, form);
                form.forEach((k, v) -> body.addProperty(k, v.get(0)));
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /**
         * A missing name gives parseInt(null), which throws NumberFormatException just as a
         * non-number does, so both fall back to def.
         */
        int qi(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** A field from the body, else from the query. */
        String f(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return q(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Matches "api/game/{id}" against a path; fills vars on success. */
    static boolean match(String pattern, String path, Map<String, String> vars) {
        String[] p = pattern.split("/");
        String[] a = path.split("/");
        if (p.length != a.length) return false;
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{") && p[i].endsWith("}")) {
                found.put(p[i].substring(1, p[i].length() - 1), decode(a[i]));
            } else if (!p[i].equals(a[i])) {
                return false;
            }
        }
        vars.clear();
        vars.putAll(found);
        return true;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The JDK server reads -1 as no body and 0 as a chunked body of unknown length, so an
        // empty reply must pass -1.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange ex, int status, Object value) throws IOException {
        String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** Thrown by a handler to answer with an HTTP error and {"message": ...}. */
    static final class Fail extends RuntimeException {
        final int status;

        /** A body of the failure's own, sent instead of the server's usual error body. */
        final Object body;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, Object body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }
}
