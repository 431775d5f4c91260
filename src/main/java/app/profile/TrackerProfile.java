/*
 * Holds the tracker's persisted state: six storage queues and six profile objects, all built by
 * the worker-thread override r() and handed out through the ProfileAccess getters. r() creates one
 * shared preferences store and the queues outside any lock. Under the object's lock it then
 * publishes everything to the fields, loads each profile in turn and, when the install profile
 * reports tracking, runs ProfileMigrator over the install, device and attribution profiles. Each
 * getter calls s(5000) and then reads its field under that same lock, so it sees either the field
 * before r() publishes it or the state after loading and migration are done.
 */
package app.profile;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.profile.internal.ProfileLoadException;

import org.jetbrains.annotations.Contract;

import manager.TaskManager;
import queue.StorageQueue;
import queue.StorageQueueImpl;
import storage.Preferences;
import storage.SharedPrefsStore;

/**
 * Tracker storage using {@link SharedPrefsStore}.
 */
@AnyThread
public final class TrackerProfile
    extends com.kochava.core.profile.internal.a_2
    implements ProfileAccess
{
    /**
     * Set once in the constructor; r() passes it to the install, session and timing profiles and
     * to ProfileMigrator.
     */
    public final long startMillis;

    /**
     * Written only by r() under the object's lock and read by the getters under the same lock;
     * null until r() has assigned them.
     */
    public StorageQueue eventsQueue;
    public StorageQueue updatesQueue;
    public StorageQueue identityLinkQueue;
    public StorageQueue tokenQueue;
    public StorageQueue sessionQueue;
    public StorageQueue clicksQueue;

    /**
     * All six profiles share the single preferences store built in r(), and each is loaded inside
     * the lock right after assignment.
     */
    public DeviceInfo installProfile;
    public SessionRecord sessionProfile;
    public SessionState deviceProfile;
    public LaunchState consentProfile;
    public ProfileSettings attributionProfile;
    public ConsentStore timingProfile;

    /**
     * Static factory that returns a new instance typed as ProfileAccess; the constructor itself
     * only stores startMillis, and the queues and profiles are created later in r().
     */
    @NonNull
    @Contract(pure = true, value = "_, _, _ -> new")
    public static ProfileAccess create(
        @NonNull final Context context,
        @NonNull final TaskManager wrapper,
        final long startMillis)
    {
        return new TrackerProfile(context, wrapper, startMillis);
    }

    /**
     * Passes context and task manager to the superclass and keeps startMillis; every queue and
     * profile field stays null here.
     */
    public TrackerProfile(
        @NonNull final Context context,
        @NonNull final TaskManager wrapper,
        final long startMillis)
    {
        super(context, wrapper);
        this.startMillis = startMillis;
    }

    @Override
    @WorkerThread
    public void r()
    {
        // One preferences store is shared by all six profiles below, so they read and write the
        // same named preferences.
        final Preferences preferences = SharedPrefsStore.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile");
        // Each of the six queues is created with a distinct storage name and the same value 100.
        final StorageQueue eventsQueue = StorageQueueImpl.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile.events_queue",
            100);
        final StorageQueue updatesQueue = StorageQueueImpl.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile.updates_queue",
            100);
        final StorageQueue identityLinkQueue = StorageQueueImpl.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile.identitylink_queue",
            100);
        final StorageQueue tokenQueue = StorageQueueImpl.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile.token_queue",
            100);
        final StorageQueue sessionQueue = StorageQueueImpl.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile.session_queue",
            100);
        final StorageQueue clicksQueue = StorageQueueImpl.create(
            b,
            c,
            "com.kochava.tracker.tracker.profile.clicks_queue",
            100);

        // Construction happens outside the lock, so the lock is held only while the finished
        // objects are published, loaded and migrated.
        final DeviceInfo installProfile = new DeviceInfoImpl(preferences, startMillis);
        final SessionRecord sessionProfile = new SessionRecordImpl(preferences, startMillis);
        final SessionState deviceProfile = new SessionStateImpl(preferences);
        final LaunchState consentProfile = new LaunchStateImpl(preferences);
        final ProfileSettings attributionProfile = new ProfileSettingsImpl(
            preferences);
        final ConsentStore timingProfile =
            new ConsentStoreImpl(
                preferences,
                startMillis);

        // Assignment, loading and migration share one synchronized block on the same lock the
        // getters take, so a getter cannot return a profile that is assigned but not yet loaded or
        // migrated.
        synchronized (this) {
            this.eventsQueue = eventsQueue;
            this.updatesQueue = updatesQueue;
            this.identityLinkQueue = identityLinkQueue;
            this.tokenQueue = tokenQueue;
            this.sessionQueue = sessionQueue;
            this.clicksQueue = clicksQueue;

            this.installProfile = installProfile;
            this.sessionProfile = sessionProfile;
            this.deviceProfile = deviceProfile;
            this.consentProfile = consentProfile;
            this.attributionProfile = attributionProfile;
            this.timingProfile = timingProfile;

            // Fields are assigned before load() so the loads run on the published instances; all
            // six are loaded before migration because ProfileMigrator receives three of them.
            this.installProfile.load();
            this.sessionProfile.load();
            this.deviceProfile.load();
            this.consentProfile.load();
            this.attributionProfile.load();
            this.timingProfile.load();

            // Migration runs only when the freshly loaded install profile reports tracking;
            // otherwise the loaded values are left as they are.
            if (this.installProfile.isTracking()) {
                ProfileMigrator.migrate(b,
                    startMillis,
                    this.installProfile,
                    this.deviceProfile,
                    this.attributionProfile
                );
            }
        }
    }

    // region ProfileAccess Interface

    @Override
    @NonNull
    @Contract(pure = true)
    public LaunchState getConsentProfile()
        throws ProfileLoadException
    {
        // Every getter follows this pattern: call s(5000) first, outside the lock, then read the
        // field under the lock that r() holds while publishing.
        s(5000);
        synchronized (this) {
            return consentProfile;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public StorageQueue getEventsQueue()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return eventsQueue;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public StorageQueue getUpdatesQueue()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return updatesQueue;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public StorageQueue getClicksQueue()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return clicksQueue;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public StorageQueue getIdentityLinkQueue()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return identityLinkQueue;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public StorageQueue getTokenQueue()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return tokenQueue;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public StorageQueue getSessionQueue()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return sessionQueue;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public DeviceInfo getInstallProfile()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return installProfile;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public SessionRecord getSessionProfile()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return sessionProfile;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public SessionState getDeviceProfile()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return deviceProfile;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public ProfileSettings getAttributionProfile()
        throws ProfileLoadException
    {
        s(5000);
        synchronized (this) {
            return attributionProfile;
        }
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public ConsentStore getTimingProfile()
        throws ProfileLoadException
    {
        // The lock orders this read after any publish already in progress; it does not by itself
        // wait for r() to have run.
        s(5000);
        synchronized (this) {
            return timingProfile;
        }
    }

    // endregion ProfileAccess Interface
}
