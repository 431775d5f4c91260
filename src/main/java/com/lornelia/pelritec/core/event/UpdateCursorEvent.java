package com.lornelia.pelritec.core.event;

/**
 * EventBus event: Asks the game screen to redraw the local mouse cursor.
 */
public class UpdateCursorEvent {
    private final boolean update;

    public UpdateCursorEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
