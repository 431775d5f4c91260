/*
 * Callback for a button change, passing the device, the button's index and an int event code.
 */
package device.gamepad;

import app.gamepad.device.core.ReportLogger;

public interface OnButtonChangedListener {
    void onButtonChanged(ReportLogger device, int index, int event);
}
