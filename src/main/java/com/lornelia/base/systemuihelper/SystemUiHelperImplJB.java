/*
 * Builds the system UI visibility flags of the decor view on top of SystemUiHelperImplICS. Show
 * and hide both add LAYOUT_STABLE and the same layout flags for each level, so only the bar-hiding
 * bits differ between the two states. The test flags choose which bit, when set in a reported
 * visibility, counts as the bars being hidden.
 */
package com.lornelia.base.systemuihelper;

import android.app.Activity;
import android.view.View;

/**
 * Adds the stable layout flags: from the status-bar level the content is laid out full screen and
 * the status bar hides, from the lean-back level also under the navigation bar.
 */
public class SystemUiHelperImplJB extends SystemUiHelperImplICS {

    public SystemUiHelperImplJB(Activity activity, int level, int flags,
                                SystemUiHelper.OnVisibilityChangeListener listener) {
        super(activity, level, flags, listener);
    }

    @Override
    public int createShowFlags() {
        // Show keeps the full-screen and hide-navigation layout flags of the level, so the content
        // stays laid out under the bars and does not jump when they come back.
        int flag = super.createShowFlags() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mLevel >= SystemUiHelper.LEVEL_HIDE_STATUS_BAR) {
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (mLevel >= SystemUiHelper.LEVEL_LEAN_BACK) {
                flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flag;
    }

    @Override
    public int createHideFlags() {
        int flag = super.createHideFlags() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mLevel >= SystemUiHelper.LEVEL_HIDE_STATUS_BAR) {
            // From LEVEL_HIDE_STATUS_BAR on, FULLSCREEN hides the status bar. At LEVEL_LEAN_BACK
            // the result is the superclass flags, LAYOUT_STABLE, LAYOUT_FULLSCREEN, FULLSCREEN and
            // LAYOUT_HIDE_NAVIGATION.
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (mLevel >= SystemUiHelper.LEVEL_LEAN_BACK) {
                flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flag;
    }

    @Override
    public int createTestFlags() {
        // The highest level the bars reach decides the test bit: HIDE_NAVIGATION from lean back,
        // FULLSCREEN at the status-bar level, the superclass bit below that.
        if (mLevel >= SystemUiHelper.LEVEL_LEAN_BACK) {
            return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (mLevel >= SystemUiHelper.LEVEL_HIDE_STATUS_BAR) {
            return View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return super.createTestFlags();
    }
}
