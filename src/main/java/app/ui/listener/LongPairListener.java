/*
 * Listener for long range changes plus start, stop, pause and resume events.
 */
package app.ui.listener;

public interface LongPairListener {
    void onRangeChanged(long horizontal, long vertical);

    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
