package app.json.wrapper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonType;

import ec.StringUtil;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

/**
 * This class is thread safe.
 */
@AnyThread
public final class JsonValue implements JsonValueApi
{
    /**
     * Both a Java null and a JSON null are stored as this marker, so they compare and print alike.
     */
    public static final @NonNull Object NULL_VALUE = JSONObject.NULL;

    /**
     * Shared marker for values whose type is Invalid. equals treats all invalid values as equal.
     */
    public static final @NonNull Object INVALID_VALUE = new Object();

    @NonNull
    public final Object value;

    public JsonValue(@NonNull final Object value) {
        // The annotation is not enforced at run time, so null is rejected here explicitly.
        if (value == null) {
            throw new IllegalArgumentException("Argument cannot be null");
        }
        // Booleans and numbers will be internally boxed.
        this.value = value;
    }

    /**
     * The static create methods for different types will help with safety and readability.
     */

    /**
     * Create the Boolean version of the JsonValue.
     *
     * @param value The boolean value.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofBoolean(final boolean value) {
        return new JsonValue(value);
    }

    /**
     * Create the Double version of the JsonValue.
     *
     * @param value The double value.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofDouble(final double value) {
        return new JsonValue(value);
    }

    /**
     * Create the Integer version of the JsonValue.
     *
     * @param value The integer value.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofInt(final int value) {
        return new JsonValue(value);
    }

    /**
     * Create the JsonArrayApi version of the JsonValue.
     *
     * @param value The JsonArrayApi object.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofArray(@NonNull final JsonArrayApi value) {
        return new JsonValue(value);
    }

    /**
     * Create the Instant version of the JsonValue.
     *
     * @param value The Instant object.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofObject(@NonNull final Instant value) {
        return new JsonValue(value);
    }

    /**
     * Create the Long version of the JsonValue.
     *
     * @param value The long value.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofLong(final long value) {
        return new JsonValue(value);
    }

    /**
     * Create the Null version of the JsonValue.
     *
     * @return A new api instance.
     */
    @Contract(pure = true, value = "-> new")
    public static @NonNull JsonValueApi ofNull() {
        return new JsonValue(NULL_VALUE);
    }

    /**
     * Create the version of the JsonValue by internally determining the proper type to use for the value.
     *
     * @param value The raw value to use.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi wrap(@Nullable final Object value) {
        final JsonType type = com.kochava.core.json.internal.JsonType.getType(value);
        // The original object is dropped when its type is Invalid and replaced by INVALID_VALUE.
        if (value == null || type == com.kochava.core.json.internal.JsonType.Null) {
            return new JsonValue(NULL_VALUE);
        } else if (type == com.kochava.core.json.internal.JsonType.Invalid) {
            return new JsonValue(INVALID_VALUE);
        } else {
            return new JsonValue(value);
        }
    }

    /**
     * Attempts to parse the raw String into the correct type.
     * The parsing is done in an order of Object, Array, then String for a result.
     * Invalid parsed JSON is treated as a String so this method won't return null.
     *
     * @param rawString The raw string data.
     * @return A new JsonValueApi or the data parsed into the correct type.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi parse(@NonNull final String rawString) {
        // Attempt to parse Object.
        final Instant jsonObjectApi = JsonObject.parse(rawString, false);
        // Object is tried before array. Text that is neither, such as "5" or "null", ends up as a
        // String value rather than a number or null.
        if (jsonObjectApi != null) {
            return ofObject(jsonObjectApi);
        }

        // Attempt to parse Array.
        final JsonArrayApi jsonArrayApi = JsonArray.parse(rawString, false);
        if (jsonArrayApi != null) {
            return ofArray(jsonArrayApi);
        }

        // Parse as String as a last case scenario. This will also occur when an invalid JSON is also not an object or array.
        return ofString(rawString);
    }

    /**
     * Create the String version of the JsonValue.
     *
     * @param value The string value.
     * @return A new api instance.
     */
    @Contract(pure = true, value = "_ -> new")
    public static @NonNull JsonValueApi ofString(@NonNull final String value) {
        return new JsonValue(value);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public String asString() {
        // A value that cannot be read as a string gives "" instead of null.
        return StringUtil.stringOrDefault(value, "");
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public boolean isValid() {
        return getType() != com.kochava.core.json.internal.JsonType.Invalid;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public Instant toJsonObject() {
        return StringUtil.asObject(value, true);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public boolean isNull() {
        return getType() == com.kochava.core.json.internal.JsonType.Null;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public Object getValue() {
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Contract(pure = true, value = "null -> false")
    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final JsonValue that = (JsonValue)object;
        final com.kochava.core.json.internal.JsonType type = getType();
        // Types must match first. Two Null or two Invalid values are equal whatever object they
        // hold.
        if (type != that.getType()) {
            return false;
        } else if (type == com.kochava.core.json.internal.JsonType.Invalid || type == com.kochava.core.json.internal.JsonType.Null) {
            return true;
        }

        return StringUtil.isEqual(value, that.value);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public JsonArrayApi toJsonArray() {
        return StringUtil.asArray(value, true);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Contract(pure = true)
    @Override
    public JsonType getType() {
        return JsonType.getType(value);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @Override
    public int hashCode() {
        final JsonType typeToUse = getType();

        // The type name is appended so that values with the same text but different types hash
        // differently. Every invalid value hashes alike, matching equals.
        final String textToUse = typeToUse == JsonType.Invalid ? "invalid" : value.toString();

        return (textToUse + typeToUse.toString()).hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String toString() {
        final JsonType typeToUse = getType();

        return typeToUse == com.kochava.core.json.internal.JsonType.Invalid ? "invalid" : value.toString();
    }
}
