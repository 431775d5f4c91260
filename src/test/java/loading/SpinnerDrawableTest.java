/*
 * Checks that a SpinnerDrawable keeps the size it was built with even after another spinner is
 * built with a different size.
 */
package loading;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpinnerDrawableTest {

    @Test
    public void eachSpinnerKeepsItsOwnSize() {
        SpinnerDrawable big = new SpinnerDrawable(84);
        // The 42 spinner is created after the 84 one, and the first must still report 84 for both
        // width and height.
        new SpinnerDrawable(42);
        assertEquals(84, big.getIntrinsicWidth());
        assertEquals(84, big.getIntrinsicHeight());
    }
}
