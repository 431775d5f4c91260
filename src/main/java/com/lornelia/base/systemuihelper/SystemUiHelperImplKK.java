package com.lornelia.base.systemuihelper;

import android.app.Activity;
import android.view.View;

/**
 * {@link SystemUiHelperImplJB}扩展类 隐藏状态栏扩展
 * </p>Helper class for showing/hiding the interaction chrome in KitKat
 * (API 19+).
 *
 */
public class SystemUiHelperImplKK extends SystemUiHelperImplJB {
    /**
     * Constructor.
     *
     * @param flags     Flags来修改Ui
     * @param level     含有系统UI 标志的标记值
     */
    public SystemUiHelperImplKK(Activity activity,int flags,int level, SystemUiHelper.OnVisibilityChangeListener listeners) {
        super(activity,flags,level, listeners);
    }


    @Override
    public int createHideFlags() {
        // Builds on the parent's hide flags and only adds to them, so lower levels behave exactly
        // like the parent.
        int flags = super.createHideFlags();
        // Level 3: add the immersive flag, sticky when flag bit 2 is set
        if (mLevel == 3) {
            // For example mFlags 3 has bit value 2 set and gets sticky immersive, while mFlags 1
            // gets plain immersive; levels above 3 get neither.
            flags |= (mFlags & 2) != 0 ?
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return flags;
    }
}
