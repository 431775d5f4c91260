/*
 * Registers an account through direct HTTP calls and stores its token. It opens the account page,
 * taps the fourth row to reach DeleteActivity, requests a deletion code and confirms in the
 * dialog. It then checks that the stored login is cleared and that logging in again returns no
 * token. Codes never come back in responses, so codeSentBy captures what the backend prints to
 * standard output and pulls out the six-digit code for the given scope. Waiting, HTTP calls, token
 * fetching and forced layout come from MineMenuTest's static helpers.
 */
package com.quariza.cloudgames.community.activity.account.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.account.AccountActivity;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.mine.MineMenuTest;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

/**
 * From the account page a user deletes the account with the e-mail code the backend sends; the
 * account is gone at the backend and the app is logged out and back on MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteActivityTest {
    /**
     * One address serves for registering, for both code patterns and for the final login attempt,
     * so all must use the same string.
     */
    private static final String EMAIL = "dana@example.org";

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /** Runs the action and returns the code the backend printed for the e-mail and scope. */
    private static String codeSentBy(String scope, Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Copies every byte both to the real output and into log, with autoflush on, so the output
        // stays visible while being searched.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int c) {
                out.write(c);
                log.write(c);
            }
        }, true));
        Matcher m;
        try {
            action.call();
            // The address goes into the regex unquoted; its dots match any character, which still
            // matches the literal address. The scope's parentheses are escaped.
            Pattern p = Pattern.compile("verification code for " + EMAIL + " \\(" + scope + "\\): (\\d{6})");
            // Polled because the line may be printed after action returns; a fresh matcher is then
            // built to read the group.
            MineMenuTest.await("the " + scope + " code", () -> p.matcher(log.toString()).find());
            m = p.matcher(log.toString());
            assertTrue(m.find());
        } finally {
            // Restored in finally, so a timeout does not leave later output going into this
            // buffer.
            System.setOut(out);
        }
        return m.group(1);
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() throws Exception {
        // Only the utilcode provider is created here, not both of those HostProviders sets up.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class).create();
        MineMenuTest.upAWhile();
        String register = codeSentBy("register", () -> MineMenuTest.call("POST", "api/send-verification-code", null,
                new FormBody.Builder().add("email", EMAIL).add("scope", "register").build()));
        MineMenuTest.call("POST", "api/register", null, new FormBody.Builder().add("email", EMAIL).add("password", "dana-pass-1")
                .add("password_confirmation", "dana-pass-1").add("verification_code", register).build());
        // The token is stored directly, so the account page opens already logged in without a
        // sign-in screen.
        SPUtilsUser.INSTANCE.putUser("token", MineMenuTest.token(EMAIL, "dana-pass-1"));
        SPUtils.getInstance("").put("userEmail", EMAIL);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().visible().get();
        RecyclerView rows = account.findViewById(R.id.recy);
        // Layout is forced each round because the RecyclerView adds children only on layout; the
        // page must show exactly four rows, and the delete row is the last (index 3).
        MineMenuTest.await("the account rows", () -> {
            MineMenuTest.layout(account.getWindow().getDecorView());
            return rows.getChildCount() == 4;
        });
        // performClick bypasses touch dispatch, so, unlike the phone walk, the row's bounds are
        // not checked.
        rows.getChildAt(3).performClick();
        Intent started = shadowOf(account).getNextStartedActivity();
        assertEquals(DeleteActivity.class.getName(), started.getComponent().getClassName());

        DeleteActivity page = Robolectric.buildActivity(DeleteActivity.class, started).setup().visible().get();
        ((EditText) page.findViewById(R.id.et_email)).setText(EMAIL);
        // The code is requested through the page's own button, so the printed scope must be
        // "deleted".
        String code = codeSentBy("deleted", () -> page.findViewById(R.id.tv_getcode).performClick());
        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        Thread.sleep(700); // taps a person's time apart: FastClickUtil drops a tap within 600 ms of the last
        page.findViewById(R.id.btn_delete_account).performClick();
        MineMenuTest.await("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirms this is the delete dialog by its OK label before tapping it.
        assertEquals(page.getString(R.string.delete), ((TextView) confirm.findViewById(R.id.btnOk)).getText().toString());
        Thread.sleep(700); // taps a person's time apart: FastClickUtil drops a tap within 600 ms of the last
        confirm.findViewById(R.id.btnOk).performClick();

        // Logout follows the backend's reply, so the flag is polled.
        MineMenuTest.await("logged out", () -> !SPUtilsUser.INSTANCE.isLogin());
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The old credentials must yield no access_token, showing the backend removed the account,
        // not just the local session.
        assertFalse(MineMenuTest.call("POST", "api/login", null, new FormBody.Builder().add("email", EMAIL)
                .add("password", "dana-pass-1").build()).has("access_token"));
    }
}
