package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.reactive.BaseScheduler;
import app.reactive.BaseWorker;
import app.reactive.ScheduledTask;
import app.reactive.handles.TaskHandle;

import java.util.concurrent.TimeUnit;

/**
 * Posts runnables to one Handler, either directly or through HandlerWorker instances that share
 * that Handler. Direct scheduling here has no disposed state and no message tag, so only the
 * returned task handle can cancel a task, while workers can cancel everything they posted.
 */
public final class HandlerScheduler extends BaseScheduler {
	public final Handler handler;

	public HandlerScheduler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final BaseWorker newWorker() {
		return new HandlerWorker(handler);
	}

	@Override
	public final TaskHandle scheduleDelayed(Runnable run, long delay, TimeUnit unit) {

		if (unit == null) {

			throw new NullPointerException("unit == null");

		}

		Handler handler = this.handler;
		ScheduledTask task = new ScheduledTask(handler, run, 1);
		// The delay is turned into whole milliseconds, so anything below one millisecond runs with
		// no delay.
		handler.sendMessageDelayed(Message.obtain(handler, task), unit.toMillis(delay));

		return task;
	}

}
