/*
 * Receives progress and duration as longs each time progress is updated.
 */
package mediaqueue;

public interface ProgressListener {
    void onProgressUpdated(long progress, long duration);
}
