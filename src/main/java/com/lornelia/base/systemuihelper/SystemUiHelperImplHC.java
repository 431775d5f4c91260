package com.lornelia.base.systemuihelper;

import android.app.Activity;
import android.view.View;

/**
 * Bars through the decor view's system UI visibility: show and hide set the flags of the level,
 * and a change reported by the system sets the showing state from the test flags.
 */
public abstract class SystemUiHelperImplHC extends SystemUiHelperImplBase
        implements View.OnSystemUiVisibilityChangeListener {
    public final View mDecorView;

    public SystemUiHelperImplHC(Activity activity, int level, int flags,
                                SystemUiHelper.OnVisibilityChangeListener listener) {
        super(activity, level, flags, listener);
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    public void show() {
        mDecorView.setSystemUiVisibility(createShowFlags());
    }

    @Override
    public void hide() {
        mDecorView.setSystemUiVisibility(createHideFlags());
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        setIsShowing((visibility & createTestFlags()) == 0);
    }

    public int createShowFlags() {
        return View.SYSTEM_UI_FLAG_VISIBLE;
    }

    public int createHideFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    public int createTestFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
