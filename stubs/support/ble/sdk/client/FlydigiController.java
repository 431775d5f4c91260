// Stand-in for the Flydigi BLE SDK's FlydigiController (vendor AAR, not on any public registry): holds
// the listeners the app sets; with no Flydigi device in reach none of them is ever called.
package support.ble.sdk.client;

import android.app.Activity;

import device.gamepad.OnDevicesChangedListener;
import device.gamepad.OnEventListener;
import device.gamepad.OnValuesChangedListener;

public class FlydigiController {
    public OnEventListener eventListener;
    public OnDevicesChangedListener devicesChangedListener;
    public OnValuesChangedListener valuesChangedListener;
    private final Activity activity;

    public FlydigiController(Activity activity) {
        this.activity = activity;
    }

    public void pause() {
    }

    public void disconnect() {
    }

    public void release() {
        eventListener = null;
        devicesChangedListener = null;
        valuesChangedListener = null;
    }
}
