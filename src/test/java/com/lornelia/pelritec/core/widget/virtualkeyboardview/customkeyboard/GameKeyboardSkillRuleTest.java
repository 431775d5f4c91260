/*
 * Runs the game screen with Robolectric and reuses helpers from the other keyboard tests for
 * startup, the merchant token, taps and key lookups. A key from the word keyboard is placed and
 * selected, and then the circle's save is pressed with only that key. The toast, the unchanged
 * child count, the missing circle and the editing flag in the AppFlags singleton show that the
 * save was refused. The editor's exit then clears that flag.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import config.AppFlags;

/**
 * The skill circle editor's rule: a circle needs 2 to 8 picked keys. Its save with one picked key is refused with
 * the create tip, the key stays on the board and the editor stays open; its exit closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardSkillRuleTest {

    @BeforeClass
    public static void up() {
        // Reuses the like test's setup, which also runs the edit test's setup, so merchantToken's
        // HTTP client is ready.
        GameKeyboardLikeTest.up();
    }

    @Test
    public void aCircleOfOneKeyIsRefusedAndExitLeavesTheCircleEditor() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = controller.get().gameView;
        // Both guide flags are set to false before the panel opens, so the editor starts with
        // those guides off.
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, GameKeyboardEditTest.merchantToken(91),
                "key_is_first_edit_gkeyboard", "key_skill_circle_guide");
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_other_skill_circle).performClick();
        panel.skillCircleCreateView.findViewById(R.id.tv_add_key).performClick();
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        // Runs the main looper for one simulated second, so anything posted with a delay after the
        // add click has run before A is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GameKeyboardComboTest.tap(panel.wordKeyboard.keyboard, 29); // A
        panel.skillCircleCreateView.findViewById(R.id.tv_skillcircle_return).performClick();
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        // The new key is read as the drag layer's last child, so this count is both its index plus
        // one and the count the refused save must keep.
        int keys = panel.dragHelper.getChildCount();
        GameKeyboardSkillTest.tap(panel.dragHelper.getChildAt(keys - 1));
        assertTrue(GameKeyboardUseTest.keyView(panel.dragHelper.getChildAt(keys - 1)).isSelected());

        panel.skillCircleCreateView.findViewById(R.id.tv_skill_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(gameView.getContext().getString(R.string.dl_skillcircle_create_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(keys, panel.dragHelper.getChildCount());
        assertNull(GameKeyboardSkillTest.circle(panel.dragHelper));
        assertTrue(AppFlags.INSTANCE.isSkillCircleEditing());

        panel.skillCircleCreateView.findViewById(R.id.tv_skillcircle_exit).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppFlags.INSTANCE.isSkillCircleEditing());
        assertEquals(View.GONE, panel.skillCircleCreateView.getVisibility());
        controller.pause().stop().destroy();
    }
}
