/*
 * Runs DownloadService through Robolectric's service lifecycle and reads what it posts from the
 * shadow notification manager. A start with an intent must post an ongoing notification with id 0
 * on channel "1001", using the start and connecting strings. onBind returns a binder that hands
 * back the same service object, and destroy removes the notification and clears the static
 * mIsRunning flag. A start with a null intent, as after a system restart, must post nothing and
 * leave the notification builder unset.
 */
package com.lornelia.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The SDK's update-download service, declared in the manifest, posts its "connecting"
 * notification when started, hands its own object to a local binder, and takes the notification
 * down when it ends. (Nothing in the program starts it, and nothing sends to its download handler:
 * see README "What stays out".)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    @Test
    public void startedServicePostsConnectingNotificationAndClearsItOnDestroy() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DownloadService.class);
        // resolveService finds the service only if the merged manifest declares it, so a missing
        // entry fails here before the lifecycle runs.
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(intent, 0));

        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, intent);
        // create() and then startCommand(flags 0, startId 1) call onStartCommand with the intent
        // passed to buildService.
        DownloadService service = controller.create().startCommand(0, 1).get();
        // The flag is set by hand so that the assertion after destroy shows onDestroy resetting it
        // to false.
        DownloadService.mIsRunning = true;
        ShadowNotificationManager nm = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification n = nm.getNotification(0);
        assertNotNull(n);
        assertEquals("1001", n.getChannelId());
        // The channel must be registered in the notification manager, not just named on the
        // notification.
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("1001"));
        assertEquals(context.getString(com.lornelia.pelritec.core.R.string.dl_download_start),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(context.getString(com.lornelia.pelritec.core.R.string.dl_download_connecting_server),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The flag is tested by mask because the notification may carry other flags as well.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(intent);
        assertSame(service, binder.getService());

        controller.destroy();
        assertNull(nm.getNotification(0));
        assertFalse(DownloadService.mIsRunning);
    }

    @Test
    public void restartBySystemWithoutIntentPostsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // onStartCommand is called directly with a null intent, skipping startCommand, to model a
        // restart by the system.
        service.onStartCommand(null, 0, 1);
        ShadowNotificationManager nm = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(0, nm.size());
        // A null builder shows that the service returned before it built any notification.
        assertNull(service.notificationBuilder);
    }
}
