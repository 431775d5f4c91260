/*
 * Maps animation progress from 0 to 1 onto an eased value, choosing the curve by the type fixed at
 * construction.
 */
package app.animation;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {
    public final int type;

    public EaseInterpolator(int i) {
        this.type = i;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        switch (this.type) {
            // At f = 0 the sine term is sin(-π/2) = -1, giving 0; at f = 1 it is 2^-10 ·
            // sin(4.5π), about 0.001 above 1.
            case 0:
                // Damped sine wave settling at 1
                return (float) ((Math.pow(2.0d, f * (-10.0f)) * Math.sin(((f - 0.1f) * 6.283185307179586d) / 0.4000000059604645d)) + 1.0d);
            case 1:
                // Quintic ease-out, used by type 1 and by every other type except 0: f = 0.5 gives
                // 1 - 0.03125 = 0.96875.
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
            default:
                float f3 = f - 1.0f;
                return (f3 * f3 * f3 * f3 * f3) + 1.0f;
        }
    }
}
