// Stand-in for MPAndroidChart repackaged as com.github.mikephil.chart (the project's fork of
// com.github.PhilJay:MPAndroidChart, JitPack only, not served): dp to pixel conversion with the display's density.
package com.github.mikephil.chart.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return dp * m.density;
    }
}
