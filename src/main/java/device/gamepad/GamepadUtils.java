/*
 * Collects Bluetooth LE service and characteristic UUIDs along with helpers that check Android's
 * current input devices. Both scanning helpers ask InputManager for every device ID, look each one
 * up, and return true at the first match. isGamepadConnected matches by name pattern through
 * isSupportedGamepadName, and isDeviceNamed matches by exact name.
 */
package device.gamepad;

import android.content.Context;
import android.hardware.input.InputManager;
import android.text.TextUtils;
import android.view.InputDevice;

import java.util.UUID;

/**
 * Bluetooth GATT UUIDs and input-device checks for supported gamepads.
 */
public class GamepadUtils {

    /**
     * Uses the standard Bluetooth base UUID ending -0000-1000-8000-00805f9b34fb, with 0x180a in
     * the short-ID position, which the standard assigns to the Device Information service.
     */
    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public static final UUID UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * RX and TX share the service UUID's base and differ only in the first group, ending 02 and
     * 03.
     */
    public static final UUID UART_RX_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UART_TX_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * 0x2902 is the standard client characteristic configuration descriptor, which a client writes
     * to turn on notifications or indications for a characteristic.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 0x2a26 is the standard Firmware Revision String characteristic, found under the Device
     * Information service above.
     */
    public static final UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    /**
     * Returns true if an input device with a supported gamepad name is present.
     */
    public static boolean isGamepadConnected(Context context) {
        InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        int[] ids = inputManager.getInputDeviceIds();
        // The ids null check stops the loop if no array comes back. getInputDevice returns null
        // for an ID that no longer exists, and the dev check skips such IDs.
        for (int i = 0; ids != null && i < ids.length; i++) {
            InputDevice dev = inputManager.getInputDevice(ids[i]);
            if (dev != null && isSupportedGamepadName(dev.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if an input device with exactly this name is present.
     */
    public static boolean isDeviceNamed(Context context, String name) {
        InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        int[] ids = inputManager.getInputDeviceIds();
        for (int i = 0; ids != null && i < ids.length; i++) {
            InputDevice dev = inputManager.getInputDevice(ids[i]);
            // TextUtils.equals treats two nulls as equal, so a null name matches a device that
            // reports a null name.
            if (dev != null && TextUtils.equals(name, dev.getName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportedGamepadName(String name) {
        // The check ignores case and tests two prefixes and one suffix on the lowercased name. For
        // example, "Pad-FDM" passes through the fdm suffix, while null or an empty name returns
        // false.
        return name != null && (name.toLowerCase().startsWith("feizhi") || name.toLowerCase().startsWith("flydigi") || name.toLowerCase().endsWith("fdm"));
    }
}
