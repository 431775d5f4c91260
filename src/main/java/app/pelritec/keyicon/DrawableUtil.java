/*
 * Builds round button backgrounds that change fill color when pressed or checked, from hex strings
 * or color ints. createButtonDrawable checks the strings, puts the given alpha on the fill and a
 * fixed half alpha on the pressed fill. ShapeBuilder then makes two oval shapes, and
 * createStateListDrawable joins them.
 */
package app.pelritec.keyicon;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static StateListDrawable createSelectorDrawable(int solidColor, int pressedColor, int strokeColor, int strokeWidth) {
        return createStateListDrawable(
                new ShapeBuilder(GradientDrawable.OVAL).solidColor(solidColor).stroke(strokeWidth, strokeColor).build(),
                new ShapeBuilder(GradientDrawable.OVAL).solidColor(pressedColor).stroke(strokeWidth, strokeColor).build());
    }

    public static StateListDrawable createStateListDrawable(Drawable normal, Drawable pressed) {
        if (normal == null)
            return null;
        if (pressed == null)
            pressed = normal;
        StateListDrawable stateList = new StateListDrawable();
        // A state list uses the first entry whose states match, so the empty catch-all entry must
        // come after the pressed and checked ones.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateList.addState(new int[]{android.R.attr.state_checked}, pressed);
        stateList.addState(new int[]{}, normal);
        return stateList;
    }


    /**
     * Checks only the '#' prefix and a length of 7 or 9, not the digits; a null string throws.
     */
    public static boolean isHexColor(String color) {
        if (!color.startsWith("#")) {
            return false;
        }
        return (color.length() == 7 || color.length() == 9);
    }

    public static Drawable createButtonDrawable(int alpha, String color, String pressedColor, String strokeColor, int strokeWidth) {
        if (!isHexColor(color) || !isHexColor(pressedColor) || !strokeColor.startsWith("#") || (strokeColor.length() != 7 && strokeColor.length() != 9)) {
            return null;
        }
        // Example: alpha 128 gives "80", and alpha 5 gives "5", which is padded to "05". Only the
        // last six digits of the input are kept, so "#FF112233" with alpha 128 becomes
        // "#80112233".
        String alphaHex = Integer.toHexString(alpha);
        if (alphaHex.length() < 2) {
            alphaHex = "0" + alphaHex;
        }
        color = "#" + alphaHex + color.substring(color.length() - 6).toUpperCase();

        pressedColor = "#80" + pressedColor.substring(pressedColor.length() - 6).toLowerCase();
        return createSelectorDrawable(
                parseColor(color),
                parseColor(pressedColor),
                parseColor(strokeColor),
                strokeWidth);
    }
}
