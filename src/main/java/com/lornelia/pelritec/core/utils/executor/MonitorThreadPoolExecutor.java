/*
 * A ThreadPoolExecutor with four constructors that pass their arguments straight to the
 * superclass. It also builds a pool-status line around each task and can be used in
 * try-with-resources through close. The before and after hooks run on the worker thread that runs
 * the task, once per task.
 */
package com.lornelia.pelritec.core.utils.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import u4.BinarySearchHelper;

public class MonitorThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
    /**
     * The superclass checks the arguments, so for example a negative core size, or a maximum below
     * the core size, throws IllegalArgumentException.
     */
    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue);
    }

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, rejectedExecutionHandler);
    }

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    /**
     * Each counter comes from a separate ThreadPoolExecutor getter, read one after another. While
     * tasks run, the line may not be one consistent snapshot; an example result is "label -
     * CurrentPoolSize : 2 - CorePoolSize : 2 - ... - isTerminated : false".
     */
    private String stateThreadInfo(String str) {
        return new StringBuffer(str).append(" - CurrentPoolSize : ").append(getPoolSize()).append(" - CorePoolSize : ").append(getCorePoolSize()).append(" - MaximumPoolSize : ").append(getMaximumPoolSize()).append(" - ActiveTaskCount : ").append(getActiveCount()).append(" - CompletedTaskCount : ").append(getCompletedTaskCount()).append(" - TotalTaskCount : ").append(getTaskCount()).append(" - isTerminated : ").append(isTerminated()).toString();
    }

    /**
     * Called after every task, also when it threw; then th is the thrown error.
     */
    @Override // java.util.concurrent.ThreadPoolExecutor
    public void afterExecute(Runnable runnable, Throwable th) {
        stateThreadInfo("task before after:");
    }

    /**
     * Called just before the task runs; per the ThreadPoolExecutor contract, an exception here
     * stops the task from running.
     */
    @Override // java.util.concurrent.ThreadPoolExecutor
    public void beforeExecute(Thread thread, Runnable runnable) {
        stateThreadInfo("task before execute:");
    }

    /**
     * Ending a try-with-resources block on this pool hands the pool to
     * BinarySearchHelper.closeExecutor.
     */
    @Override
    public final void close() {
        BinarySearchHelper.closeExecutor(this);
    }
}
