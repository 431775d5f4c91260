/*
 * Holds consent settings: a list of profiles, one allow list of custom IDs, deny lists for
 * datapoints, event names and identity links, and a nested GDPR config. fromBundle reads these six
 * values from a JSON-style object, and toBundle writes them back under the same six keys, so a
 * saved config can be reloaded. The constructors only store values. The list getters hand out new
 * lists, so callers can edit what they get without changing the config.
 */
package app.settings;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Contract;

import app.json.wrapper.Instant;
import app.json.wrapper.JsonArray;
import app.json.wrapper.JsonArrayApi;
import app.json.wrapper.JsonObject;
import bd.Profile;
import bd.ProfileFactory;
import ec.StringUtil;

/**
 * Implements ConsentProvider with six final fields. The arrays are exposed publicly, but each
 * interface getter returns a copy of its array as a new ArrayList.
 */
@AnyThread
public final class ConsentConfig implements ConsentProvider {

    @NonNull
    public static JsonArrayApi toBundleArray(@NonNull final Profile[] profiles) {
        final JsonArrayApi array = JsonArray.build();

        for (Profile profile : profiles) {
            if (profile != null) {
                array.addObject(profile.toBundle(), true);
            }
        }

        return array;
    }

    @NonNull
    public static Profile[] fromBundleArray(@NonNull final JsonArrayApi array) {
        final List<Profile> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            final Instant instant = array.getObject(i, false);

            if (instant != null) {
                list.add(ProfileFactory.fromBundle(instant));
            }
        }

        return list.toArray(new Profile[0]);
    }

    @NonNull
    @Contract(pure = true, value = " -> new")
    public static ConsentProvider createDefault() {
        return new ConsentConfig();
    }

    @NonNull
    @Contract("_ -> new")
    public static ConsentProvider fromBundle(@NonNull final Instant instant) {
        final Profile[] profiles = fromBundleArray(instant.getJsonArray("profiles", true));
        final String[] allowCustomIds = StringUtil.toStringArray(instant.getJsonArray("allow_custom_ids", true));
        final String[] denyDatapoints = StringUtil.toStringArray(instant.getJsonArray("deny_datapoints", true));
        final String[] denyEventNames = StringUtil.toStringArray(instant.getJsonArray("deny_event_names", true));
        final String[] denyIdentityLinks = StringUtil.toStringArray(instant.getJsonArray("deny_identity_links", true));
        final GdprConfig intelligentConsent = DefaultGdprConfig.fromJson(instant.getJsonObject("intelligent_consent", true));

        return new ConsentConfig(profiles, allowCustomIds, denyDatapoints, denyEventNames, denyIdentityLinks, intelligentConsent);
    }

    @NonNull
    public final Profile[] profiles;
    @NonNull
    public final String[] allowCustomIds;
    @NonNull
    public final String[] denyDatapoints;
    @NonNull
    public final String[] denyEventNames;
    @NonNull
    public final String[] denyIdentityLinks;
    @NonNull
    public final GdprConfig intelligentConsent;

    /**
     * Stores each argument as given, with no copying and no null checks beyond the annotations.
     */
    public ConsentConfig(@NonNull final Profile[] profiles, @NonNull final String[] allowCustomIds, @NonNull final String[] denyDatapoints, @NonNull final String[] denyEventNames, @NonNull final String[] denyIdentityLinks, @NonNull final GdprConfig intelligentConsent) {
        this.profiles = profiles;
        this.allowCustomIds = allowCustomIds;
        this.denyDatapoints = denyDatapoints;
        this.denyEventNames = denyEventNames;
        this.denyIdentityLinks = denyIdentityLinks;
        this.intelligentConsent = intelligentConsent;
    }

    public ConsentConfig() {
        final Profile[] array = new Profile[0];
        // A single empty String[] backs all four string fields; a zero-length array holds no
        // elements, so the sharing has no visible effect.
        final String[] strings = new String[0];

        this.profiles = array;
        this.allowCustomIds = strings;
        this.denyDatapoints = strings;
        this.denyEventNames = strings;
        this.denyIdentityLinks = strings;
        this.intelligentConsent = DefaultGdprConfig.createDefault();
    }

    @NonNull
    @Override
    public Instant toBundle() {
        final Instant instant = JsonObject.build();
        instant.putArray("profiles", toBundleArray(this.profiles));
        instant.putArray("allow_custom_ids", StringUtil.toJsonArray(this.allowCustomIds));
        instant.putArray("deny_datapoints", StringUtil.toJsonArray(this.denyDatapoints));
        instant.putArray("deny_event_names", StringUtil.toJsonArray(this.denyEventNames));
        instant.putArray("deny_identity_links", StringUtil.toJsonArray(this.denyIdentityLinks));
        instant.putObject("intelligent_consent", this.intelligentConsent.toJson());

        return instant;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public GdprConfig getIntelligentConsent() {
        return this.intelligentConsent;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public List<String> getDenyIdentityLinks() {
        return new ArrayList<>(Arrays.asList(this.denyIdentityLinks));
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public List<String> getAllowCustomIds() {
        return new ArrayList<>(Arrays.asList(this.allowCustomIds));
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public List<String> getDenyDatapoints() {
        return new ArrayList<>(Arrays.asList(this.denyDatapoints));
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public List<Profile> getProfiles() {
        return new ArrayList<>(Arrays.asList(this.profiles));
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public List<String> getDenyEventNames() {
        return new ArrayList<>(Arrays.asList(this.denyEventNames));
    }
}
