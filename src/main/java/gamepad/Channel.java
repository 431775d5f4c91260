/*
 * State of one game controller as the stream sees it: the button bitmask, both triggers and the
 * four stick axes that ChannelManager sends, plus the bookkeeping GameView keeps for the back/mode
 * combinations and the start-button mouse emulation.
 */
package gamepad;

import java.util.Timer;

public final class Channel {
    public final int deviceId;
    public short controllerNumber;

    public short buttonFlags;
    public byte leftTrigger;
    public byte rightTrigger;
    public short leftStickX;
    public short leftStickY;
    public short rightStickX;
    public short rightStickY;

    /**
     * Hat direction bits (up 1, down 2, left 4, right 8) last set from the hat axes, so a hat that
     * returns to centre clears only the bits it set.
     */
    public short hatFlags;

    public long startDownTime;
    public long lastLeftBumperUpTime;
    public long lastRightBumperUpTime;
    public int pendingComboFlags;

    public Timer mouseEmulationTimer;
    public boolean mouseEmulationActive;

    public Channel(int deviceId, short controllerNumber) {
        this.deviceId = deviceId;
        this.controllerNumber = controllerNumber;
    }
}
