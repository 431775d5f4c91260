package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Notch ("cutout") size on phones of Vivo, Oppo and Huawei from before Android 9, which report it
 * only through their own system APIs; Android 9 and later report cutouts through the framework
 * (the game window uses LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES there). Every check answers false
 * or 0 on a phone without the vendor API.
 */
public class NotchScreenUtil {
    /** Vivo's FtFeature flag for a notch. */
    private static final int VIVO_NOTCH = 0x00000020;

    /** True while the vendor APIs are the way to learn the notch, i.e. before Android 9. */
    public static boolean isNotchScreenUtilSupport() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public static boolean hasNotchInScreenAtVivo(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) isFeatureSupport.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }

    /** Vivo's notch is 27 dp high. */
    public static int getNotchSizeAtVivo(Context context) {
        return dp2px(context, 27);
    }

    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /** Oppo's notch is 80 px high. */
    public static int getNotchSizeAtOppo(Context context) {
        return 80;
    }

    public static boolean hasNotchInScreenAtHuawei(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotch = util.getMethod("hasNotchInScreen");
            return (boolean) hasNotch.invoke(util);
        } catch (Exception e) {
            return false;
        }
    }

    /** Huawei reports {width, height}; the height is the notch size, 0 without the API. */
    public static int getNotchSizeAtHuawei(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = util.getMethod("getNotchSize");
            int[] size = (int[]) getNotchSize.invoke(util);
            return size != null && size.length > 1 ? size[1] : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
