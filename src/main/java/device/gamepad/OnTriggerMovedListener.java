/*
 * Callback for trigger movement, passing the source, its axis value and whether it counts as
 * pressed.
 */
package device.gamepad;

import app.gamepad.device.core.TriggerSource;

public interface OnTriggerMovedListener {
    void onTriggerMoved(TriggerSource source, float axis, boolean pressed);
}
