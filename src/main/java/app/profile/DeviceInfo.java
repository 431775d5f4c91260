/*
 * Declares device-level profile values: an always non-null device ID, an optional name, install,
 * referrer and ad IDs, session and event counters, and opted-out and tracking flags.
 */
package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface DeviceInfo
        extends Loadable
{

    @NonNull String getDeviceId();

    @Nullable String getDeviceName();

    void setDeviceName(@Nullable String deviceName);

    long getSessionCount();

    void setSessionCount(long sessionCount);

    /**
     * Event count and the tracking flag have no setters in this interface, so callers can only
     * read them through it.
     */
    long getEventCount();

    @Nullable String getInstallId();

    void setInstallId(@NonNull String installId);

    boolean isTracking();

    boolean isOptedOut();

    void setOptedOut(boolean optedOut);

    void setStartTime(long startTime);

    void setReferrerId(@Nullable String referrerId);

    void setAdId(@NonNull String adId);
}
