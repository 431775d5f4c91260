/*
 * Tests the message centre and push handling against the backend reached through StandInHosts,
 * reading message state back over HTTP with unread. Each test builds the utilcode provider, calls
 * MineMenuTest.upAWhile, and stores a logged-in token before touching the app. The list tests find
 * rows by laying out the activity and scanning each fragment's RecyclerView. The push tests call
 * MyFirebaseMessagingService directly with a Bundle shaped like an FCM message, then fire the
 * resulting notification's content intent.
 */
package com.quariza.cloudgames.community.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.web.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.quariza.cloudgames.community.components.notify.MyFirebaseMessagingService;
import com.quariza.cloudgames.community.dialog.MsgClearDialog;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message centre lists the backend's system messages, tapping an unread one marks it read at
 * the backend; a push notification's click opens its link and marks that message read (other types open
 * the app); a new FCM token while logged in reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * Fetches the current user's messages and returns the unread field of the one with this id.
     */
    private static int unread(int id) throws Exception {
        for (JsonElement m : MineMenuTest.call("GET", "api/message", SPUtilsUser.INSTANCE.getToken(), null).getAsJsonArray("data")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) return m.getAsJsonObject().get("unread").getAsInt();
        }
        // A missing message fails the test instead of reading as read.
        throw new AssertionError("no message " + id);
    }

    @Test
    public void systemMessagesListAndATapMarksOneRead() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        // Message 1 starts unread, so its later 0 shows the tap took effect.
        assertEquals(1, unread(1));

        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().visible().get();
        // A one-element array, because the lambda cannot assign to a local but can write into an
        // array it captures.
        View[] row = new View[1];
        MineMenuTest.await("system messages", () -> {
            // Lays out the window so the RecyclerViews create their row views before they are
            // scanned.
            MineMenuTest.layout(centre.getWindow().getDecorView());
            // Every fragment is searched, and fragments with no view yet are skipped.
            for (androidx.fragment.app.Fragment f : centre.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.mMsgRecycler);
                for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                    TextView desc = rv.getChildAt(i).findViewById(R.id.tv_msg_desc1);
                    if ("Thanks for joining Quariza cloud games.".contentEquals(desc.getText())) row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // The unread dot is visible before the tap, so the tap is what marks the message read.
        assertEquals(View.VISIBLE, row[0].findViewById(R.id.iv_unread).getVisibility());
        row[0].performClick();
        // The lambda catches the checked Exception from unread and rethrows it as an
        // AssertionError, so an HTTP failure ends the wait with a failure.
        MineMenuTest.await("read at the backend", () -> {
            try {
                return unread(1) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** FCM delivers a message with a notification payload and data to the manifest's messaging service. */
    private static void push(MyFirebaseMessagingService service, String title, String body, String link, String type, String id) {
        Bundle b = new Bundle();
        // RemoteMessage reads keys prefixed gcm.notification. as the notification payload; the
        // other keys become data entries.
        b.putString("gcm.notification.title", title);
        b.putString("gcm.notification.body", body);
        b.putString("deep_link", link);
        b.putString("type", type);
        b.putString("notification_id", id);
        // Called directly on the service rather than through FCM delivery.
        service.onMessageReceived(new RemoteMessage(b));
    }

    @Test
    public void aPushNotificationsClickOpensItsLinkAndMarksItRead() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        Application app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A followed-type push with a link, carrying message id 2.
        push(service, "Tobi followed you", "Say hello", "https://web.example/users/9002", "followed", "2");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification, which the test expects to be this push's.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Sending the PendingIntent records the activity start it wraps.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://web.example/users/9002", opened.getStringExtra(WebViewActivity.URL));

        // The read mark is awaited only after WebViewActivity has run with the opened intent.
        Robolectric.buildActivity(WebViewActivity.class, opened).setup();
        MineMenuTest.await("notification read", () -> {
            try {
                return unread(2) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Posting the notification also created the default notification channel.
        assertTrue(nm.getNotificationChannel(app.getString(R.string.default_notification_channel_id)) != null);

        // any other type opens the app (as NotificationClickReceiver's last branch did)
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // A system-type push with an empty link.
        push(service, "Maintenance tonight", "Servers restart at 2:00", "", "system", "1");
        // Looked up by title, because the earlier notification is still posted.
        for (Notification other : shadowOf(nm).getAllNotifications()) {
            if ("Maintenance tonight".equals(other.extras.getString(Notification.EXTRA_TITLE))) other.contentIntent.send();
        }
        // The first start recorded after draining is the one this click made.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewFcmTokenWhileLoggedInIsRegisteredAtTheBackend() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        String token = MineMenuTest.token("tobi@example.org", "tobi-pass-1");
        SPUtilsUser.INSTANCE.putUser("token", token);
        // Before the new token, fcm-send for user 9002 must not answer Queued., so a later Queued.
        // shows the token was registered.
        assertNotEquals("Queued.", MineMenuTest.call("GET", "api/fcm-send?userId=9002", token, null).get("message").getAsString());

        // The new token is handed straight to the service while Tobi's token is stored.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-tobi-1");
        MineMenuTest.await("the token at the backend", () -> {
            try {
                return "Queued.".equals(MineMenuTest.call("GET", "api/fcm-send?userId=9002", token, null).get("message").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void clearMarksEveryMessageReadAfterTheConfirmDialog() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("tobi@example.org", "tobi-pass-1"));
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().visible().get();
        // A one-element array so the lambda can keep the dot it finds.
        View[] dot = new View[1];
        MineMenuTest.await("the unread system message", () -> {
            MineMenuTest.layout(centre.getWindow().getDecorView());
            for (androidx.fragment.app.Fragment f : centre.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.mMsgRecycler);
                for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                    View unread = rv.getChildAt(i).findViewById(R.id.iv_unread);
                    // Any visible unread dot qualifies; the last one found is kept.
                    if (unread.isShown()) dot[0] = unread;
                }
            }
            return dot[0] != null;
        });
        centre.findViewById(R.id.msg_iv_clear).performClick();
        // The clear icon opens a confirm dialog first, and nothing is cleared until it is
        // confirmed.
        MineMenuTest.await("the clear dialog", () -> ShadowDialog.getLatestDialog() instanceof MsgClearDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Lays out again on each poll so the rebound row hides its dot.
        MineMenuTest.await("every message read", () -> {
            MineMenuTest.layout(centre.getWindow().getDecorView());
            return !dot[0].isShown();
        });
        // Messages 1 and 2 must both read 0 at the backend.
        assertEquals(0, unread(1) + unread(2));
    }
}
