/*
 * Binds one DiscoverSearchActivity to one of three actions behind a single no-argument invoke,
 * picked by $r8$classId. Id 0 toggles the sort, 1 handles a submitted search, and any other id
 * handles the back click. Each call forwards to a method of the activity and returns Unit.
 */
package com.quariza.cloudgames.community.fragment;

import kotlin.Unit;

public final /* synthetic */ class DiscoverSearchValueSupplier implements em.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ DiscoverSearchActivity f$0;

    @Override
    public final Object invoke() {
        DiscoverSearchActivity discoverSearchActivity = this.f$0;
        // Any id other than 0 or 1 falls through to the back-click action.
        switch (this.$r8$classId) {
            case 0:
                discoverSearchActivity.toggleSort();
                return Unit.INSTANCE;
            case 1:
                discoverSearchActivity.onSearchSubmitted();
                return Unit.INSTANCE;
            default:
                discoverSearchActivity.onBackClicked();
                return Unit.INSTANCE;
        }
    }

    public /* synthetic */ DiscoverSearchValueSupplier(DiscoverSearchActivity discoverSearchActivity, int classId) {
        this.$r8$classId = classId;
        this.f$0 = discoverSearchActivity;
    }
}
