/*
 * Declares the running session's state: enabled, paused, started and ready flags, Instant-typed
 * created, install, first and last timestamps, long resume and session times, the active Config
 * and Lifecycle, and optional observer, install, attribution and referrer. Started and ready can
 * only be read here, while enabled and paused also have setters.
 */
package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attribution.Attribution;
import config.Config;
import install.Install;
import app.json.wrapper.Instant;
import lifecycle.Lifecycle;
import observer.Observer;
import referrer.Referrer;

@AnyThread
public interface SessionState
        extends Loadable
{
    /**
     * @return True if enabled.
     */
    boolean isEnabled();

    void setEnabled(boolean enable);

    /**
     * @return True if paused.
     */
    boolean isPaused();

    void setPaused(boolean pause);

    /**
     * @return True if started.
     */
    boolean isStarted();

    /**
     * @return True if ready.
     */
    boolean isReady();

    /**
     * The first timestamp has only a getter, while the last timestamp further down has only a
     * setter.
     */
    @NonNull Instant getFirstTimestamp();

    @NonNull Instant getCreatedTime();

    void setCreatedTime(@NonNull Instant createdTime);

    @NonNull Instant getInstallTime();

    void setInstallTime(@NonNull Instant installTime);

    /**
     * Resume and session times are plain longs, unlike the Instant-typed created and install times
     * above.
     */
    long getResumeTime();

    void setResumeTime(long time);

    void setSessionTime(long time);

    long getSessionTime();

    @NonNull Config getConfig();

    void setConfig(@NonNull Config sdkConfig);

    void setLastTimestamp(@NonNull Instant timestamp);

    @Nullable Observer getObserver();

    void setObserver(@Nullable Observer observer);

    @Nullable Install getInstall();

    void setInstall(@Nullable Install install);

    @Nullable Attribution getAttribution();

    /**
     * The setter is named setAttributionValue, unlike the setAttribution declared by LaunchState.
     */
    void setAttributionValue(@Nullable Attribution attribution);

    @Nullable Referrer getReferrer();

    void setReferrer(@Nullable Referrer referrer);

    /**
     * Lifecycle and Config are non-null on both get and set; observer, install, attribution and
     * referrer may be null.
     */
    @NonNull Lifecycle getLifecycle();

    void setLifecycle(@NonNull Lifecycle lifecycle);
}
