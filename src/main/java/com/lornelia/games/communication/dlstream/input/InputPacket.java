package com.lornelia.games.communication.dlstream.input;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class InputPacket {
	
	public byte packetType;
	
	public InputPacket(byte pType) {
		packetType = pType;
	}
	
	public void toWireHeader(ByteBuffer buffer) {
		buffer.put(packetType);
	}

	// Note that this must not modify the order of the ByteBuffer
	public void toWire(ByteBuffer buffer) {
		((Buffer) buffer).rewind();
		// Writes from position 0: one type byte, then the subclass payload.
		toWireHeader(buffer);
		toWirePayload(buffer);
	}

	public abstract void toWirePayload(ByteBuffer buffer);
}
