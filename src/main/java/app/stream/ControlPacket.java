/*
 * Builds a small little-endian control message, a 2-byte type followed by the first 10 payload
 * bytes, in a reusable 256-byte buffer and hands it to an EnetConnection.
 */
package app.stream;

import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.lornelia.base.communication.dlstream.exception.NvConnException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ControlPacket {
    public final ByteBuffer packetBuffer;
    public final byte[] payload;
    public final short type;
    public final short payloadLength = 10;

    public ControlPacket(byte[] payload) {
        ByteBuffer allocatedBuffer = ByteBuffer.allocate(4);
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        allocatedBuffer.order(byteOrder);
        this.packetBuffer = ByteBuffer.allocate(256).order(byteOrder);
        this.type = (short) 529;
        this.payload = payload;
    }

    /**
     * Synchronized on the buffer so concurrent sends cannot interleave writes. Rewind and limit
     * reset whatever a previous send left, and the final limit cuts the buffer to the 12 bytes
     * written. A payload shorter than 10 bytes makes put throw.
     */
    public final void send(EnetConnection enetConnection) throws NvConnException {
        synchronized (this.packetBuffer) {
            ((Buffer) this.packetBuffer).rewind();
            ((Buffer) this.packetBuffer).limit(this.packetBuffer.capacity());
            this.packetBuffer.putShort(this.type);
            this.packetBuffer.put(this.payload, 0, this.payloadLength);
            ((Buffer) this.packetBuffer).limit(this.packetBuffer.position());
            enetConnection.writePacket(this.packetBuffer);
        }
    }
}
