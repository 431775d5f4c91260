/*
 * Update listener of the fade that VideoPreparedListener runs on SLoadingProgress's SVGA container
 * once the loading video is prepared. When the fade has reached its end, the container is handed
 * to TaskRunner kind 3 on its own thread, which hides it, stops the SVGA animation and cancels
 * the animator.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

import ui.TaskRunner;

public final class SvgaFadeListener implements ValueAnimator.AnimatorUpdateListener {
    /** The faded SVGA container. */
    public final View container;
    /** The fade animator. */
    public final Object animator;
    /** The SLoadingProgress that owns the container. */
    public final Object loadingProgress;

    public SvgaFadeListener(Object loadingProgress, View container, Object animator) {
        this.loadingProgress = loadingProgress;
        this.container = container;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1f) {
            container.post(new TaskRunner(this, 3));
        }
    }
}
