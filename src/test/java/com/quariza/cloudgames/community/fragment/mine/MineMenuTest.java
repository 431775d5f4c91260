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
 * J10: on the Mine tab the social platforms of the backend show and the menu's "Invite code" row opens
 * InvitationCodeActivity, where redeeming another user's code binds it at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMenuTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    public static JsonObject call(String method, String path, String token, RequestBody body) throws Exception {
        return json(method, path, token, body).getAsJsonObject();
    }

    public static com.google.gson.JsonElement json(String method, String path, String token, RequestBody body) throws Exception {
        Request.Builder b = new Request.Builder().url("https://api.example/" + path).method(method, body);
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (Response r = new OkHttpClient.Builder().addInterceptor(StandInHosts.interceptor()).build().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string());
        }
    }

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
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        String tobiCode = call("POST", "api/promoters/invite-code", token("tobi@example.org", "tobi-pass-1"),
                new FormBody.Builder().build()).getAsJsonObject("promoter_info").get("invite_code").getAsString();
        SPUtilsUser.INSTANCE.putUser("token", token("mira@example.org", "mira-pass-1"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        ((CustomizeTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();

        await("social platforms", () -> {
            RecyclerView social = main.findViewById(R.id.rv_social_platform);
            return social != null && social.getAdapter() != null && social.getAdapter().getItemCount() == 2;
        });
        String invite = main.getString(R.string.invite_code);
        View[] row = new View[1];
        await("menu", () -> {
            layout(main.getWindow().getDecorView());
            RecyclerView menu = main.findViewById(R.id.rl_menu);
            for (int i = 0; menu.getAdapter() != null && i < menu.getChildCount(); i++) {
                TextView t = menu.getChildAt(i).findViewById(R.id.item_minemenu_tv);
                if (invite.contentEquals(t.getText())) row[0] = menu.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), started.getComponent().getClassName());

        InvitationCodeActivity page = Robolectric.buildActivity(InvitationCodeActivity.class, started).setup().get();
        TextView redeem = page.findViewById(R.id.invitation_code_tv_redeem);
        await("binding state", () -> redeem.getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.invitation_code_ed)).setText(tobiCode.toLowerCase());
        redeem.performClick();
        await("linked", () -> page.findViewById(R.id.invitation_code_tv_linked).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, redeem.getVisibility());
        assertTrue(call("GET", "api/promoters/bind-invite-code", SPUtilsUser.INSTANCE.getToken(), null)
                .get("bind_invite_code").getAsBoolean());
    }
}
