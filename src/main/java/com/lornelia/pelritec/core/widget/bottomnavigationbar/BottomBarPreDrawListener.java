/*
 * A one-shot pre-draw hook. On the first pre-draw it removes itself if the observer is still
 * alive, then calls bottomBar.toggle with the stored shown and animate flags and true.
 */
package com.lornelia.pelritec.core.widget.bottomnavigationbar;

import android.view.ViewTreeObserver;

public final class BottomBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BottomBar bottomBar;
    public final boolean shown;
    public final boolean animate;

    public BottomBarPreDrawListener(BottomBar bottomBar, boolean shown, boolean animate) {
        this.bottomBar = bottomBar;
        this.shown = shown;
        this.animate = animate;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = bottomBar.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        bottomBar.toggle(shown, animate, true);
        // Returning true lets the current frame draw.
        return true;
    }
}
