/*
 * Tests XToastHandler's queue with a toast prepared on a real Activity. The handler is a
 * singleton, so both tests share its state. The first test advances the main looper past the
 * toast's 500 ms duration and expects the dismiss callback exactly once. The second test calls
 * clearToast right after add, before any queued work runs, and expects the toast never to show.
 */
package com.lornelia.pelritec.core.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lornelia.base.components.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.toast.ToastAnimations;
import app.toast.XToast;

/**
 * The toast handler shows queued toasts one at a time and hides each after its duration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XToastHandlerTest {

    /**
     * AppInfo is obtained from the activity before XToast.create is called.
     */
    private static XToast prepared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.obtainAppInfo(activity);
        XToast toast = XToast.create(activity, "hi", 1).setDuration(500);
        toast.prepareView();
        // The animators are assigned straight into the fields after prepareView, so showing and
        // hiding run with these.
        toast.showAnimator = ToastAnimations.createShowAnimator(toast, 0);
        toast.hideAnimator = ToastAnimations.createHideAnimator(toast, 0);
        return toast;
    }

    @Test
    public void aHiddenToastCallsItsDismissCallback() {
        XToast toast = prepared();
        final List<XToast> dismissed = new ArrayList<>();
        toast.dismissCallback = dismissed::add;
        XToastHandler.getInstance().add(toast);
        // Two seconds of looper time covers the show, the 500 ms duration and the hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, dismissed.size());
    }

    @Test
    public void aToastClearedBeforeItsShowStaysHidden() {
        XToast toast = prepared();
        XToastHandler.getInstance().add(toast);
        // This runs before the looper has processed anything, so the show that add queued has not
        // happened yet.
        XToastHandler.getInstance().clearToast();
        // idle() runs only tasks that are already due, so the toast's duration never elapses here.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toast.isShowing());
    }
}
