/*
 * Drives the static ToastQueue state directly. Tests add QueueItems to queue and replace bridge
 * with a lambda that records each key sent. They call showNext to start processing and
 * interruptAll to stop it, then advance the main looper's clock so timed resends can fire. Because
 * queue and bridge are static, each test sets bridge itself and clears the record after the first,
 * interrupted round. The last test uses XToast and checks that dismissAll cancels a show that has
 * not yet run.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.lornelia.base.components.AppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The combo queue: a held scroll key (type 3) is sent again every 30 ms while it stays pressed.
 * The toast queue: a toast dismissed before its show message runs stays off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastQueueTest {

    @Test
    public void aScrollHeldAfterAnInterruptIsStillResent() {
        final List<String> sent = new ArrayList<>();
        // The lambda records only the key name and the pressed flag, which is all the assertion
        // compares.
        ToastQueue.bridge = (keyName, keyCode, pressed, keyType) -> sent.add(keyName + " " + pressed);
        ToastQueue.queue.add(new QueueItem(1, 3, 100L, "scroller", true));
        ToastQueue.showNext();
        // The first round is interrupted at once, so the second round starts from whatever state
        // an interrupt leaves behind.
        ToastQueue.interruptAll();

        sent.clear();
        ToastQueue.queue.add(new QueueItem(1, 3, 100L, "scroller", true));
        ToastQueue.showNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        // Within 40 ms the held scroll key is sent once at the start and again at 30 ms, giving
        // two entries; the earlier interrupt must not stop the resend.
        assertEquals("[scroller true, scroller true]", sent.toString());
    }

    @Test
    public void aComboStartedAfterAnInterruptKeepsItsOwnTiming() {
        final List<String> sent = new ArrayList<>();
        ToastQueue.bridge = (keyName, keyCode, pressed, keyType) -> sent.add(keyName);
        ToastQueue.queue.add(new QueueItem(1, 1, 100L, "a", false));
        ToastQueue.showNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The interrupt comes 50 ms into the first combo, while its timing may still have work
        // pending.
        ToastQueue.interruptAll();

        sent.clear();
        ToastQueue.queue.add(new QueueItem(2, 1, 100L, "b", false));
        ToastQueue.queue.add(new QueueItem(3, 1, 100L, "c", false));
        ToastQueue.showNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // Only "b" is sent within 60 ms, so "c" is not sent early by timing carried over from the
        // interrupted combo.
        assertEquals("[b]", sent.toString());
    }

    @Test
    public void aToastDismissedBeforeItsShowStaysHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.obtainAppInfo(activity);
        XToast toast = XToast.create(activity, "hi", 1);
        toast.show();
        ToastQueue.getInstance().dismissAll();
        // Idling runs the pending show message after dismissAll; the toast must still be off
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toast.isShowing());
    }
}
