/*
 * Builds a FloatBallManager whose permission callback reads Robolectric's overlay setting and
 * records "asked", and whose click listener records "click" into events. One test shows the ball,
 * reads the rank from the view held by Robolectric's window manager, stores a new queue number and
 * taps the ball. The other test denies the overlay permission and checks that show only asks. The
 * showing flag is static on FloatBallManager, so setUp and tearDown reset it to keep the tests
 * independent.
 */
package com.quariza.cloudgames.community.floatview.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** The queue ball as FloatHelper builds it: the stored rank on screen, a tap to the queue, the overlay permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatBallManagerTest {
    /**
     * Callbacks are recorded in call order. Each test compares the whole list as a string, so an
     * extra or a missing callback fails.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SPUtils must be initialized before getQueueNum or putQueueNum is used.
        SPUtils.INSTANCE.init(app);
        FloatBallManager.setShowing(false);
    }

    @After
    public void tearDown() {
        FloatBallManager.setShowing(false);
    }

    private FloatBallManager ball(boolean overlayAllowed) {
        // The overlay setting must be set before show, because hasFloatBallPermission reads
        // Settings.canDrawOverlays whenever it is called.
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        // As FloatHelper.getInstance builds it.
        FloatBallCfg cfg = new FloatBallCfg(65, app.getDrawable(R.drawable.float_bound_border), FloatBallCfg.Gravity.RIGHT_CENTER, 100);
        cfg.setHideHalfLater(false);
        // The rank text is read from SPUtils when the manager is built, so a test has to store the
        // queue number before calling ball.
        FloatBallManager manager = new FloatBallManager(app, cfg, "", String.valueOf(SPUtils.INSTANCE.getQueueNum()));
        manager.setPermission(new FloatBallManager.IFloatBallPermission() {
            @Override public boolean onRequestFloatBallPermission() { events.add("asked"); return false; }
            @Override public boolean hasFloatBallPermission(Context context) { return android.provider.Settings.canDrawOverlays(context); }
            @Override public void requestFloatBallPermission(Activity activity) { }
        });
        manager.setOnFloatBallClickListener(() -> events.add("click"));
        return manager;
    }

    private static View shownBall(Application app) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        // Takes the most recently added window view, or null when no window was added.
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    @Test
    public void ballShowsTheStoredRankFollowsNewPositionsAndATapReachesTheQueue() {
        SPUtils.INSTANCE.putQueueNum(12);
        FloatBallManager manager = ball(true);
        manager.show();
        assertTrue(FloatBallManager.isShowing());
        View view = shownBall(app);
        TextView rank = view.findViewById(R.id.text_bound);
        assertEquals("12", rank.getText().toString());

        // ShowQueueDialog1 stores each new queue position, then asks the ball to show it.
        SPUtils.INSTANCE.putQueueNum(4);
        // updateText is static and takes no value, so the new queue number has to be stored before
        // it is called.
        FloatBall.updateText();
        assertEquals("4", rank.getText().toString());

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart. The ball has to treat this as a tap for
        // the listener to record "click".
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("[click]", events.toString());

        manager.hide();
        assertFalse(FloatBallManager.isShowing());
    }

    @Test
    public void withoutOverlayPermissionTheBallAsksForItAndStaysHidden() {
        SPUtils.INSTANCE.putQueueNum(3);
        FloatBallManager manager = ball(false);
        manager.show();
        assertFalse(FloatBallManager.isShowing());
        assertEquals("[asked]", events.toString());
    }
}
