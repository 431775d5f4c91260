/*
 * Receives USB controller events keyed by controller id: state snapshots with packed button flags
 * and scaled axes, plus add and remove notices, alongside EvDevListener.
 */
package com.lornelia.games.binding.input.driver;

import com.lornelia.pelritec.core.binding.input.evdev.EvDevListener;

public interface UsbDriverListener extends EvDevListener {
    void reportControllerState(int controllerId, short buttonFlags, float leftTrigger, float rightTrigger,
                               float leftStickX, float leftStickY, float rightStickX, float rightStickY);
    void deviceAdded(int controllerId);
    void deviceRemoved(int controllerId);
}
