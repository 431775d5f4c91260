/*
 * Builds input packet type 5 carrying one key event as four bytes (action, key code, modifiers,
 * reserve), written after the type byte by InputPacket.toWire.
 */
package com.lornelia.games.communication.dlstream.input;

import java.nio.ByteBuffer;

/**
 * 键盘按键数据包
 */
public class KeyboardPacket2 extends InputPacket {

	public byte keyAction;
	public byte keyCode;
	public byte modifies;
	public byte reserve;

	public KeyboardPacket2(byte keyAction, byte keyCode , byte modifies , byte reserve) {
		super((byte) 5);
		this.keyAction = keyAction;
		this.keyCode = keyCode;
		this.modifies = modifies;
		this.reserve = reserve;
	}
	@Override
	public void toWirePayload(ByteBuffer buffer) {
		buffer.put(keyAction);
		buffer.put(keyCode);
		buffer.put(modifies);
		buffer.put(reserve);
	}

	public short getPacketLength() {
		// One type byte plus four payload bytes.
		return 5;
	}

}
