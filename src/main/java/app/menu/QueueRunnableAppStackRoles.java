/* The form of QueueRunnable before its app-stream-stack roles left it: those roles (see the header of
 * QueueRunnable.java) use the app's own stream stack, which stays out of the build; kept here unchanged, out too. */
/*
 * A timer step, chosen by kind, for the view or tracker in view:
 * - 6: a NetworkSpeedView's 2-second speed sample, run on the view's thread through
 *   TaskRunner(this, 2), which calls updateSpeed.
 * - 3: the 650 ms long-press timer of a TouchTracker: a touch that has not moved becomes a long
 *   press.
 * (The shrinker also merged in the speed sample of a NetworkSpeedViewNew, a class the tree lacks
 * and nothing builds this task for; it is left out.)
 */
package app.menu;

import java.util.TimerTask;

import com.lornelia.pelritec.core.widget.NetworkSpeedView;

import gamepad.TouchTracker;
import ui.TaskRunner;

public final class QueueRunnable extends TimerTask {
    public final Object view;
    public final int kind;

    public QueueRunnable(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((NetworkSpeedView) view).post(new TaskRunner(this, 2));
                return;
            default: {
                TouchTracker tracker = (TouchTracker) view;
                synchronized (tracker) {
                    if (!tracker.moved) {
                        tracker.longPressActive = true;
                    }
                }
            }
        }
    }
}
