package app.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The combo queue: a held scroll key (type 3) is sent again every 30 ms while it stays pressed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastQueueTest {

    @Test
    public void aScrollHeldAfterAnInterruptIsStillResent() {
        final List<String> sent = new ArrayList<>();
        ToastQueue.bridge = (keyName, keyCode, pressed, keyType) -> sent.add(keyName + " " + pressed);
        ToastQueue.queue.add(new QueueItem(1, 3, 100L, "scroller", true));
        ToastQueue.showNext();
        ToastQueue.interruptAll();

        sent.clear();
        ToastQueue.queue.add(new QueueItem(1, 3, 100L, "scroller", true));
        ToastQueue.showNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals("[scroller true, scroller true]", sent.toString());
    }
}
