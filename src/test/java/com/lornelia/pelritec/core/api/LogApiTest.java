/*
 * Starts the JDK HttpServer on a loopback ephemeral port, records the method, path, Authorization
 * header and body of each request in a queue, and answers with a JSON body whose code is 0. setUp
 * then loads AppInfo, stores an access token in SPController, initialises the OkHttp manager and
 * points RetrofitClient at the server, all before any call goes out. The test sends a
 * NetworkInfoReq through LogApi and checks the request the server saw, including that the auth
 * form field equals the MD5 of AuthUtil.getAuth over the other fields.
 */
package com.lornelia.pelritec.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoReq;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The network test report: LogApi posts the form to api/v1/dlclient/network_testing of the
 * delay-log service, through the SDK's OkHttp client (HeaderInterceptor headers) and Retrofit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogApiTest {
    private HttpServer server;
    /**
     * Each entry is {method, path, Authorization, body}; with capacity 4, offer drops any further
     * entries.
     */
    private final BlockingQueue<String[]> received = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default
        // applies.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Collects the whole form body before the reply is sent.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            received.offer(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"), body.toString("UTF-8")});
            byte[] reply = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the reply goes out with that Content-Length rather
            // than chunked.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        AppInfo.obtainAppInfo(context);
        SPController.getInstance().init(context);
        // This token must come back as "Bearer tok123" in the Authorization header.
        SPController.getInstance().setStringValue("key_access_token", "tok123");
        OkHttpManager.getInstance().init(context);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The server URL goes in as the second argument and ends in "/", as Retrofit requires for
        // a base URL.
        RetrofitClient.init("", url, "", "", "");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postNetworkInfoSendsSignedFormToDelayLogService() throws Exception {
        NetworkInfoReq req = new NetworkInfoReq();
        req.setType(2);
        req.setUname("player1");
        req.setClientVersion(35);
        req.setNetworkType(1);
        req.setResolvingPower("1920*1080");
        req.setSystemVersion("15");
        req.setSerIp("10.0.0.8");

        // The call with a null callback must return non-null; the request itself is then read from
        // the server's queue.
        assertNotNull(new LogApi().doPostNetworkInfo(req, null));

        String[] got = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", got);
        assertEquals("POST", got[0]);
        assertEquals("/api/v1/dlclient/network_testing", got[1]);
        assertEquals("Bearer tok123", got[2]);
        Map<String, String> form = new HashMap<>();
        // The body is form-encoded: it is split into pairs on &, each pair is split on its first
        // =, and both parts are URL-decoded.
        for (String pair : got[3].split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("player1", form.get("uname"));
        assertEquals("10.0.0.8", form.get("serIp"));
        // auth is taken out before the hash is recomputed, so the hash below covers only the
        // remaining fields as the server received them.
        String auth = form.remove("auth");
        assertEquals(EncryptUtil.MD5(AuthUtil.getAuth(form)), auth);
        assertTrue(form.containsKey("resolvingPower"));
    }
}
