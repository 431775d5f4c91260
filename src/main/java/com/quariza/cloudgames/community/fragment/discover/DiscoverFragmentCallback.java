/*
 * Routes one argument to DiscoverFragment by $r8$classId. Id 0 casts it to UserInfo for
 * onUserInfoLoaded. Any other id unboxes a Boolean for onNotificationPermissionResult, and the
 * handler's result is returned.
 */
package com.quariza.cloudgames.community.fragment.discover;

import com.quariza.cloudgames.community.bean.UserInfo;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DiscoverFragmentCallback implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ DiscoverFragment f$0;

    public /* synthetic */ DiscoverFragmentCallback(DiscoverFragment discoverFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = discoverFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        DiscoverFragment discoverFragment = this.f$0;
        switch (classId) {
            case 0:
                return DiscoverFragment.onUserInfoLoaded(discoverFragment, (UserInfo) obj);
            default:
                // This branch needs a non-null Boolean, since it is unboxed before the call.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return DiscoverFragment.onNotificationPermissionResult(discoverFragment, booleanValue);
        }
    }
}
