package com.quariza.cloudgames.community.activity.serviceinfo;

import static org.junit.Assert.assertEquals;
import static com.quariza.cloudgames.community.activity.search.SearchActivityTest.login;
import static com.quariza.cloudgames.community.fragment.mine.MineMenuTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.login.LoginActivity;
import com.quariza.cloudgames.community.bean.FavoritesModel;
import com.quariza.cloudgames.community.bean.GameInfo;
import com.quariza.cloudgames.community.net.NetWorkManager;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The game detail screen, launched with the game_id extra its callers pass
 * (ServiceInfoActivity.launch), shows the stand-in's game, and its own favourite button puts the
 * game on the user's favourite list at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoActivityTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Before
    public void providers() {
        HostProviders.install();
    }

    @Test
    public void showsTheGameAndFavouritesIt() throws Exception {
        login("tobi@example.org", "tobi-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.GAME_ID, 3);
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().visible().get();

        TextView name = activity.findViewById(R.id.mTvGameName);
        await("the game", () -> "Block Garden".contentEquals(name.getText()));
        // its config_module opens Play only
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_play).getVisibility());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.mTvPlayGame)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mTvDownloadGame).getVisibility());

        activity.findViewById(R.id.mIvStore).performClick();
        await("the favourite", () -> !favourites().isEmpty());
        assertEquals(Collections.singletonList(3), favourites());
    }

    /** Retro Classic 12's config_module is not open: its detail shows no Play. */
    @Test
    public void aGameWhoseModuleIsNotOpenShowsNoPlay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.GAME_ID, 112);
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.mTvGameName);
        await("the game", () -> "Retro Classic 12".contentEquals(name.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_play).getVisibility());
    }

    /**
     * A game the server doesn't know leaves only the retry text; logged out, the favourite button
     * opens the login screen instead of calling the server.
     */
    @Test
    public void unknownGameOffersRetryAndLoggedOutFavouriteOpensLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.GAME_ID, 999);
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().visible().get();
        View retry = activity.findViewById(R.id.detail_retry);
        await("the retry text", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_pre).getVisibility());

        Thread.sleep(700); // FastClickUtil drops a tap within 600 ms of the last (the other test's)
        activity.findViewById(R.id.mIvStore).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The game ids of the user's favourite list, as FavoritesActivity asks for it. */
    private static List<Integer> favourites() {
        FavoritesModel list = NetWorkManager.instance().getBaseService(0).getFavorites("", 1, 20).blockingFirst();
        return list.getData().stream().map(GameInfo::getId).collect(Collectors.toList());
    }
}
