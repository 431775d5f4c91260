/*
 * Checks the path from another user's profile to the play-time list with real backend calls. One
 * account starts and ends a trial session so the backend has play time to report. A second
 * account's token is then stored, so the profile is viewed as someone else's. Robolectric records
 * each started intent instead of launching it, so the test takes the intent from the host and then
 * from the profile, and builds the next activity from it by hand.
 */
package com.quariza.cloudgames.community.activity.playtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.discoverprofile.DiscoverProfileActivity;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;

/** On another user's profile, the minutes-played row opens PlayTimeActivity, which lists the games that user played at the backend. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    @Test
    public void theProfilesPlayTimeRowListsTheUsersGames() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        // Tobi plays a trial of Star Courier in Virginia (free places) and ends it
        String tobi = MineMenuTest.token("tobi@example.org", "tobi-pass-1");
        MineMenuTest.call("POST", "api/play-game/start/v5", tobi, new FormBody.Builder().add("game_id", "1").add("is_trial", "1").add("idc_id", "2").build());
        MineMenuTest.call("POST", "api/play-game/end", tobi, new FormBody.Builder().build());
        // Stored only after the first account's session calls, which carry their own token, so the
        // screens below run as the second account.
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token("mira@example.org", "mira-pass-1"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverProfileActivity.Companion.launch(host, "9002", "Tobi");
        DiscoverProfileActivity profile = Robolectric.buildActivity(DiscoverProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The row is tapped only after the profile's name has loaded.
        MineMenuTest.await("profile", () -> "Tobi".contentEquals(((TextView) profile.findViewById(R.id.mTvUserName)).getText()));
        profile.findViewById(R.id.tv_minplayed).performClick();

        Intent open = shadowOf(profile).getNextStartedActivity();
        // The profile passes on the id it was launched with as the userId extra.
        assertEquals("9002", open.getStringExtra("userId"));
        PlayTimeActivity playTime = Robolectric.buildActivity(PlayTimeActivity.class, open).setup().visible().get();
        RecyclerView games = playTime.findViewById(R.id.rv_games);
        MineMenuTest.await("games", () -> games.getVisibility() == View.VISIBLE && games.getAdapter() != null);
        // Lays the list out so its rows exist as child views; exactly one is expected, as only one
        // game was played.
        MineMenuTest.layout(games);
        assertEquals(1, games.getChildCount());
        assertEquals("Star Courier", ((TextView) games.getChildAt(0).findViewById(R.id.tv_game_title)).getText().toString());
        assertEquals(View.GONE, playTime.findViewById(R.id.tv_nodata).getVisibility());
    }
}
