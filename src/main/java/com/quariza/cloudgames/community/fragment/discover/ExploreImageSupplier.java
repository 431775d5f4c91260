/*
 * No-argument action holding an ImageView and a DataB row. Id 0 calls
 * ExploreListAdapter.openProfileFromAvatar and any other id calls openProfileFromName, both with
 * the same two values, and invoke returns the call's result.
 */
package com.quariza.cloudgames.community.fragment.discover;

import android.widget.ImageView;

import com.quariza.cloudgames.community.bean.DataB;

public final /* synthetic */ class ExploreImageSupplier implements em.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ImageView f$0;
    public final /* synthetic */ DataB f$1;

    public /* synthetic */ ExploreImageSupplier(ImageView imageView, DataB dataB, int classId) {
        this.$r8$classId = classId;
        this.f$0 = imageView;
        this.f$1 = dataB;
    }

    @Override
    public final Object invoke() {
        int classId = this.$r8$classId;
        ImageView imageView = this.f$0;
        DataB dataB = this.f$1;
        switch (classId) {
            case 0:
                return ExploreListAdapter.openProfileFromAvatar(imageView, dataB);
            default:
                return ExploreListAdapter.openProfileFromName(imageView, dataB);
        }
    }
}
