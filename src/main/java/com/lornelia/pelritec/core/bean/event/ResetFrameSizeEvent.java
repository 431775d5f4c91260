package com.lornelia.pelritec.core.bean.event;

/**
 * Posted on the EventBus when the game frame's size changes: the longer side as width, the
 * shorter as height, and whether the frame counts as a small screen.
 */
public class ResetFrameSizeEvent {
    private final int width;
    private final int height;
    private final boolean smallScreen;

    public ResetFrameSizeEvent(int width, int height, boolean smallScreen) {
        this.width = width;
        this.height = height;
        this.smallScreen = smallScreen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSmallScreen() {
        return smallScreen;
    }
}
