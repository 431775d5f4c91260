package com.quariza.cloudgames.community.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;

import com.core.lib.utils.SPUtils;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.components.wiget.PermissionHintDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ui.permission.PermissionDialog;

/**
 * Leaving the game screen without overlay permission (Robolectric's default) makes ActivityLifeCycleManager,
 * registered by MyApp, ask on ActivityMgr's last activity (the host activity the SDK launched from); refusing stores
 * HAVE_REFUSED=1, the mark that keeps later destroys from asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayPromptTest {

    @BeforeClass
    public static void up() {
        PelriTecActivityTest.up(); // the stand-in hosts and its client
    }

    @Test
    public void destroyingTheGameScreenAsksForOverlayAndRefusalIsRemembered() throws Exception {
        assertSame(MyApp.class, RuntimeEnvironment.getApplication().getClass());
        ActivityController<PelriTecActivity> game = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        game.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        Activity last = ActivityMgr.INST.getLastActivity();
        assertNotNull(last);
        Dialog d = ShadowDialog.getLatestDialog();
        PermissionDialog dialog = (PermissionDialog) d;
        assertSame(last, dialog.activity);
        assertEquals(2, dialog.messageContainer.getChildCount()); // the floating-window title and text

        dialog.findViewById(com.lornelia.dlbaselib.R.id.btn_disagree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, SPUtils.INSTANCE.get("HAVE_REFUSED", 0));
    }

    /** The permission hint's agree button reports the right-hand type and closes the hint. */
    @Test
    public void permissionHintAgreeReportsAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicked = {0};
        PermissionHintDialog hint = new PermissionHintDialog(host);
        hint.setListener(type -> clicked[0] = type);
        hint.show();
        hint.findViewById(R.id.btn_agree).performClick();
        assertEquals(PermissionHintDialog.TYPE_BTN_RIGHT, clicked[0]);
        assertFalse(hint.isShowing());
    }
}
