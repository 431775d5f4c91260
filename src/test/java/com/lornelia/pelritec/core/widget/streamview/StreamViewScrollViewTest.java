/*
 * Tests StreamViewScrollView's two-finger panning. A 1000x600 view holds one child laid out at the
 * stream size, and synthetic touch events are fed straight to onTouchEvent. Any UpdateCursorEvent
 * posted on the default EventBus is collected. A two-finger move scrolls the view by the fingers'
 * travel, limited to how far the child extends past the view. Pan start and pan end each post one
 * event. A one-finger move does not scroll, and a stream that fits the view turns down the initial
 * touch.
 */
package com.lornelia.pelritec.core.widget.streamview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lornelia.pelritec.core.event.UpdateCursorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The zoomed stream is panned with two fingers; the cursor is told to update as the pan starts and ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamViewScrollViewTest {
    public static class CursorUpdates {
        public final List<UpdateCursorEvent> events = new ArrayList<>();

        @Subscribe
        public void onUpdate(UpdateCursorEvent event) {
            events.add(event);
        }
    }

    private final CursorUpdates cursor = new CursorUpdates();
    private StreamViewScrollView scrollView;

    @Before
    public void setUp() {
        // Registering before each test and unregistering after it keeps one test's events, and
        // this instance, off the shared default bus once the test ends.
        EventBus.getDefault().register(cursor);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(cursor);
    }

    /** A 1000x600 view holding a stream of the given size. */
    private StreamViewScrollView layout(int streamWidth, int streamHeight) {
        // The parent is laid out before the child, so the scroll range is the child size minus
        // 1000x600.
        Context context = RuntimeEnvironment.getApplication();
        StreamViewScrollView view = new StreamViewScrollView(context);
        View stream = new View(context);
        view.addView(stream);
        view.layout(0, 0, 1000, 600);
        stream.layout(0, 0, streamWidth, streamHeight);
        return view;
    }

    /**
     * Pointer i sits at x + i*100 on the same y, so both fingers move together and keep 100 px
     * apart.
     */
    private static MotionEvent event(int action, float x, float y, int pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + i * 100;
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        // All optional fields are zero, and the x and y precision is 1.
        return MotionEvent.obtain(now, now, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void twoFingerMovePansTheStreamAndUpdatesTheCursor() {
        scrollView = layout(2000, 1200);
        // With the stream larger than the view, the view must claim the initial touch to receive
        // the rest of the gesture.
        assertTrue(scrollView.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 300, 1)));
        // Pointer index 1 is shifted into the action, so the event reads as the second finger
        // going down.
        scrollView.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 300, 2));
        // The fingers move from (500,300) to (460,280), 40 px left and 20 px up, so the view
        // scrolls by +40 in x and +20 in y and the content follows the fingers.
        scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 460, 280, 2));

        assertEquals(40, scrollView.getScrollX());
        assertEquals(20, scrollView.getScrollY());
        // The first move of the pan posts exactly one cursor event.
        assertEquals(1, cursor.events.size());

        scrollView.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 460, 280, 2));
        assertEquals(2, cursor.events.size());
        // Lifting the second finger posts the second event, and that event has isUpdate set.
        assertTrue(cursor.events.get(1).isUpdate());
    }

    @Test
    public void oneFingerMoveLeavesTheStreamWhereItIs() {
        scrollView = layout(2000, 1200);
        scrollView.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 300, 1));
        // With a single finger, the view does not consume the move and the scroll stays at 0,0.
        assertFalse(scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 100, 1)));
        assertEquals(0, scrollView.getScrollX());
        assertEquals(0, scrollView.getScrollY());
        assertTrue(cursor.events.isEmpty());
    }

    @Test
    public void panStopsAtTheStreamEdge() {
        scrollView = layout(1100, 600);
        scrollView.onTouchEvent(event(MotionEvent.ACTION_DOWN, 900, 300, 1));
        scrollView.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 900, 300, 2));
        // The fingers move 300 px left and 200 px up, which asks for a scroll of (300,200). A
        // 1100x600 child allows at most (100,0), so both axes are clamped to that.
        scrollView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 600, 100, 2));

        // 100 px of stream lie past the right edge and none below.
        assertEquals(100, scrollView.getScrollX());
        assertEquals(0, scrollView.getScrollY());
    }

    @Test
    public void streamThatFitsLeavesTouchesToTheParent() {
        scrollView = layout(1000, 600);
        // A 1000x600 child has nothing to scroll, so the view returns false and the touch goes on
        // to the parent.
        assertFalse(scrollView.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 300, 1)));
    }
}
