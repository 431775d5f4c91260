/*
 * Read-only access to the endpoint URIs and the per-event-name object, plus toBundle for saving
 * them. In EndpointConfig, the session begin and end getters can fall back to one shared session
 * URI.
 */
package app.settings;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.wrapper.Instant;

@AnyThread
public interface EndpointProvider {

    @NonNull
    Instant toBundle();

    @NonNull
    Uri getIdentityLink();

    @NonNull
    Uri getInstall();

    @NonNull
    Uri getSessionBegin();

    @NonNull
    Uri getAttribution();

    @NonNull
    Uri getUpdate();

    @NonNull
    Instant getEventByName();

    @NonNull
    Uri getPushTokenRemove();

    @NonNull
    Uri getPushTokenAdd();

    @NonNull
    Uri getEvent();

    @NonNull
    Uri getInit();

    @NonNull
    Uri getSessionEnd();

    @NonNull
    Uri getSmartlink();
}
