package com.huawei.saott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.common.CommonConstants;
import com.huawei.saott.measure.IpUtils;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * startAcceleration against a stand-in acceleration server on loopback: evaluation task, server
 * lookup, config, then the QoS request whose InstanceID comes back through the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccelerationSDKTest {

    private HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> wsse = new ConcurrentHashMap<>();
    private volatile String qosReply = "{\"Code\":\"00000\",\"InstanceID\":\"inst-7\",\"Description\":\"ok\"}";
    private volatile int qosStatus = 200;

    static class Result implements AccelerationCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code = -1;
        volatile String msg;
        volatile boolean ok;

        @Override
        public void onSuccess(int code, String msg) {
            ok = true;
            this.code = code;
            this.msg = msg;
            done.countDown();
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, read(exchange.getRequestBody()));
            String header = exchange.getRequestHeaders().getFirst("X-WSSE");
            if (header != null) {
                wsse.put(path, header);
            }
            int status = 200;
            String reply;
            if (path.endsWith("/getEvalTask")) {
                reply = "{\"Code\":\"00000\",\"Result\":\"{\\\"teamType\\\":\\\"C\\\"}\"}";
            } else if (path.endsWith("/delaytestservers")) {
                reply = "{\"Code\":\"00000\",\"reportAddress\":\"" + base() + "/xdr\","
                        + "\"Result\":\"{\\\"servers\\\":[{\\\"IP\\\":\\\"127.0.0.1\\\"}]}\"}";
            } else if (path.endsWith("/getEturboConfig")) {
                reply = "{\"Code\":\"00000\",\"Result\":\"{\\\"accByNetworkStatusTrueSetCtrl\\\":false,"
                        + "\\\"isErrcodeReport\\\":false,\\\"domainExtractsPolicy\\\":1}\"}";
            } else if (path.endsWith("/applyQoSResourceRequest")) {
                reply = qosReply;
                status = qosStatus;
            } else {
                reply = "{\"Code\":\"00000\"}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        CommonConstants.serverBaseUrl = base();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static ArrayList<MediaComponent> components() {
        FlowProperty flow = new FlowProperty();
        flow.setDestinationIPAddress("10.1.2.3");
        flow.setProtocol("UDP");
        ArrayList<FlowProperty> flows = new ArrayList<>();
        flows.add(flow);
        MediaComponent component = new MediaComponent();
        component.setType(1001);
        component.setFlowProperties(flows);
        ArrayList<MediaComponent> list = new ArrayList<>();
        list.add(component);
        return list;
    }

    private Result start(ArrayList<MediaComponent> components) throws InterruptedException {
        Result result = new Result();
        AccelerationSDK.getInstance().startAcceleration(RuntimeEnvironment.getApplication(),
                "partner", "secret", "app-1", true, components, result);
        assertTrue("no answer", result.done.await(20, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void accelerationRequestReturnsTheInstanceId() throws Exception {
        Result result = start(components());
        assertTrue(result.ok);
        assertEquals(0, result.code);
        assertEquals("inst-7", result.msg);

        JSONObject request = JSON.parseObject(bodies.get("/eturbo/snac/v1/applyQoSResourceRequest"));
        assertEquals("app-1", request.getString("PartnerAPPID"));
        assertEquals("Android", request.getString("OSType"));
        assertEquals("10.1.2.3", request.getJSONArray("MediaComponents").getJSONObject(0)
                .getJSONArray("FlowProperties").getJSONObject(0).getString("DestinationIPAddress"));
        assertTrue(wsse.get("/eturbo/snac/v1/applyQoSResourceRequest").startsWith("UsernameToken Username=\"partner\""));
    }

    @Test
    public void serverRefusalsAndFailuresReachTheCallback() throws Exception {
        qosReply = "{\"Code\":\"10001\",\"Description\":\"no resource\"}";
        Result refused = start(components());
        assertFalse(refused.ok);
        assertEquals(10001, refused.code);
        assertEquals("no resource", refused.msg);

        qosStatus = 500;
        Result failed = start(components());
        assertEquals(11003, failed.code);

        qosStatus = 200;
        qosReply = "not json";
        assertEquals(11004, start(components()).code);
    }

    @Test
    public void missingArgumentsFailAt11001() {
        Result result = new Result();
        AccelerationSDK.getInstance().startAcceleration(RuntimeEnvironment.getApplication(),
                "", "secret", "app-1", true, components(), result);
        assertEquals(11001, result.code);
        AccelerationSDK.getInstance().startAcceleration(RuntimeEnvironment.getApplication(),
                "partner", "secret", "app-1", true, new ArrayList<>(), result);
        assertEquals("The mediaComponents is empty", result.msg);
        assertTrue(IpUtils.isIp("192.168.0.1"));
        assertFalse(IpUtils.isIp("example.com"));
        assertTrue(IpUtils.isIpAddress("fe80::1"));
    }
}
