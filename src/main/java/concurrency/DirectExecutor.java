/*
 * Executor that runs each command at once on the calling thread, without queueing or switching
 * threads.
 */
package concurrency;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
	public static final DirectExecutor INSTANCE = new DirectExecutor();

	@Override
	public final void execute(Runnable command) {
		command.run();
	}
}
