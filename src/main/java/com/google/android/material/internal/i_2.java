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

public final class i_2 implements ValueAnimator.AnimatorUpdateListener {
    /** The faded SVGA container. */
    public final View d;
    /** The fade animator. */
    public final Object e;
    /** The SLoadingProgress that owns the container. */
    public final Object f;

    public i_2(Object loadingProgress, View container, Object animator) {
        this.f = loadingProgress;
        this.d = container;
        this.e = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1f) {
            d.post(new TaskRunner(this, 3));
        }
    }
}
