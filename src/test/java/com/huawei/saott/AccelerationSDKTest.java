/*
 * Tests several parts of the acceleration SDK: the argument checks of startAcceleration, IpUtils
 * address checks, SpeedSampler averaging, and TrafficSampler output under a comma-decimal locale.
 * It also covers the FileDownloader auth header, TrafficMonitor.measureBandwidth rounds, and
 * TokenManager's reply to a body that has neither result nor error. Static sampler fields such as
 * lastTime, lastRxBytes and running are set directly to stage a past sample. The locale, the
 * monitor flag and the shared sampler are restored in finally blocks.
 */
package com.huawei.saott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.TrafficStats;

import com.huawei.saott.measure.IpUtils;
import com.huawei.saott.measure.SpeedSampleCallback;
import com.huawei.saott.measure.TokenManager;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;
import com.huawei.saott.speedtest.FileDownloader;
import com.huawei.saott.speedtest.SpeedSampler;
import com.huawei.saott.speedtest.TrafficMonitor;
import com.huawei.saott.speedtest.TrafficSampler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * startAcceleration's argument checks (the request itself runs through the game screen in GameAccelerationTest,
 * against the QoS stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccelerationSDKTest {

    /**
     * The fields are volatile, so values written by a callback on another thread are visible to
     * the test thread; ok stays false unless onSuccess ran.
     */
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

    /**
     * Builds one media component with one UDP flow, the smallest non-empty list, so the first call
     * fails only on its empty string argument.
     */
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

    @Test
    public void missingArgumentsFailAt11001() {
        Result result = new Result();
        AccelerationSDK.getInstance().startAcceleration(RuntimeEnvironment.getApplication(),
                "", "secret", "app-1", true, components(), result);
        // An empty first string argument is reported through onFail with code 11001.
        assertEquals(11001, result.code);
        AccelerationSDK.getInstance().startAcceleration(RuntimeEnvironment.getApplication(),
                "partner", "secret", "app-1", true, new ArrayList<>(), result);
        // With the strings present, an empty component list is rejected with this message.
        assertEquals("The mediaComponents is empty", result.msg);
        assertTrue(IpUtils.isIp("192.168.0.1"));
        assertFalse(IpUtils.isIp("example.com"));
        // isIpAddress accepts an IPv6 literal as well as dotted IPv4.
        assertTrue(IpUtils.isIpAddress("fe80::1"));
    }

    @Test
    public void averageSpeedOfAThousandOrMoreIsReported() {
        SpeedSampler sampler = new SpeedSampler();
        sampler.addSample(1200f);
        sampler.addSample(1300f);
        // Index 2 of the statistics holds the average: (1200 + 1300) / 2 = 1250.
        assertEquals(1250f, sampler.getStatistics()[2], 0.01f);
    }

    @Test
    public void trafficSampleUnderCommaLocaleParsesAsFloat() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TrafficSampler.lastTime = System.currentTimeMillis() - 1000;
            // The last sample was one second ago, with 192,000 bytes received since: 192,000 × 8 =
            // 1,536,000 bits, about 1.5 megabits, within the 0.1 tolerance.
            TrafficSampler.lastRxBytes = TrafficStats.getTotalRxBytes() - 192_000;
            String[] value = new TrafficSampler().sampleSpeed();
            // Float.parseFloat accepts only a dot as the decimal point, so text formatted with the
            // German comma would fail here.
            assertEquals(1.5f, Float.parseFloat(value[0]), 0.1f);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void authorizationHeaderSeparatesSchemeFromRealm() {
        FileDownloader downloader = new FileDownloader("http://127.0.0.1/file", null, "partner", "key", null);
        // The scheme word and the realm parameter are separated by a space, and realm and profile
        // by a comma.
        assertEquals("WSSE realm=\"partner\",profile=\"UsernameToken\"", downloader.buildAuthHeader("partner"));
    }

    /**
     * Runs one measureBandwidth round and waits up to 10 seconds for its samples; the one-element
     * array lets the callback hand the result back.
     */
    private static Float[] round(int probesCount) throws InterruptedException {
        final Float[][] result = new Float[1][];
        final CountDownLatch done = new CountDownLatch(1);
        TrafficMonitor.measureBandwidth(probesCount, 1, new SpeedSampleCallback() {
            @Override
            public void onSamples(Float[] samples) {
                result[0] = samples;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void bandwidthRoundIgnoresTrafficBeforeItStarted() throws Exception {
        // The last call was a minute ago, with 10 Mbps of traffic since; none flows during the round.
        TrafficSampler.lastTime = System.currentTimeMillis() - 60_000;
        // 76,800,000 bytes over 60 s is 1,280,000 bytes per second, or 10,240,000 bits per second;
        // a round that counted this traffic would report about 10 rather than 0.
        TrafficSampler.lastRxBytes = TrafficStats.getTotalRxBytes() - 76_800_000L;
        // The first sample must be 0, because only traffic after the round starts may count.
        assertEquals(0f, round(2)[0], 0f);
    }

    @Test
    public void bandwidthRoundKeepsTheMonitoringSamples() throws Exception {
        SpeedSampler.getInstance().clear();
        SpeedSampler.getInstance().addSample(5f);
        // With running set, the round happens during monitoring and must leave the shared
        // sampler's statistics untouched; statistics[0] stays 5.
        TrafficMonitor.running = true;
        try {
            assertEquals(0f, round(2)[0], 0f);
            assertEquals(5f, SpeedSampler.getInstance().getStatistics()[0], 0f);
        } finally {
            TrafficMonitor.running = false;
            SpeedSampler.getInstance().clear();
        }
    }

    @Test
    public void tokenReplyWithoutResultOrErrorReportsAFailure() throws Exception {
        // Port 0 lets the system choose a free port, and binding to loopback keeps the server
        // local to the test.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The reply is an empty JSON object with neither result nor error.
            byte[] body = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            final int[] code = {-1};
            final CountDownLatch done = new CountDownLatch(1);
            TokenManager.getInstance().requestToken("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/qos-api/getToken?appid=hwbroadband1", new TokenManager.TokenCallback() {
                @Override
                public void onToken(int c, String token) {
                    code[0] = c;
                    done.countDown();
                }

                @Override
                public void onError(int c, String message) {
                    code[0] = c;
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // Such a reply is reported as a failure with code 11010 rather than leaving the
            // callback uncalled.
            assertEquals(11010, code[0]);
        } finally {
            server.stop(0);
        }
    }
}
