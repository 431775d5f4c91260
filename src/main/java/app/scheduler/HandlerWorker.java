/*
 * Schedules runnables on a Handler and can cancel all of them at once. Each message is tagged with
 * this worker, so dispose removes every pending task it posted. The disposed flag is checked
 * before and after posting because dispose may run on another thread.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.reactive.BaseWorker;
import app.reactive.ScheduledTask;
import app.reactive.handles.TaskHandle;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends BaseWorker {
	public final Handler handler;
	public volatile boolean disposed;

	public HandlerWorker(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final TaskHandle scheduleDelayed(Runnable run, long l, TimeUnit unit) {

		if (unit == null) {

			throw new NullPointerException("unit == null");

		}

		if (disposed) {

			return EmptyDisposable.INSTANCE;

		}

		Handler handler = this.handler;
		ScheduledTask task = new ScheduledTask(handler, run, 1);
		Message obtain = Message.obtain(handler, task);
		// Tagging the message with this worker is what lets removeCallbacksAndMessages(this) in
		// dispose find it.
		obtain.obj = this;
		handler.sendMessageDelayed(obtain, unit.toMillis(l));

		// A dispose that ran between the first check and the send may have missed this message, so
		// it is removed here and the empty handle is returned.
		if (disposed) {

			handler.removeCallbacks(task);

			return EmptyDisposable.INSTANCE;

		}

		return task;
	}

	@Override
	public final void dispose() {

		// The flag is set before removing messages, so a schedule running at the same moment sees
		// it afterwards and withdraws its own message.
		disposed = true;

		handler.removeCallbacksAndMessages(this);

	}

	@Override
	public final boolean isDisposed() {

		return disposed;
	}
}
