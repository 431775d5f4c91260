/*
 * Checks RadioMsgHelper's pending-message queue. While a message is showing, added messages are
 * returned oldest first, and an empty queue returns null. clearQueue empties the queue and leaves
 * the helper not showing, and adding null throws NullPointerException.
 */
package com.lornelia.pelritec.core.widget.messageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The marquee's message queue: what arrives while one message shows waits and plays in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioMsgHelperTest {

    /**
     * Wraps the content in a BaseBean inside a MessagBean, with empty strings for the other
     * fields.
     */
    private static RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean> msg(String content) {
        return new RadioMsgHelper.MessagBean<>("", new RadioMsgHelper.BaseBean("", content));
    }

    @Test
    public void queuedMessagesPlayOldestFirst() {
        RadioMsgHelper helper = new RadioMsgHelper();
        // Marks a message as showing before adding, so the new messages have to wait in the queue.
        helper.setShowing(true);
        assertTrue(helper.addQueue(msg("first")));
        assertTrue(helper.addQueue(msg("second")));

        // Each getQueueData call removes the head: the second call returns "second", not "first"
        // again.
        assertEquals("first", ((RadioMsgHelper.BaseBean) helper.getQueueData().getData()).getContent());
        assertEquals("second", ((RadioMsgHelper.BaseBean) helper.getQueueData().getData()).getContent());
        assertTrue(helper.isQueueEmpty());
        // Once the queue is drained, getQueueData returns null instead of throwing.
        assertNull(helper.getQueueData());
    }

    @Test
    public void clearQueueDropsPendingMessages() {
        RadioMsgHelper helper = new RadioMsgHelper();
        helper.addQueue(msg("pending"));
        helper.clearQueue();
        assertTrue(helper.isQueueEmpty());
        // After clearQueue the helper no longer reports a message as showing.
        assertFalse(helper.isShowing());
    }

    @Test(expected = NullPointerException.class)
    public void aNullMessageIsRefused() {
        new RadioMsgHelper().addQueue(null);
    }
}
