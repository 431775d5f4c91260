/*
 * The press-and-hold tip of the keyboard browser's info fields (author, name, use count,
 * category): a PopupWindow holding one TextView. The fragment sets the text, asks getShowLocation
 * for the spot just above the held view and shows the popup there; lifting the finger dismisses it.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class EventBuilder {
    public final TextView tipTextView;
    public final PopupWindow popupWindow;

    public EventBuilder(Context context) {
        tipTextView = new TextView(context);
        tipTextView.setTextColor(Color.WHITE);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        tipTextView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        tipTextView.setBackground(background);
        popupWindow = new PopupWindow(tipTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Screen x,y for the popup's top-left corner: left-aligned with the anchor, its bottom on the
     * anchor's top edge (the popup is measured with the current text first).
     */
    public int[] getShowLocation(View anchor) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        tipTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{anchorLocation[0], anchorLocation[1] - tipTextView.getMeasuredHeight()};
    }
}
