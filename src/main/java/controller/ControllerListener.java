/*
 * Receives connect and disconnect callbacks keyed by controller id, plus full snapshots of
 * buttons, sticks and triggers.
 */
package controller;

public interface ControllerListener extends ai.InputEventSink {
    void onConnected(int controllerId);

    void onDisconnected(int controllerId);

    void sendState(int controllerId, short buttonFlags, float leftStickX, float leftStickY, float rightStickX, float rightStickY, float leftTrigger, float rightTrigger);
}
