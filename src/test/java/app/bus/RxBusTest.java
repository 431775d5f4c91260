/*
 * Checks the static event bus held in BusHolder.BUS, which routes each post to the registered
 * methods whose @Subscribe code matches. One test covers delivery by code and the end of delivery
 * after unregister. The other covers a post made from inside a handler, which must run only after
 * the current handler returns. Each test unregisters its receiver before asserting, so no receiver
 * stays on the shared bus for later tests.
 */
package app.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import alvirix.rxbus2.Subscribe;
import alvirix.rxbus2.ThreadMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    public static class Receiver {
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 101, threadMode = ThreadMode.MAIN)
        public void onJson(String json) {
            // The code prefix lets the final assertion tell which method received each delivery
            // and in what order.
            got.add("101:" + json);
        }

        @Subscribe(code = 100)
        public void reload() {
            got.add("100");
        }
    }

    @Test
    public void deliversByCodeAndStopsAfterUnregister() {
        Receiver receiver = new Receiver();
        BusHolder.BUS.register(receiver);
        BusHolder.BUS.send(101, "{\"a\":1}");
        BusHolder.BUS.sendCode(100);
        // Other codes, and a code-only post to a method that needs a payload, reach nobody.
        BusHolder.BUS.send(102, "x");
        BusHolder.BUS.postEmpty(101);
        BusHolder.BUS.unregister(receiver);
        BusHolder.BUS.send(101, "late");
        // Only the two matching posts made while registered are recorded; the 102 post, the
        // code-only 101 post and the "late" post after unregister add nothing.
        assertEquals(List.of("101:{\"a\":1}", "100"), receiver.got);
    }

    @Test
    public void handlerPostingFromInsideDeliveryRunsAfterCurrentOne() {
        List<String> order = new ArrayList<>();
        Object receiver = new Object() {
            @Subscribe(code = 1)
            public void first(String s) {
                order.add("first:" + s);
                // This post is made while first is still running; the bus must hold it until first
                // returns.
                BusHolder.BUS.postWithPayload(2, "nested");
                order.add("first-end");
            }

            @Subscribe(code = 2)
            public void second(String s) {
                order.add("second:" + s);
            }
        };
        BusHolder.BUS.register(receiver);
        BusHolder.BUS.post(1, "a");
        BusHolder.BUS.unregister(receiver);
        // "first-end" before "second:nested" shows the nested post was delivered after first
        // finished, not inside it.
        assertEquals(List.of("first:a", "first-end", "second:nested"), order);
    }
}
