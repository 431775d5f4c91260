/*
 * Logs in with a known account and opens the badge wall through BadgesActivity.Companion.launch
 * from a plain host activity. It waits for two badge cells, taps the one titled Critic and then
 * unlock in its dialog. It polls the badge list endpoint until that badge's acquire_status is 2,
 * then waits for the unequip button. status reads the backend's view and tapBadge the grid's. A
 * second test checks that GlideUtil's three-argument loadImage sets a drawable at once.
 */
package com.quariza.cloudgames.community.activity.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.dialog.BadgeDialog;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.utils.GlideUtil;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * On one's own badge wall an earned badge (Mira wrote a review, so "Critic") offers unlock in its
 * dialog; unlocking it equips it at the backend and the wall offers to unequip it.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    private static int status(String name) throws Exception {
        // Scans the badge array by name and returns the first match's status; a name that is not
        // there fails the test.
        for (JsonElement b : MineMenuTest.call("GET", "api/badges", SPUtilsUser.INSTANCE.getToken(), null).getAsJsonArray("badge")) {
            if (b.getAsJsonObject().get("name").getAsString().equals(name)) return b.getAsJsonObject().get("acquire_status").getAsInt();
        }
        throw new AssertionError("no badge " + name);
    }

    private static Dialog tapBadge(RecyclerView grid, String name) throws Exception {
        Thread.sleep(700); // FastClickUtil drops a tap within 600 ms of the last
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Clicks every cell whose title matches, not just the first; with unique titles that
            // is one cell.
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_badge_title)).getText())) grid.getChildAt(i).performClick();
        }
        // The instanceof check keeps an older dialog that is still the latest from satisfying the
        // wait.
        MineMenuTest.await("the dialog of " + name, () -> ShadowDialog.getLatestDialog() instanceof BadgeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anEarnedBadgeUnlocksAndIsEquipped() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        // The stored user id is the one passed to launch, so the wall opens for the logged-in
        // user.
        SPUtilsUser.INSTANCE.putUser("userId", "9001");
        // A plain Activity serves only to call launch; the intent it queues is read back from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BadgesActivity.Companion.launch(host, SPUtilsUser.INSTANCE.getUserId(), "Mira");
        BadgesActivity wall = Robolectric.buildActivity(BadgesActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = wall.findViewById(R.id.rv_badges);
        MineMenuTest.await("the badges", () -> {
            MineMenuTest.layout(wall.getWindow().getDecorView());
            // Exactly two cells are expected, so an extra or missing badge keeps the wait going
            // until it times out.
            return grid.getChildCount() == 2;
        });

        Dialog earned = tapBadge(grid, "Critic");
        assertEquals(View.VISIBLE, earned.findViewById(R.id.tvUnlock).getVisibility());
        Thread.sleep(700);
        earned.findViewById(R.id.tvUnlock).performClick();
        MineMenuTest.await("Critic equipped", () -> {
            try {
                // Status 2 is what this test counts as equipped; the call's checked exceptions are
                // rethrown unchecked inside the wait's condition.
                return status("Critic") == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MineMenuTest.await("the unequip button", () -> wall.findViewById(R.id.btn_unequip).getVisibility() == View.VISIBLE);
    }

    /** A badge picture (GlideUtil's three-argument loadImage) shows the placeholder while it loads. */
    @Test
    public void aBadgePictureShowsThePlaceholderWhileItLoads() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView pic = new ImageView(host);
        GlideUtil.INSTANCE.loadImage(host, "https://cdn.example/badges/slow.png", pic);
        // The check runs straight after the call without running the looper, so the placeholder
        // must be set synchronously.
        assertNotNull(pic.getDrawable());
    }
}
