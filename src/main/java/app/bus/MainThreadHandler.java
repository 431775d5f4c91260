/*
 * Exposes one Handler whose posted work runs on the application's main thread.
 */
package app.bus;

import android.os.Handler;
import android.os.Looper;

/* Provides a Handler bound to the main looper. */
public abstract class MainThreadHandler {

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

}
