/*
 * Implements IActivityCallback with empty lifecycle hooks, so a subclass overrides only the ones
 * it needs. The one piece of state is the Activity given at construction, which getExecuteAct
 * returns.
 */
package com.quariza.cloudgames.community.components.callback;

import android.app.Activity;
import android.os.Bundle;

public class ActivityCallbackAdapter implements IActivityCallback{
    private Activity mActivity;

    /**
     * With this constructor mActivity stays null, so getExecuteAct returns null.
     */
    public ActivityCallbackAdapter() {
    }

    public ActivityCallbackAdapter(Activity act) {
        mActivity = act;
    }

    @Override
    public Activity getExecuteAct() {
        return mActivity;
    }

    @Override
    public void onActivityCreate(Activity act, Bundle outState) {

    }

    @Override
    public void onActivityStart(Activity act) {

    }

    @Override
    public void onActivityStop(Activity act) {

    }

    @Override
    public void onActivityResume(Activity act) {

    }

    @Override
    public void onActivityPause(Activity act) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle outState) {

    }

    /**
     * The parameter names differ from the interface's thisAct and mainAct, but the order is the
     * same.
     */
    @Override
    public void onActivityDestroyed(Activity act1, Activity act2) {

    }
}
