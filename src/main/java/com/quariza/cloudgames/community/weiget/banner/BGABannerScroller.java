/*
 * Forces every scroll started on this Scroller to last one fixed duration.
 */
package com.quariza.cloudgames.community.weiget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that always uses the duration given at construction.
 */
public class BGABannerScroller extends Scroller {
    private int mDuration;

    public BGABannerScroller(Context context, int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
