/*
 * Forwards a Play services task's outcome to RemoteConfigManager's static a and b methods, passing
 * the stored manager with either the exception or the result.
 */
package remoteconfig;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallback implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager remoteConfigManager;

    public RemoteConfigCallback(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public void onFailure(Exception exception) {
        RemoteConfigManager.a(this.remoteConfigManager, exception);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Boolean, so a task yielding any other type throws
        // ClassCastException here.
        RemoteConfigManager.b(this.remoteConfigManager, (Boolean) result);
    }
}
