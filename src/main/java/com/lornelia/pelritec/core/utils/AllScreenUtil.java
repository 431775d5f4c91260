/*
 * Decides once per process whether the screen is elongated. It compares the long and short sides
 * of the real display size and caches the answer in two static flags, so later calls skip the
 * measurement.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class AllScreenUtil {
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * 判断是否是全面屏(刘海屏等)
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The check flag is set before measuring, so when no WindowManager is available, false is
        // cached for every later call.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int width = point.x;
            int height = point.y;
            float shortSide;
            float longSide;

            if (width < height) {
                shortSide = width;
                longSide = height;
            } else {
                shortSide = height;
                longSide = width;
            }
            // Example: 1080x2340 gives 2340/1080 ≈ 2.17, which passes, while 1080x1920 gives ≈
            // 1.78, which does not.
            if (longSide / shortSide >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }

        return mIsAllScreenDevice;
    }

}
