/*
 * Listener that receives a pair of int values when a range changes.
 */
package app.ui.listener;

public interface IntPairListener {
    void onRangeChanged(int horizontal, int vertical);
}
