/*
 * Receives media queue change notifications: subclasses must implement mediaQueueChanged, and
 * every finer-grained hook defaults to an empty body.
 */
package mediaqueue;

import java.util.List;

public abstract class MediaQueueListener {
    public abstract void mediaQueueChanged();

    public void mediaQueueWillChange() {
    }

    public void itemsInsertedInRange(int insertIndex, int insertCount) {
    }

    public void itemsReloaded() {
    }

    public void itemsRemovedAtIndexes(int[] indexes) {
    }

    public void itemsReorderedAtIndexes(List<Integer> list, int insertBefore) {
    }

    public void itemsUpdatedAtIndexes(int[] indexes) {
    }
}
