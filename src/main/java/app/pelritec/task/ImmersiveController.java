/*
 * Prepares a game activity's window for full-screen play and keeps it immersive. The constructor
 * measures the notch, sets window flags, stores the navigation bar height in a shared static and
 * registers itself for system UI changes. Afterwards, while immersiveEnabled is true, any change
 * that shows the status or navigation bar schedules the immersive task to run again after two
 * seconds.
 */
package app.pelritec.task;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;


import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.AllScreenUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.NotchScreenUtil;
import com.lornelia.pelritec.core.utils.StatusBarTools;

public final class ImmersiveController implements View.OnSystemUiVisibilityChangeListener {
    public final Activity activity;
    public final GameViewSubTask immersiveTask;
    /**
     * Starts false, so visibility changes reschedule nothing until it is set.
     */
    public boolean immersiveEnabled = false;
    public int notchSize;

    public ImmersiveController(Activity activity) {
        immersiveTask = new GameViewSubTask(this, 0);
        this.activity = activity;
        // Three vendor-specific checks run in order and the first match supplies the size;
        // otherwise it stays 0.
        if (NotchScreenUtil.isNotchScreenUtilSupport()) {
            if (NotchScreenUtil.hasNotchInScreenAtVivo(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtVivo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtOppo(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtOppo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtHuawei(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtHuawei(activity);
            }
        }

        GSLog.info("------mNotchInScreenSize----->  " + notchSize);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The extra window flag and system UI value are applied only for fixed or sensor landscape
        // requests.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(772);
        }

        // A notched or all-screen device gets the app-area metrics; other devices get the full
        // real display size.
        if (notchSize != 0 || AllScreenUtil.isAllScreenDevice(activity)) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }

        // Set to the navigation bar height when a navigation bar exists, and 0 otherwise.
        ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT = StatusBarTools.hasNavBar(activity) ? navigationBarHeight(activity) : 0;
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private static int navigationBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Removing the pending copy first means repeated calls leave a single run, timed from the
     * latest call.
     */
    public final void scheduleImmersive(int delayMillis) {
        Handler handler = HandlerHelper.getInstance();
        GameViewSubTask task = immersiveTask;
        handler.removeCallbacks(task);
        HandlerHelper.getInstance().postDelayed(task, delayMillis);
    }

    @Override
    public final void onSystemUiVisibilityChange(int flags) {
        if (immersiveEnabled) {
            if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                scheduleImmersive(2000);
            } else if ((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                scheduleImmersive(2000);
            }
        }
    }
}
