package com.lornelia.pelritec.core.ui.pelritec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardEditTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import guide.OfficalKeyboardGuideFragment;
import guide.ShowTextKeyboardGuideDialog;

/**
 * Guide: the first time the game screen opens the keyboard browser, its guide runs: the
 * show-text-keyboard dialog (its three-finger hint, once its animation has run), then the official
 * keyboard page in the browser's guide layout, whose "I know" ends the guide for good.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardGuideTest {

    @BeforeClass
    public static void up() {
        PelriTecActivityTest.up();
    }

    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        // Polls for up to 20 s of wall-clock time, sleeping 20 ms between tries.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // While the choreographer is paused, each step moves the looper's clock on 16 ms,
            // about one frame, so an animation advances frame by frame. Otherwise each step moves
            // it 50 ms.
            ShadowLooper.idleMainLooper(ShadowChoreographer.isPaused() ? 16 : 50, TimeUnit.MILLISECONDS);
            T t = found.get();
            // Both null and Boolean.FALSE count as not found, so suppliers of objects and of
            // booleans can share this loop.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void theBrowsersFirstOpeningRunsTheGuideToItsEnd() throws Exception {
        PelriTecActivity game = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo()).get();
        GameView gameView = game.gameView;
        // The flag's default is true here, so it holds before the guide has run.
        assertTrue(SPController.getInstance().getBooleanValue("key_virtual_keyboard_main_guide_show", true));

        GameKeyboardEditTest.openBrowser(gameView);
        ShowTextKeyboardGuideDialog dialog = await("the show-text-keyboard guide", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof ShowTextKeyboardGuideDialog && d.isShowing()) return (ShowTextKeyboardGuideDialog) d;
            return null;
        });
        // The click is taken from the icon's parent, which only gets a listener after the
        // animation's first pass, as the wait below expects.
        View hint = (View) dialog.threeFingersIcon.getParent();
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the hint's animation loop runs for ever
        await("the hint's click after its first pass", hint::hasOnClickListeners);
        hint.performClick();
        assertFalse(dialog.isShowing());

        Fragment page = await("the official keyboard page", () -> {
            Fragment f = game.getSupportFragmentManager().findFragmentById(R.id.dl_guide_layout);
            return f instanceof OfficalKeyboardGuideFragment ? f : null;
        });
        View iKnow = page.getView().findViewById(R.id.tv_i_know);
        assertNotNull(iKnow);
        iKnow.performClick();
        // Idling runs whatever the click posted before the stored flag and the layout's visibility
        // are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(SPController.getInstance().getBooleanValue("key_virtual_keyboard_main_guide_show", true));
        assertTrue(gameView.findViewById(R.id.dl_guide_layout).getVisibility() == View.GONE);
    }
}
