/*
 * A lazily created, process-wide entry point that forwards gameboard requests to one
 * VirtualKeyboardImpl, so every caller shares the same panel. It also offers two screen queries
 * used alongside it. One is the notch height, taken from vendor checks in NotchScreenUtil. The
 * other is whether the display is at least 1.97 times as long as it is wide, computed once and
 * cached.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.utils.NotchScreenUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.AllScreenUtil;

public class VirtualKeyboardSupport implements INoProguard {
    private static VirtualKeyboardSupport INSTANCE = null;

    private final VirtualKeyboardImpl mVirtualKeyboardImpl;

    /**
     * Double-checked locking: the lock is taken only while INSTANCE is still null, and the second
     * check stops two racing threads from both constructing it.
     */
    public static VirtualKeyboardSupport getInstance() {
        if (INSTANCE == null) {
            synchronized (VirtualKeyboardSupport.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VirtualKeyboardSupport();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取刘海屏高度，无刘海或不支持时返回 0
     */
    public int getNotchInScreenSize(Activity activity) {
        // Stays 0 when NotchScreenUtil reports no support or no vendor check matches. Vendors are
        // tried in order and the first match supplies the height.
        int notchHeight = 0;
        if (NotchScreenUtil.isNotchScreenUtilSupport()) {
            //vivo
            if (NotchScreenUtil.hasNotchInScreenAtVivo(activity)) {
                notchHeight = NotchScreenUtil.getNotchSizeAtVivo(activity);
            } else if (NotchScreenUtil.hasNotchInScreenAtOppo(activity)) {
                //oppo
                notchHeight = NotchScreenUtil.getNotchSizeAtOppo(activity);

            } else if (NotchScreenUtil.hasNotchInScreenAtHuawei(activity)) {
                //huawei
                notchHeight = NotchScreenUtil.getNotchSizeAtHuawei(activity);
            }
        }
        return notchHeight;
    }

    public boolean isAllScreenDevice(Context activity) {
        // After the first call, AllScreenUtil.mIsAllScreenDevice is returned directly without measuring again.
        if (AllScreenUtil.mHasCheckAllScreen) {
            return AllScreenUtil.mIsAllScreenDevice;
        } else {
            // The computed flag is set before the WindowManager lookup, so a null manager leaves
            // AllScreenUtil.mIsAllScreenDevice false for every later call.
            AllScreenUtil.mHasCheckAllScreen = true;
            AllScreenUtil.mIsAllScreenDevice = false;

            WindowManager windowManager = (WindowManager) activity.getSystemService("window");
            if (windowManager == null) {
                return false;
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Short and long sides are picked regardless of orientation. For example, 1080 by 2340
            // gives 2340/1080 ≈ 2.17, so the result is true; 1080 by 1920 gives about 1.78, so it
            // is false.
            int width = point.x < point.y ? point.x : point.y;
            int height = point.x > point.y ? point.x : point.y;
            if ((float) height / (float) width >= 1.97F) {
                AllScreenUtil.mIsAllScreenDevice = true;
                return true;
            } else {
                AllScreenUtil.mIsAllScreenDevice = false;
                return false;
            }
        }
    }


    public VirtualKeyboardSupport() {
        mVirtualKeyboardImpl = new VirtualKeyboardImpl();
    }

    public void showCustomGameboard(Activity activity, ViewGroup rootContainer, FragmentManager supportFragmentManager, KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyboardType, String path, int width, int height) {
        mVirtualKeyboardImpl.showCustomGameboard(activity, rootContainer, supportFragmentManager, keyboardInfo, keysInfo, keyboardType, path, width, height);
    }
}
