/*
 * Adapts an Animatable to the UiUtils start and stop hooks. With mode 0 the Animatable is called
 * directly. Any other mode casts it to AnimatedVector and calls that type's start and stop.
 */
package drawable;

import android.graphics.drawable.Animatable;

import app.screen.UiUtils;
import vectorgraphics.AnimatedVector;

public final class AnimatableWrapper extends UiUtils {

    public final int mode;
    public final Animatable drawable;

    /**
     * With a non-zero mode, the drawable must really be an AnimatedVector, or onStart and onStop
     * throw ClassCastException.
     */
    public AnimatableWrapper(Animatable drawable, int mode) {
        super(8);
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0:
                this.drawable.start();
                return;
            default:
                ((AnimatedVector) this.drawable).start();
                return;
        }
    }

    @Override
    public final void onStop() {
        switch (mode) {
            case 0:
                this.drawable.stop();
                return;
            default:
                ((AnimatedVector) this.drawable).stop();
                return;
        }
    }
}
