package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

import static com.quariza.cloudgames.community.activity.search.SearchActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.bean.CommentInfo;
import com.quariza.cloudgames.community.net.NetWorkManager;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The game detail screen's Reviews tab: like a review, write one in the comment dialog,
 * report one through the feedback and report dialogs, against the stand-in's reviews; the Video
 * and Guides tabs show the stand-in's videos and guides.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTabsTest {

    private static org.robolectric.android.controller.ActivityController<ServiceInfoActivity> opened;

    @BeforeClass
    public static void servers() {
        StandInHosts.install();
    }

    /** Closes the screen, as the app's activity list (ActivityMgr) outlives a test. */
    @org.junit.After
    public void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    @Test
    public void reviewsAreLikedWrittenAndReported() {
        login("mira@example.org", "mira-pass-1");
        ServiceInfoActivity activity = open(2);
        tab(activity, 1);
        View row = waitForRow(activity, "Fast and fun.");

        click(row.findViewById(R.id.mTvSupport));
        waitFor(activity, () -> "1".contentEquals(((TextView) row.findViewById(R.id.mTvSupport)).getText()));
        assertEquals(1, comments(2).get(0).getSupport());

        click(waitForRow(activity, "Fast and fun.").findViewById(R.id.mCommentMore));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commentReport));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.mEtReport)).setText("Spoilers in the text.");
        click(report.findViewById(R.id.mButtonIv));
        String sent = RuntimeEnvironment.getApplication().getString(R.string.report_success);
        waitFor(activity, () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.mLlComment));
        Dialog write = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        rate(write.findViewById(R.id.mRatingView), 4);
        ((EditText) write.findViewById(R.id.mEtComment)).setText("Smooth racing.");
        click(write.findViewById(R.id.mTvComment));
        waitForRow(activity, "Smooth racing.");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());

    }

    /** An empty review leaves the dialog open; one sent without stars is refused by the server. */
    @Test
    public void emptyOrStarlessReviewsAreRefused() {
        login("tobi@example.org", "tobi-pass-1");
        ServiceInfoActivity activity = open(4);
        tab(activity, 1);
        waitFor(activity, () -> activity.findViewById(R.id.mLlComment).isShown());
        click(activity.findViewById(R.id.mLlComment));
        Dialog write = ShadowDialog.getLatestDialog();
        click(write.findViewById(R.id.mTvComment));
        assertTrue(write.isShowing());

        ((EditText) write.findViewById(R.id.mEtComment)).setText("No stars given.");
        click(write.findViewById(R.id.mTvComment));
        assertFalse(write.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(comments(4).isEmpty());
        assertEquals(null, row(activity.findViewById(R.id.mRvComment), "No stars given."));
    }

    /** The Video and Guides tabs show the game's videos and guides from the backend (on screen, not clipped by the pager). */
    @Test
    public void videoAndGuidesTabsListTheGamesPosts() {
        login("mira@example.org", "mira-pass-1");
        ServiceInfoActivity activity = open(1);
        tab(activity, 2);
        waitFor(activity, () -> seen(activity.findViewById(R.id.video_frag_recycle), "Star Courier trailer"));
        tab(activity, 3);
        waitFor(activity, () -> seen(activity.findViewById(R.id.walk_frag_recycle), "Beginner route guide"));
    }

    private static ServiceInfoActivity open(int gameId) {
        // Past the previous test's last tap (the app keeps its time in a static field).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.GAME_ID, gameId);
        opened = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().visible();
        ServiceInfoActivity activity = opened.get();
        waitFor(activity, () -> ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabCount() >= 2);
        return activity;
    }

    /** Picks a tab of the detail screen by clicking its own tab view, and lets the pager settle there. */
    private static void tab(ServiceInfoActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        waitFor(activity, () -> tabs.getTabCount() > index);
        click(tabs.getTabAt(index).view);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.mViewpager_service);
        waitFor(activity, () -> pager.getScrollX() == index * pager.getWidth());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the pager then drops the pages out of reach
    }

    /** A tap as a user makes it: the app drops taps closer than 600 ms (wall clock) to the previous one. */
    private static void click(View v) {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
    }

    /** A star picked by touch, as a finger on the dialog's rating view. */
    private static void rate(View stars, int count) {
        float step = stars.getHeight() - stars.getPaddingTop() - stars.getPaddingBottom()
                + 4 * stars.getResources().getDisplayMetrics().density;
        float x = stars.getPaddingLeft() + (count - 0.5f) * step;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 2, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 2, 0));
    }

    private static View waitForRow(ServiceInfoActivity activity, String content) {
        View[] found = new View[1];
        waitFor(activity, () -> (found[0] = row(activity.findViewById(R.id.mRvComment), content)) != null);
        return found[0];
    }

    private static View row(ViewGroup list, String content) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.mTvContent);
            if (text != null && content.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The game's reviews as the all-reviews list asks for them. */
    private static List<CommentInfo> comments(int gameId) {
        return NetWorkManager.instance().getBaseService(0).getGameComment(String.valueOf(gameId), "1", 1, 10)
                .blockingFirst().getData();
    }

    private static void waitFor(ServiceInfoActivity activity, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        View root = activity.getWindow().getDecorView();
        while (true) {
            // what a frame's draw does: moves the pager's smooth scroll on
            activity.findViewById(R.id.mViewpager_service).computeScroll();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; shows " + texts(root), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A TextView with the text that is on screen: inside each parent's bounds up to the window's root. */
    private static boolean seen(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            android.graphics.Rect r = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
            for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
                ViewGroup p = (ViewGroup) c.getParent();
                r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
                if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) return false;
            }
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (seen(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
