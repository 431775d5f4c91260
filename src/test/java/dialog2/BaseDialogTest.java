/*
 * Checks BaseDialog through a minimal subclass, Hint, which uses a layout from com.core.lib and
 * records whether initView can find a view from it. One test ties the dialog to an activity's
 * lifecycle and then destroys the activity. The other calls show on an activity that is already
 * finishing.
 */
package dialog2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import androidx.appcompat.app.AppCompatActivity;

/** App dialogs built on BaseDialog show with their layout and close with the activity they observe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    static class Hint extends BaseDialog {
        boolean initialised;

        Hint(Activity activity) {
            super(activity, com.core.lib.R.layout.matisse_base_progress);
        }

        @Override
        public void initView(Window window) {
            // This is true only if the window already holds the given layout when initView runs.
            initialised = window.findViewById(com.core.lib.R.id.tv_loading) != null;
        }
    }

    @Test
    public void dialogClosesWhenTheObservedActivityIsDestroyed() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        Hint hint = new Hint(activity);
        // Adding the dialog as an observer is what ties its closing to the activity's destroy.
        activity.getLifecycle().addObserver(hint);
        hint.show();
        assertTrue(hint.isShowing());
        assertTrue(hint.initialised);
        // The activity goes through pause, stop and destroy in order, and afterwards the dialog
        // must no longer show.
        controller.pause().stop().destroy();
        assertFalse(hint.isShowing());
    }

    @Test
    public void showIsSkippedOnAFinishingActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // finish() marks the activity as finishing, and show() on it must leave the dialog hidden.
        activity.finish();
        Hint hint = new Hint(activity);
        hint.show();
        assertFalse(hint.isShowing());
    }
}
