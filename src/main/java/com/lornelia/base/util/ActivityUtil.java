package com.lornelia.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Activity checks and the opening of a link in the system browser.
 */
public class ActivityUtil {

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Opens url with ACTION_VIEW; an empty url or no handler does nothing. */
    public static void startActivity(Activity activity, String url) {
        if (!isActivityAvailable(activity) || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            com.lornelia.pelritec.core.utils.GSLog.warning("ActivityUtil startActivity: " + e.getMessage());
        }
    }
}
