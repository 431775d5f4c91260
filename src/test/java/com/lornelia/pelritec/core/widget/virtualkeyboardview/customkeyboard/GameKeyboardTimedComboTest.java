package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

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
 * On the game screen: the editor's combo entry places a timed combo key (A, B, each held 100 ms with 50 s
 * after it, then the wheel down for 500 ms); the layout, saved and loaded for use, plays the steps to the stream
 * at one press, in order and on their times.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardTimedComboTest {

    @BeforeClass
    public static void up() {
        GameKeyboardLikeTest.up();
    }

    /** Keyboard packets (5) as action:key, wheel turns (mouse packets, 6) as wheel:amount once per run, sent after mark. */
    private static List<String> sent(int mark) {
        List<String> steps = new ArrayList<>();
        List<Object[]> all = ShadowDLStreamBridge.sentInputPackets();
        for (Object[] p : all.subList(mark, all.size())) {
            byte[] data = (byte[]) p[0];
            String step = data[0] == 5 ? data[1] + ":" + Integer.toHexString(data[2]) : data[0] == 6 && data[11] != 0 ? "wheel:" + data[11] : null;
            if (step != null && !(step.startsWith("wheel") && !steps.isEmpty() && step.equals(steps.get(steps.size() - 1)))) steps.add(step);
        }
        return steps;
    }

    @Test
    public void aTimedComboKeyPlaysItsStepsInOrder() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = controller.get().gameView;

        // the browser's "create"; the editor's other-keys menu places the combo key
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, GameKeyboardEditTest.merchantToken(91), "key_is_first_edit_gkeyboard");
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_combo).performClick();

        // saved under a name, the game screen loads it for use
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        GameKeyboardEditTest.save(panel, "My timed combo");
        CustomKeyViewNew combo = GameKeyboardEditTest.inUse(panel, "My timed combo", GameKeyboardUseTest::keyView);
        assertEquals(3, combo.mComboKeys.size());

        // one press: A down and, 100 ms on, up (Windows virtual key 0x41); B waits out A's 50 s
        int mark = ShadowDLStreamBridge.sentInputPackets().size();
        long t = SystemClock.uptimeMillis();
        combo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("3:41", "4:41"), sent(mark));
        // then B (0x42) down and up, and after B's 50 s the wheel turned down (-1) while the step lasts
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        assertEquals(List.of("3:41", "4:41", "3:42", "4:42", "wheel:-1"), sent(mark));
        controller.pause().stop().destroy();
    }
}
