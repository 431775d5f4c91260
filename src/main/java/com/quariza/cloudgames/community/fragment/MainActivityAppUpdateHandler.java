/*
 * Binds a MainActivity and a boolean fixed at creation to a one-argument callback. invoke casts
 * its argument to com.google.android.play.core.appupdate.a_2 and passes all three values to
 * MainActivity.onUpdateAvailabilityResult.
 */
package com.quariza.cloudgames.community.fragment;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class MainActivityAppUpdateHandler implements Function1 {
    public final /* synthetic */ MainActivity f$0;
    public final /* synthetic */ boolean f$1;

    public /* synthetic */ MainActivityAppUpdateHandler(MainActivity mainActivity, boolean flag) {
        this.f$0 = mainActivity;
        this.f$1 = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        return MainActivity.onUpdateAvailabilityResult(this.f$0, this.f$1, (com.google.android.play.core.appupdate.a_2) obj);
    }
}
