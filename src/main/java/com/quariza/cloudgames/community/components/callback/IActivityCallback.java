/*
 * Declares hooks for Activity lifecycle stages plus getExecuteAct, which returns the activity an
 * implementation acts on.
 */
package com.quariza.cloudgames.community.components.callback;

import android.app.Activity;
import android.os.Bundle;

public interface IActivityCallback {
    Activity getExecuteAct();

    void onActivityCreate(Activity act, Bundle savedInstanceState);

    void onActivityStart(Activity act);

    void onActivityStop(Activity act);

    void onActivityResume(Activity act);

    void onActivityPause(Activity act);

    void onActivitySaveInstanceState(Activity act, Bundle outState);

    /**
     * Receives both the activity being destroyed and a main activity.
     */
    void onActivityDestroyed(Activity thisAct, Activity mainAct);
}
