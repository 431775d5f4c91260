package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardLikeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.FunctionInfoBean;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * On the game screen (PelriTecActivity): the keyboard browser's "create" opens the key panel in
 * edit mode, the mouse menu's left-key button places a key, the save dialog saves the layout under a
 * name to the keyboard API stand-in, and the game screen loads the saved layout back into the panel
 * for use; edited there (a second key), the dialog's upload saves it shared.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardEditTest {
    private static final String MERCHANT = "https://business.example/";
    private static OkHttpClient http;

    @BeforeClass
    public static void up() {
        StandInHosts.install();
        http = new OkHttpClient();
    }

    /** The merchant login (en/api/user/sdkLogin) of the SDK user uid, for the keyboard API's bearer token. */
    public static String merchantToken(int uid) throws Exception {
        String login = "{\"params\":{\"uid\":\"" + uid + "\"},\"sign\":\"s1\",\"appKey\":\"standin-app\",\"time\":1}";
        return call(null, "en/api/user/sdkLogin", RequestBody.create(login, MediaType.get("application/json")))
                .getAsJsonObject().get("access_token").getAsString();
    }

    public static JsonElement call(String token, String path, RequestBody body) throws Exception {
        Request.Builder b = new Request.Builder().url(MERCHANT + path);
        if (body != null) b.post(body);
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (Response r = http.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string());
        }
    }

    /** The keyboard browser as the player opens it: the back key's settings menu -> Operation -> Game keyboard. */
    public static void openBrowser(GameView gameView) throws InterruptedException {
        FloatMenuLayout settings = gameView.findViewById(R.id.float_ball_menu);
        ((Activity) gameView.getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 1, 158));
        await("the settings menu", () -> settings.getVisibility() == View.VISIBLE ? settings : null);
        settings.operationView.findViewById(R.id.game_keyboard).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The key panel in edit mode, as the keyboard browser's "create" opens it on the game screen, for the token's
     *  user (the merchant login the host app did; MerchantsServiceHelper keeps the token here), the guides named off. */
    static GameKeyboardPanel create(GameView gameView, String token, String... guidesOff) throws InterruptedException {
        SPController.getInstance().setStringValue("key_access_token", token);
        SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        for (String guide : guidesOff) SPController.getInstance().setBooleanValue(guide, false);
        openBrowser(gameView);
        gameView.findViewById(R.id.dl_dialog_virtual_main_create).performClick();
        ShadowLooper.idleMainLooper();
        return gameView.getMCustomGameboard();
    }

    /** The editor's save: the save dialog names the layout and saves it; the game screen then loads it for use. */
    static void save(GameKeyboardPanel panel, String name) throws InterruptedException {
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_save).performClick();
        panel.keyboardEditDialog.configNameInput.setText(name);
        Thread.sleep(600); // the dialog ignores a click within 500 ms of the previous one
        panel.keyboardEditDialog.findViewById(R.id.dl_gkeyboard_save_save).performClick();
    }

    /** The layout of that name in use on the panel (mode 7), once found finds its key there. */
    static <T> T inUse(GameKeyboardPanel panel, String name, Function<View, T> found) throws InterruptedException {
        return await("the layout in use", () -> panel.keyboardInfo != null && name.equals(panel.keyboardInfo.getKey_name())
                && panel.keyboardMode == 7 ? found.apply(panel.dragHelper) : null);
    }

    /** The caller's keyboard of that name as the keyboard API stand-in lists it, or null. */
    private static JsonObject myKeyboard(String token, String name) {
        try {
            for (JsonElement e : call(token, "en/api/keyboard/my", null).getAsJsonArray()) {
                if (name.equals(e.getAsJsonObject().get("keyName").getAsString())) return e.getAsJsonObject();
            }
            return null;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** The game screen, launched from the connect info the merchant stand-in hands out (as PelriTecActivityTest), its
     *  stream view's surface up. */
    public static GameView gameScreen(String token) throws Exception {
        String server = call(token, "en/api/resource/server", new FormBody.Builder()
                .add("product_code", "PRODUCT_IRON_FRONTIER").add("idc_id", "2").build()).getAsJsonObject().get("server_code").getAsString();
        JsonObject info = call(token, "en/api/resource/connectConfirm", new FormBody.Builder().add("server_code", server).build()).getAsJsonObject();
        JsonObject s = info.getAsJsonObject("server_info");
        GStreamApp app = new GStreamApp();
        app.setGameId(info.get("game_id").getAsLong());
        app.setProductCode(info.get("product_code").getAsString());
        app.setUserName("92");
        app.setHost(s.get("realip").getAsString());
        app.setControlPort(s.get("httpcentport").getAsInt());
        app.setVideoPort(s.get("videoport").getAsInt());
        app.setAudioPort(s.get("audioport").getAsInt());
        app.setSessionKey(s.get("session_key").getAsString());
        app.setTestNetDelayPort(1);
        app.setGameAccountInfo(new GameAccountInfo());
        app.setFunctionInfoBean(new FunctionInfoBean());
        // binding the USB gamepad driver reaches the service's own binder (Robolectric binds nothing by itself)
        UsbDriverService driver = Robolectric.buildService(UsbDriverService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UsbDriverService.class), driver.onBind(null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PelriTecActivity.launch(host, app);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GameView gameView = Robolectric.buildActivity(PelriTecActivity.class, intent).setup().get().gameView;
        PelriTecActivityTest.surfaceUp(gameView);
        return gameView;
    }

    @Test
    public void aKeyPlacedInTheEditorIsSavedToTheKeyboardApiAndLoadedBackForUse() throws Exception {
        String token = merchantToken(92);
        GameView gameView = gameScreen(token);
        // the keyboard browser (the settings menu's game-keyboard entry); its "create" opens the panel in edit mode
        GameKeyboardPanel panel = create(gameView, token, "key_is_first_edit_gkeyboard");
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_mouse).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_mouse_left).performClick();

        save(panel, "My left click");
        SaveKeyboardConfigDialog dialog = panel.keyboardEditDialog;
        JsonObject saved = await("the saved layout on the keyboard API", () -> myKeyboard(token, "My left click"));
        assertEquals(0, saved.get("isShare").getAsInt());
        String leftKey = gameView.getContext().getString(R.string.dl_keylabel_leftkey);
        assertTrue(saved.get("keyInfo").getAsString(), saved.get("keyInfo").getAsString().contains(leftKey));

        // the save's upload event makes the game screen fetch the new layout and open it for use
        int keyId = saved.get("keyId").getAsInt();
        await("the saved layout in use", () -> panel.keyboardInfo != null && panel.keyboardInfo.getKey_id() == keyId ? panel : null);
        assertEquals(7, panel.keyboardMode);
        assertEquals(2, panel.dragHelper.getChildCount()); // the board's background and the left key

        // editing it (the use title's edit button), a right key added, the save dialog's upload shares it
        panel.rootView.findViewById(R.id.dl_virtual_title_edit).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_mouse).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_mouse_right).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_save).performClick();
        dialog.configNameInput.setText("My two clicks");
        Thread.sleep(600);
        dialog.findViewById(R.id.dl_gkeyboard_save_upload).performClick();
        JsonObject shared = await("the shared layout on the keyboard API", () -> myKeyboard(token, "My two clicks"));
        assertEquals(1, shared.get("isShare").getAsInt());
        assertTrue(shared.get("keyInfo").getAsString().contains(gameView.getContext().getString(R.string.dl_keylabel_rightkey)));
    }
}
