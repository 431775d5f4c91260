/*
 * Serves one JavaScript resource from a loopback HttpServer and points CoroutineHttp at it: before
 * each test, setBaseUrl and setHttpClient (with OkHelper's client) run against the application.
 * download() then calls the suspend download from Java through runBlocking. The tests check that a
 * success writes the exact bytes with errorCode "0", and that a stopped server gives "-1" with no
 * file.
 */
package com.quariza.cloudgames.community.menubar.webutils.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The web views' resource cache path (BaseWebViewClient.cacheResourceRequest): CoroutineHttp with the
 * client MyApp gives it (OkHelper) downloads a page resource into its cache file; a failed download
 * answers errorCode -1 and writes no file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoroutineHttpTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. Binding to loopback keeps the server off other
        // interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.js", ex -> {
            byte[] body = "console.log(1)".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/javascript");
            // Passing the body length sends a fixed-length response, so the client sees the whole
            // 14-byte body.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        // Built from the port actually bound, with a trailing slash so that base + "app.js" forms
        // the resource URL.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        CoroutineHttpKt.setBaseUrl(app, base);
        CoroutineHttpKt.setHttpClient(app, OkHelper.httpClient(app));
    }

    @After
    public void tearDown() { server.stop(0); }

    private HttpResponse download(String url, File file) throws Exception {
        HttpRequest request = new HttpRequest(url).putHeader("Accept", "application/javascript");
        // runBlocking hands the lambda's continuation to the suspend download as its last argument
        // and blocks until it returns an HttpResponse.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> CoroutineHttp.Companion.instance().download(request, file.getPath(), null, cont));
    }

    @Test
    public void downloadWritesTheResourceIntoTheCacheFile() throws Exception {
        File file = new File(tmp.getRoot(), "cached");
        HttpResponse response = download(base + "app.js", file);
        // errorCode is compared as a string: "0" on success.
        assertEquals("0", response.getErrorCode());
        assertArrayEquals("console.log(1)".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadAnswersMinusOneAndWritesNothing() throws Exception {
        File file = new File(tmp.getRoot(), "missing");
        // Stopping the server before the call makes the connection fail. Stopping it again in
        // tearDown is harmless.
        server.stop(0);
        HttpResponse response = download(base + "app.js", file);
        assertEquals("-1", response.getErrorCode());
        assertFalse(file.exists());
    }
}
