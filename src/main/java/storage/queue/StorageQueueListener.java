package storage.queue;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

/**
 * Defines the callback interface for listening to queue changes.
 *
 */
@AnyThread
public interface StorageQueueListener
{
    /**
     * Called when the queue changes, and provides the queue.
     *
     * @param storageQueue  The queue. Will never be null.
     * @param action        The action taken. Will never be null.
     */
    @WorkerThread
    void onQueueChanged(@NonNull StorageQueue storageQueue,
                        @NonNull StorageQueueChangedAction action);
}
