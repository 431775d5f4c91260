/*
 * Callback that is held until the tracker's session is configured and then run.
 */
package tracker.control;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

@AnyThread
public interface DeferredAction {
    @WorkerThread
    void onConfigured();
}
