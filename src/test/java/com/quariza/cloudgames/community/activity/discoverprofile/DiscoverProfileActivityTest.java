package com.quariza.cloudgames.community.activity.discoverprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Another user's profile opens with the backend's name and follow state; tapping Follow follows
 * the user at the backend and the button turns to Following.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverProfileActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    private static boolean following(String userId) throws Exception {
        return MineMenuTest.call("GET", "api/articles/profile/" + userId, SPUtilsUser.INSTANCE.getToken(), null)
                .get("is_following").getAsBoolean();
    }

    @Test
    public void aProfileOpensAndFollowFollowsAtTheBackend() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));
        assertFalse(following("9002"));

        // the callers (comment rows, explore lists) launch it from their activity
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverProfileActivity.Companion.launch(host, "9002", "Tobi");
        DiscoverProfileActivity profile = Robolectric.buildActivity(DiscoverProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.mTvUserName);
        TextView follow = profile.findViewById(R.id.follow_item_tv_follow);
        MineMenuTest.await("profile", () -> "Tobi".contentEquals(name.getText()));
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());

        Thread.sleep(700); // taps a person's time apart: FastClickUtil drops a tap within 600 ms of the last
        follow.performClick();
        MineMenuTest.await("following", () -> profile.getString(R.string.following).contentEquals(follow.getText()));
        assertTrue(following("9002"));
    }
}
