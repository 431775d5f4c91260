package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardEditTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.GameInputTest;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;

import stubs.robolectric.ShadowDLStreamBridge;

/**
 * On the game screen: a key placed from the editor's word keyboard (A) is dragged to a new place; tapped, it
 * opens the key setting dialog, whose "+" makes it a size larger, whose text-alias list names it "Run" and whose
 * switch makes it hold (the dialog's close puts all back, its save keeps them). The layout, saved and loaded for
 * use, holds the new place, size, name and hold mode: a tap on the key sends A down, the next tap A up. (The
 * dialog names a key; it offers no way to bind it to another key.)
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardKeySettingTest {

    @BeforeClass
    public static void up() {
        GameKeyboardLikeTest.up();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aKeyMovedResizedAndNamedInTheEditorIsSavedSoAndStillSendsItsKey() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = controller.get().gameView;
        View decor = controller.get().getWindow().getDecorView();
        String token = GameKeyboardEditTest.merchantToken(91);

        // the browser's "create"; the editor's keyboard menu shows its word keyboard, whose A places a key
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, token, "key_is_first_edit_gkeyboard");
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_keyboard).performClick();
        GameKeyboardLikeTest.layout(decor);
        GameKeyboardComboTest.tap(panel.wordKeyboard.keyboard, 29); // A
        CustomKeyViewNew key = GameKeyboardUseTest.keyView(panel.dragHelper);
        CustomMoveLayout frame = (CustomMoveLayout) key.getParent();
        GameKeyboardLikeTest.layout(decor);
        int left = frame.getLeft(), top = frame.getTop(), width = frame.getWidth();

        // dragged 100 right and 50 down
        touch(frame, MotionEvent.ACTION_DOWN, 30, 30);
        touch(frame, MotionEvent.ACTION_MOVE, 80, 55);
        touch(frame, MotionEvent.ACTION_MOVE, 130, 80);
        touch(frame, MotionEvent.ACTION_UP, 130, 80);
        GameKeyboardLikeTest.layout(decor);
        assertEquals(left + 100, frame.getLeft());
        assertEquals(top + 50, frame.getTop());

        // a tap opens the key setting dialog: "+" grows the key a step on each side, the alias list names it, the
        // switch makes it hold (press once, release on the next press); closed, the key is as it was; saved, it keeps them
        String run = gameView.getContext().getString(R.string.dl_alias_run);
        for (int close : new int[]{R.id.img_close, R.id.llt_save}) {
            touch(frame, MotionEvent.ACTION_DOWN, 30, 30);
            touch(frame, MotionEvent.ACTION_UP, 30, 30);
            KeySettingDialog setting = panel.keySettingFragment;
            GameKeyboardLikeTest.layout(decor);
            setting.getContentView().findViewById(R.id.tv_increase).performClick();
            RecyclerView aliases = setting.getPages().get(0).getView().findViewById(R.id.recycler_view);
            aliases.scrollToPosition(8); // "No choice", then the built-in aliases: bag, aim, ..., squat, run
            GameKeyboardLikeTest.layout(aliases);
            aliases.findViewHolderForAdapterPosition(8).itemView.performClick();
            setting.getContentView().findViewById(R.id.dl_switch_id).performClick();
            setting.getContentView().findViewById(close).performClick();
            ShadowLooper.idleMainLooper();
            if (close == R.id.img_close) {
                GameKeyboardLikeTest.layout(decor);
                assertEquals("A", key.getKeyName());
                assertEquals(width, frame.getWidth());
                assertEquals(left + 100, frame.getLeft());
                assertEquals(GameKeyboardPanel.RESPOND_MODE_POINT_MOVE, key.getRespondMode());
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(run, key.getKeyName());
        GameKeyboardLikeTest.layout(decor);
        int step = frame.perWidth;
        assertEquals(width + 2 * step, frame.getWidth());
        assertEquals(left + 100 - step, frame.getLeft());

        // saved under a name: the keyboard API holds the key's new place, size and name; loaded for use
        GameKeyboardEditTest.save(panel, "My moved key");
        CustomKeyViewNew used = GameKeyboardEditTest.inUse(panel, "My moved key", GameKeyboardUseTest::keyView);
        JsonObject saved = JsonParser.parseString(call(token, "en/api/keyboard/" + panel.keyboardInfo.getKey_id(), null)
                .getAsJsonObject().get("keyInfo").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(left + 100 - step, saved.get("keyLeft").getAsInt());
        assertEquals(width + 2 * step, saved.get("keyWidth").getAsInt());
        assertEquals(run, saved.get("keyName").getAsString());
        assertEquals("A", saved.get("keyRealName").getAsString());
        assertEquals(GameKeyboardPanel.RESPOND_MODE_FOLLOW, saved.get("keyPressMode").getAsInt());

        // a tap on it: a keyboard packet (5), pressed (3), A (0x41), and the key stays down; the next tap releases it (4)
        int mark = ShadowDLStreamBridge.sentInputPackets().size();
        touch(used, MotionEvent.ACTION_DOWN, 10, 10);
        touch(used, MotionEvent.ACTION_UP, 10, 10);
        ByteBuffer packet = GameInputTest.packet(mark, 5);
        assertEquals(3, packet.get(1));
        assertEquals(0x41, packet.get(2));
        assertTrue(used.isPressed());
        mark = ShadowDLStreamBridge.sentInputPackets().size();
        touch(used, MotionEvent.ACTION_DOWN, 10, 10);
        touch(used, MotionEvent.ACTION_UP, 10, 10);
        packet = GameInputTest.packet(mark, 5);
        assertEquals(4, packet.get(1));
        assertEquals(0x41, packet.get(2));
        controller.pause().stop().destroy();
    }
}
