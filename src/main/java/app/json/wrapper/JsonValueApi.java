package app.json.wrapper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonType;

/**
 * An interface type for access to a JsonValue instance.
 * This is an internal value that holds a single type and value of data in JSON.
 */
@AnyThread
public interface JsonValueApi
{
    /**
     * @return The mapped type, or if it cannot be mapped, "".
     */
    @NonNull
    String asString();

    /**
     * Attempts to determine the type of value to determine its validity.
     *
     * @return True if the value held is valid, otherwise false.
     */
    boolean isValid();

    /**
     * @return The mapped type, or if it cannot be mapped, an empty object.
     */
    @NonNull
    Instant toJsonObject();

    /**
     * Determines if this value represents empty.
     *
     * @return True if this value represents a empty, or false it does not.
     */
    boolean isNull();

    /**
     * Returns the held data. This can be of any type.
     *
     * @return An Object representing the current value.
     */
    @NonNull
    Object getValue();

    /**
     * @return This value as an array. If it cannot be made an array, an empty and valid array is returned.
     */
    @NonNull
    JsonArrayApi toJsonArray();

    /**
     * Returns the type this value represents.
     *
     * @return A JsonType representing the type.
     */
    @NonNull
    JsonType getType();

    /**
     * @return The string representation of the current data.
     */
    @Override
    @NonNull
    String toString();
}
