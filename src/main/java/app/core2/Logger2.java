/*
 * Holds one process-wide logger whose output depends on an enabled flag that starts false.
 * getInstance creates it lazily with double-checked locking on the volatile instance field. The
 * constructor also makes sure a shared AppHelper exists, creating one with kind 0 under a lock on
 * AppHelper.class, so every logger refers to the same helper.
 */
package app.core2;

import java.util.Locale;

public final class Logger2 {
    public static volatile Logger2 instance;
    public boolean enabled = false;

    public final AppHelper helper;

    public Logger2() {
        AppHelper shared;
        // Locking on the class stops two threads that construct loggers at once from each creating
        // its own AppHelper.
        synchronized (AppHelper.class) {
            if (AppHelper.instance == null) {
                AppHelper.instance = new AppHelper(0);
            }
            shared = AppHelper.instance;
        }
        helper = shared;
    }


    public static Logger2 getInstance() {
        // The first check skips the lock once an instance exists, and the second check inside the
        // lock stops a thread that waited from creating a second one.
        if (instance == null) {
            synchronized (Logger2.class) {
                if (instance == null) {
                    instance = new Logger2();
                }
            }
        }
        return instance;
    }

    public final void trace() {
        if (enabled) {
        }
    }

    public final void logVerbose(String str, Object... objArr) {
        // Nothing is formatted while the flag is false, so a disabled logger skips the cost of
        // String.format, and a pattern that doesn't match its arguments throws nothing.
        if (enabled) {
            String.format(Locale.ENGLISH, str, objArr);
        }
    }

    public final void logDebug(String str, Object... objArr) {
        if (enabled) {
            String.format(Locale.ENGLISH, str, objArr);
        }
    }

    public final void logInfo(String str, Object... objArr) {
        if (enabled) {
            String.format(Locale.ENGLISH, str, objArr);
        }
    }

    public final void dump() {
        if (enabled) {
        }
    }

    public final void logWarning(String str, Object... objArr) {
        if (enabled) {
            String.format(Locale.ENGLISH, str, objArr);
        }
    }
}
