/*
 * Base class for callbacks about a remote media session: subclasses must implement
 * onStatusUpdated, and every other hook, covering metadata, queue, preload, ad break, errors and
 * item changes, defaults to an empty body.
 */
package mediaqueue;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public abstract class RemoteMediaCallback {

    public abstract void onStatusUpdated();

    public void onMetadataUpdated() {
    }

    public void onQueueStatusUpdated() {
    }

    public void onPreloadStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public void onAdBreakStatusUpdated() {
    }

    public void onMediaError(MediaError mediaError) {
    }

    /**
     * Overriding is optional; the default ignores the id, both positions, the player state and the
     * duration.
     */
    public void onMediaUpdated(String mediaId, long position, int playerState, long streamPosition, long duration) {
    }

    public void onItemsInserted(int[] itemIds) {
    }

    public void onItemsMoved(int[] itemIds, int index) {
    }

    public void onItemsLoaded(MediaQueueItem[] items) {
    }

    public void onItemsRemoved(int[] removedItems) {
    }

    /**
     * Receives two id lists and an insertBefore value; the default body ignores all three.
     */
    public void onItemsReordered(List itemIds, List currentIds, int insertBefore) {
    }

    public void onItemsUpdated(int[] itemIds) {
    }

    public void onQueueReset() {
    }
}
