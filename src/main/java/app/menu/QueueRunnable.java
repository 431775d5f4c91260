/*
 * A timer step, chosen by kind, for the view or tracker in view:
 * - 6: a NetworkSpeedView's 2-second speed sample, run on the view's thread through
 *   TaskRunner(this, 2), which calls updateSpeed.
 * - 7: a NetworkSpeedViewNew's 2-second speed sample, posted to the view's thread (updateSpeed
 *   sets its texts).
 * (The shrinker also merged in the 650 ms long-press timer of gamepad.TouchTracker, kind 3, which
 * belongs to the app's own stream stack that stays out of the build; it is left out.)
 */
package app.menu;

import java.util.TimerTask;

import com.lornelia.pelritec.core.widget.NetworkSpeedView;
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew;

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
            case 7:
                NetworkSpeedViewNew speedView = (NetworkSpeedViewNew) view;
                speedView.post(speedView::updateSpeed);
                return;
        }
    }
}
