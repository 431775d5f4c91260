package app.task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Callback to be notified for completion.
 */
@AnyThread
public interface CompletionCallback
{
    /**
     * Called when the task completes.
     * @param succeeded If the task succeeded.
     * @param task The task.
     */
    @WorkerThread
    void onCompleted(
        final boolean succeeded,
        @NonNull final Task2 task);
}
