/*
 * Receives the mouse and keyboard events that a captured input device reports: relative motion,
 * button presses, wheel steps and key presses with the host's key code.
 */
package com.lornelia.pelritec.core.binding.input.evdev;

public interface EvDevListener {

    void mouseMove(int deltaX, int deltaY);

    void mouseButtonEvent(int buttonId, boolean down);

    void mouseScroll(byte amount);

    void keyboardEvent(boolean buttonDown, short keyCode);
}
