/*
 * Holds the server endpoint URIs: init, install, attribution, update, identity link, smartlink,
 * push token add and remove, session, session begin and end, and event. It also holds a separate
 * object keyed by event name. fromBundle parses each URI from a string key, with Uri.EMPTY as the
 * fallback, and toBundle writes each URI's string form under the same keys. The session begin and
 * end getters fall back to the shared session URI when their own URI is rejected by
 * StringUtil.isValidUri.
 */
package app.settings;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import org.jetbrains.annotations.Contract;

import app.json.wrapper.Instant;
import app.json.wrapper.JsonObject;
import ec.StringUtil;

@AnyThread
public final class EndpointConfig implements EndpointProvider {

    @NonNull
    @Contract(pure = true, value = " -> new")
    public static EndpointProvider createDefault() {
        return new EndpointConfig();
    }

    @NonNull
    @Contract("_ -> new")
    public static EndpointProvider fromBundle(@NonNull final Instant instant) {
        final Uri init = StringUtil.parseUriOrDefault(instant.getString("init", ""), Uri.EMPTY);
        final Uri install = StringUtil.parseUriOrDefault(instant.getString("install", ""), Uri.EMPTY);
        final Uri attribution = StringUtil.parseUriOrDefault(instant.getString("get_attribution", ""), Uri.EMPTY);
        final Uri update = StringUtil.parseUriOrDefault(instant.getString("update", ""), Uri.EMPTY);
        final Uri identityLink = StringUtil.parseUriOrDefault(instant.getString("identityLink", ""), Uri.EMPTY);
        final Uri smartlink = StringUtil.parseUriOrDefault(instant.getString("smartlink", ""), Uri.EMPTY);
        final Uri pushTokenAdd = StringUtil.parseUriOrDefault(instant.getString("push_token_add", ""), Uri.EMPTY);
        final Uri pushTokenRemove = StringUtil.parseUriOrDefault(instant.getString("push_token_remove", ""), Uri.EMPTY);
        final Uri session = StringUtil.parseUriOrDefault(instant.getString("session", ""), Uri.EMPTY);
        final Uri sessionBegin = StringUtil.parseUriOrDefault(instant.getString("session_begin", ""), Uri.EMPTY);
        final Uri sessionEnd = StringUtil.parseUriOrDefault(instant.getString("session_end", ""), Uri.EMPTY);
        final Uri event = StringUtil.parseUriOrDefault(instant.getString("event", ""), Uri.EMPTY);
        // event_by_name is kept as the raw object and is not parsed into URIs.
        final Instant eventByName = instant.getJsonObject("event_by_name", true);

        return new EndpointConfig(init, install, attribution, update, identityLink, smartlink, pushTokenAdd, pushTokenRemove, session, sessionBegin, sessionEnd, event, eventByName);
    }

    @NonNull
    public final Uri init;
    @NonNull
    public final Uri install;
    @NonNull
    public final Uri attribution;
    @NonNull
    public final Uri update;
    @NonNull
    public final Uri identityLink;
    @NonNull
    public final Uri smartlink;
    @NonNull
    public final Uri pushTokenAdd;
    @NonNull
    public final Uri pushTokenRemove;
    @NonNull
    public final Uri session;
    @NonNull
    public final Uri sessionBegin;
    @NonNull
    public final Uri sessionEnd;
    @NonNull
    public final Uri event;
    @NonNull
    public final Instant eventByName;

    /**
     * Stores every argument as given, without parsing or validation.
     */
    public EndpointConfig(@NonNull final Uri init, @NonNull final Uri install, @NonNull final Uri attribution, @NonNull final Uri update, @NonNull final Uri identityLink, @NonNull final Uri smartlink, @NonNull final Uri pushTokenAdd, @NonNull final Uri pushTokenRemove, @NonNull final Uri session, @NonNull final Uri sessionBegin, @NonNull final Uri sessionEnd, @NonNull final Uri event, @NonNull final Instant eventByName) {
        this.init = init;
        this.install = install;
        this.attribution = attribution;
        this.update = update;
        this.identityLink = identityLink;
        this.smartlink = smartlink;
        this.pushTokenAdd = pushTokenAdd;
        this.pushTokenRemove = pushTokenRemove;
        this.session = session;
        this.sessionBegin = sessionBegin;
        this.sessionEnd = sessionEnd;
        this.event = event;
        this.eventByName = eventByName;
    }

    public EndpointConfig() {
        // All twelve URI fields share Uri.EMPTY. eventByName gets a new empty object for each
        // instance, so default configs never share it.
        final Uri empty = Uri.EMPTY;

        this.init = empty;
        this.install = empty;
        this.attribution = empty;
        this.update = empty;
        this.identityLink = empty;
        this.smartlink = empty;
        this.pushTokenAdd = empty;
        this.pushTokenRemove = empty;
        this.session = empty;
        this.sessionBegin = empty;
        this.sessionEnd = empty;
        this.event = empty;
        this.eventByName = JsonObject.build();
    }

    @NonNull
    @Override
    public Instant toBundle() {
        final Instant instant = JsonObject.build();
        instant.putString("init", this.init.toString());
        instant.putString("install", this.install.toString());
        instant.putString("get_attribution", this.attribution.toString());
        instant.putString("update", this.update.toString());
        instant.putString("identityLink", this.identityLink.toString());
        instant.putString("smartlink", this.smartlink.toString());
        instant.putString("push_token_add", this.pushTokenAdd.toString());
        instant.putString("push_token_remove", this.pushTokenRemove.toString());
        instant.putString("session", this.session.toString());
        instant.putString("session_begin", this.sessionBegin.toString());
        instant.putString("session_end", this.sessionEnd.toString());
        instant.putString("event", this.event.toString());
        instant.putObject("event_by_name", this.eventByName);

        return instant;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getIdentityLink() {
        return this.identityLink;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getInstall() {
        return this.install;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getSessionBegin() {
        if (StringUtil.isValidUri(this.sessionBegin)) {
            return this.sessionBegin;
        } else {
            return this.session;
        }
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getAttribution() {
        return this.attribution;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getUpdate() {
        return this.update;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Instant getEventByName() {
        return this.eventByName;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getPushTokenRemove() {
        return this.pushTokenRemove;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getPushTokenAdd() {
        return this.pushTokenAdd;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getEvent() {
        return this.event;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getInit() {
        return this.init;
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getSessionEnd() {
        if (StringUtil.isValidUri(this.sessionEnd)) {
            return this.sessionEnd;
        } else {
            return this.session;
        }
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public Uri getSmartlink() {
        return this.smartlink;
    }
}
