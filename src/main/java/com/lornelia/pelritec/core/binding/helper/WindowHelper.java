/*
 * Prepares the activity window for streaming at construction. It measures any vendor notch, allows
 * drawing into the cutout, keeps the screen on and hides the status bar in landscape. It also
 * records the bar height in ConstantData, routes the volume keys to the music stream and registers
 * itself for system UI changes. Once setConnected(true) has been called, any change that shows the
 * navigation or status bar schedules hideSystemUi 2000 ms later through HandlerHelper, and each
 * new change restarts that delay. The runnable then either enters sticky immersive mode or, on
 * small screens, clears the flag mask.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.AllScreenUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.NotchScreenUtil;
import com.lornelia.pelritec.core.utils.StatusBarTools;

/**
 * <pre>
 *     desc   : 处理 窗口界面逻辑
 * </pre>
 */
public class WindowHelper implements View.OnSystemUiVisibilityChangeListener {
    public final Activity mActivity;
    /**
     * Stays 0 when the notch utility is unsupported or none of the three vendor checks matches.
     */
    public int mNotchInScreenSize;
    /**
     * Until this is true, system UI changes are ignored and the bars are not re-hidden.
     */
    public boolean connected = false; // 是否连接成功

    public WindowHelper(Activity activity) {
        mActivity = activity;
        initWindow();
    }

    public final void initWindow() {
        // The vendor checks run in a fixed order, and the first one that reports a notch supplies
        // the size.
        if (NotchScreenUtil.isNotchScreenUtilSupport()) {
            if (NotchScreenUtil.hasNotchInScreenAtVivo(mActivity)) {
                mNotchInScreenSize = NotchScreenUtil.getNotchSizeAtVivo(mActivity);
            } else if (NotchScreenUtil.hasNotchInScreenAtOppo(mActivity)) {
                mNotchInScreenSize = NotchScreenUtil.getNotchSizeAtOppo(mActivity);
            } else if (NotchScreenUtil.hasNotchInScreenAtHuawei(mActivity)) {
                mNotchInScreenSize = NotchScreenUtil.getNotchSizeAtHuawei(mActivity);
            }
        }
        GSLog.info("------mNotchInScreenSize----->  " + mNotchInScreenSize);
        DisplayMetrics metrics = new DisplayMetrics();
        // 新增劉海
        if (Build.VERSION.SDK_INT >= 28) {
            // layoutInDisplayCutoutMode exists only from API 28 onwards; short-edges mode lets the
            // window extend into the cutout.
            mActivity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // 保持屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fullscreen flags are applied only when landscape or sensor-landscape orientation was
        // requested; other orientations keep their bars at this point.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |               // layout将稳定在沉浸式模式下所占大小
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }


        if (mNotchInScreenSize != 0 || AllScreenUtil.isAllScreenDevice(mActivity)) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        } else {
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }
        // Holds the value from getStatusBarHight when a navigation bar is present, and 0
        // otherwise.
        ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT = StatusBarTools.hasNavBar(mActivity) ? StatusBarTools.getStatusBarHight(mActivity) : 0;
        mActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        // 扬声器：android.media.AudioManager → STREAM_MUSIC
        // 作用：音量键控制手机媒体音量
        mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置是否连接
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getNotchInScreenSize() {
        return mNotchInScreenSize;
    }

    // 处理视图发生变化
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 不是已连接则不处理 系统UI变更

        if (!connected) {
            return;
        }
        // Either bar becoming visible triggers one delayed re-hide; the early return keeps the
        // second check from scheduling it twice.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            hideSystemUi(2000);
            return;
        }
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            hideSystemUi(2000);
        }
    }

    // 移除隐藏系统UI的请求 重新执行请求
    public void hideSystemUi(int delay) {
        // Removing the pending runnable first means a burst of changes produces a single re-hide,
        // 2000 ms after the last change.
        HandlerHelper.getInstance().removeCallbacks(hideSystemUi);
        HandlerHelper.getInstance().postDelayed(hideSystemUi, delay);
    }


    /**
     * Kept in a final field so removeCallbacks in hideSystemUi can find and cancel the same
     * instance that was posted.
     */
    public final Runnable hideSystemUi = new Runnable() {
        @Override
        public void run() {
            // On a small screen the system UI flags are cleared instead of entering immersive mode.
            if (ConstantData.DL_IS_SMALL_SCREEN) {
                clearWindowFlags();
            } else {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout将稳定在沉浸式模式下所占大小
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏底部虚拟按键
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // 设置全屏
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // 粘性沉浸模式
            }
        }
    };


    /**
     * Posts the change to HandlerHelper, even when called from the runnable already running there.
     */
    public void clearWindowFlags() {
        // 在Handler线程中清除系统UI标志
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                View decorView = mActivity.getWindow().getDecorView();
                // Clears only the bits in the 5894 mask and keeps every other flag currently set
                // on the decor view.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~5894);
            }
        });
    }
}
