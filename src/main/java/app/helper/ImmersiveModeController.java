/*
 * Puts the activity window into a fullscreen, screen-on setup at construction and then keeps the
 * system bars hidden while active. setupWindow measures any notch, sets window flags, records a
 * bar height in ConstantData and registers this object as the system UI visibility listener.
 * Whenever the bars reappear while active is true, onSystemUiVisibilityChange calls
 * scheduleHideUi. scheduleHideUi restarts a two-second timer on the shared HandlerHelper that runs
 * hideUiRunnable. In small-screen mode that runnable shows the bars instead of hiding them.
 */
package app.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.AllScreenUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.NotchScreenUtil;
import com.lornelia.pelritec.core.utils.StatusBarTools;

/**
 * 沉浸式模式管理器，负责管理全屏和系统UI
 */
public class ImmersiveModeController implements View.OnSystemUiVisibilityChangeListener {
    public final Activity activity;
    /**
     * Starts false, so no automatic re-hiding happens until setActive(true) is called.
     */
    public boolean active = false;
    /**
     * Stays 0 when no vendor check reports a notch; a non-zero value also changes which display
     * metrics call setupWindow uses.
     */
    public int notchSize = 0;
    
    public ImmersiveModeController(Activity activity) {
        this.activity = activity;
        setupWindow();
    }
    
    /**
     * 设置窗口全屏和配置
     */
    public final void setupWindow() {
        // 检测刘海屏
        if (NotchScreenUtil.isNotchScreenUtilSupport()) {
            // Vendor checks are tried in order and the first match sets notchSize; the remaining
            // checks are skipped.
            if (NotchScreenUtil.hasNotchInScreenAtVivo(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtVivo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtOppo(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtOppo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtHuawei(activity)) {
                notchSize = NotchScreenUtil.getNotchSizeAtHuawei(activity);
            }
        }

        GSLog.info("------mNotchInScreenSize----->  "+notchSize);

        DisplayMetrics screenMetrics = new DisplayMetrics();

        // 设置窗口标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 全屏处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
            // Fullscreen flags are applied only when the activity requested landscape or sensor
            // landscape; other orientations keep the bars.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        
        // 获取屏幕尺寸
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // Real metrics are read only when no notch was found and the device is not reported as
            // all-screen; otherwise getMetrics is used.
            if (notchSize == 0 && !AllScreenUtil.isAllScreenDevice(activity)) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(screenMetrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
            }
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        }
        
        // 底部状态栏高度
        final int statusBarHeight = StatusBarTools.hasNavBar(activity)
                ? StatusBarTools.getStatusBarHight(activity)
                : 0;
        // The value from getStatusBarHight is stored only when hasNavBar is true; otherwise 0 is
        // stored.
        ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT = statusBarHeight;
        
        // 设置系统UI监听
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        
        // 设置媒体音量控制
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    
    /**
     * 显示系统UI
     */
    public void showSystemUi() {
        // The visibility change runs when HandlerHelper delivers it, after any work already queued
        // on that handler.
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    View decorView = activity.getWindow().getDecorView();
                    // Clears exactly the bits that hideUiRunnable sets on API 19+, leaving any
                    // other visibility flags as they were.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x00001706);
                } else {
                    View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            & ~(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN));
                }
            }
        });
    }

    public int getNotchSize()
    {
        return notchSize;
    }
    
    /**
     * 隐藏系统UI
     */
    public final Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {

            // In small-screen mode a scheduled hide turns into a show, so the bars stay visible
            // there.
            if (ConstantData.DL_IS_SMALL_SCREEN) {
                showSystemUi();
            } else {
                // 执行实际的UI隐藏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Replaces the whole visibility value with the mask rather than OR-ing it in,
                    // which drops other flags set earlier, such as those from setupWindow.
                    activity.getWindow().getDecorView().setSystemUiVisibility(0x00001706);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        }
    };

    /**
     * 安排隐藏系统UI
     *
     * @param delayMs 延迟时间（毫秒）
     */
    public void scheduleHideUi(int delayMs) {
        // Removing first keeps at most one pending hide: calls at t=0 and t=1500 ms with 2000
        // leave a single hide at t=3500 ms.
        HandlerHelper.getInstance().removeCallbacks(hideUiRunnable);
        HandlerHelper.getInstance().postDelayed(hideUiRunnable, delayMs);
    }

    /**
     * 设置激活状态
     * 
     * @param active 是否激活
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Bar changes before setActive(true) are left alone.
        if (!active) {
            return;
        }

        // A missing fullscreen bit, a missing hide-navigation bit on API 19+, or a missing
        // low-profile bit below API 19 each schedule a re-hide after 2000 ms; when all relevant
        // bits are set nothing is scheduled.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            scheduleHideUi(2000);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                scheduleHideUi(2000);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT &&
                    (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
                scheduleHideUi(2000);
            }
        }
    }
}
