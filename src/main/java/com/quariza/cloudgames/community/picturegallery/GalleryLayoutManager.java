/*
 * Provides a LinearLayoutManager whose smooth scrolling uses a custom scroller. That scroller
 * stops with the target item's centre on a point computed from the box edges, rather than aligning
 * an edge. smoothScrollToPosition builds a fresh scroller per call, sets the target position and
 * starts it, so no scroller state carries over between scrolls.
 */
package com.quariza.cloudgames.community.picturegallery;


import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {
    public GalleryLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new RecyclerviewSmoothScroller(view.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public GalleryLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public static class RecyclerviewSmoothScroller extends LinearSmoothScroller {
        public RecyclerviewSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Delegates unchanged, so scroll speed matches the default LinearSmoothScroller.
            return super.calculateSpeedPerPixel(displayMetrics);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance that moves the view's centre, viewStart plus half its size with
            // integer division, onto the box's centre, computed the same way. For example, a view
            // spanning 100 to 300 has centre 200; in a box from 0 to 1080 (centre 540) the result
            // is 340, meaning a positive shift of 340 pixels.
            return (boxStart + ((boxEnd - boxStart) / 2)) -
                    (viewStart + ((viewEnd - viewStart) / 2));
        }
    }
}
