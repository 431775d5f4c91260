/*
 * Thin wrappers over Toast.makeText that show a message at once, defaulting to LENGTH_SHORT and
 * resolving resource ids through the given context's getText.
 */
package com.quariza.cloudgames.community.components.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Android requires this to run on a thread with a Looper, normally the main thread.
     */
    public static void show(CharSequence text, int duration, Context context) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showLong(CharSequence text, Context context) {
        show(text, Toast.LENGTH_LONG, context);
    }

    public static void show(int resId, int duration, Context context) {
        show(context.getText(resId), duration, context);
    }

    public static void showLong(int resId, Context context) {
        showLong(context.getText(resId), context);
    }

    public static void show(CharSequence text,  Context context) {
        show(text, Toast.LENGTH_SHORT, context);
    }

    public static void show(int resId,  Context context) {
        show(context.getText(resId), context);
    }
}
