package basecontext;

import android.content.Context;

/**
 * MultiDex-style installer that MyApp.attachBaseContext calls with the language-wrapped base
 * context. The platform (API 21 and later, this app's minimum is 24) loads every dex file of the
 * APK itself, so installing only keeps the base context the application was attached with.
 */
public final class BaseContextInstaller {
    private static volatile Context baseContext;

    private BaseContextInstaller() {
    }

    public static void install(Context context) {
        baseContext = context;
    }
}
