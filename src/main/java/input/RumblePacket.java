/*
 * Type 5 packet with four bytes fixed at construction, written in the order left motor, right
 * motor, left trigger, right trigger. 1 header byte plus 4 body bytes gives its length of 5.
 */
package input;

import java.nio.ByteBuffer;

public class RumblePacket extends InputPacket {

    public byte leftMotor;
    public byte rightMotor;
    public byte leftTrigger;
    public byte rightTrigger;

    public RumblePacket(byte leftMotor, byte rightMotor, byte leftTrigger, byte rightTrigger) {
        super((byte) 5);

        this.leftMotor = leftMotor;
        this.rightMotor = rightMotor;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
    }

    @Override
    public void writeBody(ByteBuffer buf) {
        buf.put(leftMotor);
        buf.put(rightMotor);
        buf.put(leftTrigger);
        buf.put(rightTrigger);
    }

    public short getLength() {
        return 5;
    }
}
