/*
 * Callback that delivers three int values together, named model, revision and patch.
 */
package device.gamepad;

public interface OnValuesChangedListener {
    void onValuesChanged(int model, int revision, int patch);
}
