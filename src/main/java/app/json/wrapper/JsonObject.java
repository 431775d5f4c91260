/*
 * Wraps an org.json JSONObject behind the Instant interface, with typed getters and putters that
 * synchronize on the wrapper. Every typed put goes through putValue, which converts the value with
 * StringUtil.toJsonCompatible before storing it. Every typed get reads through getRawValue, which
 * converts back with fromJsonCompatible. Neither helper takes the lock, so both rely on their
 * synchronized callers. equals, difference and putAll compare or copy entry by entry through
 * getRawValue and matchesKey. getRaw hands out the same JSONObject that the wrapper reads and
 * writes.
 */
package app.json.wrapper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ec.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

@AnyThread
public final class JsonObject implements Instant
{
    /**
     * This field is never reassigned, so the wrapper's lock guards the same JSONObject for the
     * wrapper's whole life.
     */
    @NonNull
    public final JSONObject json;

    public JsonObject(@NonNull final JSONObject json) {
        this.json = json;
    }

    /**
     * @return A new Instant that is empty.
     */
    @Contract(" -> new")
    public static @NonNull Instant empty() {
        return new JsonObject(new JSONObject());
    }

    /**
     * @param json The JSONObject to wrap and use as the raw base.
     * @return A new Instant by wrapping the raw JSONObject.
     */
    @Contract("_ -> new")
    public static @NonNull Instant wrap(@NonNull final JSONObject json) {
        return new JsonObject(json);
    }

    /**
     * Never returns null, because text that can't be parsed yields an empty object.
     */
    @Contract("_ -> new")
    public static @NonNull Instant parseOrEmpty(@NonNull final String json) {
        return parse(json, true);
    }

    @Contract("_, true -> new")
    public static @Nullable Instant parse(@NonNull final String json, final boolean createIfInvalid) {
        // Any exception from the JSONObject constructor, not only a syntax error, leads to the
        // fallback branch.
        try {
            return new JsonObject(new JSONObject(json));
        } catch (final Exception ignore) {
            if (createIfInvalid) {
                return new JsonObject(new JSONObject());
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null when opt finds no entry for the key or when the conversion yields null. It
     * isn't synchronized, so callers hold the lock.
     */
    @Nullable
    public final Object getRawValue(@NonNull final String key) {
        final Object value = json.opt(key);

        if (value == null) {
            return null;
        } else {
            return StringUtil.fromJsonCompatible(value);
        }
    }

    /**
     * JSONObject.put rejects, for example, a non-finite double with JSONException. That exception,
     * or any other thrown here, makes the method return false instead of propagating.
     */
    public final boolean putValue(@NonNull final String key, @NonNull final Object value) {
        try {
            json.put(key, StringUtil.toJsonCompatible(value));
            return true;
        } catch (final Exception ignore) {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void clear() {
        // Entries are removed through the iterator itself, so the removals don't disturb the walk
        // over the keys.
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putLong(@NonNull final String key,
                                        final long value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putObject(@NonNull final String key,
                                          @NonNull final Instant value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_, true -> !null")
    @Override
    public synchronized JsonArrayApi getJsonArray(@NonNull final String key, final boolean createIfInvalid) {
        // An absent key hands null to asArray, and createIfInvalid decides whether the result may
        // be null, as the contract states.
        return StringUtil.asArray(getRawValue(key), createIfInvalid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putInt(@NonNull final String key,
                                       final int value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true, value = "null -> false")
    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final JsonObject that = (JsonObject)object;

        // Entries of this object are read under its own lock and compared after it is released,
        // so the two locks are never held together.
        final List<String> names = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        synchronized (this) {
            final Iterator<String> keys;
            //noinspection rawtypes
            {
                keys = json.keys();
            }

            while (keys.hasNext()) {
                final String next = keys.next();
                names.add(next);
                // Values are stored already converted, which is the same form matchesKey uses for
                // the other object's values.
                values.add(getRawValue(next));
            }
        }

        // that.length() takes only that's lock. For example, {a:1} compared with {a:1,b:2} stops
        // here because the sizes are 1 and 2.
        if (names.size() != that.length()) {
            return false;
        }
        // Two empty objects are equal without any lookups.
        if (names.isEmpty()) {
            return true;
        }

        for (int i = 0; i < names.size(); i++) {
            final Object internalValue = values.get(i);
            // An entry whose converted value is null makes the objects unequal, even if the other
            // object holds the same entry.
            if (internalValue == null) {
                return false;
            }

            // Locks that while this is not held.
            if (!that.matchesKey(names.get(i), internalValue)) {
                return false;
            }
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putString(@NonNull final String key,
                                          @NonNull final String value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized boolean has(@NonNull final String key) {
        return json.has(key);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized String getString(@NonNull final String key, @Nullable final String defaultValue) {
        return StringUtil.stringOrDefault(getRawValue(key), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized String toJsonString() {
        try {
            // Pretty-prints with a two-space indent. toString(int) can throw JSONException, and in
            // that case the empty object text is returned.
            return json.toString(2);
        } catch (final Exception ignore) {
            return "{}";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized int hashCode() {
        // Adds up the hashes of the key names, so the result depends only on which keys exist and
        // not on their order or values.
        int result = 0;
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            result += keys.next().hashCode();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized Boolean getBoolean(@NonNull final String key, @Nullable final Boolean defaultValue) {
        return StringUtil.booleanOrDefault(getRawValue(key), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_, true -> !null")
    @Override
    public synchronized Instant getJsonObject(@NonNull final String key, final boolean createIfInvalid) {
        return StringUtil.asObject(getRawValue(key), createIfInvalid);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized Long getLong(@NonNull final String key, @Nullable final Long defaultValue) {
        return StringUtil.longOrDefault(getRawValue(key), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putBoolean(@NonNull final String key,
                                           final boolean value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized int length() {
        return json.length();
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized Integer getInteger(@NonNull final String key, @Nullable final Integer defaultValue) {
        return StringUtil.integerOrDefault(getRawValue(key), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized Instant copy() {
        // Round-trips through compact text, so the copy shares no nested JSONObject or JSONArray
        // with this object. Text that fails to parse back gives an empty object.
        return parseOrEmpty(json.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putArray(@NonNull final String key,
                                         @NonNull final JsonArrayApi value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized List<String> keys() {
        final List<String> result;
        //noinspection unchecked
        {
            // Copies the key names into a new list, so the caller can iterate without the lock and
            // later puts or removes don't change the list.
            result = new ArrayList<>();

            final Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                final String next = keys.next();
                result.add(next);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void putAll(@NonNull final Instant object) {
        // Wraps the argument's raw JSONObject only to reach getRawValue. Only this object's lock
        // is held while copying.
        final JsonObject that = new JsonObject(object.getRaw());

        final Iterator<String> keys;
        //noinspection rawtypes
        {
            keys = that.json.keys();
        }

        while (keys.hasNext()) {
            final String next = keys.next();

            final Object value = that.getRawValue(next);
            if (value == null) {
                // Skip if invalid.
                continue;
            }

            // Each value leaves the other object in converted form and goes back through
            // putValue's conversion. A key that already exists here is overwritten by the
            // argument's value.
            putValue(next, value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized Double getDouble(@NonNull final String key, @Nullable final Double defaultValue) {
        return StringUtil.doubleOrDefault(getRawValue(key), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean remove(@NonNull final String key) {
        //noinspection ConstantConditions
        return json.remove(key) != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putJsonValue(@NonNull final String key,
                                             @NonNull final JsonValueApi value) {
        // The value held by the wrapper, not the JsonValueApi wrapper itself, is what goes to
        // putValue.
        final Object specifiedValue = value.getValue();
        return putValue(key, specifiedValue);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_, true -> !null")
    @Override
    public synchronized JsonValueApi getJsonValue(@NonNull final String key, final boolean createIfInvalid) {
        final Object value = getRawValue(key);

        // A missing key with createIfInvalid true reaches JsonValue.wrap(null), which returns a
        // value holding NULL_VALUE instead of null.
        if (value == null && !createIfInvalid) {
            return null;
        } else {
            return JsonValue.wrap(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized String toString() {
        // Gives the compact single-line form, unlike the indented toJsonString.
        final String result = json.toString();

        return result == null ? "{}" : result;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized Instant difference(@NonNull final Instant object) {
        // Collects the entries of the given object that do not match this one.
        final JsonObject result = new JsonObject(new JSONObject());
        // Only the argument's keys are visited, so keys present here but absent from the argument
        // never appear in the result. For example, if matchesKey is false only for b, comparing
        // against {a:1,b:3} gives {b:3}.
        final JsonObject that = new JsonObject(object.getRaw());

        final Iterator<String> keys;
        //noinspection rawtypes
        {
            keys = that.json.keys();
        }

        while (keys.hasNext()) {
            final String next = keys.next();

            final Object value = that.getRawValue(next);
            if (value == null) {
                // Skip if invalid.
                continue;
            }

            if (!matchesKey(next, value)) {
                result.putValue(next, value);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized JSONObject getRaw() {
        return json;
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized boolean matchesKey(@NonNull final String key, @NonNull final Object value) {
        boolean result;

        // Both sides are compared in converted form. An absent key gives internal null before any
        // wrapping.
        Object internal = getRawValue(key);
        if (value instanceof JsonValueApi) {
            // Objects wrapped by ValueApi have special switches for handling equality with objects and arrays.
            // Who knows what type of object we being passed so just wrap regardless.
            internal = JsonValue.wrap(internal);
        }
        result = StringUtil.isEqual(value, internal);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean putDouble(@NonNull final String key,
                                          final double value) {
        return putValue(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public synchronized JsonValueApi toJsonValue() {
        // Wraps this instance itself, not a copy, so later changes to this object show through the
        // returned value.
        return JsonValue.ofObject(this);
    }
}
