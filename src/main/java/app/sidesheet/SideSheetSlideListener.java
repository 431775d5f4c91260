/*
 * Animates a side sheet's edge margin back to zero: each frame interpolates from startValue to 0
 * by the animator's fraction and writes the value through the behavior's Geometry, then asks the
 * view to lay out again.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.animation.Interpolation;
import app.sheet.Geometry;

public final class SideSheetSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startValue;
    public final View view;

    public SideSheetSlideListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int startValue, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startValue = startValue;
        this.view = view;
    }

    // Moves the sheet's edge margin from the start value towards zero as the animation runs.
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // `c` is read on every frame, so the listener always uses whichever Geometry the behavior
        // holds at that moment.
        Geometry geometry = this.behavior.c;
        ViewGroup.MarginLayoutParams marginLayoutParams = this.params;
        geometry.setMargin(marginLayoutParams, Interpolation.lerp(valueAnimator.getAnimatedFraction(), this.startValue, 0));
        // Changing layout params alone does not move the view; the layout request makes the new
        // margin take effect.
        this.view.requestLayout();
    }
}
