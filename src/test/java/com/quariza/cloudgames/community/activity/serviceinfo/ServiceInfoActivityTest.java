package com.quariza.cloudgames.community.activity.serviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.login.LoginActivity;
import com.quariza.cloudgames.community.bean.FavoritesModel;
import com.quariza.cloudgames.community.bean.GameInfo;
import com.quariza.cloudgames.community.net.NetWorkManager;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * J6: the game detail screen, launched with the game_id extra its callers pass
 * (ServiceInfoActivity.launch), shows the stand-in's game, and its own favourite button puts the
 * game on the user's favourite list at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoActivityTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Test
    public void showsTheGameAndFavouritesIt() {
        login("tobi@example.org", "tobi-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.GAME_ID, 3);
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().visible().get();

        TextView name = activity.findViewById(R.id.mTvGameName);
        waitFor(() -> "Block Garden".contentEquals(name.getText()));

        activity.findViewById(R.id.mIvStore).performClick();
        waitFor(() -> !favourites().isEmpty());
        assertEquals(Collections.singletonList(3), favourites());
    }

    /**
     * A game the server doesn't know leaves only the retry text; logged out, the favourite button
     * opens the login screen instead of calling the server.
     */
    @Test
    public void unknownGameOffersRetryAndLoggedOutFavouriteOpensLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.GAME_ID, 999);
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().visible().get();
        View retry = activity.findViewById(R.id.detail_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_pre).getVisibility());

        activity.findViewById(R.id.mIvStore).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The game ids of the user's favourite list, as FavoritesActivity asks for it. */
    private static List<Integer> favourites() {
        FavoritesModel list = NetWorkManager.instance().getBaseService(0).getFavorites("", 1, 20).blockingFirst();
        return list.getData().stream().map(GameInfo::getId).collect(Collectors.toList());
    }

    /** E-mail login against the backend stand-in, the token kept as EmailLoginPresenter keeps it. */
    private static void login(String email, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("password", password);
        Map<?, ?> reply = (Map<?, ?>) NetWorkManager.instance().getBaseService(0).emailLogin(form).blockingFirst();
        SPUtilsUser.INSTANCE.putUser("token", String.valueOf(reply.get("access_token")));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
