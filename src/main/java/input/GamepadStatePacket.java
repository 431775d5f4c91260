/*
 * Type 6 gamepad state packet with every value fixed at construction. The body is 8-bit buttons, a
 * flags byte, four 16-bit stick axes and two trigger bytes: 1+1+8+1+1 = 12 bytes, plus the type
 * byte, gives a length of 13.
 */
package input;

import java.nio.ByteBuffer;

public class GamepadStatePacket extends InputPacket {

    public byte buttons;
    public byte flags;

    public short leftStickX;
    public short leftStickY;
    public short rightStickX;
    public short rightStickY;

    public byte leftTrigger;
    public byte rightTrigger;

    public GamepadStatePacket(byte buttons, byte flags,
                              short leftStickX, short leftStickY,
                              short rightStickX, short rightStickY, byte leftTrigger, byte rightTrigger) {
        super((byte) 6);

        this.buttons = buttons;
        this.flags = flags;
        this.leftStickX = leftStickX;
        this.leftStickY = leftStickY;
        this.rightStickX = rightStickX;
        this.rightStickY = rightStickY;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
    }

    /**
     * Not the same layout as GamepadInputPacket: here flags follow the buttons directly and the
     * triggers come last.
     */
    @Override
    public void writeBody(ByteBuffer buf) {

        buf.put(buttons);
        buf.put(flags);
        buf.putShort(leftStickX);
        buf.putShort(leftStickY);
        buf.putShort(rightStickX);
        buf.putShort(rightStickY);
        buf.put(leftTrigger);
        buf.put(rightTrigger);
    }

    /**
     * 1 header byte plus 12 body bytes.
     */
    public short getLength() {
        return 13;
    }
}
