package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The edit guide for gamepad layouts: a layout created in the keyboard browser and switched to the
 * handle (gamepad) board is saved to the keyboard API and opened for use; its first edit (the use
 * title's edit, "key_is_first_edit_gkeyboard" still true) shows the handle course
 * (HandEditCourseFragment) instead of the keyboard's edit introduction, and stepping through the
 * course's own buttons closes it and clears the preference.
 */
@RunWith(RobolectricTestRunner.class)
public class HandEditCourseTest {
    @BeforeClass
    public static void up() {
        GameKeyboardEditTest.up();
    }

    @Test
    public void aGamepadLayoutsFirstEditShowsTheHandleCourseAndFinishingItClearsThePreference() throws Exception {
        String token = GameKeyboardEditTest.merchantToken(93);
        GameView gameView = GameKeyboardEditTest.gameScreen(token);
        SPController sp = SPController.getInstance();

        // created in the browser, switched to the handle board, saved and opened for use
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, token, "key_is_first_edit_gkeyboard");
        panel.rootView.findViewById(R.id.dl_custom_game_switch).performClick();
        panel.rootView.findViewById(R.id.dl_handle_keyboard_save).performClick();
        SaveKeyboardConfigDialog dialog = panel.keyboardEditDialog;
        dialog.configNameInput.setText("My pad");
        Thread.sleep(600); // the dialog ignores a click within 500 ms of the previous one
        dialog.findViewById(R.id.dl_gkeyboard_save_save).performClick();
        GameKeyboardEditTest.inUse(panel, "My pad", board -> board);
        assertEquals(3, panel.keyboardType);

        // its first edit
        sp.setBooleanValue("key_is_first_edit_gkeyboard", true);
        panel.rootView.findViewById(R.id.dl_virtual_title_edit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.guideLayout.getVisibility());
        assertTrue(panel.currentFragment instanceof HandEditCourseFragment);
        View course = panel.currentFragment.getView();
        click(course, R.id.dl_handle_next_1);
        click(course, R.id.dl_handle_next_2);
        click(course.findViewById(R.id.hand_edit_course_3), R.id.tv_next_step);
        click(course, R.id.dl_handle_i_know);

        assertEquals(View.GONE, panel.guideLayout.getVisibility());
        assertFalse(panel.currentFragment != null && panel.currentFragment.isAdded());
        assertFalse(sp.getBooleanValue("key_is_first_edit_gkeyboard", true));
    }

    private static void click(View in, int id) {
        View v = in.findViewById(id);
        assertTrue(v.isShown()); // only the current page's button shows
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
