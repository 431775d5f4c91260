/*
 * Keeps one lazily built player manager whose two handlers both run on the main looper, and lets
 * the back key leave fullscreen while the fullscreen ad view is on screen. handleBackPress finds
 * the hosting activity from a context, looks for that view under the content root, and passes the
 * request to the last listener.
 */
package app.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.messaging.DispatchHandler;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public final class FullscreenManager extends VideoPlayerBase {
    public static final int adSmallId = R.id.ad_small_id;
    public static final int adFullId = R.id.ad_full_id;
    public static FullscreenManager instance;

    // Leaves fullscreen when the fullscreen ad view is attached to the activity content.
    public static boolean handleBackPress(Context context) {
        // The lookup covers only views under the activity's content frame. A true result tells the
        // caller the back press was consumed, even when no listener was there to act on it.
        if (((ViewGroup) CommonUtil.scanForActivity(context)
                .findViewById(android.R.id.content))
                .findViewById(adFullId) != null) {
            CommonUtil.hideNavKey(context);
            if (FullscreenManager.getInstance().lastListener() != null) {
                FullscreenManager.getInstance().lastListener().onBackFullscreen();
            }
            return true;
        }
        return false;
    }

    /**
     * Synchronized so that concurrent first calls build only one manager. The static field is
     * assigned only after both handlers are set, so callers never see a half-built instance.
     */
    public static synchronized FullscreenManager getInstance() {
        if (instance == null) {
            FullscreenManager manager = new FullscreenManager();
            manager.dispatchHandler = new DispatchHandler(manager, Looper.getMainLooper(), 1);
            manager.mainHandler = new Handler(Looper.getMainLooper());
            instance = manager;
        }
        return instance;
    }
}
