// Stand-in servers: a small route table (method + path pattern → handler) that the HTTP stand-ins share.
package com.quariza.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class Routes {
    interface Handler {
        Object handle(Http.Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    protected final Store store;

    Routes(Store store) {
        this.store = store;
    }

    protected void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The path a route sees: leading slashes are gone already; prefixes such as "en/" are cut here. */
    protected String routePath(String path) {
        return path;
    }

    /** The body of an error reply. */
    protected Object failBody(int status, String message) {
        return Http.message(message);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Http.Req r = new Http.Req(ex);
            String path = routePath(r.path);
            for (Route route : routes) {
                if (route.method.equals(r.method) && Http.match(route.pattern, path, r.vars)) {
                    Object out;
                    synchronized (store) {
                        out = route.handler.handle(r);
                    }
                    if (out instanceof byte[]) {
                        Http.send(ex, 200, "application/octet-stream", (byte[]) out);
                    } else {
                        Http.json(ex, 200, out == null ? com.google.gson.JsonNull.INSTANCE : out);
                    }
                    return;
                }
            }
            Http.json(ex, 404, Http.message("No stand-in route for " + r.method + " /" + r.path));
        } catch (Http.Fail f) {
            Http.json(ex, f.status, f.body != null ? f.body : failBody(f.status, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            Http.json(ex, 500, Http.message(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }
}
