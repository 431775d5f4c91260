package com.lornelia.pelritec.core.event;

/**
 * EventBus event: Stops a running combo-key sequence on the virtual keyboard.
 */
public class InterruptComboKeyEvent {
    private final boolean interrupt;

    public InterruptComboKeyEvent(boolean interrupt) {
        this.interrupt = interrupt;
    }

    public boolean isInterrupt() {
        return interrupt;
    }
}
