/*
 * Slimmer version of the same forwarding fragment: the activity-created, configuration, destroy,
 * hidden-change and user-visible-hint callbacks each run the superclass first and then a matching
 * delegate method, and the bar is reported as enabled unless a subclass overrides it. Unlike the
 * full variant it forwards no create, pause or resume callbacks.
 */
package com.lornelia.dlbaselib.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import e2.e_2;
import e2.f_2;

public abstract class SimpleImmersionFragment extends Fragment implements e_2 {

    /**
     * Created from this fragment when the instance is constructed, before any callback can reach
     * it.
     */
    public f_2 immersionDelegate = new f_2(this);

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionDelegate.a(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionDelegate.b(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionDelegate.c();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionDelegate.d(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionDelegate.f(isVisibleToUser);
    }

}
