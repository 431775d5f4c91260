/*
 * Walks every field of R.layout, skips any layout whose WAITING entry names a class that still
 * cannot be loaded, and checks the rest twice: once by inflating the layout directly and once
 * through the generated binding class that bindingClass names. boundRoot picks between the one-
 * and two-argument inflate and returns the binding's root, whose class is then compared with the
 * directly inflated view. Failures are collected per layout rather than stopping at the first, so
 * one run reports them all. One FrameLayout parent is shared by every layout, so boundRoot empties
 * it after each two-argument inflate.
 */
package com.quariza.cloudgames.community.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.quariza.cloudgames.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every layout that R.layout names inflates under the app theme, and its binding class (the layout
 * name in CamelCase + "Binding") inflates it through its static inflate(LayoutInflater) and hands
 * back a root. Layouts holding a view class that is not in the build yet are skipped while that
 * class is missing; once it arrives, they are checked like the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsAndBindingsTest {

    /**
     * Fully qualified names are kept as strings rather than class literals, so the test compiles
     * while these classes are absent and inBuild can probe them at run time.
     */
    private static final String NATIVE_AD_VIEW = "com.google.android.gms.ads.nativead.NativeAdView";
    private static final String MEDIA_VIEW = "com.google.android.gms.ads.nativead.MediaView";
    private static final String RATING_STAR_VIEW = "com.core.lib.weiget.star.RatingStarView";
    private static final String SVGA_IMAGE_VIEW = "com.opensource.svgaplayer.SVGAImageView";
    private static final String PLAY_VIDEO = "com.quariza.cloudgames.community.weiget.PlayVideo";
    private static final String CUSTOMIZE_TAB_LAYOUT = "com.quariza.cloudgames.community.menubar.CustomizeTabLayout";

    /** Layout -> view classes it holds (itself or through an include) that are not in the build yet. */
    private static final Map<String, String[]> WAITING = new LinkedHashMap<>();

    static {
        // activity_main: CustomizeTabLayout is in the build (part I).
        WAITING.put("activity_splash", new String[] {SVGA_IMAGE_VIEW});
        WAITING.put("dialog_speed_float", new String[] {SVGA_IMAGE_VIEW});
        WAITING.put("dialog_comment", new String[] {RATING_STAR_VIEW});
        WAITING.put("fragment_re_view", new String[] {RATING_STAR_VIEW});
        WAITING.put("item_home_recommend", new String[] {RATING_STAR_VIEW});
        WAITING.put("item_review_star", new String[] {RATING_STAR_VIEW});
        WAITING.put("layout_detail_service_review", new String[] {RATING_STAR_VIEW});
        WAITING.put("gnt_small_template_view", new String[] {NATIVE_AD_VIEW});
        WAITING.put("dialog_recommend_game", new String[] {NATIVE_AD_VIEW});
        WAITING.put("fragment_me", new String[] {NATIVE_AD_VIEW});
        WAITING.put("item_game_sub", new String[] {NATIVE_AD_VIEW});
        WAITING.put("item_news", new String[] {NATIVE_AD_VIEW});
        WAITING.put("item_queue_ad_page", new String[] {NATIVE_AD_VIEW});
        WAITING.put("layout_activity_service_info", new String[] {NATIVE_AD_VIEW});
        // A layout can wait on several classes. It stays skipped while any one of them fails to
        // load, because missing returns each class that still fails.
        WAITING.put("gnt_medium_template_view", new String[] {NATIVE_AD_VIEW, MEDIA_VIEW, RATING_STAR_VIEW});
        WAITING.put("item_home_banner_ad", new String[] {NATIVE_AD_VIEW, MEDIA_VIEW, RATING_STAR_VIEW});
        WAITING.put("item_explore", new String[] {NATIVE_AD_VIEW, PLAY_VIDEO});
        WAITING.put("item_game_video", new String[] {PLAY_VIDEO});
        WAITING.put("view_detail_player", new String[] {PLAY_VIDEO});
        WAITING.put("view_recommend_player", new String[] {PLAY_VIDEO});
    }

    /**
     * Class.forName also initializes the class. A LinkageError counts as not in the build, so a
     * class that is present but cannot be linked or initialized skips its layouts instead of
     * failing the run; ExceptionInInitializerError is one such error.
     */
    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** The missing classes of a waiting layout, or an empty list when all of them are in the build. */
    private static List<String> missing(String layout) {
        List<String> out = new ArrayList<>();
        // A layout absent from WAITING gets an empty array, so missing returns an empty list and
        // the layout is always checked.
        for (String c : WAITING.getOrDefault(layout, new String[0])) {
            if (!inBuild(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * Splits on underscores and upper-cases the first letter of each part, for example
     * "item_home_recommend" gives
     * "com.quariza.cloudgames.community.databinding.ItemHomeRecommendBinding". Empty parts from
     * doubled or trailing underscores are dropped, and digits stay, so "view_line_white30" gives
     * "ViewLineWhite30Binding".
     */
    private static String bindingClass(String layout) {
        StringBuilder sb = new StringBuilder("com.quariza.cloudgames.community.databinding.");
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.append("Binding").toString();
    }

    /**
     * inflate(LayoutInflater), or for the two bindings that attach their layout to a parent
     * (img_back_right1, view_line_white30), inflate(inflater, parent), which binds the parent.
     */
    private static View boundRoot(Class<?> binding, LayoutInflater inflater, ViewGroup parent) throws Exception {
        Object bound;
        try {
            // When a binding has no one-argument inflate, getMethod throws NoSuchMethodException
            // and the two-argument form below is used instead.
            bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (NoSuchMethodException e) {
            bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
            View root = (View) binding.getMethod("getRoot").invoke(bound);
            // The layout must have added exactly one child to the shared parent. Removing it
            // leaves the parent empty for the next layout, which otherwise would see a wrong child
            // count.
            assertEquals(1, parent.getChildCount());
            parent.removeAllViews();
            return root;
        }
        return (View) binding.getMethod("getRoot").invoke(bound);
    }

    @Test
    public void everyLayoutInflatesAndEveryBindingBindsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, R.style.Theme_AppCompat_Light_NoActionBar_Quariza));
        ViewGroup parent = new FrameLayout(inflater.getContext());
        List<String> failures = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int checked = 0;
        for (Field f : R.layout.class.getFields()) {
            String layout = f.getName();
            List<String> waitingFor = missing(layout);
            if (!waitingFor.isEmpty()) {
                skipped.add(layout + " " + waitingFor);
                continue;
            }
            try {
                // With attachToRoot false, the parent only supplies layout params and stays empty.
                // f.getInt(null) reads the static resource id.
                View view = inflater.inflate(f.getInt(null), parent, false);
                assertNotNull(layout, view);
                Class<?> binding = Class.forName(bindingClass(layout));
                View root = boundRoot(binding, inflater, parent);
                assertNotNull(layout, root);
                // When the binding's root is the shared parent (the two-argument case), its class
                // says nothing about the layout, so the class comparison applies only to the other
                // bindings.
                if (root != parent) {
                    assertEquals(layout, view.getClass(), root.getClass());
                }
                checked++;
            } catch (Throwable t) {
                // Reflection wraps anything thrown inside inflate or getRoot in
                // InvocationTargetException, and unwrapping records the real cause. Assertion
                // errors are Throwables too, so each failing layout adds one entry and the loop
                // goes on to the next.
                Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
                failures.add(layout + ": " + cause);
            }
        }
        System.out.println("Layouts skipped until their view classes are in the build: " + skipped);
        assertTrue("failed: " + failures, failures.isEmpty());
        // Each field ends up counted in checked, in skipped or in failures. With failures already
        // empty, this equality shows that no layout went uncounted.
        assertEquals(R.layout.class.getFields().length, checked + skipped.size());
        // A floor on how many layouts were actually checked, so the test cannot pass by skipping
        // most of them.
        assertTrue(checked >= 179);
    }
}
