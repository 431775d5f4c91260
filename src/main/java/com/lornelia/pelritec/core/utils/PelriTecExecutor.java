/*
 * Hands out one shared cached thread pool, held by a lazily created singleton.
 */
package com.lornelia.pelritec.core.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 子线程池工具
 */
public class PelriTecExecutor {

    private Executor mExecutor;

    private PelriTecExecutor() {
        ensureWorkerHandlerNotNull();
    }

    public static final class PelriTecExecutorHolder {

        /**
         * The JVM builds this once, when the holder class is first accessed, with no explicit
         * locking.
         */
        private static final PelriTecExecutor INSTANCE = new PelriTecExecutor();

        private PelriTecExecutorHolder() {
        }
    }

    public static PelriTecExecutor getInstance() {
        return PelriTecExecutorHolder.INSTANCE;
    }

    public Executor getExecutor() {
        return mExecutor;
    }

    /**
     * 确保线程池不为空
     */
    private void ensureWorkerHandlerNotNull() {
        if (mExecutor == null) {
            // A cached pool reuses idle threads and otherwise starts new ones without a cap.
            mExecutor = Executors.newCachedThreadPool();
        }
    }
}
