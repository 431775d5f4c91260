package com.lornelia.pelritec.core.event;

/**
 * EventBus event: A mouse button command the input sender repeats (1 button down, 3 move).
 */
public class SendMouseEvent {
    private final int mouseAction;

    public SendMouseEvent(int mouseAction) {
        this.mouseAction = mouseAction;
    }

    public int getMouseAction() {
        return mouseAction;
    }
}
