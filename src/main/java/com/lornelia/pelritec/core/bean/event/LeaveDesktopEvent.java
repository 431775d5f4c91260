package com.lornelia.pelritec.core.bean.event;

/**
 * Posted on the EventBus when the user leaves the session for the desktop (quit dialogs, the
 * decoder's fatal error); the game view passes it on to its listener.
 */
public class LeaveDesktopEvent {
    private final boolean leave;

    public LeaveDesktopEvent(boolean leave) {
        this.leave = leave;
    }
}
