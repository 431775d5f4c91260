/*
 * Decides once per process whether the display is long, meaning its long edge is at least 1.97
 * times its short edge, and caches the answer in static flags.
 */
package app.pelritec.keyicon;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 *#"-----------------------------------"
 *#-@名称 :长屏幕参数检测器
 *#"-----------------------------------
 */
public class LongScreenDetector {

    /**
     * 是否检测过
     */
    public static volatile boolean checked = false;

    /**
     * 是否是长屏
     */
    public static volatile boolean longScreen = false;

    /**
     * 判断是否是长屏
     */
    public static boolean isLongScreen(Context context) {
        if (checked) {
            return longScreen;
        }

        // The checked flag is set before measuring, so the early exits below (API below 21, or no
        // window manager) are also cached as false.
        checked = true;
        longScreen = false;

        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            Point outPoint = new Point();
            display.getRealSize(outPoint);
            int w = outPoint.x;
            int h = outPoint.y;

            // Sorting the edges makes the ratio the same in either orientation: 1080x2160 gives
            // 2.0 and counts as long, while 1080x1920 gives about 1.78 and does not.
            float shortEdge = 0;
            float longEdge = 0;
            if (w < h) {
                shortEdge = w;
                longEdge = h;
            } else {
                shortEdge = h;
                longEdge = w;
            }
            float ratio = longEdge / shortEdge;
            if (ratio >= 1.97f) {
                longScreen = true;
            }

        }

        return longScreen;
    }
}
