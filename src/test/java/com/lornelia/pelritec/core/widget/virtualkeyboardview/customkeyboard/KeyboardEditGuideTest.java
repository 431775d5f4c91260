package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The first-time edit guide: with "key_is_first_edit_gkeyboard" still true, the keyboard browser's
 * "create" opens the key panel in edit mode with the edit guide over it; stepping through the guide's
 * own buttons (the steps, the alias guide's next, the finish) closes it and clears the preference.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardEditGuideTest {
    @BeforeClass
    public static void up() {
        GameKeyboardEditTest.up();
    }

    @Test
    public void theFirstEditShowsTheGuideAndFinishingItClearsTheFirstEditPreference() throws Exception {
        String token = GameKeyboardEditTest.merchantToken(92);
        GameView gameView = GameKeyboardEditTest.gameScreen(token);
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, token);
        assertEquals(View.VISIBLE, panel.guideLayout.getVisibility());
        View guide = panel.currentFragment.getView();
        assertTrue(panel.currentFragment.isAdded());

        assertFalse(guide.findViewById(R.id.dl_gkeyboard_edit_step_2).isShown());
        click(guide, R.id.dl_gkeyboard_edit_step_1);
        click(guide, R.id.dl_gkeyboard_edit_step_2);
        click(guide, R.id.dl_gkeyboard_edit_step_3);
        View alias = guide.findViewById(R.id.dl_gkeyboard_edit_introduce_4);
        click(alias, R.id.tv_next_step);
        assertEquals(View.GONE, alias.getVisibility());
        click(guide, R.id.dl_gkeyboard_edit_step_5);

        assertEquals(View.GONE, panel.guideLayout.getVisibility());
        assertFalse(panel.currentFragment.isAdded());
        assertFalse(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true));
    }

    private static void click(View in, int id) {
        View v = in.findViewById(id);
        assertTrue(v.isShown()); // only the current step's button shows
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
