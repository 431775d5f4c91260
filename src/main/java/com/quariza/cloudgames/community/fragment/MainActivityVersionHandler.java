/*
 * One-argument callback bound to a MainActivity, routed by $r8$classId. Id 0 treats the argument
 * as the appupdate a_2 value for onUpdateStateResume, and id 1 treats it as a
 * HideAnimationListener for onDynamicLinkDataReceived. Any other id treats it as VersionData for
 * onVersionDataChanged. The cast happens only in the chosen branch, so the caller must pass the
 * type that matches the id it built the handler with.
 */
package com.quariza.cloudgames.community.fragment;

import com.quariza.cloudgames.community.bean.VersionData;

import kotlin.jvm.functions.Function1;

import app.intent.HideAnimationListener;

public final /* synthetic */ class MainActivityVersionHandler implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainActivity f$0;

    public /* synthetic */ MainActivityVersionHandler(MainActivity mainActivity, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        MainActivity mainActivity = this.f$0;
        switch (classId) {
            case 0:
                return MainActivity.onUpdateStateResume(mainActivity, (com.google.android.play.core.appupdate.a_2) obj);
            case 1:
                return MainActivity.onDynamicLinkDataReceived(mainActivity, (HideAnimationListener) obj);
            default:
                return MainActivity.onVersionDataChanged(mainActivity, (VersionData) obj);
        }
    }
}
