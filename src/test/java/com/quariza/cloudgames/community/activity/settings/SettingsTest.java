/*
 * Walks the settings screen's rows under Robolectric, starting each screen by hand from the intent
 * the previous one recorded, taken with GoogleLoginTest's next. The language test runs
 * switchLanguage twice, each time from the picker through the splash screen to the main screen,
 * then checks tab and row titles in the new language. Other tests follow the help row into the AI
 * chat, open the legal pages from settings and from the login intro, and end a session through a
 * chat request the server refuses. laidOut and texts turn a laid-out list into the views and
 * strings the assertions read.
 */
package com.quariza.cloudgames.community.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.quariza.cloudgames.community.fragment.MainActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.next;
import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.tap;
import static com.quariza.cloudgames.community.activity.login.GoogleLoginTest.until;

/** The settings rows lead to the language picker, which restarts the app in the chosen language, to the legal pages (as do the login intro's links), and to the AI support chat, which answers by the stand-in's rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    /**
     * Runs before each test, while the backend is set up once for the class.
     */
    @Before
    public void providers() {
        HostProviders.install();
    }

    /**
     * Measures and lays out the list at an exact 1080 by 1920 size, so RecyclerView creates child
     * views for the rows that fit on that screen; getChildAt then reaches only those rows. Also
     * used by ServerSelectionActivityTest.
     */
    public static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Taps settings row `row` (0 account, 1 language, ..., 6 help). */
    static void tapRow(SettingsActivity settings, int row) throws InterruptedException {
        // Lays the list out again on each call, so a row can be reached even on a freshly built
        // screen.
        tap(laidOut(settings, R.id.rv_settings).getChildAt(row).findViewById(R.id.ll_item));
    }

    @Test
    public void languageSwitchShowsTheAppInTheChosenLanguage() throws Exception {
        ServerSelectionActivityTest.logIn();
        // Row 4 of the picker must read Deutsch before it is tapped, and the main screen returned
        // is already in that language.
        MainActivity main = switchLanguage(Robolectric.buildActivity(SettingsActivity.class).setup().get(), 4, "Deutsch");
        // Locale.GERMANY is de_DE, expected as the first locale of the new configuration.
        assertEquals(Locale.GERMANY, main.getResources().getConfiguration().getLocales().get(0));
        assertEquals(Arrays.asList("Startseite", "Bibliothek", "Ich"), texts(main.findViewById(R.id.tabLayout), R.id.tv_tab_title));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Arrays.asList("Konto", "Sprache", "Serverauswahl", "Bewerte uns bei Google Play", "Nutzungsbedingungen",
                "Datenschutzrichtlinie", "Hilfe und Support"), texts(laidOut(settings, R.id.rv_settings), R.id.tv_text));
        assertEquals("Abmelden", ((TextView) settings.findViewById(R.id.btnSignOut)).getText().toString());

        // Switches again from the German settings screen, so the language row is found by its
        // position, not by its translated title.
        main = switchLanguage(settings, 1, "español");
        assertEquals(Arrays.asList("Inicio", "Biblioteca", "Yo"), texts(main.findViewById(R.id.tabLayout), R.id.tv_tab_title));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Arrays.asList("Cuenta", "Idioma", "Selección de servidor", "Valóranos en Google Play", "Condiciones del servicio",
                "Política de privacidad", "Ayuda y soporte"), texts(laidOut(settings, R.id.rv_settings), R.id.tv_text));
        assertEquals("Cerrar sesión", ((TextView) settings.findViewById(R.id.btnSignOut)).getText().toString());
    }

    /** Settings' language row, then the picker's row `row` (named `name`); follows the restart through the splash to the main screen. */
    private static MainActivity switchLanguage(SettingsActivity settings, int row, String name) throws InterruptedException {
        tapRow(settings, 1);
        Intent toPicker = next();
        assertEquals(MultiLanguageActivity.class.getName(), toPicker.getComponent().getClassName());
        MultiLanguageActivity picker = Robolectric.buildActivity(MultiLanguageActivity.class, toPicker).setup().get();
        // The row is chosen by index, so the name check catches a picker whose order has changed.
        View language = laidOut(picker, R.id.language_recy).getChildAt(row);
        assertEquals(name, ((TextView) language.findViewById(R.id.item_language_tv)).getText().toString());
        language.performClick();
        assertTrue(picker.isFinishing());
        Intent restart = next();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart replaces the whole task; comparing the full flag value means an extra flag
        // fails the test as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        Intent[] toMain = new Intent[1];
        // Other intents may come first from the splash screen, so next is called on each check
        // until one targets MainActivity. The result is kept in the one-slot array, which the
        // lambda can write.
        until("the main screen", () -> (toMain[0] = next()) != null && toMain[0].getComponent() != null && MainActivity.class.getName().equals(toMain[0].getComponent().getClassName()));
        return Robolectric.buildActivity(MainActivity.class, toMain[0]).setup().visible().get();
    }

    /** The texts of view `id` in each child of `list`. */
    private static List<String> texts(ViewGroup list, int id) {
        // Each child must hold a TextView with the given id, or the cast or getText fails.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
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
        // The chat starts with one opening message before anything is sent.
        until("the opening statement", () -> chat.size() == 1);
        ((EditText) ai.findViewById(R.id.ai_ed)).setText("My game is slow");
        tap(ai.findViewById(R.id.ai_tv));
        // After the send the list holds the opening message, the user's message at index 1 and the
        // answer at index 2, which must no longer be loading.
        until("the answer", () -> chat.size() == 3 && !chat.get(2).isLoading());
        assertEquals("My game is slow", chat.get(1).getContent());
        // The list is laid out again so the answer's row exists as a child view.
        TextView answer = laidOut(ai, R.id.ai_rv).getChildAt(2).findViewById(R.id.item_ai_tv_left);
        assertEquals("Run the latency test in Server selection and choose the server with the lowest delay.", answer.getText().toString());
    }

    @Test
    public void legalRowsOpenTheirDocsPages() throws Exception {
        // No login here: the legal rows open their pages without a session.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapRow(settings, 4);
        Intent terms = next();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(settings.getString(R.string.terms_of_service), terms.getStringExtra(WebViewActivity.TITLE));
        tapRow(settings, 5);
        Intent privacy = next();
        assertEquals(settings.getString(R.string.privacy_policy), privacy.getStringExtra(WebViewActivity.TITLE));
        // Only the page path is fixed; the query string after it is not checked.
        assertTrue(privacy.getStringExtra(WebViewActivity.URL).startsWith("https://docs.vendor.example/Terms/PrivacyPolicy.html?"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        String url = terms.getStringExtra(WebViewActivity.URL);
        assertTrue(url.startsWith("https://docs.vendor.example/Terms/TermsOfService.html?"));
        // Robolectric's WebView shadow records the last URL loaded, which must be the one the
        // intent carried.
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void loginIntroLinksOpenTheTerms() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView intro = login.findViewById(R.id.tv_login_introduce);
        assertEquals(login.getString(R.string.text_login_introduce), intro.getText().toString());
        // Both phrases lead to the terms of service page, with the same title and URL prefix.
        for (String link : new String[] {"terms, privacy police", "cookies terms of use"}) {
            tapText(intro, link);
            Intent page = next();
            assertEquals(link, WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra(WebViewActivity.URL).startsWith("https://docs.cloudapp.example/Terms/TermsOfService.html?"));
            assertEquals(login.getString(R.string.terms_of_service), page.getStringExtra(WebViewActivity.TITLE));
        }
    }

    /** The tap LinkMovementMethod hands on: the link spanning `phrase` (Robolectric's text layout doesn't place a finger on a character). */
    private static void tapText(TextView tv, String phrase) {
        // Finds the phrase's first occurrence and asks for the clickable spans overlapping it; for
        // a 20-character phrase starting at index k that is the range k to k+20. Exactly one span
        // must be found, and it must cover exactly the phrase, before its onClick is called with
        // the TextView as a link tap would.
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(phrase);
        ClickableSpan[] links = text.getSpans(at, at + phrase.length(), ClickableSpan.class);
        assertEquals(phrase, 1, links.length);
        assertEquals(phrase, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(tv);
    }

    @Test
    public void aRefusedChatRequestPutsTheMessageBackAndLeadsToLogin() throws Exception {
        ServerSelectionActivityTest.logIn();
        AiActivity ai = Robolectric.buildActivity(AiActivity.class, new Intent(RuntimeEnvironment.getApplication(), AiActivity.class)).setup().get();
        List<AiMsgBean> chat = ((AiAdapter) ((RecyclerView) ai.findViewById(R.id.ai_rv)).getAdapter()).getData();
        until("the opening statement", () -> chat.size() == 1);
        EditText input = ai.findViewById(R.id.ai_ed);
        // Taps send with the box still empty; after the main looper idles, the chat must still
        // hold only the opening message.
        tap(ai.findViewById(R.id.ai_tv));
        ShadowLooper.idleMainLooper();
        assertEquals("an empty message is not sent", 1, chat.size());

        // the session is no longer valid on the server
        SPUtilsUser.INSTANCE.putUser("token", "expired");
        input.setText("How do refunds work?");
        tap(ai.findViewById(R.id.ai_tv));
        // The refusal is detected by the message text returning to the input box, while the sent
        // message still stays in the chat at index 1.
        until("the refusal", () -> "How do refunds work?".equals(input.getText().toString()));
        assertEquals(2, chat.size());
        assertEquals("How do refunds work?", chat.get(1).getContent());
        // The refused request leaves the user logged out and starts the login screen.
        assertFalse(SPUtilsUser.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
