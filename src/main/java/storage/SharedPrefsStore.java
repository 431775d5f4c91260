/*
 * Implements Preferences on one SharedPreferences file, with every instance method synchronized on
 * the store. Writes open an editor per call and use apply(), which updates memory at once and
 * saves in the background; they are skipped once closed is set. Reads take the raw entry from
 * getAll() and leave conversion and defaults to StringUtil. Preference changes are passed to the
 * registered ChangeListeners through the executor's worker thread.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import util.StringUtil;

import task.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Contract;

import app.json.wrapper.Instant;
import app.json.wrapper.JsonArrayApi;

@AnyThread
public final class SharedPrefsStore implements Preferences, SharedPreferences.OnSharedPreferenceChangeListener {
    public final @NonNull SharedPreferences prefs;
    /**
     * A synchronized list, so listeners can be changed from any thread; dispatch works on a copy
     * taken in onSharedPreferenceChanged.
     */
    public final @NonNull List<ChangeListener> listeners;
    public final @NonNull TaskExecutor executor;

    /**
     * Volatile so the dispatch runnable, which reads it through isClosed without holding the
     * store's lock, sees a change made on another thread.
     */
    public volatile boolean closed;

    @WorkerThread public SharedPrefsStore(
            @NonNull SharedPreferences prefs,
            @NonNull TaskExecutor executor
    ) {
        this.listeners = Collections.synchronizedList(new ArrayList<>());
        this.closed = false;
        this.prefs = prefs;
        this.executor = executor;
    }

    public static boolean isClosed(SharedPrefsStore store) {
        return store.closed;
    }

    @WorkerThread @Contract("_, _, _ -> new")
    public static @NonNull Preferences create(
            @NonNull Context context,
            @NonNull TaskExecutor executor,
            @NonNull String fileName
    ) {
        return new SharedPrefsStore(context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE
        ), executor);
    }

    /**
     * Writing while closed is a silent no-op; each put applies only its own key, so several puts
     * are not applied as one unit.
     */
    @Override public synchronized void putString2(@NonNull String key, @NonNull String value) {
        if (closed) return;

        prefs.edit().putString(key, value).apply();
    }

    @Override public synchronized void putBoolean2(@NonNull String key, boolean value) {
        if (closed) return;

        prefs.edit().putBoolean(key, value).apply();
    }

    @Override public synchronized void remove(@NonNull String key) {
        if (closed) return;

        prefs.edit().remove(key).apply();
    }

    @Override public synchronized void putJson(@NonNull String key, @NonNull Instant value) {
        if (closed) return;

        // Stored as the JSON's toString text, which getObject and getArray read back as a string
        // and parse.
        prefs.edit().putString(key, value.toString()).apply();
    }

    @Override
    public synchronized @Nullable @Contract("_,!null -> !null") String getString(
            @NonNull String key,
            @Nullable String def
    ) {
        // Reading the raw entry from getAll() avoids the ClassCastException that prefs.getString
        // throws when the key holds another type; StringUtil.optString decides the conversion and
        // when def is returned.
        return StringUtil.optString(prefs.getAll().get(key), def);
    }

    @Override
    public synchronized @Nullable @Contract("_,!null -> !null") Boolean getBoolean(
            @NonNull String key,
            @Nullable Boolean def
    ) {
        return StringUtil.optBoolean(prefs.getAll().get(key), def);
    }

    @Override public synchronized void putLong2(@NonNull String key, long value) {
        if (closed) return;

        prefs.edit().putLong(key, value).apply();
    }

    @Override public synchronized void putInt2(@NonNull String key, int value) {
        if (closed) return;

        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public synchronized @Nullable @Contract("_,!null -> !null") Integer getInt(
            @NonNull String key,
            @Nullable Integer def
    ) {
        return StringUtil.optInt(prefs.getAll().get(key), def);
    }

    @Override
    public synchronized @Nullable @Contract("_,!null -> !null") Long getLong(
            @NonNull String key,
            @Nullable Long def
    ) {
        return StringUtil.optLong(prefs.getAll().get(key), def);
    }

    @Override
    public synchronized @Nullable @Contract("_,true -> !null") Instant getObject(
            @NonNull String key,
            boolean allowNone
    ) {
        // The raw entry goes through optString with a null default and then through the JSON
        // parser with allowNone; per the interface contract, true guarantees a non-null result.
        return StringUtil.optJsonObject(StringUtil.optString(prefs.getAll().get(key), null), allowNone);
    }

    @Override
    public synchronized @Nullable @Contract("_,true -> !null") JsonArrayApi getArray(
            @NonNull String key,
            boolean allowNone
    ) {
        return StringUtil.optJsonArray(StringUtil.optString(prefs.getAll().get(key), null), allowNone);
    }

    @Override public synchronized boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    @Override public synchronized void onSharedPreferenceChanged(
            @NonNull SharedPreferences prefs,
            @NonNull String key
    ) {
        if (closed) return;

        // Listeners are notified from a copy, on the worker thread
        final List<ChangeListener> snapshot = StringUtil.copyList(listeners);
        // Returns without scheduling anything when no listeners are registered at the moment of
        // the change.
        if (snapshot.isEmpty()) return;

        // The runnable captures the copy, so listeners added or removed after this point do not
        // affect this dispatch.
        executor.runOnWorkerThread(new Runnable() {
            @Override @WorkerThread public void run() {
                // Checked again on the worker thread, because closed may be set between scheduling
                // and running.
                if (isClosed(SharedPrefsStore.this)) return;

                for (final ChangeListener listener : snapshot) {
                    // Listeners receive this store, not the SharedPreferences passed to the
                    // callback, and are called in list order.
                    listener.onChanged(SharedPrefsStore.this, key);
                }
            }
        });
    }
}
