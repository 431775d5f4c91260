/*
 * Checks FavoritesActivity against the backend reached through StandInHosts. A game collected with
 * a user's token must appear in the list, and a failed load-more must leave the page counter in
 * place. The first test logs in with MineMenuTest helpers, collects game 3 over HTTP, opens the
 * page with the extras the Mine tab uses, and polls the laid-out rows for the game's name. The
 * second test calls requestData and setFavorites directly, without waiting for any response.
 */
package com.quariza.cloudgames.community.activity.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;

/** A game favourited at the backend is listed on the favourites page (opened as the Mine tab's arrow opens it). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    @Test
    public void aFavouritedGameIsListed() throws Exception {
        // Builds utilcode's UtilsFileProvider before the page opens, as each test here does.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        // The token both signs the collect call below and is stored as the app's user, so the page
        // loads as that logged-in user.
        String tobi = MineMenuTest.token("tobi@example.org", "tobi-pass-1");
        SPUtilsUser.INSTANCE.putUser("token", tobi);
        // The reply's is_collect must be true. Otherwise the list check would wait for a game that
        // was never favourited.
        assertTrue(MineMenuTest.call("POST", "api/game/collect", tobi, new FormBody.Builder().add("game_id", "3").build())
                .get("is_collect").getAsBoolean());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)
                .putExtra("key_type", 1).putExtra("userId", "9002");
        FavoritesActivity page = Robolectric.buildActivity(FavoritesActivity.class, open).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.mRecyclerFavorites);
        // The check is polled, since the rows only fill after the backend answers.
        MineMenuTest.await("Block Garden listed", () -> {
            // Lays out the window on each poll, because RecyclerView creates child views only
            // during layout. Without it, getChildCount would stay 0.
            MineMenuTest.layout(page.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_game_name);
                // The null check skips any child that has no tv_game_name view.
                if (name != null && "Block Garden".contentEquals(name.getText())) return true;
            }
            return false;
        });
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)
                .putExtra("key_type", 1).putExtra("userId", "9002");
        FavoritesActivity page = Robolectric.buildActivity(FavoritesActivity.class, open).setup().get();
        // requestData(false) starts a load-more, and setFavorites(null) then hands the page an
        // empty result directly. getPage must stay at 1, so the next load asks for that page
        // again.
        page.requestData(false);
        page.setFavorites(null);
        assertEquals(1, page.getPage());
    }
}
