/*
 * Robolectric tests of the Mine tab and InvitationCodeActivity, run against backend hosts
 * installed through StandInHosts. Public static helpers do the setup work. call and json send
 * requests straight to the backend with an OkHttpClient that uses StandInHosts' interceptor, to
 * get tokens, invite codes and the binding flag outside the UI. await polls a condition while
 * idling the main looper, toastText collects toast text, and upAWhile resets the click and clock
 * state. Each test prepares backend data and the stored token through SPUtilsUser, calls upAWhile,
 * then builds an activity, asserts on its views and, where needed, checks the backend flag
 * afterwards.
 */
package com.quariza.cloudgames.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.InvitationCodeActivity;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.menubar.CustomizeTabLayout;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * On the Mine tab the user's content, following and followers counts and the social platforms of the backend show,
 * and the menu's "Invite code" row opens
 * InvitationCodeActivity, where redeeming another user's code binds it at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMenuTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /**
     * Polls the condition and fails with the given label after 20 seconds by currentTimeMillis.
     */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The short real sleep gives background threads, such as network callbacks, time to
            // post their results before the next check.
            Thread.sleep(10);
        }
    }

    /**
     * The response must be a JSON object; an array or a primitive would make getAsJsonObject
     * throw.
     */
    public static JsonObject call(String method, String path, String token, RequestBody body) throws Exception {
        return json(method, path, token, body).getAsJsonObject();
    }

    public static com.google.gson.JsonElement json(String method, String path, String token, RequestBody body) throws Exception {
        // The path is appended to a fixed base URL, so paths are written without a leading slash.
        Request.Builder b = new Request.Builder().url("https://api.example/" + path).method(method, body);
        // A null token sends no Authorization header, as the login call needs.
        if (token != null) b.header("Authorization", "Bearer " + token);
        // Builds a new client for every call. The try-with-resources closes the response after its
        // body has been read fully as a string.
        try (Response r = new OkHttpClient.Builder().addInterceptor(StandInHosts.interceptor()).build().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string());
        }
    }

    /**
     * If the reply has no access_token, get returns null and getAsString throws a
     * NullPointerException.
     */
    public static String token(String email, String password) throws Exception {
        return call("POST", "api/login", null, new FormBody.Builder().add("email", email).add("password", password).build())
                .get("access_token").getAsString();
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2400);
    }

    @Test
    public void inviteRowOpensTheCodePageAndRedeemBindsTheCode() throws Exception {
        // Creates utilcode's UtilsFileProvider through Robolectric before any screen is built; all
        // three tests do this first.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        String tobi = token("tobi@example.org", "tobi-pass-1");
        // The invite code sits inside the promoter_info object of the reply.
        String tobiCode = call("POST", "api/promoters/invite-code", tobi,
                new FormBody.Builder().build()).getAsJsonObject("promoter_info").get("invite_code").getAsString();
        call("POST", "api/follows/following/9001", tobi, new FormBody.Builder().build()); // Tobi follows Mira
        // Storing the second user's token makes the app open as that user, who is the one followed
        // in the call above.
        SPUtilsUser.INSTANCE.putUser("token", token("mira@example.org", "mira-pass-1"));
        // Must run before the activity is built, so its first loads and taps are not dropped.
        upAWhile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        ((CustomizeTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();

        await("social platforms", () -> {
            RecyclerView social = main.findViewById(R.id.rv_social_platform);
            // Requires exactly two social platforms; more or fewer keeps the wait polling.
            return social != null && social.getAdapter() != null && social.getAdapter().getItemCount() == 2;
        });
        // Mira's two articles are her content; she follows no one and Tobi follows her
        await("the counts", () -> "2".contentEquals(((TextView) main.findViewById(R.id.mine_tv_post)).getText()));
        assertEquals("0", ((TextView) main.findViewById(R.id.mine_tv_video)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.mine_tv_article)).getText().toString());
        String invite = main.getString(R.string.invite_code);
        // A one-element array, because a lambda cannot assign a local variable; it holds the row
        // that was found.
        View[] row = new View[1];
        await("menu", () -> {
            // Lays the window out each round, because the RecyclerView only has child rows
            // (getChildCount) once it has been laid out.
            layout(main.getWindow().getDecorView());
            RecyclerView menu = main.findViewById(R.id.rl_menu);
            for (int i = 0; menu.getAdapter() != null && i < menu.getChildCount(); i++) {
                TextView t = menu.getChildAt(i).findViewById(R.id.item_minemenu_tv);
                // Rows are matched by the string resource text; if several rows match, the last
                // one wins.
                if (invite.contentEquals(t.getText())) row[0] = menu.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Robolectric records the started intent instead of launching it. If nothing was started,
        // this is null and the next line throws.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), started.getComponent().getClassName());

        // The code page is built from the recorded intent, so any extras it carries come along.
        InvitationCodeActivity page = Robolectric.buildActivity(InvitationCodeActivity.class, started).setup().get();
        TextView redeem = page.findViewById(R.id.invitation_code_tv_redeem);
        // A visible redeem button means the page has loaded in its unbound state.
        await("binding state", () -> redeem.getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.invitation_code_ed)).setText(tobiCode.toLowerCase());
        redeem.performClick();
        await("linked", () -> page.findViewById(R.id.invitation_code_tv_linked).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, redeem.getVisibility());
        // The binding is checked at the backend with the token the app itself holds.
        assertTrue(call("GET", "api/promoters/bind-invite-code", SPUtilsUser.INSTANCE.getToken(), null)
                .get("bind_invite_code").getAsBoolean());
    }

    @Test
    public void ownOrUnknownCodesAreRefusedAndTheCodePageStaysUnbound() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        String tobi = token("tobi@example.org", "tobi-pass-1");
        String own = call("POST", "api/promoters/invite-code", tobi, new FormBody.Builder().build())
                .getAsJsonObject("promoter_info").get("invite_code").getAsString();
        // Stores the same user whose code was fetched, so the page opens for the code's owner.
        SPUtilsUser.INSTANCE.putUser("token", tobi);
        upAWhile();
        InvitationCodeActivity page = Robolectric.buildActivity(InvitationCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class)).setup().get();
        TextView redeem = page.findViewById(R.id.invitation_code_tv_redeem);
        // Tobi is a promoter: his own code shows in the copy area
        await("own code", () -> own.contentEquals(((TextView) page.findViewById(R.id.invitation_code_tv_code)).getText()));
        // Each pair is an input and a fragment of the toast text it should produce.
        String[][] refusals = {{own, "You cannot bind your own invitation code."}, {"NOSUCH1", "The invitation code does not exist."}};
        for (String[] refusal : refusals) {
            ((EditText) page.findViewById(R.id.invitation_code_ed)).setText(refusal[0]);
            redeem.performClick();
            // Uses contains because toastText joins several texts. The latest toast carries over
            // between rounds, but the second refusal's text is different, so the first toast
            // cannot satisfy it.
            await("the refusal", () -> toastText().contains(refusal[1]));
            assertEquals(View.VISIBLE, redeem.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.invitation_code_tv_linked).getVisibility());
        }
        // After both refusals the backend still reports the user as unbound.
        assertTrue(!call("GET", "api/promoters/bind-invite-code", tobi, null).get("bind_invite_code").getAsBoolean());
    }

    @Test
    public void failedSubscriptionRequestStillShowsTheMainContent() throws Exception {
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        SPUtilsUser.INSTANCE.putUser("token", "expired-token"); // the backend refuses it, so the subscription request fails
        upAWhile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        ((CustomizeTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();

        // The placeholder being gone while fr_main stays visible shows the screen got past the
        // failed request.
        await("the placeholder to give way", () -> main.findViewById(R.id.mine_iv_pre) != null
                && main.findViewById(R.id.mine_iv_pre).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fr_main).getVisibility());
    }

    /** The text of the latest toast (utilcode's ToastUtils shows its text in a view of its own). */
    public static String toastText() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // With no toast, the empty string makes contains checks fail, so await keeps polling.
        if (t == null) return "";
        // String.valueOf turns a null toast text into "null".
        StringBuilder out = new StringBuilder(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Walks the toast's custom view breadth-first, appending each TextView's text after a
        // space.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        if (t.getView() != null) views.add(t.getView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView) out.append(' ').append(((TextView) v).getText());
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return out.toString();
    }

    /**
     * A phone has been up a while (MineFragment drops loads within 3 s of boot), and a new screen's first
     * tap is not a double tap: FastClickUtil keeps the last tap time of an earlier test in the sandbox.
     */
    public static void upAWhile() throws Exception {
        // Uses reflection because mClickTime is a static field of FastClickUtil.
        java.lang.reflect.Field last = com.quariza.cloudgames.community.utils.FastClickUtil.class.getDeclaredField("mClickTime");
        last.setAccessible(true);
        // The null target is allowed because the field is static; resetting it to zero clears the
        // last tap time.
        last.setLong(null, 0L);
        // Advances Robolectric's SystemClock by ten minutes, well past the three-second window
        // after boot.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
    }
}
