/*
 * Holds one registered subscriber, its subscriber methods and one single-thread executor per
 * method, created on first dispatch. Tasks for one method run one at a time in submission order,
 * while different methods can run in parallel. RxBus clears active before calling shutdownAll, so
 * later dispatches return early.
 */
package app.bus;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/* Tracks active subscriber methods and their corresponding executors. */
public final class SubscriberGroup {

    public final Object subscriber;

    public final List methods;

    /**
     * Keyed by SubscriberMethod identity, and guarded by this group's monitor.
     */
    public final IdentityHashMap executors = new IdentityHashMap();

    /**
     * This is volatile so a dispatch sees an unregister made on another thread.
     */
    public volatile boolean active = true;

    public SubscriberGroup(Object subscriber, List methods) {
        this.subscriber = subscriber;
        this.methods = methods;
    }

    public final synchronized void shutdownAll() {
        Collection executors = this.executors.values();
        for (Object obj : executors) {
            ExecutorService executor = (ExecutorService) obj;
            // shutdownNow interrupts the running task and discards queued ones.
            executor.shutdownNow();
        }
        this.executors.clear();
    }

    public final synchronized void dispatch(SubscriberMethod subscriberMethod, Runnable task) {
        // This check runs under the same lock as shutdownAll, so no executor is created after the
        // map has been cleared.
        if (!this.active) {
            return;
        }
        Executor executor = (ExecutorService) this.executors.get(subscriberMethod);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "event-bus");
                thread.setDaemon(true);
                return thread;
            });
            this.executors.put(subscriberMethod, executor);
        }
        // A task refused by a shut-down executor is dropped silently.
        try {
            executor.execute(task);
        } catch (RejectedExecutionException ignored) {
        }
    }
}
