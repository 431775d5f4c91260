/*
 * Declares a logging contract keyed by java.util.logging levels, with a nested implementation that
 * writes to standard output.
 */
package com.lornelia.base.util.eventbus.org.greenrobot;

import java.util.logging.Level;

public interface Logger {
    void log(Level level, String msg);

    void log(Level level, String msg, Throwable th);

    class SystemOutLogger implements Logger {
        public SystemOutLogger() {
        }

        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        public void log(Level level, String msg, Throwable th) {
            System.out.println("[" + level + "] " + msg);
            // The stack trace follows the message line on the same stream; a null throwable throws
            // NullPointerException here.
            th.printStackTrace(System.out);
        }
    }
}
