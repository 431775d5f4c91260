package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.settings.SdkConfig;

/**
 * Session storage.
 */
@AnyThread
public interface SessionRecord
    extends Loadable
{
    /**
     * Set that a session is active.
     * @param enabled If a session is active.
     */
    void setActive(
        final boolean enabled);

    /**
     * Returns {@code true} if a session is active.
     * @return {@code true} if a session is active.
     */
    boolean isSessionActive();

    /**
     * Set if ready.
     * @param enabled If ready.
     */
    void setReady(
        final boolean enabled);

    /**
     * Returns {@code true} if ready.
     * @return {@code true} if ready.
     */
    boolean isReady();

    /**
     * Returns {@code true} if tracking is paused.
     * @return {@code true} if tracking is paused.
     */
    boolean isPaused();

    /**
     * Set the total sessions for current install.
     * @param count The count.
     */
    void setSessionCount(
        final int count);

    /**
     * The total sessions for current install.
     * @return The count.
     */
    int getSessionCount();

    /**
     * Set the event count.
     * @param count The count.
     */
    void setEventCount(
        final int count);

    /**
     * Get the event count.
     * @return The count.
     */
    int getEventCount();

    /**
     * Set the session start time.
     * @param millis The milliseconds.
     */
    void setSessionStart(
        final long millis);

    /**
     * Get the session start time.
     * @return The milliseconds.
     */
    long getSessionStart();

    /**
     * Set the session timeout.
     * @param millis The milliseconds.
     */
    void setSessionTimeout(
        final long millis);

    /**
     * Set the session status.
     * @param sessionStatus The session status.
     */
    void setSessionStatus(
        @NonNull final SdkConfig sessionStatus);

    /**
     * Get the session status.
     * @return The session status.
     */
    @NonNull
    SdkConfig getSessionStatus();
}
