package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.profile.internal.ProfileLoadException;

import base.Profile;
import queue.StorageQueue;

/**
 * Provides tracker profile access.
 */
@AnyThread
public interface ProfileAccess
    extends Profile
{
    /**
     * Queue for events.
     * @return The queue.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    StorageQueue getEventsQueue()
        throws ProfileLoadException;

    /**
     * Queue for updates.
     * @return The queue.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    StorageQueue getUpdatesQueue()
        throws ProfileLoadException;

    /**
     * Queue for identity links.
     * @return The queue.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    StorageQueue getIdentityLinkQueue()
        throws ProfileLoadException;

    /**
     * Queue for tokens.
     * @return The queue.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    StorageQueue getTokenQueue()
        throws ProfileLoadException;

    /**
     * Queue for clicks.
     * @return The queue.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    StorageQueue getClicksQueue()
        throws ProfileLoadException;

    /**
     * Queue for sessions.
     * @return The queue.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    StorageQueue getSessionQueue()
        throws ProfileLoadException;

    /**
     * The install profile.
     * @return The install profile.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    DeviceInfo getInstallProfile()
        throws ProfileLoadException;

    /**
     * The device profile.
     * @return The device profile.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    SessionState getDeviceProfile()
        throws ProfileLoadException;

    /**
     * The consent profile.
     * @return The consent profile.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    LaunchState getConsentProfile()
        throws ProfileLoadException;

    /**
     * The attribution profile.
     * @return The attribution profile.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    ProfileSettings getAttributionProfile()
        throws ProfileLoadException;

    /**
     * The session profile.
     * @return The session profile.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    SessionRecord getSessionProfile()
        throws ProfileLoadException;

    /**
     * The timing profile.
     * @return The timing profile.
     * @throws ProfileLoadException If not loaded successfully.
     */
    @NonNull
    ConsentStore getTimingProfile()
        throws ProfileLoadException;
}
