/* The form of FrameRunnable before its app-stream-stack roles left it: those roles (see the header of
 * FrameRunnable.java) use the app's own stream stack, which stays out of the build; kept here unchanged, out too. */
/*
 * One frame step posted on a view's or drawable's queue, chosen by kind:
 * - 10: the animation tick of a SpinnerDrawable. The arc turns once per secondsPerRevolution,
 *   its sweep grows by 6 degrees a frame and, after a full circle, starts again in the next
 *   colour; while the drawable runs, the tick schedules itself 16 ms later.
 * - 15 (owner LayoutRunnable) and 16 (owner ModifierReleaseTask): after the stream view took its
 *   new size, both cursor images go back to the middle of the content; the remote cursor sits
 *   left of and above it by the stream's padding.
 */
package app.core;

import android.os.SystemClock;

import com.lornelia.pelritec.core.constant.ConstantData;

import app.pelritec.task.LayoutRunnable;
import app.pelritec.task.ModifierReleaseTask;
import app.pelritec.task.StreamInputHandler;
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
            case 15:
                centerCursors(((LayoutRunnable) owner).owner);
                return;
            default:
                centerCursors(((ModifierReleaseTask) owner).owner);
        }
    }

    private static void centerCursors(StreamInputHandler handler) {
        int centerX = ConstantData.DL_CONTENT_WIDTH / 2;
        int centerY = ConstantData.DL_CONTENT_HEIGHT / 2;
        handler.localCursor.setX(centerX);
        handler.localCursor.setY(centerY);
        handler.remoteCursor.setX(centerX - handler.horizontalPadding());
        handler.remoteCursor.setY(centerY - handler.verticalPadding());
    }
}
