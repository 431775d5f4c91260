/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before
 * truncating: 10 dp at density 2.625 gives (int) 26.75 = 26.
 */
package com.lornelia.dlbaselib.util;

import android.content.Context;

/**
 * dp/px conversion from the context's display density.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
