/*
 * Decides once whether the real screen is tall, with its long side at least 1.97 times its short
 * side, and caches the answer in the static flags for all later calls.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public abstract class AllScreenUtil {
    public volatile static boolean mHasCheckAllScreen;

    public volatile static boolean mIsAllScreenDevice;

    /**
     * 判断是否为全面屏
     */
    public static boolean isAllScreenDevice(Context activity) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before measuring, so if the window service is missing, this call and
        // every later one return false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        float width, height;
        if (point.x < point.y) {
            width = point.x;
            height = point.y;
        } else {
            width = point.y;
            height = point.x;
        }
        // For example, 1080x2340 gives about 2.17 and counts as all-screen, while 1080x1920 gives
        // about 1.78 and does not.
        if (height / width >= 1.97f) {
            mIsAllScreenDevice = true;
        }
        return mIsAllScreenDevice;
    }

}
