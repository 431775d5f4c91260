/*
 * Tells a SwipeTouchListener that its view may always be swiped away, and hides the view once the
 * swipe-out animation ends.
 */
package dismiss;

import android.view.View;

public final class DismissCallback {
    public boolean canDismiss() {
        return true;
    }

    public void onDismiss(View view) {
        view.setVisibility(View.GONE);
    }
}
