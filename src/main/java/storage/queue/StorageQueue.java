package storage.queue;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A queue of string values.
 *
 */
@AnyThread
public interface StorageQueue
{
    /**
     * Checks if the queue contains the provided value.
     *
     * @param value The value to check. Won't be null.
     * @return True, if the queue contains the provided value.
     */
    boolean contains(@NonNull String value);

    /**
     * Returns true, if the queue is empty.
     *
     * @return True, if the queue is empty.
     */
    boolean isEmpty();

    /**
     * Returns the length of the queue.
     *
     * @return Length of the queue.
     */
    int length();

    /**
     * Adds a queue listener.
     *
     * @param queueListener The {@link StorageQueueListener} to attach. Won't be null.
     */
    void addListener(@NonNull StorageQueueListener queueListener);

    /**
     * Adds a value to the queue.
     *
     * @param value The value to add. Won't be null.
     */
    void push(@NonNull String value);

    /**
     * Gets the item at the front of the queue, but does not remove it.
     *
     * @return The element at the front of the queue, or null if there is none.
     */
    @Nullable String get();

    /**
     * Removes the item at the front of the queue. Should be used in conjunction with {@link #get()}.
     */
    void remove();

    /**
     * Clears the contents of the queue.
     */
    void clear();

    /**
     * Gets the last modified time.
     *
     * @return The last modification time.
     */
    long getLastModified();
}
