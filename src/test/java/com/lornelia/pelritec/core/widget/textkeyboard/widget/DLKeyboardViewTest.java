package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelia.pelritec.core.R;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import input.KeyEventListener;

/**
 * The game screen's on-screen text keyboard (word_keyboard, a DLKeyboardScrollView): a letter key's touch
 * reaches the key listener it is given as the virtual-key press and release the game screen forwards to
 * the input helper, and a page key switches the page and reports its action id.
 */
@RunWith(RobolectricTestRunner.class)
public class DLKeyboardViewTest {

    @BeforeClass
    public static void standIns() {
        StandInHosts.install();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 5f, 5f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void tappedKeysReachTheKeyListenerAsKeyCodesAndActions() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the game screen's text keyboard as dl_view_game declares it and GameView.initGameView sets it up
        DLKeyboardScrollView keyboard = new DLKeyboardScrollView(activity);
        activity.setContentView(keyboard);
        keyboard.setAutoClickBlankHide(true);
        List<String> got = new ArrayList<>();
        keyboard.setListener((KeyEventListener) Proxy.newProxyInstance(KeyEventListener.class.getClassLoader(),
                new Class[]{KeyEventListener.class}, (proxy, method, args) -> {
                    got.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }));
        Keyboard keyA = null;
        for (Object k : keyboard.keyList) {
            if (((Keyboard) k).getCode() == 'a') keyA = (Keyboard) k;
        }
        touch(keyA, MotionEvent.ACTION_DOWN);
        touch(keyA, MotionEvent.ACTION_UP);
        // the symbols page key switches the page and reports its action id (6)
        keyboard.findViewById(R.id.kb_symbol).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onPress 65", "onRelease 65", "onText 6"), got);
        assertEquals(View.VISIBLE, keyboard.symbolLayout.getVisibility());
        assertEquals(View.GONE, keyboard.baseLayout.getVisibility());
    }

    @Test
    public void aDelayedKeyOutsideAScrollViewStillPressesAndReleases() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DLKeyboardScrollView keyboard = new DLKeyboardScrollView(activity);
        activity.setContentView(keyboard);
        List<String> got = new ArrayList<>();
        keyboard.setListener((KeyEventListener) Proxy.newProxyInstance(KeyEventListener.class.getClassLoader(),
                new Class[]{KeyEventListener.class}, (proxy, method, args) -> {
                    got.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }));
        // a delayed letter key in a row of its own, given no scroll view
        KeyboardDelay keyA = new KeyboardDelay(activity);
        keyA.setCode('a');
        keyA.setListener(keyboard);
        ((android.view.ViewGroup) keyboard.baseLayout).addView(keyA);
        touch(keyA, MotionEvent.ACTION_DOWN);
        touch(keyA, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        assertEquals(Arrays.asList("onPress 65", "onRelease 65"), got);
    }
}
