/*
 * Builds input packet type 6 for one mouse event with every field set by the constructor; unlike
 * MousePacket it keeps no bit state and writes the wheel after the coordinates.
 */
package com.lornelia.games.communication.dlstream.input;

import java.nio.ByteBuffer;

/**
 * 鼠标数据包
 */
public class MousePacket2 extends InputPacket {

	public byte keyAction;
	public byte button;
	/**
	 *相对移动
	 */
	public short deltaX;
	public short deltaY;
	/**
	 * 绝对坐标
	 */
	public short relativeX;
	public short relativeY;
	/** 鼠标滚轮 Byte.MIN_VALUE到Byte.MAX_VALUE */
	public byte wheel;
	public byte reserve;

	public MousePacket2(byte keyAction,byte button , short deltaX,short deltaY,short relativeX,short relativeY,byte wheel,byte reserve) {
		super((byte) 6);
		this.keyAction = keyAction;
		this.button = button;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.relativeX = relativeX;
		this.relativeY = relativeY;
		this.wheel = wheel;
		this.reserve = reserve;
	}

	@Override
	public void toWirePayload(ByteBuffer buffer) {
		buffer.put(keyAction);
		buffer.put(button);
		// Per the field notes, deltaX and deltaY are relative motion and relativeX and relativeY
		// are absolute coordinates; shorts follow the buffer's byte order.
		buffer.putShort(deltaX);
		buffer.putShort(deltaY);
		buffer.putShort(relativeX);
		buffer.putShort(relativeY);
		buffer.put(wheel);
		buffer.put(reserve);
	}

	public short getPacketLength() {
		// Type, action, button, four shorts, wheel and reserve make 13 bytes.
		return 13;
	}

}
