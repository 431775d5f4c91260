/*
 * Plain snapshot of gamepad buttons, triggers and stick axes.
 */
package gamepad;

public final class InputMap {
    public short buttons;
    public byte leftTrigger;
    public byte rightTrigger;
    public short rightStickX;
    public short rightStickY;
    public short leftStickX;
    public short leftStickY;
}
