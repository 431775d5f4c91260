package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.GameInputTest;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import keyboard2.KeyboardListFragment;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.robolectric.ShadowDLStreamBridge;

/**
 * On the running game screen: an official layout picked in the keyboard browser and put to use ("use") opens on
 * the key panel, the keyboard API counts the use, and a press on its Ctrl key goes through the game's input routing
 * to the stream library as a keyboard packet.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardUseTest {

    @BeforeClass
    public static void up() {
        PelriTecActivityTest.up();
    }

    /** The official-layouts page (type 6) of the browser, once its list has a layout. */
    private static KeyboardListFragment officialPage(PelriTecActivity activity) {
        Fragment browser = activity.getSupportFragmentManager().findFragmentById(R.id.custom_keyboard_main);
        if (browser == null) return null;
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        all.addAll(browser.getChildFragmentManager().getFragments());
        for (Fragment f : all) {
            if (f instanceof KeyboardListFragment && ((KeyboardListFragment) f).type == 6
                    && ((KeyboardListFragment) f).adapter != null && ((KeyboardListFragment) f).adapter.getData().size() > 1) {
                return (KeyboardListFragment) f;
            }
        }
        return null;
    }

    /** The first key view under v. */
    public static CustomKeyViewNew keyView(View v) {
        if (v instanceof CustomKeyViewNew) return (CustomKeyViewNew) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CustomKeyViewNew k = keyView(((ViewGroup) v).getChildAt(i));
            if (k != null) return k;
        }
        return null;
    }

    private static int useNum(String token) throws Exception {
        Request get = new Request.Builder().url("https://business.example/en/api/keyboard/2").header("Authorization", "Bearer " + token).build();
        try (Response r = new OkHttpClient().newCall(get).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("useNum").getAsInt();
        }
    }

    @Test
    public void anOfficialLayoutPutToUseSendsItsKeyToTheStream() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        try {
            GameView gameView = controller.get().gameView;
            String token = GameKeyboardBrowserTest.sdkLogin();
            SPController.getInstance().setStringValue("key_access_token", token);
            SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
            int usedBefore = useNum(token);
            // the browser from the menu's game-keyboard entry; its official page lists the game's (4) layouts
            GameKeyboardEditTest.openBrowser(gameView);
            await("the official layouts", () -> officialPage(controller.get()) != null);
            KeyboardListFragment page = officialPage(controller.get());
            int row = 0;
            while (!(((VKeyboardMulitBean) page.adapter.getData().get(row)).data instanceof KeyboardInfo)) row++;
            page.adapter.getOnItemClickListener().onItemClick(page.adapter, null, row);
            gameView.findViewById(R.id.dl_dialog_virtual_main_use).performClick();

            // "Official RTS" opens on the panel with its Ctrl key; the keyboard API counted the use
            GameKeyboardPanel panel = gameView.getMCustomGameboard();
            await("the used layout on the panel", () -> panel.keyboardInfo != null && panel.keyboardInfo.getKey_id() == 2
                    && keyView(panel.dragHelper) != null);
            CustomKeyViewNew ctrl = keyView(panel.dragHelper);
            assertEquals("Ctrl", ctrl.mKeyRealName);
            await("the use counted", () -> {
                try {
                    return useNum(token) == usedBefore + 1;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });

            // a press on Ctrl: a keyboard packet (5), key down (3), left Ctrl's virtual-key code 0xA2
            int mark = ShadowDLStreamBridge.sentInputPackets().size();
            long t = SystemClock.uptimeMillis();
            ctrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            ByteBuffer key = GameInputTest.packet(mark, 5);
            assertEquals(3, key.get(1));
            assertEquals((byte) 0xA2, key.get(2));
            // and its release: key up (4)
            mark = ShadowDLStreamBridge.sentInputPackets().size();
            ctrl.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(4, GameInputTest.packet(mark, 5).get(1));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The key view of that real name under v. */
    private static CustomKeyViewNew keyNamed(View v, String name) {
        if (v instanceof CustomKeyViewNew) return name.equals(((CustomKeyViewNew) v).mKeyRealName) ? (CustomKeyViewNew) v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CustomKeyViewNew k = keyNamed(((ViewGroup) v).getChildAt(i), name);
            if (k != null) return k;
        }
        return null;
    }

    @Test
    public void aWideRoundKeyIsSquaredInsideItsBox() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        try {
            GameKeyboardPanel panel = controller.get().gameView.getMCustomGameboard();
            // a layout (type 0) with a round key Q 200 x 100 and a square key E, both at top 400
            com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo layout = new com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo();
            layout.setWidth(1920);
            layout.setHeight(1080);
            layout.setKeyboard_type(0);
            layout.setOpenFrom("1");
            layout.setKey_info("[{\"keyName\":\"Q\",\"keyRealName\":\"Q\",\"keyShape\":2,\"keyLeft\":400,\"keyTop\":400,\"keyWidth\":200,\"keyHeight\":100},"
                    + "{\"keyName\":\"E\",\"keyRealName\":\"E\",\"keyLeft\":1000,\"keyTop\":400,\"keyWidth\":100,\"keyHeight\":100}]");
            panel.keyboardPresenter.loadCustomKeyboard(layout);
            View round = (View) keyNamed(panel.dragHelper, "Q").getParent();
            View square = (View) keyNamed(panel.dragHelper, "E").getParent();
            // squared from its shorter side and centred across its width: it stays on E's row
            assertEquals(((ViewGroup.MarginLayoutParams) square.getLayoutParams()).topMargin,
                    ((ViewGroup.MarginLayoutParams) round.getLayoutParams()).topMargin);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
