/*
 * Receives controller events: state updates with a button mask and six axes, and per-device press
 * and release calls.
 */
package gamepad.controller;

import input.InputEventConsumer;

public interface ControllerListener extends InputEventConsumer {
    void onState(int deviceId, short buttonMask, float axis0, float axis1, float axis2, float axis3, float axis4, float axis5);

    void onPress(int deviceId);

    void onRelease(int deviceId);
}
