/*
 * Callback that reports a new size as a count of rows and a count of columns.
 */
package device.gamepad;

public interface OnSizeChangedListener {
    void onSizeChanged(int rows, int cols);
}
