/*
 * Type 2 mouse packet: wheel, a button bitmask, relative and absolute 16-bit coordinates, and a
 * wheel delta. That is 11 body bytes plus the type byte, for a length of 12. Setters change the
 * packet in place. resetState clears the wheel and the absolute position but keeps the movement
 * and the buttons.
 */
package input;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;

public class MouseStatePacket extends InputPacket {

    public byte wheel;

    /**
     * Bits: 0x1 left, 0x2 right, 0x4 middle. Each setter changes only its own bit; for example,
     * buttons 0x3 followed by setLeftButton(false) leaves 0x2.
     */
    public byte buttons;

    public short moveX;
    public short moveY;
    public short absoluteX;
    public short absoluteY;

    public byte wheelDelta;


    public MouseStatePacket() {
        super((byte) 2);
    }

    @Override
    public void writeBody(ByteBuffer buf) {
        buf.put(wheel);

        buf.put(buttons);

        buf.putShort(moveX);
        buf.putShort(moveY);
        buf.putShort(absoluteX);
        buf.putShort(absoluteY);

        buf.put(wheelDelta);
    }

    public short getLength() {
        return 12;
    }

    public void setMoveX(short x) {
        this.moveX = x;
    }

    public void setLeftButton(boolean isDown) {
        GSLog.info("setLeftMouseButton "+isDown);
        if (isDown) {
            buttons |= 0x1;
        } else {
            buttons &= ~0x1;
        }
    }

    /**
     * moveX, moveY, buttons and wheelDelta are left unchanged.
     */
    public void resetState() {
        if (wheel != 0)
            wheel = 0;

        absoluteX = 0;
        absoluteY = 0;
    }

    public void setWheel(byte wheel) {
        this.wheel = wheel;
    }

    public void setMoveY(short y) {
        this.moveY = y;
    }

    public void setMiddleButton(boolean isDown) {
        GSLog.info("setMiddleMouseButton "+isDown);
        if (isDown) {
            buttons |= 0x4;
        } else {
            buttons &= ~0x4;
        }
    }

    public void setAbsoluteX(short x) {
        this.absoluteX = x;
    }

    public void setRightButton(boolean isDown) {
        GSLog.info("setLeftMouseButton "+isDown);
        if (isDown) {
            buttons |= 0x2;
        } else {
            buttons &= ~0x2;
        }
    }

    public void setAbsoluteY(short y) {
        this.absoluteY = y;
    }
}
