package com.lornelia.base.systemuihelper;

import android.app.Activity;

/**
 * Common state of the system bar helpers: the activity, level and flags, and whether the bars are
 * showing, told to the listener on each change.
 */
public abstract class SystemUiHelperImplBase {
    public final Activity mActivity;
    public final int mLevel;
    public final int mFlags;
    public final SystemUiHelper.OnVisibilityChangeListener mOnVisibilityChangeListener;
    public boolean mIsShowing = true;

    public SystemUiHelperImplBase(Activity activity, int level, int flags,
                                  SystemUiHelper.OnVisibilityChangeListener listener) {
        mActivity = activity;
        mLevel = level;
        mFlags = flags;
        mOnVisibilityChangeListener = listener;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void setIsShowing(boolean isShowing) {
        mIsShowing = isShowing;
        if (mOnVisibilityChangeListener != null) {
            mOnVisibilityChangeListener.onVisibilityChange(isShowing);
        }
    }

    public abstract void show();

    public abstract void hide();
}
