/*
 * Walks EmailLoginActivity through its staged form. The first test registers with an e-mailed
 * code, sets a password and signs in, after which the splash must route to MainActivity. The
 * second test resets a password, first with a wrong code. sendCode gets each verification code by
 * teeing System.out into a buffer while the screen requests a code, then pulling the six-digit
 * code out of the captured log with a regex. Each test sets the static screen field before
 * sendCode or shown runs, because both read views from it, and until adds the screen's visible
 * error text to its timeout message.
 */
package com.quariza.cloudgames.community.activity.login.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.login.LoginActivity;
import com.quariza.cloudgames.community.activity.splash.SplashActivity;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register by e-mail with the code the backend stand-in sends, sign in on the same screen, and the splash then routes to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
    /**
     * The e-mail the register test signs up with. It must not yet exist at the backend.
     */
    private static final String EMAIL = "newbie@example.org";

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Before
    public void providers() {
        HostProviders.install();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void until(String what, BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        // The condition is checked before each pass, so one that is already true costs no idling.
        while (!done.getAsBoolean()) {
            // The timeout message ends with the screen's current error, which usually says why the
            // stage never came.
            if (System.nanoTime() > end) fail("timed out waiting for " + what + shown());
            // Advances the looper clock by 100 ms per pass, so delayed tasks run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep lets wall time pass between looper passes, for work that
                // the looper does not drive.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Static so the static helpers can reach it. It is null until a test builds the screen, which
     * shown guards against.
     */
    private static EmailLoginActivity screen;

    private static String shown() {
        if (screen == null) return "";
        TextView error = screen.findViewById(R.id.tv_email_error);
        // isShown is false when the view or any ancestor is hidden, so error text that is not on
        // screen is reported as empty.
        return "; the screen shows error '" + (error.isShown() ? error.getText() : "") + "'";
    }

    /** A click that FastClickUtil (600 ms of wall time since the last tap) lets through. */
    private static void tap(TextView v) {
        try {
            // The throttle counts wall time, so a real 650 ms sleep clears its 600 ms window.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
        // A disabled button fails here with the screen's error text, rather than leaving the
        // following waits to time out.
        assertTrue("button disabled" + shown(), v.isEnabled());
        v.performClick();
    }

    @Test
    public void registerThenSignInEndsLoggedIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The create-account link starts EmailLoginActivity, whose intent is read back next.
        login.findViewById(R.id.tv_create_account).performClick();
        Intent toEmail = next();
        assertEquals(EmailLoginActivity.class.getName(), toEmail.getComponent().getClassName());
        // Set before sendCode runs, because sendCode reads its views from screen.
        screen = Robolectric.buildActivity(EmailLoginActivity.class, toEmail).setup().get();
        EditText field = screen.findViewById(R.id.et_email);
        TextView nextStep = screen.findViewById(R.id.tv_next_step);

        // send a code (the stand-in logs it), check it, then set a password and register
        field.setText(sendCode(EMAIL, "register"));
        tap(nextStep);
        // The stage is detected by the button's text changing to the complete-register string.
        until("the set-password stage", () -> screen.getString(R.string.text_complete_register).equals(nextStep.getText().toString()));
        tap(nextStep);
        // The same field is reused for each stage; at this stage its hint switches to the password
        // prompt.
        assertEquals(screen.getString(R.string.password), String.valueOf(field.getHint()));
        field.setText("secret-77");
        tap(nextStep);
        EditText password = screen.findViewById(R.id.et_pass_word);
        TextView title = screen.findViewById(R.id.tv_input_email_title);
        // Back at sign-in: the password box is visible and the title asks for the e-mail.
        until("the sign-in stage", () -> password.isShown()
                && screen.getString(R.string.please_enter_your_email_account).equals(title.getText().toString()));

        // sign in with the new account
        field.setText(EMAIL);
        password.setText("secret-77");
        // The button enables only once both the e-mail and the password are filled.
        until("the sign-in button", nextStep::isEnabled);
        tap(nextStep);
        // Polled, since the sign-in finishes after later looper passes.
        until("the login", SPUtilsUser.INSTANCE::isLogin);
        until("the splash", () -> {
            Intent i = next();
            return i != null && i.getComponent().getClassName().equals(SplashActivity.class.getName());
        });

        // logged in, the splash routes to the main screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of looper time let the splash's delayed routing run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = next();
        while (main != null && !main.getComponent().getClassName().equals(MainActivity.class.getName())) main = next();
        // Comparing against null-or-name gives a failure message that shows what was found instead
        // of throwing.
        assertEquals(MainActivity.class.getName(), main == null ? null : main.getComponent().getClassName());
    }

    /** Asks for a code for the e-mail typed into the screen's field and returns the one the backend stand-in logs. */
    private static String sendCode(String email, String scope) {
        // The e-mail goes into the same field that later stages reuse, so the caller overwrites it
        // after this returns.
        EditText field = screen.findViewById(R.id.et_email);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a tee, so output still reaches the console while a copy is
        // kept. autoflush writes each println straight through.
        System.setOut(new PrintStream(new Tee(out, log), true));
        try {
            field.setText(email);
            tap(screen.findViewById(R.id.tv_next_step));
            // The code stage is reached when the field's hint turns to the confirm-code prompt.
            until("the code stage", () -> screen.getString(R.string.text_confirm_code).equals(String.valueOf(field.getHint())));
        } finally {
            System.setOut(out);
        }
        // Matches "verification code for <email> (<scope>): " followed by six digits.
        // Pattern.quote keeps the dots in the address literal, but scope is inserted raw, so it
        // must contain no regex metacharacters.
        Matcher code = Pattern.compile("verification code for " + Pattern.quote(email) + " \\(" + scope + "\\): (\\d{6})").matcher(log.toString());
        // The whole captured log is the failure message, so a missing code shows what was printed
        // instead.
        assertTrue(log.toString(), code.find());
        return code.group(1);
    }

    @Test
    public void resetPasswordRefusesAWrongCodeThenSignsInWithTheNewPassword() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The e-mail login entry starts the same EmailLoginActivity, and its intent is consumed by
        // next.
        login.findViewById(R.id.ll_email_login).performClick();
        screen = Robolectric.buildActivity(EmailLoginActivity.class, next()).setup().get();
        EditText field = screen.findViewById(R.id.et_email);
        EditText password = screen.findViewById(R.id.et_pass_word);
        TextView nextStep = screen.findViewById(R.id.tv_next_step);
        TextView error = screen.findViewById(R.id.tv_email_error);

        // Forgot-password switches the screen to the reset flow before a code is requested.
        tap(screen.findViewById(R.id.tv_forget_pwd));
        String code = sendCode("tobi@example.org", "reset-password");
        // Picks a six-digit code that surely differs from the real one: 000000, or 111111 if the
        // real code happens to be 000000.
        field.setText(code.equals("000000") ? "111111" : "000000");
        tap(nextStep);
        // The refusal must be the exact error text, shown on screen.
        until("the refusal", () -> error.isShown() && error.getText().toString().equals("The verification code is invalid."));

        // The correct code moves the form on to the new-password stage.
        field.setText(code);
        tap(nextStep);
        until("the new-password stage", () -> screen.getString(R.string.text_complete_register).equals(nextStep.getText().toString()));
        tap(nextStep);
        field.setText("tobi-new-2");
        tap(nextStep);
        TextView title = screen.findViewById(R.id.tv_input_email_title);
        until("the sign-in stage", () -> password.isShown()
                && screen.getString(R.string.please_enter_your_email_account).equals(title.getText().toString()));

        // Signs in with the reset password, which proves the change reached the backend.
        field.setText("tobi@example.org");
        password.setText("tobi-new-2");
        until("the sign-in button", nextStep::isEnabled);
        tap(nextStep);
        until("the login", SPUtilsUser.INSTANCE::isLogin);
    }

    /**
     * An OutputStream that writes each byte to a and then to b. Its methods are synchronized, so
     * writes from different threads don't interleave differently in the two copies.
     */
    private static final class Tee extends OutputStream {
        private final OutputStream a, b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            // A failure writing to a throws before b is written.
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
