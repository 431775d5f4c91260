/*
 * Callback that receives the current list of ButtonState entries when the set of devices changes.
 */
package device.gamepad;

import java.util.ArrayList;

public interface OnDevicesChangedListener {
    void onDevicesChanged(ArrayList<ButtonState> devices);
}
