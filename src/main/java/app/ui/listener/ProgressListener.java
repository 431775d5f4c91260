/*
 * Listener reporting completion, indexed progress and seeks, and long range changes.
 */
package app.ui.listener;

public interface ProgressListener {
    void onComplete();

    void onProgress(long progress, int index);

    void onRangeChanged(long horizontal, long vertical);

    void onSeek(long position, int index);
}
