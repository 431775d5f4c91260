/*
 * Handles a task that a ThreadPoolExecutor cannot accept by throwing RejectedExecutionException,
 * which names the task and the executor.
 */
package com.lornelia.pelritec.core.utils.executor;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 自定义任务拒绝的异常处理类<br></br>
 */
public class CustomRejectedExecutionHandler implements RejectedExecutionHandler {

    /**
     * The exception reaches the caller that submitted the task.
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        r.toString();
        throw new RejectedExecutionException("Task " + r.toString() + " rejected from " + executor.toString());
    }
}
