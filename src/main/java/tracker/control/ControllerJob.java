/*
 * Defines a job named "JobController" that does no work of its own. It runs on the IO queue of the
 * config's dispatcher and reports to the given listener. In TrackerController the controller is
 * that listener, and its onFinished reacts to this job by starting every queue head and then the
 * init job.
 */
package tracker.control;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;

import diagnostics.LoggerFactory;
import logging.Logger;
import tasks.Task2;
import tasks.TaskListener;

import org.jetbrains.annotations.Contract;

/**
 * Job that does no work of its own; its completion drives the controller.
 */
public class ControllerJob
        extends com.kochava.core.job.internal.a_2 {

    private static final Logger log = LoggerFactory.getInstance().buildLogger("Tracker", "JobController");

    /**
     * @param listener The listener to inform of process completion/abort.
     * @param config The SDK config object.
     */
    public ControllerJob(
            @NonNull final TaskListener listener,
            @NonNull final TrackerConfig config) {
        // Passes the job id, the shared dispatcher from the config, the IO queue and the listener
        // to the base job.
        super(
                "JobController",
                config.getDispatcher(),
                TaskQueue.IO,
                listener
        );
    }

    @NonNull
    @Contract("_, _ -> new")
    public static Task2 create(
            @NonNull final TaskListener listener,
            @NonNull final TrackerConfig config) {
        // Each call builds a new job instance.
        return new ControllerJob(listener, config);
    }

    @Contract(pure = true)
    @Override
    public final long y() {
        // Always returns zero.
        return 0L;
    }

    @Override
    public final boolean C() {
        // Always returns false.
        return false;
    }

    /**
     * The body is empty, so running the job does no work beyond what the base class performs.
     */
    @WorkerThread
    @Override
    public final void t()
            throws TaskFailedException {

    }
}
