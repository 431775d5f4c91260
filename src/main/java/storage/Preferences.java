/*
 * Key-value store interface with typed put and get methods, plus JSON objects and arrays stored
 * under string keys.
 */
package storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.Contract;

import app.json.wrapper.Instant;
import app.json.wrapper.JsonArrayApi;

@AnyThread
public interface Preferences {
    boolean contains(@NonNull String key);
    void putString2(@NonNull String key, @NonNull String value);

    /**
     * Passing a non-null def guarantees a non-null result; the boolean, int and long getters
     * follow the same contract.
     */
    @Nullable @Contract("_,!null -> !null")
    String getString(@NonNull String key, @Nullable String def);

    void putBoolean2(@NonNull String key, boolean value);

    @Nullable @Contract("_,!null -> !null")
    Boolean getBoolean(@NonNull String key, @Nullable Boolean def);

    void putInt2(@NonNull String key, int value);

    @Nullable @Contract("_,!null -> !null")
    Integer getInt(@NonNull String key, @Nullable Integer def);

    void putLong2(@NonNull String key, long value);

    @Nullable @Contract("_,!null -> !null")
    Long getLong(@NonNull String key, @Nullable Long def);

    void putJson(@NonNull String key, @NonNull Instant value);

    /**
     * With allowNone true the result is never null, so callers need no null check; with false,
     * null may come back.
     */
    @Nullable @Contract("_,true -> !null")
    Instant getObject(@NonNull String key, boolean allowNone);

    @Nullable @Contract("_,true -> !null")
    JsonArrayApi getArray(@NonNull String key, boolean allowNone);

    void remove(@NonNull String key);
}
