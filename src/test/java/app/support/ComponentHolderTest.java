/*
 * Exercises ComponentHolder's loading dialog. notifyForegroundState builds an AlertDialog for the
 * given activity and keeps it in the field secondary. sendDismissMessage or dismissDialog closes
 * that dialog, and after sendDismissMessage both secondary and primary are null. Each call is
 * followed by idling the main looper, so work posted to it has run before the dialog is inspected.
 * The second test checks that a later activity gets a new dialog instead of the one tied to the
 * first.
 */
package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentHolderTest {

    @Test
    public void loadingDialogShowsForTheActivityAndDismissMessageStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the static instance so this test does not start from a holder left over by
        // another test.
        ComponentHolder.instance = null;
        ComponentHolder holder = ComponentHolder.getsInstance();
        // One shared holder, whichever name the caller uses.
        assertSame(holder, ComponentHolder.getCachedInstance());
        assertSame(holder, ComponentHolder.getsInstance());

        holder.notifyForegroundState(activity);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) holder.secondary;
        assertTrue(dialog.isShowing());
        // An empty message keeps the label hidden.
        TextView label = dialog.getWindow().getDecorView().findViewById(com.core.lib.R.id.tv_loading);
        // No message text was given, so tv_loading must not be visible.
        assertFalse(label.isShown());

        holder.sendDismissMessage();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // After dismissal the holder drops its references, so the next foreground activity cannot
        // be handed the old dialog.
        assertNull(holder.secondary);
        assertNull(holder.primary);
    }

    @Test
    public void secondActivityGetsItsOwnLoadingDialog() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentHolder holder = new ComponentHolder(15);
        holder.notifyForegroundState(first);
        ShadowLooper.idleMainLooper();
        AlertDialog old = (AlertDialog) holder.secondary;
        // The first dialog is dismissed before the second activity arrives, as happens when a
        // screen is left.
        holder.dismissDialog(null);

        holder.notifyForegroundState(Robolectric.buildActivity(Activity.class).setup().get());
        ShadowLooper.idleMainLooper();
        assertFalse(old.isShowing());
        // The holder must build a new dialog bound to the second activity rather than reshow the
        // one created for the first.
        assertTrue(holder.secondary != old && ((AlertDialog) holder.secondary).isShowing());
    }
}
