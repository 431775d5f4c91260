/*
 * On class load, copies the main-thread scheduler into scheduler. A null value becomes a
 * NullPointerException, and any failure is passed through b_2.a and thrown.
 */
package app.scheduler;

public abstract class SchedulersInit {

	public static final HandlerScheduler scheduler;

	static {

		try {

			HandlerScheduler mainScheduler = MainThreadSchedulers.mainScheduler;

			if (mainScheduler == null) {

				throw new NullPointerException("Scheduler Callable returned null");

			}

			scheduler = mainScheduler;

		} catch (Throwable e) {

			throw io.reactivex.internal.util.b_2.a(e);

		}
	}

}
