/*
 * Type 4 packet carrying a key code byte and a modifiers byte; 1 header byte plus 2 body bytes
 * gives its length of 3.
 */
package input;

import java.nio.ByteBuffer;

public class KeyStatePacket extends InputPacket {

    public byte keyCode;
    public byte modifiers;

    public KeyStatePacket() {
        super((byte) 4);
    }

    @Override
    public void writeBody(ByteBuffer buf) {
        buf.put(keyCode);
        buf.put(modifiers);
    }

    public short getLength() {
        return 3;
    }

    public void setModifiers(byte modifiers) {
        this.modifiers = modifiers;
    }

    public void setKeyCode(byte keyCode) {
        this.keyCode = keyCode;
    }
}
