/*
 * Callback that receives a new int index whenever the tracked index changes.
 */
package device.gamepad;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
