package com.lornelia.base.systemuihelper;

import android.app.Activity;
import android.view.View;

/**
 * {@link SystemUiHelperImplHC} 的扩展类 隐藏状态栏扩展
 * </p>Helper class for showing/hiding the interaction chrome in Ice Cream Sandwich (API 14+).
 *
 */
public abstract class SystemUiHelperImplICS extends SystemUiHelperImplHC {

    /**
     * Constructor.
     *
     * @param flags     Flags来修改Ui
     * @param level     含有系统UI 标志的标记值
     */
    public SystemUiHelperImplICS(Activity activity,int flags,int level, SystemUiHelper.OnVisibilityChangeListener listeners) {
        super(activity,flags,level, listeners);
    }

    @Override
    public int createTestFlags() {
        // The level is compared with >= 2, so level 3 also tests the navigation bit; levels 0 and
        // 1 test low profile only.
        return mLevel >= 2 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :  // Level 2 and above: watch the navigation bar
                        View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    @Override
    public int createHideFlags() {
        // Levels 2 and above hide the navigation bar and also dim the remaining bars.
        return mLevel >= 2 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE :
                        View.SYSTEM_UI_FLAG_LOW_PROFILE;                       // Lower levels: low profile only
    }

    @Override
    public int createShowFlags() {
        // Zero clears every system UI flag, which brings all bars back.
        return 0;
    }
}
