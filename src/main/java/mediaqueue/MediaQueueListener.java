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

    public void itemsInsertedInRange(int i, int i2) {
    }

    public void itemsReloaded() {
    }

    public void itemsRemovedAtIndexes(int[] iArr) {
    }

    public void itemsReorderedAtIndexes(List<Integer> list, int insertBefore) {
    }

    public void itemsUpdatedAtIndexes(int[] iArr) {
    }
}
