/*
 * Callback run on a worker thread with the store and the key that changed.
 */
package storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@AnyThread
public interface ChangeListener {
    @WorkerThread
    void onChanged(
            @NonNull Preferences prefs,
            @NonNull String key
    );
}
