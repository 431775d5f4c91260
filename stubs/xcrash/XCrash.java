// Stand-in for xCrash's XCrash (com.iqiyi.xcrash:xcrash-android-lib, not served). Catches Java crashes
// only (no native or ANR capture): writes a tombstone "tombstone_<ms>_<appVersion>__<process>.java.xcrash"
// into the log folder (default: files/tombstones), keeps at most javaLogCountMax of them, calls the Java
// callback with its path (or with the crash text as emergency when the file can't be written), then
// hands the crash on to the previous handler when javaRethrow is set.
package xcrash;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Installs one default uncaught-exception handler per process, and later init calls return 0
 * without applying their parameters. Only Java crashes are handled: xCrash itself also captures
 * native crashes and ANRs, but this stub never does.
 */
public final class XCrash {
    private static boolean initialized;

    private XCrash() {
    }

    public static synchronized int init(Context context, InitParameters params) {
        if (initialized) {
            return 0;
        }
        initialized = true;
        final Context app = context instanceof Application ? context : context.getApplicationContext();
        final InitParameters p = params != null ? params : new InitParameters();
        final File dir = new File(p.logDir != null ? p.logDir : app.getFilesDir() + "/tombstones");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            String text = tombstoneText(app, p, thread, throwable);
            String path = null;
            String emergency = null;
            try {
                path = write(dir, p, app, text);
            } catch (Exception e) {
                emergency = text;
            }
            if (p.javaCallback != null) {
                try {
                    p.javaCallback.onCrash(path, emergency);
                } catch (Exception ignored) {
                }
            }
            if (p.javaRethrow && previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        return 0;
    }

    private static String tombstoneText(Context app, InitParameters p, Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        return "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
                + "Tombstone maker: 'xCrash stand-in'\n"
                + "Crash type: 'java'\n"
                + "Crash time: '" + time + "'\n"
                + "App ID: '" + app.getPackageName() + "'\n"
                + "App version: '" + p.appVersion + "'\n"
                + "API level: '" + Build.VERSION.SDK_INT + "'\n"
                + "pid: " + Process.myPid() + ", tid: " + Process.myTid() + ", name: " + thread.getName()
                + "  >>> " + app.getPackageName() + " <<<\n\n"
                + "java stacktrace:\n" + stack + "\n";
    }

    private static String write(File dir, InitParameters p, Context app, String text) throws Exception {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, "tombstone_" + String.format(Locale.US, "%020d", System.currentTimeMillis() * 1000)
                + "_" + p.appVersion + "__" + app.getPackageName() + ".java.xcrash");
        try (FileWriter w = new FileWriter(file, false)) {
            w.write(text);
        }
        File[] olds = dir.listFiles((d, name) -> name.endsWith(".java.xcrash"));
        if (olds != null && olds.length > p.javaLogCountMax) {
            Arrays.sort(olds);
            for (int i = 0; i < olds.length - p.javaLogCountMax; i++) {
                olds[i].delete();
            }
        }
        return file.getAbsolutePath();
    }

    public static class InitParameters {
        String appVersion = "unknown";
        String logDir;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        ICrashCallback javaCallback;
        /**
         * The native, ANR, placeholder and maintain-delay settings from here down are stored but
         * never read in this stub, unlike xCrash, which applies them.
         */
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        boolean nativeDumpAllThreads = true;
        ICrashCallback nativeCallback;
        boolean anrRethrow = true;
        int anrLogCountMax = 10;
        ICrashCallback anrCallback;
        int placeholderCountMax;
        int logFileMaintainDelayMs = 5000;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int max) {
            this.javaLogCountMax = Math.max(1, max);
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            this.nativeRethrow = rethrow;
            return this;
        }

        public InitParameters setNativeLogCountMax(int max) {
            this.nativeLogCountMax = max;
            return this;
        }

        public InitParameters setNativeDumpAllThreads(boolean dump) {
            this.nativeDumpAllThreads = dump;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            this.anrRethrow = rethrow;
            return this;
        }

        public InitParameters setAnrLogCountMax(int max) {
            this.anrLogCountMax = max;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            this.anrCallback = callback;
            return this;
        }

        public InitParameters setPlaceholderCountMax(int max) {
            this.placeholderCountMax = max;
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            this.logFileMaintainDelayMs = delayMs;
            return this;
        }
    }
}
