/*
 * Builds mouse input packet type 2 as a stateful report: button setters flip single bits in
 * mMouseButton, other setters store wheel and coordinates, and toWirePayload writes them after the
 * type byte. reset clears only wheel and relative motion, so buttons and absolute position carry
 * into the next report.
 */
package com.lornelia.games.communication.dlstream.input;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;

/**
 * 鼠标数据包
 */
public class MousePacket extends InputPacket {

	/** 鼠标滚轮 Byte.MIN_VALUE到Byte.MAX_VALUE */
	public byte mWheel;
	/** 鼠标按键 BIT0 左键，BIT1右键，BIT2中键 */
	public byte mMouseButton;
	/** 鼠标绝对坐标X */
	public short mAbsX;
	/** 鼠标绝对坐标Y */
	public short mAbsY;
	/** 鼠标相对坐标X */
	public short mRelX;
	/** 鼠标相对坐标Y */
	public short mRelY;
	public byte mReserve;

	public MousePacket() {
		super((byte) 2);
	}

	public void setWheel(byte wheel) {
		mWheel = wheel;
	}

	public void setLeftMouseButton(boolean bDown) {
		GSLog.info("setLeftMouseButton "+bDown);
		if (bDown) {
			mMouseButton |= 1;
		} else {
			mMouseButton &= ~1;
		}
	}

	public void setRightMouseButton(boolean bDown) {
		GSLog.info("setRightMouseButton "+bDown);
		if (bDown) {
			mMouseButton |= 2;
		} else {
			// With left and right held the value is 3; releasing right gives 3 & ~2 = 1, leaving
			// left down.
			mMouseButton &= ~2;
		}
	}

	public void setMiddleMouseButton(boolean bDown) {
		GSLog.info("setMiddleMouseButton "+bDown);
		if (bDown) {
			mMouseButton |= 4;
		} else {
			mMouseButton &= ~4;
		}
	}

	public void setAbsX(short x) {
		mAbsX = x;
	}

	public void setAbsY(short y) {
		mAbsY = y;
	}

	public void setRelX(short x) {
		mRelX = x;
	}

	public void setRelY(short y) {
		mRelY = y;
	}

	@Override
	public void toWirePayload(ByteBuffer buffer) {
		buffer.put(mWheel);
		buffer.put(mMouseButton);
		// Shorts are written in the buffer's current byte order, which toWire must leave
		// unchanged.
		buffer.putShort(mAbsX);
		buffer.putShort(mAbsY);
		buffer.putShort(mRelX);
		buffer.putShort(mRelY);
		buffer.put(mReserve);
	}
	public void reset(){
		if(mWheel != 0){
			mWheel = 0;
		}
		mRelX = 0;
		mRelY = 0;
	}

	public short getPacketLength() {
		// Type, wheel, buttons, four shorts and reserve make 12 bytes.
		return 12;
	}

}
