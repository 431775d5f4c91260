/*
 * When a meter animation ends, records its target as the view's lastValue and pulls displayValue
 * back into 0 to 100, redrawing only when a clamp actually changed it.
 */
package meter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lornelia.pelritec.core.widget.meterview.MeterView;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final MeterView meterView;
    public final float targetValue;

    public AnimatorEndListener(MeterView meterView, float targetValue) {
        this.meterView = meterView;
        this.targetValue = targetValue;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        MeterView meterView = this.meterView;
        // Set before clamping, so lastValue keeps the unclamped target: a target of 120 stays 120
        // while displayValue becomes 100.
        meterView.lastValue = targetValue;
        // Keep the displayed value within 0..100 once the animation has finished
        if (meterView.displayValue < 0) {
            meterView.displayValue = 0;
            meterView.invalidate();
        }
        if (meterView.displayValue > 100) {
            meterView.displayValue = 100;
            meterView.invalidate();
        }
    }
}
