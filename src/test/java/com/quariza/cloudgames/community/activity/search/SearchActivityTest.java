/*
 * Exercises the game search and post search screens under Robolectric, each test logging in first
 * through login, which other test classes also import. The game search tests type into the search
 * box and wait for the popular list, the typed-query results and the history list to switch
 * visibility, since popular and search data come from the backend asynchronously. The last test
 * recreates the post search screen and checks the restored first page.
 */
package com.quariza.cloudgames.community.activity.search;

import static com.quariza.cloudgames.community.fragment.mine.MineMenuTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.fragment.DiscoverSearchActivity;
import com.quariza.cloudgames.community.fragment.discover.ExploreFollowFragmentNew;
import com.quariza.cloudgames.community.net.NetWorkManager;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.utils.SearchRecordUtils;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The game search screen, launched by its intent as HomeAdapter's search bar does
 * (SearchActivity.launch), lists the stand-in's popular searches and, for a query typed into its
 * own search box, the stand-in's matching games.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Test
    public void typedQueryListsTheMatchingGames() throws Exception {
        login("mira@example.org", "mira-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("isDiscoverSearch", false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();

        RecyclerView popular = activity.findViewById(R.id.recycler_popular);
        // The backend's popular searches hold two entries; waiting for that count, not just for an
        // adapter, makes sure the data has arrived.
        await("the popular searches", () -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 2);

        ((EditText) activity.findViewById(R.id.et_search)).setText("turbo");
        // Matches for a typed query land in the recycler_history list, the same list that shows
        // saved history.
        RecyclerView results = activity.findViewById(R.id.recycler_history);
        // Waits for the child view as well as the adapter count, so the row is laid out before its
        // text is read.
        await("the matching game", () -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        TextView row = results.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("Turbo Lanes", row.getText().toString());
        assertEquals(View.GONE, popular.getVisibility());
    }

    /** A query nothing matches hides every list; emptying the box brings the popular list back. */
    @Test
    public void noMatchHidesTheListsAndAnEmptyBoxShowsPopularAgain() throws Exception {
        login("mira@example.org", "mira-pass-1");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().visible().get();
        RecyclerView popular = activity.findViewById(R.id.recycler_popular);
        // Only the adapter is awaited here; the popular data need not have arrived before the
        // query hides the list.
        await("the popular list", () -> popular.getAdapter() != null);

        EditText box = activity.findViewById(R.id.et_search);
        box.setText("no such game");
        await("the lists hidden", () -> popular.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_history).getVisibility());

        // No wait follows the emptied box: the popular list and its heading must reappear at once,
        // without another backend reply.
        box.setText("");
        assertEquals(View.VISIBLE, popular.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_popular).getVisibility());
    }

    /** Cleared history stays away when a typed query is emptied again. */
    @Test
    public void clearedHistoryIsNotShownAgainWhenTheBoxIsEmptied() throws Exception {
        login("mira@example.org", "mira-pass-1");
        // The record is saved before the activity is built, so the history list is visible from
        // the start.
        SearchRecordUtils.INSTANCE.addRecord(5, "Turbo Lanes");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().visible().get();
        View history = activity.findViewById(R.id.recycler_history);
        assertEquals(View.VISIBLE, history.getVisibility());

        activity.findViewById(R.id.tv_clear).performClick();
        EditText box = activity.findViewById(R.id.et_search);
        // Typing and then emptying the box rebuilds the empty-box state, which must not bring the
        // cleared record back.
        box.setText("no such game");
        await("the lists hidden", () -> activity.findViewById(R.id.recycler_popular).getVisibility() == View.GONE);
        box.setText("");
        assertEquals(View.GONE, history.getVisibility());
    }

    /** E-mail login against the backend stand-in, the token kept as EmailLoginPresenter keeps it. */
    /** The post search screen comes back after a configuration change with its first tab still searching posts. */
    @Test
    public void postSearchSurvivesARecreate() {
        login("mira@example.org", "mira-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverSearchActivity.class)
                .putExtra("keyword", "turbo");
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // fragment checked below is the one restored afterwards.
        ActivityController<DiscoverSearchActivity> search = Robolectric.buildActivity(DiscoverSearchActivity.class, intent).setup().visible();
        search.recreate();
        // f0 is the tag the first page's fragment is found under; the cast fails if that page
        // holds another fragment type.
        ExploreFollowFragmentNew first = (ExploreFollowFragmentNew) search.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(ExploreFollowFragmentNew.TYPE_SEARCH_EXPlORE, first.getType());
    }

    /**
     * Logs in synchronously: blockingFirst waits for the first reply of the email login call on
     * base service 0, and access_token from that reply map is stored under the token key. A reply
     * without access_token is stored as the text null through String.valueOf rather than throwing
     * here.
     */
    public static void login(String email, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("password", password);
        Map<?, ?> reply = (Map<?, ?>) NetWorkManager.instance().getBaseService(0).emailLogin(form).blockingFirst();
        SPUtilsUser.INSTANCE.putUser("token", String.valueOf(reply.get("access_token")));
    }
}
