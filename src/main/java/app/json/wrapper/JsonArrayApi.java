package app.json.wrapper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.Contract;
import org.json.JSONArray;

/**
 * An interface type for access to a wrapped JSONArray instance.
 */
@AnyThread
public interface JsonArrayApi
{
    /**
     * Returns true if the array contains an element matching the specified value, otherwise false.
     *
     * @param value The Object to search for.
     * @return True if the array contains an element matching the specified value, otherwise false.
     */
    @Contract(pure = true)
    boolean contains(@NonNull final Object value);

    /**
     * @return This array as a formatted JSON string.
     */
    @NonNull
    @Contract(pure = true)
    String toJsonString();

    /**
     * Adds a Object entry to the array.
     *
     * @param value The Object value to add.
     * @param allowDuplicates True if this is allowed to add duplicate entries, false if duplicate entries can't be created.
     * @return True if success, otherwise false.
     */
    boolean addObject(@NonNull final Instant value, final boolean allowDuplicates);

    /**
     * Adds a String entry to the array.
     *
     * @param value The String value to add.
     * @param allowDuplicates True if this is allowed to add duplicate entries, false if duplicate entries can't be created.
     * @return True if success, otherwise false.
     */
    boolean addString(@NonNull final String value, final boolean allowDuplicates);

    /**
     * Returns the value for the requested index, or the provided default if not available.
     *
     * @param index The index within the array.
     * @param defaultString The default value to use when the index is invalid.
     * @return A String value.
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    String getString(final int index, @Nullable final String defaultString);

    /**
     * Returns the value for the requested index, or the provided default if not available.
     *
     * @param index The index within the array.
     * @param defaultDouble The default value to use when the index is invalid.
     * @return A double value.
     */
    @Nullable
    @Contract(pure = true, value = "_,!null -> !null")
    Double getDouble(final int index, @Nullable final Double defaultDouble);

    /**
     * @return The number of elements in this array.
     */
    @Contract(pure = true)
    int length();

    /**
     * Returns the value for the requested index.
     *
     * @param index The index within the array.
     * @param createIfInvalid True to return a valid result on failure cases, false and will return null on error.
     * @return An Instant value, or new object if specified.
     */
    @Nullable
    @Contract(pure = true, value = "_,true -> !null")
    Instant getObject(final int index, final boolean createIfInvalid);

    /**
     * Gets the raw JSONArray underlying this API.
     * Used to exit the API and enter the non-thread safe implementation at certain times.
     * Use only with care.
     *
     * @return The underlying raw JSONArray representation.
     */
    @Contract(pure = true)
    @NonNull JSONArray getJsonArray();

    /**
     * Removes the value at given index, and returns true if the remove operation was successful.
     *
     * @param index The index within the array.
     * @return True if the value at index key was removed and false if it was not.
     */
    boolean remove(final int index);
}
