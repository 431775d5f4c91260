/*
 * Mutable per-touch gesture fields plus a controller snapshot of buttons, triggers and both
 * sticks. The snapshot fields start at zero, and the rest start at Java defaults.
 */
package gamepad;

import java.util.Timer;

public abstract class GestureState {
    public boolean pressed;
    public boolean active;
    public int pointerId;
    public float startX;
    public float startY;
    public float radius;
    public boolean moved;
    public short buttonIndex;
    public boolean sticky;
    public Timer timer;
    public short tapCount;
    public short buttons = 0;
    public byte leftTrigger = 0;
    public byte rightTrigger = 0;
    public short rightStickX = 0;
    public short rightStickY = 0;
    public short leftStickX = 0;
    public short leftStickY = 0;
}
