/*
 * Runs each task at once on the calling thread through one shared instance, so execute returns
 * only after the task finishes.
 */
package app.core;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE;

    static {
        DirectExecutor directExecutor = new DirectExecutor();
        INSTANCE = directExecutor;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
