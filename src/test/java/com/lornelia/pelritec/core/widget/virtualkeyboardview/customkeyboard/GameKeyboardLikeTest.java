package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardEditTest.call;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.pelritec.GameInputTest;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import keyboard2.KeyboardListFragment;
import keyboard2.VirtualKeyboardMainFragment;
import stubs.robolectric.ShadowDLStreamBridge;

/**
 * On the game screen: in the keyboard browser an official layout is picked from its list, liked and
 * collected with the browser's own buttons; the keyboard API stand-in records both for the user, and the
 * browser's collect tab then lists the layout. A gamepad layout made with the editor's rocker menu (a WASD key
 * rocker), saved and loaded for use, shows that rocker.
 */
@RunWith(RobolectricTestRunner.class)
public class GameKeyboardLikeTest {

    @BeforeClass
    public static void up() {
        GameKeyboardEditTest.up(); // the stand-ins and the client its call() uses
        PelriTecActivityTest.up();
    }

    static <T> T await(String what, Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            T t = value.get();
            if (t != null) return t;
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The browser's list page of that type, once its list holds a layout; the layout's row is clicked. */
    private static KeyboardInfo pick(VirtualKeyboardMainFragment browser, int type) throws InterruptedException {
        KeyboardListFragment page = await("a layout on list " + type, () -> {
            for (Fragment f : browser.getParentFragmentManager().getFragments()) {
                if (f instanceof KeyboardListFragment && ((KeyboardListFragment) f).type == type) {
                    for (Object row : ((KeyboardListFragment) f).adapter.getData()) {
                        if (((VKeyboardMulitBean) row).data instanceof KeyboardInfo) return (KeyboardListFragment) f;
                    }
                }
            }
            return null;
        });
        int row = 0;
        while (!(((VKeyboardMulitBean) page.adapter.getData().get(row)).data instanceof KeyboardInfo)) row++;
        RecyclerView list = page.recyclerView;
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return (KeyboardInfo) ((VKeyboardMulitBean) page.adapter.getData().get(row)).data;
    }

    @Test
    public void aLayoutLikedAndCollectedShowsInTheCollectListAndARockerLayoutSendsKeys() throws Exception {
        ActivityController<PelriTecActivity> controller = PelriTecActivityTest.startStream(PelriTecActivityTest.connectInfo());
        GameView gameView = controller.get().gameView;
        // the merchant user the game screen was opened for (connectInfo's uid 91), as MerchantsServiceHelper keeps its token
        String token = GameKeyboardEditTest.merchantToken(91);
        SPController.getInstance().setStringValue("key_access_token", token);
        SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);

        // the browser from the menu's game-keyboard entry; the game's official layout picked from its list
        GameKeyboardEditTest.openBrowser(gameView);
        VirtualKeyboardMainFragment browser = (VirtualKeyboardMainFragment) ((androidx.fragment.app.FragmentActivity) gameView.getContext())
                .getSupportFragmentManager().findFragmentById(R.id.custom_keyboard_main);
        KeyboardInfo official = pick(browser, 6);
        assertEquals(official, browser.selectedBean);

        // like, then collect: the browser's labels turn and the keyboard API holds both for the user
        gameView.findViewById(R.id.dl_virtual_main_love_layout).performClick();
        String loved = gameView.getContext().getString(R.string.dl_keyboard_loved);
        await("the like", () -> loved.contentEquals(browser.loveView.getText()) ? loved : null);
        gameView.findViewById(R.id.dl_virtual_collect_layout).performClick();
        String collected = gameView.getContext().getString(R.string.dl_keyboard_collected);
        await("the collect", () -> collected.contentEquals(browser.collectView.getText()) ? collected : null);
        JsonObject stored = call(token, "en/api/keyboard/" + official.getKey_id(), null).getAsJsonObject();
        assertEquals(1, stored.get("isLike").getAsInt());
        assertEquals(1, stored.get("isCollect").getAsInt());

        // the collect tab lists the layout
        ((ViewGroup) gameView.findViewById(R.id.dl_tab_container)).getChildAt(1).performClick();
        assertEquals(official.getKey_id(), pick(browser, 2).getKey_id());

        // a gamepad layout: the browser's "create", the editor's rocker menu places a WASD key rocker, saved and loaded for use
        gameView.findViewById(R.id.dl_dialog_virtual_main_create).performClick();
        ShadowLooper.idleMainLooper();
        GameKeyboardPanel panel = gameView.getMCustomGameboard();
        panel.rootView.findViewById(R.id.dl_custom_game_keyboard_rocker).performClick();
        panel.rootView.findViewById(R.id.dl_custom_game_rocker_key_wasd).performClick();
        layout(controller.get().getWindow().getDecorView()); // the board's sizes, which the save reads
        GameKeyboardEditTest.save(panel, "My rocker");
        CRockerView rocker = GameKeyboardEditTest.inUse(panel, "My rocker", GameKeyboardLikeTest::rocker);
        assertEquals(103, rocker.getRockerType());

        // pushed up, the rocker presses W on the stream (a keyboard packet: pressed (3), Windows virtual key 0x57)
        layout(controller.get().getWindow().getDecorView());
        int mark = ShadowDLStreamBridge.sentInputPackets().size();
        long t = SystemClock.uptimeMillis();
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rocker.getWidth() / 2f, rocker.getHeight() * 0.15f, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, rocker.getWidth() / 2f, rocker.getHeight() * 0.05f, 0));
        java.nio.ByteBuffer key = GameInputTest.packet(mark, 5);
        assertEquals(3, key.get(1));
        assertEquals(0x57, key.get(2));
        controller.pause().stop().destroy();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1280, 720);
    }

    private static CRockerView rocker(View v) {
        if (v instanceof CRockerView) return (CRockerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CRockerView r = rocker(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}

