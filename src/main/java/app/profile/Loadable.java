/*
 * Declares a single load step, annotated for running on a worker thread.
 */
package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

@AnyThread
public interface Loadable
{

    @WorkerThread
    void load();
}
