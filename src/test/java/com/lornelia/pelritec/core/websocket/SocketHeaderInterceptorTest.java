/*
 * Checks that SocketHeaderInterceptor stamps each request with the key_wss_token value stored at
 * the moment the request is made. A loopback HTTP server records the M-Token header of every
 * request it receives. The test sends three synchronous requests, changing the stored token before
 * each one, and compares the recorded values in order. An absent header would be recorded as
 * "null" by String.valueOf, so the expected "" shows that an empty token is still sent, with an
 * empty value.
 */
package com.lornelia.pelritec.core.websocket;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lornelia.base.db.SPController;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Handshake header: the push client built the way PelriTecInit.initWebSocket builds it sends
 * the stored wss token as M-Token, read afresh on every request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketHeaderInterceptorTest {

    @Test
    public void everyRequestCarriesTheTokenStoredAtThatTime() throws Exception {
        // The interceptor reads the token through this same singleton, so it must be initialised
        // before setStringValue is called.
        SPController.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.add(String.valueOf(exchange.getRequestHeaders().getFirst("M-Token")));
            // A 204 status with length -1 sends no body, so each call completes without anything
            // to read.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // With retries off, a failed connection is not sent a second time, so it cannot add a
            // duplicate entry to seen.
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false)
                    .addInterceptor(new SocketHeaderInterceptor()).build();
            // The URL uses the port the server actually bound to.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            SPController.getInstance().setStringValue("key_wss_token", "tok-1");
            // The caller's own "old" header is expected to arrive as "tok-1", so the interceptor's
            // value replaces it rather than adding to it.
            try (Response r = client.newCall(new Request.Builder().url(url).header("M-Token", "old").build()).execute()) { }
            SPController.getInstance().setStringValue("key_wss_token", "tok-2");
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) { }
            SPController.getInstance().setStringValue("key_wss_token", "");
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) { }
        } finally {
            // The server is stopped in finally, so it shuts down even if one of the calls throws.
            server.stop(0);
        }
        // execute() blocks until each response arrives, so the order in seen matches the order the
        // requests were sent.
        assertEquals(List.of("tok-1", "tok-2", ""), seen);
    }
}
