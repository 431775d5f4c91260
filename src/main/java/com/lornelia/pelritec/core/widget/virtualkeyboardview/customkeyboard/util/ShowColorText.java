/*
 * Colours up to two character ranges of a TextView's current text with foreground spans.
 * showColorText first uses getMaxInt to check that the text is long enough for every given index,
 * then builds one SpannableString and sets it back on the view.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public abstract class ShowColorText {

    /**
     * Leaves the view untouched when it is null, its text is empty, or the text is shorter than
     * the largest of the four indexes. Example: text of length 6 with indexes 0, 3, 4, 8 is
     * skipped because 8 is above 6.
     */
    public static void showColorText(TextView textView, String color1, String color2, int start1, int end1, int start2, int end2) {
        if(textView != null) {
            String showText = textView.getText().toString();
            if (!TextUtils.isEmpty(showText) && showText.length() >= getMaxInt(start1, end1, start2, end2)) {

                SpannableString spannableString = new SpannableString(showText);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The span is inclusive at both ends, so text inserted at either edge takes the
                // colour too.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The second range is applied only when color2 is non-empty, start2 is above zero
                // and start1 is not negative.
                if (!TextUtils.isEmpty(color2) && start2 > 0 && start1 >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                textView.setText(spannableString);
            }
        }
    }

    /**
     * Returns -1 for no arguments and otherwise the largest value; example: (2, 5, 7, 4) gives 7.
     */
    public static int getMaxInt(Integer... values) {
        if(values.length == 0) {
            return -1;
        } else if (values.length == 1) {
            return values[0];
        }
        int max = values[0];
        for (int i = 1, size = values.length; i < size; i++) {
            if(max < values[i]) {
                max = values[i];
            }
        }
        return max;
    }
}
