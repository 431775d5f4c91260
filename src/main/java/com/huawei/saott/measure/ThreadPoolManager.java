/*
 * Creates the shared worker pools lazily on first use and runs submitted tasks on them. submit
 * triggers the one-time setup under the class lock.
 */
package com.huawei.saott.measure;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolManager {
    public static ExecutorService executor;
    public static ScheduledExecutorService scheduler;
    public static boolean initialized;

    public static synchronized void ensureInitialized() {
        if (!initialized) {
            // The queue has no bound, so ThreadPoolExecutor never grows past its 50 core threads.
            // Extra tasks wait in the queue.
            executor = new ThreadPoolExecutor(50, 100, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
            scheduler = Executors.newScheduledThreadPool(5);
            initialized = true;
        }
    }

    public static Future submit(Runnable runnable) {
        ensureInitialized();
        return executor.submit(runnable);
    }
}
