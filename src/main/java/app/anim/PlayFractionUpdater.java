/*
 * Writes the animator's progress into ENPlayView field m and invalidates the view so it redraws.
 * Kind 0 stores the reversed fraction, so 0.25 becomes 0.75; other kinds store the fraction
 * unchanged.
 */
package app.anim;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class PlayFractionUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final ENPlayView view;

    public PlayFractionUpdater(ENPlayView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                this.view.m = 1.0f - valueAnimator.getAnimatedFraction();
            this.view.invalidate();
                break;
            default:
                this.view.m = valueAnimator.getAnimatedFraction();
            this.view.invalidate();
                break;
        }
    }
}
