/*
 * Tests RxBus under Robolectric with two subscribers: a Screen, which has one @Subscribe method
 * per code and records what arrives and on which thread, and a TypeListener, which subscribes by
 * type alone. Each test registers on the shared RxBus.get() instance, sends events by code and
 * checks the recorded fields. tearDown unregisters screen after every test so no subscription
 * carries into the next one.
 */
package alvirix.rxbus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Events sent with a code reach the @Subscribe methods of that code on the thread they ask for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    /**
     * The fields are volatile because handlers may run off the test thread while the test reads
     * them.
     */
    static class Screen {
        volatile String main;
        volatile Thread mainThread;
        volatile String current;
        volatile Thread currentThread;
        volatile Thread newThread;
        volatile int pings;
        final CountDownLatch newLatch = new CountDownLatch(1);

        @Subscribe(code = 101, threadMode = ThreadMode.MAIN)
        public void onMain(String s) {
            main = s;
            mainThread = Thread.currentThread();
        }

        @Subscribe(code = 102)
        public void onCurrent(String s) {
            current = s;
            currentThread = Thread.currentThread();
        }

        @Subscribe(code = 103, threadMode = ThreadMode.NEW_THREAD)
        public void onNew(String s) {
            // Only the thread is recorded; the latch lets the test wait for this background call.
            newThread = Thread.currentThread();
            newLatch.countDown();
        }

        /**
         * Takes no argument, so it is reached by a send that carries only a code.
         */
        @Subscribe(code = 104)
        public void onPing() {
            pings++;
        }

        @Subscribe(code = 105)
        public void onText(CharSequence s) {
            current = s.toString();
        }
    }

    static class TypeListener {
        volatile Long last;

        @Subscribe
        public void onAny(Long n) {
            last = n;
        }
    }

    private final Screen screen = new Screen();

    @After
    public void tearDown() {
        RxBus.get().unRegister(screen);
    }

    @Test
    public void eachThreadModeDeliversWhereItSays() throws Exception {
        RxBus.get().register(screen);

        // Code 102 uses the default thread mode. The assertions right after send show that it runs
        // at once on the sender's thread.
        RxBus.get().send(102, "now");
        assertEquals("now", screen.current);
        assertSame(Thread.currentThread(), screen.currentThread);

        // Sending from a second thread makes the MAIN check meaningful, since Robolectric runs the
        // test on the main looper's thread. idle() then runs the queued delivery.
        Thread poster = new Thread(() -> RxBus.get().send(101, "ui"));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ui", screen.main);
        assertSame(Looper.getMainLooper().getThread(), screen.mainThread);

        RxBus.get().send(103, "bg");
        screen.newLatch.await(5, TimeUnit.SECONDS);
        assertNotSame(Thread.currentThread(), screen.newThread);

        RxBus.get().send(104);
        assertEquals(1, screen.pings);
    }

    @Test
    public void otherCodesAndUnregisteredTargetsGetNothing() {
        RxBus.get().register(screen);
        RxBus.get().send(999, "x");
        // An Integer does not fit onCurrent's String parameter, so a matching code alone does not
        // deliver it.
        RxBus.get().send(102, 5);
        assertNull(screen.current);
        RxBus.get().unRegister(screen);
        RxBus.get().send(102, "late");
        assertNull(screen.current);
    }

    @Test
    public void aHandlerOfABaseTypeGetsASubclassEvent() {
        RxBus.get().register(screen);
        RxBus.get().send(105, "text");
        assertEquals("text", screen.current);
    }

    @Test
    public void anotherInstanceUnregisteringLeavesThisOneSubscribed() {
        // Two instances of one class are registered, and unregistering old must drop only old's
        // own subscription.
        Screen old = new Screen();
        RxBus.get().register(old);
        RxBus.get().register(screen);
        RxBus.get().unRegister(old);
        RxBus.get().send(102, "still");
        assertEquals("still", screen.current);
        assertNull(old.current);
    }

    @Test
    public void aHandlerWithoutACodeGetsEventsOfItsTypeWhateverTheCode() {
        TypeListener listener = new TypeListener();
        RxBus.get().register(listener);
        // The code 7 is ignored because onAny's @Subscribe names no code. Delivery is synchronous,
        // so the check after unRegister still sees the value.
        RxBus.get().send(7, 42L);
        RxBus.get().unRegister(listener);
        assertEquals(Long.valueOf(42L), listener.last);
    }
}
