package app.json.wrapper;

import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ec.StringUtil;

import org.jetbrains.annotations.Contract;
import org.json.JSONArray;

/**
 * This class is thread safe.
 */
@AnyThread
public final class JsonArray implements JsonArrayApi
{
    /**
     * Not final: below API 19, remove swaps in a new array. A JSONArray taken earlier from
     * getJsonArray then no longer reflects this wrapper.
     */
    public @NonNull JSONArray array;

    public JsonArray(@NonNull final JSONArray array) {
        this.array = array;
    }

    /**
     * @return A new JsonArrayApi that is empty.
     */
    @Contract(" -> new")
    public static @NonNull JsonArrayApi empty() {
        return new JsonArray(new JSONArray());
    }

    /**
     * @param array The JSONArray to wrap and use as the raw base.
     * @return A new JsonArrayApi by wrapping the raw JSONArray.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonArrayApi wrap(@NonNull final JSONArray array) {
        return new JsonArray(array);
    }

    /**
     * @param jsonString The raw JSON string to parse (direct string, not base64 or URL encoded).
     * @param createIfInvalid True to create a new array if one can't be parsed, false and will return null instead.
     * @return A new JsonArrayApi by parsing the JSON string. Null if there was an issue with parsing.
     */
    @Contract(value = "_, true -> new")
    public static @Nullable JsonArrayApi parse(@NonNull final String jsonString, final boolean createIfInvalid) {
        // Any failure, including text that is an object rather than an array, yields an empty
        // array or null according to createIfInvalid.
        try {
            return new JsonArray(new JSONArray(jsonString));
        } catch (final Exception ignore) {
            if (createIfInvalid) {
                return new JsonArray(new JSONArray());
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the JsonCompatible value for the given type based on the index.
     * NOTE: This is a low level internal way to access items, and does not check types.  Use with care.
     *
     * @param index The index within the array.
     * @return An object that represents the value at the index, or null if invalid.
     */
    @Nullable
    public final synchronized Object getValue(final int index) {
        // opt gives null for an index outside the array, including negative ones, so no exception
        // reaches the caller.
        final Object value = array.opt(index);

        if (value == null) {
            return null;
        } else {
            return StringUtil.fromJsonCompatible(value);
        }
    }

    /**
     * Appends a value to the end of the array.
     *
     * @param value The Object value to add.
     * @param allowDuplicates True to add the value even if the array already contains it.
     * @return True if success, otherwise false.
     */
    public final boolean addValue(@NonNull final Object value, final boolean allowDuplicates) {
        // The duplicate check and the append run under one lock when reached through addString or
        // addObject. No other locked call can slip in between them.
        if (!allowDuplicates && contains(value)) {
            return false;
        }
        array.put(StringUtil.toJsonCompatible(value));
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized boolean contains(@NonNull final Object value) {
        for (int i = 0; i < length(); i++) {
            Object internal = getValue(i);
            // Only the stored side is wrapped, and only when the probe is a JsonValueApi, so both
            // sides compare as JsonValue.
            if (value instanceof JsonValueApi) {
                // Objects wrapped by ValueApi have special switches for handling equality with objects and arrays.
                // Who knows what type of object we being passed so just wrap regardless.
                internal = JsonValue.wrap(internal);
            }
            if (StringUtil.isEqual(value, internal)) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true, value = "null -> false")
    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final JsonArray that = (JsonArray)object;

        //noinspection SimplifiableIfStatement
        if (length() != that.length()) {
            return false;
        }
        // Lengths already match here, so two empty arrays are equal.
        if (length() == 0) {
            return true;
        }

        for (int i = 0; i < length(); i++) {
            @Nullable
            final Object internalValue = getValue(i);
            // An element that reads as null makes the arrays unequal, even if both arrays hold it
            // at the same index.
            if (internalValue == null) {
                return false;
            }

            // Locks that while this is not held, so two opposite compares cannot deadlock.
            if (!that.matchesAt(internalValue, i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true if the value at the given index matches the specified value.
     *
     * @param value The value to compare with.
     * @param index The index within the array.
     * @return True if the values match, otherwise false.
     */
    @Contract(pure = true)
    public synchronized boolean matchesAt(@NonNull final Object value, final int index) {
        boolean result;
        Object internal = getValue(index);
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
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized String toJsonString() {
        try {
            // Indents two spaces per level. Serialization failure yields an empty array text.
            return array.toString(2);
        } catch (final Exception ignore) {
            return "[]";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized int hashCode() {
        // Built from the compact text, so arrays serialising identically hash alike.
        return toString().hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean addObject(@NonNull final Instant value, final boolean allowDuplicates) {
        return addValue(value, allowDuplicates);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean addString(@NonNull final String value, final boolean allowDuplicates) {
        return addValue(value, allowDuplicates);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized String getString(final int index, @Nullable final String defaultValue) {
        return StringUtil.stringOrDefault(getValue(index), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    @Override
    public synchronized Double getDouble(final int index, @Nullable final Double defaultValue) {
        return StringUtil.doubleOrDefault(getValue(index), defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public synchronized int length() {
        return array.length();
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Contract(pure = true, value = "_, true -> !null")
    @Override
    public synchronized Instant getObject(final int index, final boolean createIfInvalid) {
        return StringUtil.asObject(getValue(index), createIfInvalid);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized JSONArray getJsonArray() {
        return array;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean remove(final int index) {
        // An index at or past the end leaves the array unchanged and returns false.
        if (array.length() <= index) {
            // Nothing to remove.
            return false;
        }

        // Can't just do a JSONArray remove using the index without using an API that requires minimum 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            array.remove(index);
        } else {
            JSONArray fixedArray = new JSONArray();
            for (int i = 0; i < array.length(); ++i) {
                if (i == index) {
                    // Skip this index.
                    continue;
                }
                fixedArray.put(array.opt(i));
            }
            // Assign fixed array to be primary.
            this.array = fixedArray;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public synchronized String toString() {
        final String result = array.toString();
        // Guards against a null from toString, which yields empty-array text.
        return result == null ? "[]" : result;
    }
}
