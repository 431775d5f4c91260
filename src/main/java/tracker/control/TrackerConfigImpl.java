/*
 * Holds every tracker setting in fields that are final and set once in the constructor, and serves
 * them through the TrackerConfig getters. The only derived values are isCustomized, which is true
 * when a custom device id was given, and getStorageKey, which picks between the custom and the
 * plain device id. createConfig is a factory that returns the object typed as the interface.
 * TrackerController reads the dispatcher, context, start time, state store and SDK identity
 * strings from here while it builds its helpers and jobs.
 */
package tracker.control;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dispatch.Dispatcher;
import remoteconfig.RemoteConfig;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class TrackerConfigImpl
        implements
        TrackerConfig {

    /**
     * Wall-clock start time in milliseconds; returned by getStartTimeMillis and used as the base
     * for elapsed-time logging.
     */
    public final long startTime;

    @NonNull
    public final Context context;

    @Nullable
    public final String deviceId;

    /**
     * When non-null, the config counts as customized, and this id can become the storage key.
     */
    @Nullable
    public final String customDeviceId;

    @Nullable
    public final String partnerName;

    @NonNull
    public final Dispatcher dispatcher;

    @NonNull
    public final String sdkVersion;

    @NonNull
    public final String appGuid;

    /**
     * Only takes effect together with a non-null customDeviceId, both in getStorageKey and in the
     * controller's install profile handling.
     */
    public final boolean persistent;

    /**
     * Shared state store; the controller synchronizes on this object while it applies its values.
     */
    @NonNull
    public final Log2 stateStore;

    @NonNull
    public final String sdkName;

    /**
     * When non-null, the controller hands it to the module registry before any modules are
     * registered.
     */
    @Nullable
    public final RemoteConfig overrideConfig;

    public TrackerConfigImpl(
            long startTimeMillis,
            long startTimeNanos,
            @NonNull final Context context,
            @Nullable final String deviceId,
            @Nullable final String customDeviceId,
            @Nullable final String partnerName,
            @NonNull final Dispatcher dispatcher,
            @NonNull final String sdkVersion,
            @NonNull final String identity,
            @NonNull final String appGuid,
            final boolean persistent,
            @NonNull final String sdkName,
            @NonNull final Log2 stateStore,
            @Nullable final RemoteConfig overrideConfig) {
        // Only the millisecond start time is kept; the fields are assigned one-to-one from the
        // arguments.
        this.startTime = startTimeMillis;
        this.context = context;
        this.deviceId = deviceId;
        this.customDeviceId = customDeviceId;
        this.partnerName = partnerName;
        this.dispatcher = dispatcher;
        this.sdkVersion = sdkVersion;
        this.appGuid = appGuid;
        this.persistent = persistent;
        this.sdkName = sdkName;
        this.stateStore = stateStore;
        this.overrideConfig = overrideConfig;
    }

    @NonNull
    @Contract(pure = true, value = "_, _, _, _, _, _, _, _, _, _, _, _, _, _ -> new")
    public static TrackerConfig createConfig(
            long startTimeMillis,
            long startTimeNanos,
            @NonNull final Context context,
            @Nullable final String deviceId,
            @Nullable final String customDeviceId,
            @Nullable final String partnerName,
            @NonNull final Dispatcher dispatcher,
            @NonNull final String sdkVersion,
            @NonNull final String identity,
            @NonNull final String appGuid,
            final boolean persistent,
            @NonNull final String sdkName,
            @NonNull final Log2 stateStore,
            @Nullable final RemoteConfig overrideConfig) {
        // Arguments are forwarded unchanged in the same order as the constructor takes them.
        return new TrackerConfigImpl(
                startTimeMillis,
                startTimeNanos,
                context,
                deviceId,
                customDeviceId,
                partnerName,
                dispatcher,
                sdkVersion,
                identity,
                appGuid,
                persistent,
                sdkName,
                stateStore,
                overrideConfig);
    }

    //
    // Shared
    //

    @NonNull
    @Override
    @Contract(pure = true)
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    @Nullable
    @Override
    public RemoteConfig getOverrideConfig() {
        return overrideConfig;
    }

    //
    // Init Config
    //

    @Contract(pure = true)
    @Override
    public long getStartTimeMillis() {
        return startTime;
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public Log2 getStateStore() {
        return stateStore;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    @Nullable
    @Override
    @Contract(pure = true)
    public String getStorageKey() {
        // The custom id is used only when it is present and persistence is on. For example,
        // customDeviceId "c1" with persistent true gives "c1". The same id with persistent false
        // gives deviceId. With customDeviceId null, deviceId is returned whatever persistent is,
        // and it may itself be null.
        if (isCustomized() && persistent) {
            return customDeviceId;
        } else {
            return deviceId;
        }
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Context getContext() {
        return context;
    }

    //
    // Start Config
    //

    @NonNull
    @Override
    @Contract(pure = true)
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    @NonNull
    public String getSdkName() {
        return sdkName;
    }

    @Nullable
    @Override
    @Contract(pure = true)
    public String getPartnerName() {
        return partnerName;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public String getAppGuid() {
        return appGuid;
    }

    @Override
    public boolean isCustomized() {
        // Any non-null custom id, whatever its content, makes the config customized.
        return customDeviceId != null;
    }
}
