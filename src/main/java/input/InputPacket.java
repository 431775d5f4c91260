/*
 * Base of every input packet. serialize rewinds the buffer, writes the one-byte type, then the
 * subclass body, so each call overwrites the buffer from position 0.
 */
package input;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class InputPacket {

    public byte type;

    public InputPacket(byte type) {
        this.type = type;
    }

    public void serialize(ByteBuffer buf) {

        ((Buffer) buf).rewind();

        writeHeader(buf);
        writeBody(buf);
    }

    public abstract void writeBody(ByteBuffer buf);

    public void writeHeader(ByteBuffer buf) {
        buf.put(type);
    }
}
