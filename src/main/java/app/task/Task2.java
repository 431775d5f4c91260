package app.task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

/**
 * An asynchronous task that can be enqueued and executed
 * after an optional delay. It can optionally be associated
 * to a callback for completion.
 */
@AnyThread
public interface Task2
{
    /**
     * Enqueue the task for execution without delay. Equivalent to
     * {@link #startDelayed(long)} with a delay of zero.
     */
    void start();

    /**
     * Enqueue the task for execution in the future, but delay
     * the work by the provided milliseconds.
     * @param milliseconds The delay milliseconds.
     */
    void startDelayed(final long milliseconds);

    /**
     * Execute the task if it is queued.
     */
    void execute();

    /**
     * Returns {@code true} if the task is queued.
     * @return {@code true} if the task is queued.
     */
    boolean isQueued();

    /**
     * Cancel this task.
     */
    void cancel();

    /**
     * Get the queue that the work is stored in.
     * @return The queue.
     */
    @NonNull
    TaskQueue getQueue();
}
