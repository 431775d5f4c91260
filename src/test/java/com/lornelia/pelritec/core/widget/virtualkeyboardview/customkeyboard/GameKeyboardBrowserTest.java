/*
 * Tests the game screen's keyboard browser, VirtualKeyboardMainFragment, hosted in a bare
 * activity. Setup first gets an access token from the SDK login over HTTP and stores it with
 * preference flags in SPController. It then initialises OkHttpManager with the StandInHosts
 * interceptor and RetrofitClient, sets static game and user fields, and adds the fragment to the
 * custom_keyboard_main container. The tests check three things. The official-layouts list fills
 * from the keyboard API, and the mine tab's delete button reappears after search and back. Opening
 * and closing the settings dialog leaves DisplayConfig.bufferSize unchanged.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.config.DisplayConfig;
import app.screen.UiUtils;
import config.AppFlags;
import keyboard2.KeyboardListFragment;
import keyboard2.VirtualKeyboardMainFragment;
import keyboard3.KeyboardManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The game screen's keyboard browser (keyboard2.VirtualKeyboardMainFragment) added to custom_keyboard_main as
 * GameView.showVirtualMainFragment adds it: its official-layouts page loads the stand-in keyboard API's
 * official layouts for the game into its list. (Editing and saving on GameKeyboardPanel is not covered yet:
 * the panel's layout dl_custom_gamekeyboard does not inflate, see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameKeyboardBrowserTest {

    /**
     * StandInHosts.install runs once before any test, ahead of the HTTP login in showBrowser.
     */
    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    /** The merchant login the SDK does at start (en/api/user/sdkLogin), for a bearer token. */
    static String sdkLogin() throws Exception {
        // The login is a form POST carrying appKey, sign and info.
        Request login = new Request.Builder().url("https://business.example/en/api/user/sdkLogin")
                .post(new FormBody.Builder().add("appKey", "standin-app").add("sign", "s").add("info", "502").build()).build();
        // The try-with-resources closes the response and its body once the token has been read.
        try (Response r = new OkHttpClient().newCall(login).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // The token is read from the "data" object when the response has one, and otherwise
            // from the top-level object.
            JsonObject data = o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
            // If access_token is missing, get returns null and getAsString throws, which fails the
            // test at setup.
            return data.get("access_token").getAsString();
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The keyboard browser on the game screen, as GameView.showVirtualMainFragment adds it. */
    private static VirtualKeyboardMainFragment showBrowser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo.obtainAppInfo(context);
        // SPController is initialised before any of the setStringValue or setBooleanValue calls
        // below.
        SPController.getInstance().init(context);
        // The token is stored before the fragment exists, so the fragment's keyboard API requests
        // can read it.
        SPController.getInstance().setStringValue("key_access_token", sdkLogin());
        // Both flags are set to false before the fragment starts.
        SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
        OkHttpManager.getInstance().init(context, StandInHosts.interceptor());
        RetrofitClient.init("", "", "", "", "");
        // These are static fields, so their values carry over to later tests in the same run.
        Tool.mGameId = "1";
        AppFlags.userName = "tester";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the two containers of the game screen's layout (dl_view_game) the keyboards go into
        FrameLayout screen = new FrameLayout(activity);
        FrameLayout panelLayout = new FrameLayout(activity);
        // The ids match the containers on the game screen, and the fragment is placed in
        // custom_keyboard_main by its id.
        panelLayout.setId(R.id.custom_game_keyboard);
        FrameLayout browserLayout = new FrameLayout(activity);
        browserLayout.setId(R.id.custom_keyboard_main);
        screen.addView(panelLayout);
        screen.addView(browserLayout);
        activity.setContentView(screen);

        // the keyboard browser, as GameView.showVirtualMainFragment adds it
        VirtualKeyboardMainFragment browser = new VirtualKeyboardMainFragment();
        // commitAllowingStateLoss only schedules the transaction. The idle on the next lines runs
        // it and creates the fragment's views before the browser is returned.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.custom_keyboard_main, browser)
                .commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    @Test
    public void keyboardBrowserListsTheOfficialLayouts() throws Exception {
        VirtualKeyboardMainFragment browser = showBrowser();
        AppCompatActivity activity = (AppCompatActivity) browser.getActivity();
        KeyboardListFragment official = null;
        // The list fragment may be attached to either the activity's or the browser's child
        // fragment manager, so both are searched.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        all.addAll(browser.getChildFragmentManager().getFragments());
        for (Fragment f : all) {
            // The last fragment with type 6 wins. If none is found, list stays null and the lambda
            // below throws.
            if (f instanceof KeyboardListFragment && ((KeyboardListFragment) f).type == 6) official = (KeyboardListFragment) f;
        }
        KeyboardListFragment list = official;
        // The supplier returns null until the adapter holds a row whose data is a KeyboardInfo,
        // and rows of other kinds are skipped.
        KeyboardInfo first = GameKeyboardLikeTest.await("the keyboard API's official layouts", () -> {
            for (Object row : list.adapter.getData()) {
                VKeyboardMulitBean bean = (VKeyboardMulitBean) row;
                if (bean.data instanceof KeyboardInfo) return (KeyboardInfo) bean.data;
            }
            return null;
        });
        assertEquals("Official WASD", first.getKey_name());
    }

    @Test
    public void backFromSearchOnTheMineTabShowsTheDeleteButton() throws Exception {
        VirtualKeyboardMainFragment browser = showBrowser();
        // the tab's click guard drops taps in the first 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click only counts after the one second of looper time above, which is past the 500
        // ms guard.
        browser.tabBar.tabContainer.getChildAt(1).performClick();
        assertEquals(1, browser.currentTab);
        assertEquals(View.VISIBLE, browser.delLayout.getVisibility());
        // Opening search hides the delete layout.
        browser.getView().findViewById(R.id.dl_virtual_main_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, browser.delLayout.getVisibility());
        // Back from search is expected to show the delete layout again, because the mine tab
        // (index 1) is still selected.
        browser.getView().findViewById(R.id.dl_virtual_main_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the mine tab's delete button after back from search", View.VISIBLE, browser.delLayout.getVisibility());
    }

    @Test
    public void settingsDialogKeepsTheSavedTransparency() throws Exception {
        // bufferSize is static, and it is set before the browser opens so the settings dialog
        // starts from 65.
        DisplayConfig.bufferSize = 65;
        VirtualKeyboardMainFragment browser = showBrowser();
        browser.getView().findViewById(R.id.dl_dialog_virtual_main_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // closing the dialog stores its transparency back
        browser.getSettingDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The value must still be 65 after the dialog is dismissed.
        assertEquals("the transparency after opening and closing the settings", 65, DisplayConfig.bufferSize);
    }
}
