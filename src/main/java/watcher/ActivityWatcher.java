package watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of the activities registered with it until each one is destroyed. The references
 * are weak, so a watched activity is never kept alive by the watcher itself.
 */
public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    private static final ActivityWatcher INSTANCE = new ActivityWatcher();

    private final List<WeakReference<Activity>> watched = new ArrayList<>();
    private Application application;

    private ActivityWatcher() {
    }

    public static ActivityWatcher getInstance() {
        return INSTANCE;
    }

    /** Starts watching the activity; registering the same activity twice keeps one entry. */
    public synchronized void register(Activity activity) {
        if (activity == null) return;
        if (application == null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
        for (WeakReference<Activity> ref : watched) {
            if (ref.get() == activity) return;
        }
        watched.add(new WeakReference<>(activity));
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        Iterator<WeakReference<Activity>> it = watched.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) it.remove();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
