/*
 * Handles the window's status bar: reading its height, detecting a navigation bar, making the bar
 * transparent or tinted, and switching its icons between dark and light. setLigthMode and
 * setDarkMode route to a vendor branch chosen by OSTools. The MIUI and fallback branches both end
 * in setStatusbarDarkMode, which replaces the decor view's whole system UI visibility.
 * transparentStatusBarAbove21 also replaces those flags, so whichever of the two runs last decides
 * the final set, while the Oppo branch only toggles the light-status-bar bit.
 */
package com.lornelia.pelritec.core.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarTools {

    //用于为各种没有id的view生成id，避免冲突在使用
    public static int generateViewId() {
        // View.generateViewId returns ids that never collide with aapt-generated resource ids,
        // advancing a shared counter on each call.
        int result = View.generateViewId();
        return result;
    }

    //获取状态栏高度
    public static int getStatusBarHight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;// oppo机型
    private static final String MIUI_FORCE_FSG_NAV_BAR = "force_fsg_nav_bar"; // For MIUI force fullscreen navigation bar

    public static boolean hasNavBar(Activity activity) {
        // A non-zero value under this Settings.Global key makes the method report no navigation
        // bar, whatever the display sizes show.
        if (Settings.Global.getInt(activity.getContentResolver(), MIUI_FORCE_FSG_NAV_BAR, 0) != 0) {
            return false;
        }

        boolean hasNav = false;

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realSize = new DisplayMetrics();
        display.getRealMetrics(realSize);

        int realWidth = realSize.widthPixels;
        int realHeight = realSize.heightPixels;

        DisplayMetrics size = new DisplayMetrics();
        display.getMetrics(size);

        int displayHeight = size.heightPixels;
        int displayWidth = size.widthPixels;

        // Any gap between the full display and the app's usable area counts as a nav bar, on
        // either axis, so a side bar in landscape is caught too. For example, real 1080x2340
        // against usable 1080x2214 leaves 126 px of height and gives true.
        boolean hasWidthNav = (realWidth - displayWidth) > 0;
        boolean hasHeightNav = (realHeight - displayHeight) > 0;
        if (hasWidthNav || hasHeightNav) {
            hasNav = true;
        }
        return hasNav;
    }

    //实现沉浸式状态栏的公用方法，包括小米，魅族等
    public static void setLigthMode(Window window) {
        // Passing false clears the dark-icon request, so on every branch the status bar icons end
        // up light.
        if (OSTools.isMiui()) {//小米
            setMIUIStatusBarDarkMode(window, false);
        } else if (OSTools.isFlyme()) {//flyme
            setFlymeStatusBarDarkMode(window, false);
        } else if (OSTools.isOppo()) {//oppo
            setOppoStatusBarDarkMode(window, false);
        } else {
            setStatusbarDarkMode(window, false);
        }
    }

    //实现沉浸式状态栏的公用方法，包括小米，魅族等
    public static void setDarkMode(Window window) {
        if (OSTools.isMiui()) {//小米
            setMIUIStatusBarDarkMode(window, true);
        } else if (OSTools.isFlyme()) {//flyme
            setFlymeStatusBarDarkMode(window, true);
        } else if (OSTools.isOppo()) {//oppo
            setOppoStatusBarDarkMode(window, true);
        } else {
            setStatusbarDarkMode(window, true);
        }
    }

    //主要用于处理状态栏前景色没有自带设置的进行统一设置
    public static void setStatusBarColor(Window window, int color, int alpha) {

        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    //计算透明度后的颜色 color为原始颜色  alpha从0到255
    private static int calculateStatusColor(int color, int alpha) {
        // An alpha of 0 returns color untouched, keeping its own alpha byte; any other alpha
        // blends toward black and forces full opacity.
        if (alpha == 0) {
            return color;
        }
        //计算透明度
        float a = 1 - alpha / 255f;
        //计算a透明后的rgb
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        //更新a
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    //需要在base中使用
    public static boolean supportTransparentStatusBar() {
        // Every branch, including the fallthrough, yields true, so the result is true on all
        // systems.
        boolean result = true;
        if (OSTools.isMiui()) {//小米
            result = true;
        } else if (OSTools.isFlyme()) {//flyme
            result = true;
        } else if (OSTools.isOppo()) {//oppo
            result = true;
        }
        return result;
    }

    //view视需要再下文方法之后使用
    public static void transparentStatusBar(Window window) {
        // All four branches call the same method, so the OS check does not change behaviour.
        if (OSTools.isMiui()) {//小米
            transparentStatusBarAbove21(window);
        } else if (OSTools.isFlyme()) {//flyme
            transparentStatusBarAbove21(window);
        } else if (OSTools.isOppo()) {//oppo
            transparentStatusBarAbove21(window);
        } else {
            transparentStatusBarAbove21(window);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void transparentStatusBarAbove21(Window window) {
        //去状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // FLAG_TRANSLUCENT_STATUS is cleared because it would draw its own scrim over the chosen
        // colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These flags let content lay out beneath the status bar, so views must handle the top
        // inset. The call replaces all earlier visibility flags, including a light-status-bar
        // setting.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * 设置MIUI状态栏图标深色模式
     *
     * @param darkmode 是否把状态栏字体及图标颜色设置为深色
     */
    private static void setMIUIStatusBarDarkMode(Window window, boolean darkmode) {
        // Returns early on a null window before delegating to the generic setter.
        if (window == null) {
            return;
        }
        setStatusbarDarkMode(window, darkmode);
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     */
    private static void setFlymeStatusBarDarkMode(Window window, boolean dark) {
        // Uses the Activity overload when the window's context is an Activity, and the Window
        // overload otherwise.
        if (window.getContext() instanceof Activity) {
            FlymeOSStatusbarColorTools.setStatusBarDarkIcon((Activity) window.getContext(), dark);
        } else {
            FlymeOSStatusbarColorTools.setStatusBarDarkIcon(window, dark);
        }

    }

    private static void setOppoStatusBarDarkMode(Window window, boolean dark) {
        // Read-modify-write keeps the other visibility flags, such as those set by
        // transparentStatusBarAbove21, and toggles only the light-status-bar bit.
        int vis = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * 设置状态栏图标、文字为深色或浅色
     */
    private static void setStatusbarDarkMode(Window window, boolean dark) {
        // Unlike the Oppo branch, this overwrites every visibility flag, so LAYOUT_STABLE from
        // transparentStatusBarAbove21 is dropped while LAYOUT_FULLSCREEN is kept.
        if (dark) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


}
