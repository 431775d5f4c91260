/*
 * Points ToastHelper's static app field at the test application, then checks that showToast shows
 * nothing for null or empty text and otherwise shows a toast with exactly the given text. The
 * result is read back through Robolectric's toast shadow.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastHelperTest {

    @Test
    public void showsTheMessageAndIgnoresEmptyOnes() {
        ToastHelper.app = RuntimeEnvironment.getApplication();
        ToastHelper.showToast((String) null);
        ToastHelper.showToast("");
        // Neither the null nor the empty call may leave a toast behind.
        assertNull(ShadowToast.getLatestToast());
        ToastHelper.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
