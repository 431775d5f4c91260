/*
 * Runs tasks off the calling thread through the single INST. execute uses a DlThreadPool built on
 * first use, or a new Thread if building it failed. Callbacks sit in a synchronized map keyed by
 * runnable.toString(), and afterExecute removes and runs them on the pool thread once the task
 * ends.
 */
package com.quariza.cloudgames.community.utils;

import android.os.Handler;
import android.os.Looper;

import com.quariza.cloudgames.community.callback.SimpleCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ThreadUtil {
    public static final ThreadUtil INST = new ThreadUtil();
    private static final String TAG = "ThreadUtil";
    private ExecutorService executors;
    private final Map<String, SimpleCallback> mCallbackMap = Collections.synchronizedMap(new HashMap<>());

    private ThreadUtil() {
    }

    /**
     * Not synchronized. An exception leaves the field null, so the next call tries again.
     */
    private ExecutorService getExecutorService() {
        if (this.executors == null) {
            try {
                this.executors = new DlThreadPool(){

                    @Override
                    public void afterExecute(Runnable r, Throwable t) {
                        super.afterExecute(r, t);
                        // Runs the callback registered for this runnable, if any
                        SimpleCallback callback = ThreadUtil.this.mCallbackMap.remove(r.toString());
                        if (callback != null) {
                            callback.callback();
                        }
                    }
                };
            }
            catch (Exception exception) {}
        }
        return this.executors;
    }

    public void execute(Runnable runnable) {
        ExecutorService executorService = this.getExecutorService();
        if (executorService != null) {
            executorService.execute(runnable);
            return;
        }
        new Thread(runnable).start();
    }

    public void execute(Runnable runnable, SimpleCallback callback) {
        // The callback is stored before execute, so the entry exists by the time afterExecute
        // looks for it; a second put under the same key replaces the earlier callback.
        mCallbackMap.put(runnable.toString(), callback);
        execute(runnable);
    }

    public void executeInMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}
