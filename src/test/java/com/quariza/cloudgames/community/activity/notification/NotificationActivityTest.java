/*
 * Drives the notification settings screen and a notification prompt under Robolectric against a
 * live backend. The first test logs in and reads the preference list over HTTP through enabled. It
 * then opens the screen, waits for its rows, taps the first row's switch and polls the backend
 * until that type reads as disabled. The second test needs no network: it shows the prompt on a
 * bare host activity and reads its title view.
 */
package com.quariza.cloudgames.community.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.dialog.NotificationDialog;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With system notifications on, the settings page lists the backend's notification types and a
 * row's switch turns that type off at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * Fetches the whole preference array with the stored token and returns is_enabled of the first
     * entry whose type matches; for an entry with type "system" and is_enabled true it returns
     * true. An unknown type fails with the array in the message instead of passing as false.
     */
    private static boolean enabled(String type) throws Exception {
        JsonArray prefs = MineMenuTest.json("GET", "api/notifications/preferences", SPUtilsUser.INSTANCE.getToken(), null).getAsJsonArray();
        for (JsonElement p : prefs) {
            if (p.getAsJsonObject().get("type").getAsString().equals(type)) return p.getAsJsonObject().get("is_enabled").getAsBoolean();
        }
        throw new AssertionError("no type " + type + " in " + prefs);
    }

    @Test
    public void aSwitchTurnsItsTypeOffAtTheBackend() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's notification shadow reports whether the app may post notifications, and
        // the screen's type list depends on it.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // Checks the starting state, so a later false can only come from the tap.
        assertTrue(enabled("system"));

        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().visible().get();
        RecyclerView rows = page.findViewById(R.id.recy);
        // RecyclerView creates its child views during layout, so the decor view is laid out again
        // on each check before the children are counted.
        MineMenuTest.await("the types", () -> {
            MineMenuTest.layout(page.getWindow().getDecorView());
            return rows.getAdapter() != null && rows.getChildCount() > 0;
        });
        assertEquals("System", ((TextView) rows.getChildAt(0).findViewById(R.id.item_notification_tv)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.item_notification_cb).performClick();
        // enabled declares a checked exception, which the condition wraps in an AssertionError.
        MineMenuTest.await("system off at the backend", () -> {
            try {
                return !enabled("system");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(enabled("system"));
    }

    /** A title chained onto the notification prompt before it shows is the one it shows. */
    @Test
    public void thePromptShowsTheTitleItWasGiven() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotificationDialog prompt = new NotificationDialog(host).setTitle("Turn on notifications").showDlg();
        assertEquals("Turn on notifications", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
    }
}
