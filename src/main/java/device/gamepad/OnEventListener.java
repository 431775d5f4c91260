/*
 * Callbacks for an enabled-state change, a received name, and an int read from a characteristic
 * given by its UUID string.
 */
package device.gamepad;

public interface OnEventListener {
    void onEnabledChanged(boolean enabled);

    void onNameReceived(String name);

    void onCharacteristicRead(String uuidString, int value);
}
