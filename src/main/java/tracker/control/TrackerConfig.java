/*
 * Supplies the settings the tracker controller reads: dispatcher, context, optional override
 * remote config, start time, state store, SDK identity strings, and the values used to pick a
 * storage key.
 */
package tracker.control;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dispatch.Dispatcher;
import remoteconfig.RemoteConfig;

@AnyThread
public interface TrackerConfig {

    @NonNull
    Dispatcher getDispatcher();

    @Nullable
    RemoteConfig getOverrideConfig();

    long getStartTimeMillis();

    @NonNull
    Log2 getStateStore();

    boolean isPersistent();

    @Nullable
    String getStorageKey();

    @NonNull
    Context getContext();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getSdkName();

    @Nullable
    String getPartnerName();

    @NonNull
    String getAppGuid();

    boolean isCustomized();

}
