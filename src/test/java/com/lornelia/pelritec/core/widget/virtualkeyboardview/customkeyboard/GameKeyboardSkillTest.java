package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.robolectric.ShadowDLStreamBridge;

/**
 * On the game screen: the editor's "skill circle" entry (its guide tapped away) adds keys A and B from its word
 * keyboard, both tapped on the board to pick them, and its save makes one skill circle of them; the layout, saved
 * and loaded for use, sends A to the stream when the circle is pressed and slid into its first sector.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardSkillTest {

    @BeforeClass
    public static void up() {
        GameKeyboardLikeTest.up();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    static SkillCircleView circle(View v) {
        if (v instanceof SkillCircleView) return (SkillCircleView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SkillCircleView c = circle(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void aSkillCircleMadeInTheEditorSendsTheKeyOfTheSectorSlidTo() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = controller.get().gameView;

        // the browser's "create"; the other-keys menu's skill circle entry shows its guide, tapped away
        GameKeyboardPanel panel = GameKeyboardEditTest.create(gameView, GameKeyboardEditTest.merchantToken(91), "key_is_first_edit_gkeyboard");
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_others).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_other_skill_circle).performClick();
        ShadowLooper.idleMainLooper();
        panel.rootView.findViewById(R.id.llt_rootview).performClick();
        assertEquals(false, SPController.getInstance().getBooleanValue("key_skill_circle_guide", true));

        // "add key": A and B from the word keyboard; back, both picked on the board, saved as one circle
        panel.skillCircleCreateView.findViewById(R.id.tv_add_key).performClick();
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GameKeyboardComboTest.tap(panel.wordKeyboard.keyboard, 29); // A
        GameKeyboardComboTest.tap(panel.wordKeyboard.keyboard, 30); // B
        panel.skillCircleCreateView.findViewById(R.id.tv_skillcircle_return).performClick();
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        int keys = panel.dragHelper.getChildCount();
        tap(panel.dragHelper.getChildAt(keys - 2));
        tap(panel.dragHelper.getChildAt(keys - 1));
        panel.skillCircleCreateView.findViewById(R.id.tv_skill_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(keys - 1, panel.dragHelper.getChildCount());
        assertEquals(2, circle(panel.dragHelper).getSubKeyConfigs().size());

        // saved under a name, the game screen loads it for use
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());
        GameKeyboardEditTest.save(panel, "My circle");
        SkillCircleView used = GameKeyboardEditTest.inUse(panel, "My circle", GameKeyboardSkillTest::circle);
        GameKeyboardLikeTest.layout(controller.get().getWindow().getDecorView());

        // pressed at its centre and slid up into the first sector (A): A pressed (3) and released, virtual key 0x41
        int mark = ShadowDLStreamBridge.sentInputPackets().size();
        long t = SystemClock.uptimeMillis();
        float x = used.xPosition, y = used.yPosition, up = used.yPosition - 2 * used.innerR;
        used.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, up, 0));
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, up, 0));
        List<String> sent = GameKeyboardLikeTest.await("two keyboard packets", () -> {
            List<String> s = new ArrayList<>();
            for (Object[] p : ShadowDLStreamBridge.sentInputPackets().subList(mark, ShadowDLStreamBridge.sentInputPackets().size())) {
                byte[] data = (byte[]) p[0];
                if (data[0] == 5) s.add(data[1] + ":" + Integer.toHexString(data[2]));
            }
            return s.size() >= 2 ? s : null;
        });
        assertEquals(List.of("3:41", "4:41"), sent);
        controller.pause().stop().destroy();
    }

    @Test
    public void aSkillCircleTakenOffTheScreenAndPutBackStillDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SkillCircleView ring = new SkillCircleView(activity);
        ring.setKey("A", "", new ArrayList<>(List.of(new SubKeyConfig("A", 0, "A", "", 0),
                new SubKeyConfig("B", 0, "B", "", 1))), 1, 1).setRadius(200, true);
        root.addView(ring, 400, 400);
        // detached (its centre images are recycled) and attached again
        root.removeView(ring);
        root.addView(ring, 400, 400);
        ring.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }
}
