package com.lornelia.base.systemuihelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows and hides the system bars of an activity at one of four levels (low profile, hide the
 * status bar, lean back, immersive), and reports each change of their visibility.
 */
public final class SystemUiHelper {
    /** Dim the bars only. */
    public static final int LEVEL_LOW_PROFILE = 0;
    /** Hide the status bar. */
    public static final int LEVEL_HIDE_STATUS_BAR = 1;
    /** Hide the status and navigation bars until the next touch. */
    public static final int LEVEL_LEAN_BACK = 2;
    /** Hide both bars; they come back on a swipe from the edge. */
    public static final int LEVEL_IMMERSIVE = 3;

    /** Lay the content out under the bars. */
    public static final int FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES = 1;
    /** In immersive level, bars shown by a swipe hide again by themselves. */
    public static final int FLAG_IMMERSIVE_STICKY = 2;

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    private final SystemUiHelperImplBase mImpl;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = this::hide;

    public SystemUiHelper(Activity activity, int level, int flags, OnVisibilityChangeListener listener) {
        mImpl = new SystemUiHelperImplKK(activity, level, flags, listener);
    }

    public boolean isShowing() {
        return mImpl.isShowing();
    }

    public void show() {
        removeQueuedRunnables();
        mImpl.show();
    }

    public void hide() {
        removeQueuedRunnables();
        mImpl.hide();
    }

    /** Hides the bars after delayMillis, unless shown or hidden before then. */
    public void delayHide(long delayMillis) {
        removeQueuedRunnables();
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void toggle() {
        if (mImpl.isShowing()) {
            hide();
        } else {
            show();
        }
    }

    private void removeQueuedRunnables() {
        mHandler.removeCallbacks(mHideRunnable);
    }
}
