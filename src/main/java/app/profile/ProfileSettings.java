package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.wrapper.Instant;
import app.json.wrapper.JsonArrayApi;

/**
 * Profile storage.
 */
@AnyThread
public interface ProfileSettings
    extends Loadable
{
    /**
     * Set the identity link data.
     * @param identityLinkDto The identity link data.
     */
    void setIdentity(
        @NonNull final Instant identityLinkDto);

    /**
     * Get the identity link data.
     * @return The identity link data.
     */
    @NonNull
    Instant getIdentity();

    /**
     * Set the install id.
     * @param attribution The install id.
     */
    void setInstallId(
        @Nullable final String attribution);

    /**
     * Get the install id.
     * @return The install id.
     */
    @Nullable
    String getInstallId();

    /**
     * Set the last updated timestamp.
     * @param millis The timestamp.
     */
    void setLastUpdatedMillis(
        final long millis);

    /**
     * Set if the data is dirty.
     * @param enabled If the data is dirty.
     */
    void setDirty(
        final boolean enabled);

    /**
     * Returns {@code true} if the data is dirty.
     * @return {@code true} if the data is dirty.
     */
    boolean isDirty();

    /**
     * Set if enabled.
     * @param enabled If enabled.
     */
    void setEnabled(
        final boolean enabled);

    /**
     * Returns {@code true} if enabled.
     * @return {@code true} if enabled.
     */
    boolean isEnabled();

    /**
     * Returns {@code true} if opted out.
     * @return {@code true} if opted out.
     */
    boolean isOptedOut();

    /**
     * @return The attribution data.
     */
    JsonArrayApi getAttribution();
}
