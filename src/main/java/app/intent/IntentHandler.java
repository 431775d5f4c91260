/*
 * Fetches the IntentHandler registered in the given container while holding the class lock;
 * subclasses turn an Intent into a Task.
 */
package app.intent;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.g_2;

public abstract class IntentHandler {
    public abstract Task handleIntent(Intent intent);

    public static synchronized IntentHandler getInstance(g_2 container) {
        IntentHandler intentHandler;
        synchronized (IntentHandler.class) {
            intentHandler = (IntentHandler) container.b(IntentHandler.class);
        }
        return intentHandler;
    }
}
