/*
 * Builds gamepad input packet type 3 for one device id: setters store buttons as a 16-bit flag
 * set, two one-byte triggers and four short stick axes, and toWirePayload writes them after the
 * type byte in declaration order. Fields persist between serializations, so values not set again
 * repeat from the prior report.
 */
package com.lornelia.games.communication.dlstream.input;

import java.nio.ByteBuffer;

/**
 * 多手柄数据包
 */
public class MultiControllerPacket extends InputPacket {

	/**
	 * 
	 * 设备id
	 * 
	 * 0 先锋模式 1 2 3 4 多人模式
	 */
	public byte deviceId;
	/**
	 * 设备状态
	 * 
	 * 位状态:0未按下，1按下
	 */
	public short buttonFlags;
	/**
	 * LT
	 * 
	 * 方向
	 */
	public byte leftTrigger;
	/**
	 * RT
	 * 
	 * 方向
	 */
	public byte rightTrigger;
	/**
	 * 摇杆位置 LookX
	 * 
	 */
	public short leftThumbX;
	/**
	 * 摇杆位置 LookY
	 * 
	 */
	public short leftThumbY;
	/**
	 * 摇杆位置 MoveX
	 * 
	 */
	public short rightThumbX;
	/**
	 * 摇杆位置 MoveY
	 * 
	 */
	public short rightThumbY;
	public byte reserve;

	public MultiControllerPacket() {
		super((byte) 3);
	}

	/**
	 * 设置设备id
	 * 
	 * @param deviceId
	 */
	public void setDeviceId(byte deviceId) {
		this.deviceId = deviceId;
	}

	public void setButtonFlags(short buttonFlags) {
		this.buttonFlags = buttonFlags;
	}

	public void setLeftTrigger(byte leftTrigger) {
		this.leftTrigger = leftTrigger;
	}

	public void setRightTrigger(byte rightTrigger) {
		this.rightTrigger = rightTrigger;
	}

	public void setLeftThumbX(short x){
		leftThumbX = x;
	}
	public void setLeftThumbY(short y){
		leftThumbY = y;
	}
	public void setRightThumbX(short x){
		rightThumbX = x;
	}
	public void setRightThumbY(short y){
		rightThumbY = y;
	}
	
	
	@Override
	public void toWirePayload(ByteBuffer buffer) {
		buffer.put(deviceId);
		// Each bit of buttonFlags is one button, 1 meaning pressed; the shorts go out in the
		// buffer's byte order.
		buffer.putShort(buttonFlags);
		buffer.put(leftTrigger);
		buffer.put(rightTrigger);
		buffer.putShort(leftThumbX);
		buffer.putShort(leftThumbY);
		buffer.putShort(rightThumbX);
		buffer.putShort(rightThumbY);
		buffer.put(reserve);
	}

	public short getPacketLength() {
		// Type, id, two flag bytes, two triggers, eight axis bytes and reserve make 15 bytes.
		return 15;
	}

}
