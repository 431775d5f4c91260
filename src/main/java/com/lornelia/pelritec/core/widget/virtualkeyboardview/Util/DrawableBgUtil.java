/*
 * Builds oval button backgrounds from color strings that must start with '#' and have a length of
 * 7 or 9. The normal color gets the given alpha and the pressed color a fixed half alpha, and both
 * become oval shapes with the same stroke inside a pressed/checked selector.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class DrawableBgUtil {

    public static Drawable getOvalDrawableBg(int alpha,String normalColor,String pressdColor,String strokeColor,int strokeWidth){

        if(!isRightColor(normalColor) || !isRightColor(pressdColor) || !strokeColor.startsWith("#") || (strokeColor.length() != 7 && strokeColor.length() != 9)){
            return null;
        }
        String mAlpha = Integer.toHexString(alpha);
        // The alpha is written as two hex digits in front of the last six characters of the color,
        // so alpha 51 with "#FF112233" gives "#33112233".
        normalColor = "#"+(mAlpha.length()<2?("0"+mAlpha):mAlpha) + normalColor.substring(normalColor.length() - 6).toUpperCase();
        // The pressed color always gets alpha 0x80, about half opacity, whatever alpha it carried.
        pressdColor = "#80" + pressdColor.substring(pressdColor.length() - 6).toLowerCase();
        Drawable drawableBg = getOvalSelectorBg(getIntColor(normalColor),getIntColor(pressdColor),getIntColor(strokeColor),strokeWidth);

        return drawableBg;
    }

    public static StateListDrawable getOvalSelectorBg(int normalColor, int pressdColor, int strokeColor, int stokeWidth) {

        // 1: oval shape
        Drawable normalDrawableUtil = new DrawableUtil.Builder(1)
                .setColor(normalColor)
                .setStroke(stokeWidth,strokeColor)
                .create();

        Drawable pressdDrawableUtil = new DrawableUtil.Builder(1)
                .setColor(pressdColor)
                .setStroke(stokeWidth,strokeColor)
                .create();

        return getSelectorDrawable(normalDrawableUtil,pressdDrawableUtil);
    }

    public static StateListDrawable getSelectorDrawable(Drawable mNormal, Drawable mPressed) {

        if (mNormal == null)
            return null;

        if(mPressed == null)
            mPressed = mNormal;

        // States are matched in the order added, so pressed or checked wins, and the empty state
        // set added last matches everything else.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, mPressed);
        drawable.addState(new int[]{android.R.attr.state_checked}, mPressed);
        drawable.addState(new int[0], mNormal);
        return drawable;
    }

    public static boolean isRightColor(String normalColor) {
        if (!normalColor.startsWith("#") || (normalColor.length() != 7 && normalColor.length() != 9)) {
            return false;
        }
        return true;
    }

    public static int getIntColor(String normalColor) {
        return Color.parseColor(normalColor);
    }
}
