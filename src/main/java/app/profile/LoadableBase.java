/*
 * Abstract base for loadable parts that holds a shared Preferences handle and routes the final
 * load() to the subclass's onLoad().
 */
package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import storage.Preferences;

@AnyThread
public abstract class LoadableBase
        implements Loadable
{

    /**
     * Public and final, so subclasses and callers share this one handle for its whole lifetime.
     */
    public final @NonNull Preferences dependencies;

    public LoadableBase(@NonNull Preferences dependencies) {
        this.dependencies = dependencies;
    }

    @WorkerThread
    public abstract void onLoad();


//
// Loadable Implementation
//

    @WorkerThread
    @Override
    public final void load() {
        // Because load() is final, subclasses change loading only by overriding onLoad.
        onLoad();
    }
}
