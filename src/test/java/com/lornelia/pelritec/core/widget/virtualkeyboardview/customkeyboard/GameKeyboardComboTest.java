package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardEditTest.call;
import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.robolectric.ShadowDLStreamBridge;

/**
 * On the game screen: the editor's "combination" entry opens its combination editor, two keys (A, B) tapped on
 * its word keyboard fill it and its save places one combination key; the layout, saved and loaded for use, sends
 * both keys to the stream at one press.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardComboTest {

    @BeforeClass
    public static void up() {
        GameKeyboardLikeTest.up();
    }

    /** A tap on the word keyboard's key of that Android key code, at its place on the laid-out keyboard. */
    static void tap(CustomKeyboard keyboard, int code) {
        for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
            if (k.codes[0] != code) continue;
            long t = SystemClock.uptimeMillis();
            float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
            keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper();
            return;
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void aCombinationKeyMadeInTheEditorSendsBothKeys() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = controller.get().gameView;

        // the browser's "create"; the editor's other-keys menu opens the combination editor with its word keyboard
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, GameKeyboardEditTest.merchantToken(91),
                "key_is_first_edit_gkeyboard", "key_combination_guide");
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_other_combination).performClick();
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its slide-in, at whose end its first field takes focus
        tap(panel.wordKeyboard.keyboard, 29); // A
        tap(panel.wordKeyboard.keyboard, 30); // B
        panel.combinationCreateView.findViewById(R.id.tv_save_combination).performClick();
        CustomKeyViewNew combo = GameKeyboardUseTest.keyView(panel.dragHelper);
        assertEquals("A@B", combo.getKeyGroupName());

        // saved under a name, the game screen loads it for use
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        GameKeyboardEditTest.save(panel, "My combo");
        CustomKeyViewNew used = GameKeyboardEditTest.inUse(panel, "My combo", GameKeyboardUseTest::keyView);
        assertEquals("A@B", used.getKeyGroupName());

        // one press: two keyboard packets (5), both pressed (3), virtual keys A (0x41) and B (0x42)
        int mark = ShadowDLStreamBridge.sentInputPackets().size();
        long t = SystemClock.uptimeMillis();
        used.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        List<String> keys = GameKeyboardLikeTest.await("two keyboard packets", () -> {
            List<String> sent = new ArrayList<>();
            for (Object[] p : ShadowDLStreamBridge.sentInputPackets().subList(mark, ShadowDLStreamBridge.sentInputPackets().size())) {
                byte[] data = (byte[]) p[0];
                if (data[0] == 5) sent.add(data[1] + ":" + Integer.toHexString(data[2]));
            }
            return sent.size() >= 2 ? sent : null;
        });
        assertEquals(List.of("3:41", "3:42"), keys);
        controller.pause().stop().destroy();
    }
}
