/*
 * Gamepad input packet of type 3. The body holds the controller index, 16-bit buttons, two trigger
 * bytes, four 16-bit stick axes and a flags byte: 1+2+1+1+8+1 = 14 bytes. With the 1-byte type
 * header from InputPacket, that makes the length of 15. The shorts use the buffer's byte order.
 */
package input;

import java.nio.ByteBuffer;

public class GamepadInputPacket extends InputPacket {

    public byte controllerIndex;

    public short buttons;

    public byte leftTrigger;
    public byte rightTrigger;

    public short leftStickX;
    public short leftStickY;
    public short rightStickX;
    public short rightStickY;

    /**
     * Has no setter, so it keeps its default of 0 unless the field is written directly.
     */
    public byte flags;

    public GamepadInputPacket() {
        super((byte) 3);
    }

    /**
     * The order of these writes is the wire layout; changing it changes what the receiver reads.
     */
    @Override
    public void writeBody(ByteBuffer buf) {
        buf.put(controllerIndex);

        buf.putShort(buttons);

        buf.put(leftTrigger);
        buf.put(rightTrigger);

        buf.putShort(leftStickX);
        buf.putShort(leftStickY);
        buf.putShort(rightStickX);
        buf.putShort(rightStickY);

        buf.put(flags);
    }

    /**
     * 1 header byte plus 14 body bytes. Update this whenever a field is added or removed.
     */
    public short getLength() {
        return 15;
    }

    public void setControllerIndex(byte controllerIndex) {
        this.controllerIndex = controllerIndex;
    }

    public void setButtons(short buttons) {
        this.buttons = buttons;
    }

    public void setLeftTrigger(byte leftTrigger) {
        this.leftTrigger = leftTrigger;
    }

    public void setLeftStickX(short leftStickX) {
        this.leftStickX = leftStickX;
    }

    public void setLeftStickY(short leftStickY) {
        this.leftStickY = leftStickY;
    }
    public void setRightTrigger(byte rightTrigger) {
        this.rightTrigger = rightTrigger;
    }

    public void setRightStickX(short rightStickX) {
        this.rightStickX = rightStickX;
    }


    public void setRightStickY(short rightStickY) {
        this.rightStickY = rightStickY;
    }
}
