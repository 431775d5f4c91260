package app.task;

import android.os.Handler;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.internal.TaskState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Contract;

/**
 * An asynchronous queued task that wraps an action to support
 * delayed start.
 */
@AnyThread
public final class QueuedTask
    implements Task2
{
    /**
     * Synchronization lock.
     */
    @NonNull
    public final Object stateLock = new Object();

    /**
     * Synchronization lock for modifications to the actual action run.
     */
    @NonNull
    public final Object runLock = new Object();

    /**
     * The handler of work.
     */
    @NonNull
    public final Handler workHandler;

    /**
     * The handler of UI work.
     */
    @NonNull
    public final Handler uiHandler;

    /**
     * The executor of background work.
     */
    @NonNull
    public final ExecutorService executor;

    /**
     * The queue that this QueuedTask belongs to.
     */
    @NonNull
    public final TaskQueue queue;

    /**
     * The observer of this task.
     */
    @NonNull
    public final TaskObserver observer;

    /**
     * The inner action that we are executing.
     */
    @NonNull
    public final com.kochava.core.task.action.internal.b_2<?> action;

    /**
     * The handler which is notified on task completion.
     */
    @Nullable
    public final CompletionCallback callback;

    /**
     * The state of work.
     */
    @NonNull
    public volatile TaskState state = TaskState.Pending;

    /**
     * If the action ran and was successful.
     */
    public volatile boolean succeeded = false;

    /**
     * The holder of the future running this task.
     */
    @Nullable
    public Future<?> future = null;

    /**
     * Wrapped run invocation to execute the task.
     */
    @NonNull
    public final Runnable executeRunnable;

    /**
     * Wrapped run invocation to delay the task.
     */
    @NonNull
    public final Runnable delayRunnable;

    /**
     * Wrapped run invocation to complete the task.
     */
    @NonNull
    public final Runnable completeRunnable;

    /**
     * Creates a task that executes an action, optionally after a delay.
     * @param workHandler The handler of work.
     * @param uiHandler The handler of work on the UI thread.
     * @param executor The executor of background work.
     * @param queueId The queue that this QueuedTask belongs to.
     * @param observer The task observer.
     * @param action The action the task is performing.
     * @param callback The callback on completion, if any.
     */
    public QueuedTask(
        @NonNull final Handler workHandler,
        @NonNull final Handler uiHandler,
        @NonNull final ExecutorService executor,
        @NonNull final TaskQueue queueId,
        @NonNull final TaskObserver observer,
        @NonNull final com.kochava.core.task.action.internal.b_2<?> action,
        @Nullable final CompletionCallback callback)
    {
        this.workHandler = workHandler;
        this.uiHandler = uiHandler;
        this.executor = executor;
        this.queue = queueId;
        this.observer = observer;
        this.action = action;
        this.callback = callback;

        // Each runnable is wrapped once here and kept in a field, so the removeCallbacks calls in
        // reset() match the exact instances that were posted.
        executeRunnable = observer.wrap(new ExecuteRunnable());
        delayRunnable = observer.wrap(new DelayRunnable());
        completeRunnable = observer.wrap(new CompleteRunnable());
    }

    /**
     * Creates a task without a completion callback.
     *
     * @param workHandler The handler of work.
     * @param uiHandler The handler of work on the UI thread.
     * @param executor The executor of background work.
     * @param queueId The queue that this QueuedTask belongs to.
     * @param observer The task observer.
     * @param action The action the task is performing.
     * @return The created task ready to execute.
     */
    @NonNull
    @Contract(pure = true, value = "_, _, _, _, _, _ -> new")
    public static Task2 createTask(
        @NonNull final Handler workHandler,
        @NonNull final Handler uiHandler,
        @NonNull final ExecutorService executor,
        @NonNull final TaskQueue queueId,
        @NonNull final TaskObserver observer,
        @NonNull final com.kochava.core.task.action.internal.b_2<?> action)
    {
        return new QueuedTask(workHandler, uiHandler, executor, queueId, observer, action, null);
    }

    /**
     * Creates a task that notifies the given callback on completion.
     *
     * @param workHandler The handler of work.
     * @param uiHandler The handler of work on the UI thread.
     * @param executor The executor of background work.
     * @param queueId The queue that this QueuedTask belongs to.
     * @param observer The task observer.
     * @param action The action the task is performing.
     * @param callback The callback on completion.
     * @return The created task ready to execute.
     */
    @NonNull
    @Contract(pure = true, value = "_, _, _, _, _, _, _ -> new")
    public static Task2 createTaskWithCallback(
        @NonNull final Handler workHandler,
        @NonNull final Handler uiHandler,
        @NonNull final ExecutorService executor,
        @NonNull final TaskQueue queueId,
        @NonNull final TaskObserver observer,
        @NonNull final com.kochava.core.task.action.internal.b_2<?> action,
        @NonNull final CompletionCallback callback)
    {
        return new QueuedTask(workHandler, uiHandler, executor, queueId, observer, action, callback);
    }

    // region See Interface

    @Override
    public void start()
    {
        startDelayed(0L);
    }

    @Override
    public void startDelayed(
        final long delayMillis)
    {
        // Only a Pending or Completed task can start again; calls while Delayed, Queued or Started
        // do nothing, so a second start never posts twice.
        synchronized (stateLock) {
            if (isPending() || isCompleted()) {
                // Reset our action for execution.
                action.a();

                // A zero or negative delay queues at once. For example, startDelayed(1500) stays
                // Delayed until DelayRunnable runs on the work handler 1500 ms later.
                if (delayMillis <= 0L) {
                    state = TaskState.Queued;
                    notifyQueued();
                } else {
                    state = TaskState.Delayed;
                    workHandler.postDelayed(delayRunnable,
                        delayMillis
                    );
                }
            }
        }
    }

    @Override
    public void execute()
    {
        synchronized (stateLock) {
            // Only a Queued task runs. Moving to Started before posting keeps a second execute()
            // from running the action twice.
            if (isQueued()) {
                state = TaskState.Started;

                if (queue == TaskQueue.UI) {
                    uiHandler.post(executeRunnable);
                } else {
                    // The future is kept so that reset() can cancel work that has not started yet.
                    future = executor.submit(executeRunnable);
                }
            }
        }
    }

    @Override
    public void cancel()
    {
        synchronized (stateLock) {
            // A task that is already Completed returns here without a second finish notification.
            if (!isPending() &&
                !isDelayed() &&
                !isQueued() &&
                !isStarted()) {
                // No op if already completed.
                return;
            }

            // reset() leaves the state Pending and succeeded false, so a cancelled task reports
            // Completed but never succeeded.
            reset();
            state = TaskState.Completed;
        }

        // Called outside stateLock; the observer is told later, on the work handler.
        notifyFinished();
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public TaskQueue getQueue()
    {
        return queue;
    }

    // endregion

    /**
     * Notify the observer on the work handler that this task finished.
     */
    public final void notifyFinished()
    {
        // Each call wraps a new runnable, so reset() cannot remove these posts.
        workHandler.post(observer.wrap(new Runnable() {
            @Override
            @WorkerThread
            public void run()
            {
                observer.onFinished(QueuedTask.this);
            }
        }));
    }

    /**
     * Notify the observer on the work handler that this task is queued.
     */
    public final void notifyQueued()
    {
        workHandler.post(observer.wrap(new Runnable() {
            @Override
            @WorkerThread
            public void run()
            {
                observer.onQueued(QueuedTask.this);
            }
        }));
    }

    /**
     * Reset this work item. Resets state and removes all callbacks as well
     * as sets the action to a proper state for reuse.
     */
    public void reset()
    {
        // Pending runnables are removed before the future is cancelled. cancel(false) does not
        // interrupt an action that is already running; ExecuteRunnable checks the state again
        // after the action.
        synchronized (stateLock) {
            state = TaskState.Pending;
            succeeded = false;
            action.a();
            workHandler.removeCallbacks(delayRunnable);
            workHandler.removeCallbacks(completeRunnable);
            uiHandler.removeCallbacks(executeRunnable);

            if (future != null) {
                future.cancel(false);
                future = null;
            }
        }
    }

    @Contract(pure = true)
    public boolean isPending()
    {
        synchronized (stateLock) {
            return state == TaskState.Pending;
        }
    }

    @Contract(pure = true)
    public boolean isDelayed()
    {
        synchronized (stateLock) {
            return state == TaskState.Delayed;
        }
    }

    @Override
    @Contract(pure = true)
    public boolean isQueued()
    {
        synchronized (stateLock) {
            return state == TaskState.Queued;
        }
    }

    @Contract(pure = true)
    public boolean isStarted()
    {
        synchronized (stateLock) {
            return state == TaskState.Started;
        }
    }

    @Contract(pure = true)
    public boolean isCompleted()
    {
        synchronized (stateLock) {
            return state == TaskState.Completed;
        }
    }

    @Contract(pure = true)
    public boolean isSucceeded()
    {
        synchronized (stateLock) {
            return isCompleted() && succeeded;
        }
    }

    /**
     * Executes the inner task action. If the task completes normally
     * and is not canceled, it is set to successful.
     */
    public final class ExecuteRunnable
        implements Runnable
    {
        @Override
        public void run()
        {
            // This skips the action if the task was cancelled or reset between posting and
            // running.
            if (!isStarted()) {
                // This must have been canceled.
                return;
            }

            try {
                // runLock keeps calls to action.b() on this task from overlapping across the UI
                // thread and the executor.
                synchronized (runLock) {
                    action.b();

                    // If the task was cancelled while the action ran, this returns without posting
                    // completion, because cancel() already notified finish.
                    if (!isStarted()) {
                        // This must have been canceled.
                        return;
                    }

                    succeeded = true;
                }
            } catch (final TaskFailedException ignore) {
                // A TaskFailedException is an expected failure and is not reported as uncaught.
                succeeded = false;
            } catch (final Throwable e) {
                // Unhandled errors are a failure.
                succeeded = false;
                observer.onUncaughtError(Thread.currentThread(), e);
            }

            // Completion always moves to the work handler. CompleteRunnable drops it if the task
            // is no longer Started.
            workHandler.post(completeRunnable);
        }
    }

    /**
     * Enters the queue post-delay stage and notifies the observer.
     */
    public final class DelayRunnable
        implements Runnable
    {
        @Override
        @WorkerThread
        public void run()
        {
            // Only a task that is still Delayed moves to Queued; a cancelled or reset task keeps
            // its state.
            synchronized (stateLock) {
                if (!isDelayed()) {
                    return;
                }
                state = TaskState.Queued;
            }

            observer.onQueued(QueuedTask.this);
        }
    }

    /**
     * Completes the task and fires the callback.
     */
    public final class CompleteRunnable
        implements Runnable
    {
        @Override
        @WorkerThread
        public void run()
        {
            final boolean succeeded;
            synchronized (stateLock) {
                // A cancelled or restarted task returns here, so the callback and onFinished fire
                // at most once per run.
                if (!isStarted()) {
                    return;
                }

                state = TaskState.Completed;
                // This is read after the state becomes Completed, because isSucceeded() is false
                // for any other state.
                succeeded = isSucceeded();
            }

            // The callback and observer are called outside stateLock, so they can call back into
            // this task.
            if (callback != null) {
                callback.onCompleted(succeeded, QueuedTask.this);
            }

            observer.onFinished(QueuedTask.this);
        }
    }
}
