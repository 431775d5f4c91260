/*
 * Builds input packet type 4 reporting a controller connecting or disconnecting, as a device id
 * byte and an action byte written after the type byte by InputPacket.toWire.
 */
package com.lornelia.games.communication.dlstream.input;

import java.nio.ByteBuffer;

/*
 * 多手柄设备数据包
 */
public class MultiControllerDevicePacket extends InputPacket {

	/**
	 * 
	 * 设备id
	 * 
	 * 0 先锋模式 1 2 3 4 多人模式
	 */
	public byte deviceId;
	/**
	 * 设备动作
	 * 
	 * 0 连接 1 断开
	 */
	public byte deviceAction;

	public MultiControllerDevicePacket() {
		super((byte) 4);
	}

	public void setDeviceId(byte deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceAction(byte deviceAction) {
		this.deviceAction = deviceAction;
	}

	@Override
	public void toWirePayload(ByteBuffer buffer) {
		buffer.put(deviceId);
		buffer.put(deviceAction);
	}

	public short getPacketLength() {
		// Type byte plus two payload bytes.
		return 3;
	}

}
