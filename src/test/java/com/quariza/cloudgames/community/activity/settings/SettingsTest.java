package com.quariza.cloudgames.community.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.HostProviders;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.ai.AiActivity;
import com.quariza.cloudgames.community.activity.ai.AiAdapter;
import com.quariza.cloudgames.community.activity.server.ServerSelectionActivityTest;
import com.quariza.cloudgames.community.activity.login.LoginActivity;
import com.quariza.cloudgames.community.activity.splash.SplashActivity;
import com.quariza.cloudgames.community.activity.web.WebViewActivity;
import com.quariza.cloudgames.community.net.SPUtilsUser;
import com.quariza.cloudgames.community.bean.AiMsgBean;
import com.quariza.cloudgames.community.multilanguage.MultiLanguageActivity;
import com.quariza.standin.StandInHosts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.next;
import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.tap;
import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.until;

/** J13: the settings rows lead to the language picker, which restarts the app in the chosen locale, to the legal pages, and to the AI support chat, which answers by the stand-in's rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    @Before
    public void providers() {
        HostProviders.install();
    }

    static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Taps settings row `row` (0 account, 1 language, ..., 6 help). */
    static void tapRow(SettingsActivity settings, int row) throws InterruptedException {
        tap(laidOut(settings, R.id.rv_settings).getChildAt(row).findViewById(R.id.ll_item));
    }

    @Test
    public void languageSwitchRestartsInTheChosenLocale() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapRow(settings, 1);
        Intent toPicker = next();
        assertEquals(MultiLanguageActivity.class.getName(), toPicker.getComponent().getClassName());

        MultiLanguageActivity picker = Robolectric.buildActivity(MultiLanguageActivity.class, toPicker).setup().get();
        View deutsch = laidOut(picker, R.id.language_recy).getChildAt(4);
        assertEquals("Deutsch", ((TextView) deutsch.findViewById(R.id.item_language_tv)).getText().toString());
        deutsch.performClick();
        assertTrue(picker.isFinishing());
        Intent restart = next();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals(Locale.GERMANY, splash.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void helpOpensTheAiChatWhichAnswersByTheSupportRules() throws Exception {
        ServerSelectionActivityTest.logIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapRow(settings, 6);
        Intent[] opened = new Intent[1];
        until("the help screen", () -> (opened[0] = next()) != null);
        assertEquals(AiActivity.class.getName(), opened[0].getComponent().getClassName());

        AiActivity ai = Robolectric.buildActivity(AiActivity.class, opened[0]).setup().get();
        List<AiMsgBean> chat = ((AiAdapter) ((RecyclerView) ai.findViewById(R.id.ai_rv)).getAdapter()).getData();
        until("the opening statement", () -> chat.size() == 1);
        ((EditText) ai.findViewById(R.id.ai_ed)).setText("My game is slow");
        tap(ai.findViewById(R.id.ai_tv));
        until("the answer", () -> chat.size() == 3 && !chat.get(2).isLoading());
        assertEquals("My game is slow", chat.get(1).getContent());
        TextView answer = laidOut(ai, R.id.ai_rv).getChildAt(2).findViewById(R.id.item_ai_tv_left);
        assertEquals("Run the latency test in Server selection and choose the server with the lowest delay.", answer.getText().toString());
    }

    @Test
    public void legalRowsOpenTheirDocsPages() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapRow(settings, 4);
        Intent terms = next();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(settings.getString(R.string.terms_of_service), terms.getStringExtra(WebViewActivity.TITLE));
        tapRow(settings, 5);
        Intent privacy = next();
        assertEquals(settings.getString(R.string.privacy_policy), privacy.getStringExtra(WebViewActivity.TITLE));
        assertTrue(privacy.getStringExtra(WebViewActivity.URL).startsWith("https://docs.vendor.example/Terms/PrivacyPolicy.html?"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        String url = terms.getStringExtra(WebViewActivity.URL);
        assertTrue(url.startsWith("https://docs.vendor.example/Terms/TermsOfService.html?"));
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aRefusedChatRequestPutsTheMessageBackAndLeadsToLogin() throws Exception {
        ServerSelectionActivityTest.logIn();
        AiActivity ai = Robolectric.buildActivity(AiActivity.class, new Intent(RuntimeEnvironment.getApplication(), AiActivity.class)).setup().get();
        List<AiMsgBean> chat = ((AiAdapter) ((RecyclerView) ai.findViewById(R.id.ai_rv)).getAdapter()).getData();
        until("the opening statement", () -> chat.size() == 1);
        EditText input = ai.findViewById(R.id.ai_ed);
        tap(ai.findViewById(R.id.ai_tv));
        ShadowLooper.idleMainLooper();
        assertEquals("an empty message is not sent", 1, chat.size());

        // the session is no longer valid on the server
        SPUtilsUser.INSTANCE.putUser("token", "expired");
        input.setText("How do refunds work?");
        tap(ai.findViewById(R.id.ai_tv));
        until("the refusal", () -> "How do refunds work?".equals(input.getText().toString()));
        assertEquals(2, chat.size());
        assertEquals("How do refunds work?", chat.get(1).getContent());
        assertFalse(SPUtilsUser.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
