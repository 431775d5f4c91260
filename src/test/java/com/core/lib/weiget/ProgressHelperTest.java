/*
 * Drives the progress dialog of ProgressHelper through its entry points: startLoad with or without
 * text, showProgress, dismissProgress and stopLoad. These are reached through getInstance,
 * instance or a new ProgressHelper. After each call the main looper is idled, so posted work has
 * run before ShadowDialog's latest dialog is checked. The last test covers RatingStarView.
 * setRating is capped at the star count, and lowering the count lowers the rating. A touch changes
 * the rating only once the view is clickable.
 */
package com.core.lib.weiget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.core.lib.R;
import com.core.lib.weiget.star.RatingStarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The shared progress dialog opens on an activity and closes again; the star view takes a rating. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressHelperTest {

    private static AppCompatActivity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        // The AppCompat theme is set on the activity because an androidx AlertDialog built from
        // its context needs a Theme.AppCompat descendant.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void showProgressThenDismissProgress() {
        AppCompatActivity activity = activity();
        ProgressHelper.getInstance().startLoad(activity, "Loading");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The text passed to startLoad appears in the dialog's tv_loading view.
        assertEquals("Loading", ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());

        ProgressHelper.getInstance().dismissProgress();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog object must now be closed, not replaced.
        assertFalse(dialog.isShowing());

        ProgressHelper.getInstance().showProgress(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // stopLoad reached through instance() must close the dialog that showProgress opened
        // through getInstance().
        ProgressHelper.instance().stopLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startLoadWithNoTextShowsTheDialog() {
        AppCompatActivity activity = activity();
        // A null text must still show the dialog rather than fail while filling the label.
        ProgressHelper.getInstance().startLoad(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing the dialog here keeps it from showing into the next test.
        ProgressHelper.getInstance().stopLoad();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRightAfterStopShowsTheNewDialog() {
        AppCompatActivity activity = activity();
        ProgressHelper helper = new ProgressHelper();
        helper.startLoad(activity, "Loading");
        shadowOf(Looper.getMainLooper()).idle();
        helper.stopLoad();
        // No idle runs between stop and start, so the stop's pending work must not close the
        // dialog that this start opens.
        helper.startLoad(activity, "Again");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Again", ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
        helper.stopLoad();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void starViewKeepsRatingInRangeAndTakesTouches() {
        AppCompatActivity activity = activity();
        RatingStarView stars = new RatingStarView(activity);
        stars.setRating(7f);
        // 7 is more than the five stars the view has, so the rating is capped at 5.
        assertEquals(5f, stars.getRating(), 0f);
        stars.setStarNum(3);
        // Cutting the count to three stars pulls the rating down to 3.
        assertEquals(3f, stars.getRating(), 0f);

        stars.setStarNum(5);
        stars.setRating(0f);
        // measure(0, 0) passes unspecified specs, so the view takes its natural size; layout then
        // fixes the bounds used to map touch x to stars.
        stars.measure(0, 0);
        stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
        float step = stars.getMeasuredWidth() / 5f;
        // x = 1.5 star widths falls in the middle of the second star; y 2 lies inside the view.
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, step * 1.5f, 2, 0));
        assertEquals("display-only view ignores touch", 0f, stars.getRating(), 0f);
        stars.setClickable(true);
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, step * 1.5f, 2, 0));
        // A touch inside the second star sets the rating to 2 whole stars.
        assertEquals(2f, stars.getRating(), 0f);
    }
}
