/*
 * Routes one argument to VideoFragment. Id 0 unboxes an Integer position for postScrollToCenter,
 * and any other id passes a List to onVideosLoaded. The fragment is fixed at construction, and the
 * branch's result is returned from invoke.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final /* synthetic */ class VideoFragmentListCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragmentListCallback(VideoFragment videoFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = videoFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        VideoFragment videoFragment = this.f$0;
        switch (classId) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                return VideoFragment.postScrollToCenter(videoFragment, intValue);
            default:
                return VideoFragment.onVideosLoaded(videoFragment, (List) obj);
        }
    }
}
