/*
 * Runnable that, when run, passes its stored list and flag to SessionManager.c when mode is 0, or
 * to ActivityMonitor.c for any other mode.
 */
package dispatch;

import com.kochava.core.activity.internal.ActivityMonitor;
import com.kochava.tracker.session.internal.SessionManager;

import java.util.List;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final List run;
    public final boolean condition;

    /**
     * The list and flag are captured now and forwarded unchanged whenever the task later runs.
     */
    public DispatchTask(List run, boolean condition, int mode) {
        this.mode = mode;
        this.run = run;
        this.condition = condition;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SessionManager.c(this.run, this.condition);
                return;
            default:
                ActivityMonitor.c(this.run, this.condition);
                return;
        }
    }
}
