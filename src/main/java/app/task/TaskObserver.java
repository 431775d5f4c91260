package app.task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * An observer of the {@link QueuedTask} that will notify of state events and
 * produce a runnable to be used when posting the task.
 */
@AnyThread
public interface TaskObserver
{
    /**
     * Indicates that a task has finished and should be cleaned up.
     * @param task The task to clean up.
     */
    @WorkerThread
    void onFinished(
        @NonNull final Task2 task);

    /**
     * Indicates that a task has been moved to a queued state.
     * @param task The queued task.
     */
    @WorkerThread
    void onQueued(
        @NonNull final Task2 task);

    /**
     * Perform any necessary setup around a runnable to be posted.
     * @param runnable The runnable to be posted.
     * @return The wrapped runnable to be posted.
     */
    @NonNull
    Runnable wrap(
        @NonNull final Runnable runnable);

    /**
     * Called to report any errors uncaught or thrown within a task.
     * @param thread The thread the error was thrown in.
     * @param error The error.
     */
    void onUncaughtError(
        @NonNull final Thread thread,
        @NonNull final Throwable error);
}
