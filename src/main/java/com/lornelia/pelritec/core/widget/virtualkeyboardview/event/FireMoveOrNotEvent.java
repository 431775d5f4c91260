package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

/**
 * Posted by a fire key (key mode 4): moved is true when it is pressed and false when it is
 * released. The gameboard keeps it as isFireMove, whether touch moves are forwarded while firing.
 */
public class FireMoveOrNotEvent {

    public boolean moved;

    public FireMoveOrNotEvent(boolean moved) {
        this.moved = moved;
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }
}
