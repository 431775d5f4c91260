/*
 * Abstract fragment base that hands each framework callback it overrides (create,
 * activity-created, configuration change, hidden change, pause, resume, destroy, user-visible
 * hint) to one delegate field, always after the superclass call. The interface hooks for lazy
 * loading and visibility are left empty for subclasses to fill in.
 */
package com.lornelia.dlbaselib.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import e2.c_2;
import e2.d_2;

public abstract class ImmersionFragment extends Fragment implements c_2 {

    /**
     * Built at field initialization from this fragment, so it already exists when the first
     * lifecycle callback arrives.
     */
    public d_2 immersionDelegate = new d_2(this);

    @Override
    public boolean isImmersionBarEnabled() {
        // Enabled by default; a subclass overrides this to return false.
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Superclass first, delegate second, here and in every forwarding callback below.
        super.onActivityCreated(savedInstanceState);
        immersionDelegate.a(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionDelegate.b(newConfig);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionDelegate.c(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionDelegate.d();
    }

    @Override
    public void onLazyBeforeView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionDelegate.e(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionDelegate.f();
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionDelegate.g();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionDelegate.h(isVisibleToUser);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
