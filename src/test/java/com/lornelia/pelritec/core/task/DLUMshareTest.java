/*
 * Checks that DLUMshare passes onShare to the IUMShare hook last given to init. While null is
 * installed, onShare throws IllegalArgumentException with the message "init share first". With a
 * hook installed, the hook gets the activity, a domain string for the share type and the
 * ShareData, and whatever it passes to its callback reaches the caller's listener. The singleton
 * is reset to null first because its hook persists between tests.
 */
package com.lornelia.pelritec.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.lornelia.pelritec.core.bean.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Share hook: the SDK shares only through the IUMShare the host hands in; before that a share
 * fails with IllegalArgumentException. The host reports back through the listener it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLUMshareTest {

    @Test
    public void sharesGoToTheHostHookOnlyAfterInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        List<String> results = new ArrayList<>();
        // The listener records "ok:message", so one string checks both values that the hook
        // reports back.
        IUMShare.OnShareListener listener = (ok, message) -> results.add(ok + ":" + message);

        DLUMshare.getInstance().init(null);
        try {
            DLUMshare.getInstance().onShare(activity, IUMShare.TYPE_WECHAT, data, listener);
            fail("expected IllegalArgumentException before init");
        } catch (IllegalArgumentException expected) {
            assertEquals("init share first", expected.getMessage());
        }

        List<Object> seen = new ArrayList<>();
        DLUMshare.getInstance().init((a, domain, bean, callback) -> {
            seen.add(a);
            seen.add(domain);
            seen.add(bean);
            callback.onShareResult(true, "shared to " + domain);
        });
        DLUMshare.getInstance().onShare(activity, IUMShare.TYPE_QQ, data, listener);
        // The share type constant reaches the hook as a domain string, not as the constant, and
        // the activity and ShareData arrive as the same objects.
        assertEquals(List.of(activity, "QQ", data), seen);
        // A single entry shows the hook's callback reached the caller's listener exactly once,
        // with the hook's flag and message unchanged.
        assertEquals(List.of("true:shared to QQ"), results);
    }
}
