/*
 * One frame step posted on a view's or drawable's queue, chosen by kind:
 * - 10: the animation tick of a SpinnerDrawable. The arc turns once per secondsPerRevolution,
 *   its sweep grows by 6 degrees a frame and, after a full circle, starts again in the next
 *   colour; while the drawable runs, the tick schedules itself 16 ms later.
 * (Kinds 15 and 16, which centre the cursors of the app's own StreamInputHandler after its stream
 * view was resized, belong to the app's stream stack, which stays out of the build; they are left
 * out.)
 */
package app.core;

import android.os.SystemClock;

import loading.SpinnerDrawable;

public final class FrameRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public FrameRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                SpinnerDrawable spinner = (SpinnerDrawable) owner;
                float step = 360f * 16 / (spinner.secondsPerRevolution * 1000f);
                spinner.startAngle = (spinner.startAngle + step) % 360f;
                spinner.sweepAngle += 6f;
                if (spinner.sweepAngle >= 360f) {
                    spinner.sweepAngle = 0f;
                    spinner.nextColor();
                }
                spinner.invalidateSelf();
                if (spinner.running) {
                    spinner.scheduleSelf(this, SystemClock.uptimeMillis() + 16);
                }
                return;
            }
        }
    }
}
