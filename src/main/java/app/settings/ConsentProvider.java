/*
 * Read-only view of consent settings: the bundle form, the GDPR config, the profiles and the allow
 * and deny lists. In ConsentConfig, every list getter returns a new list on each call.
 */
package app.settings;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.List;

import app.json.wrapper.Instant;
import bd.Profile;

@AnyThread
public interface ConsentProvider {

    @NonNull
    Instant toBundle();

    @NonNull
    GdprConfig getIntelligentConsent();

    @NonNull
    List<String> getDenyIdentityLinks();

    @NonNull
    List<String> getAllowCustomIds();

    @NonNull
    List<String> getDenyDatapoints();

    @NonNull
    List<Profile> getProfiles();

    @NonNull
    List<String> getDenyEventNames();
}
