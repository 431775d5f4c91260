/*
 * Thread pool sized to the processor count, whose execute and hook overrides only pass through to
 * ThreadPoolExecutor.
 */
package com.quariza.cloudgames.community.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DlThreadPool extends ThreadPoolExecutor {
    private static final String TAG = "DlThreadPool";
    public DlThreadPool() {
        // The queue is unbounded, so extra tasks wait in it instead of growing the pool past the
        // core count.
        super(Runtime.getRuntime().availableProcessors(), Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void execute(Runnable command) {
		super.execute(command);
    }

    public void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
    }

    public void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
    }

}
