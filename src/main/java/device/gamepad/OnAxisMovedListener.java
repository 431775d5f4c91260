/*
 * Callback for an axis change, passing the reporting device and its X and Z values as floats.
 */
package device.gamepad;

import app.gamepad.device.core.ReportLogger;

public interface OnAxisMovedListener {
    void onAxisMoved(ReportLogger device, float valueX, float valueZ);
}
