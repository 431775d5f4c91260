/*
 * Builds keyboard input packet type 1: setKeyCode keeps a queue of up to six held key codes, and
 * toWirePayload writes that queue after the type byte that InputPacket.toWire puts first.
 */
package com.lornelia.games.communication.dlstream.input;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 键盘按键数据包
 */
public class KeyboardPacket extends InputPacket {

	/** 锁定的按键状态位 */
	public byte mLockStatus;
	/** 当前按下的按键 */
	public Queue mKeyList = new LinkedList();
	public byte[] mArrayKey = new byte[6];
	public byte mReserve;

	public KeyboardPacket() {
		super((byte) 1);
	}

	// keyDown: 3 = key down, 4 = key up
	public void setKeyCode(short keyCode, byte keyDown,byte modifies) {
		if (keyDown == 3) {
			// A press of a key already held, or beyond six held keys, is dropped; the cast keeps
			// only the low 8 bits of the code.
			if(mKeyList.contains((byte) keyCode) == false && mKeyList.size() < 6) {
				mKeyList.add((byte) keyCode);
			}
		}else if(keyDown == 4) {
			mKeyList.remove((byte)keyCode);
		}
	}
	@Override
	public void toWirePayload(ByteBuffer buffer) {
		buffer.put(mLockStatus);
		buffer.put((byte) mKeyList.size());
		int index = 0;
		int i=0;
		Iterator iterator = mKeyList.iterator();
		// Slots are zeroed on every call so released keys leave no stale bytes; held keys 4 and 7
		// give 04 07 00 00 00 00.
		for(i=0;i<6;i++){
			mArrayKey[i] = 0;
		}
		while (iterator.hasNext()) {
			mArrayKey[index++] = (byte) iterator.next();
			GSLog.info("-i-> "+index);
		}
		buffer.put(mArrayKey);
		buffer.put(mReserve);
	}

	public short getPacketLength() {
		// Type, lock, count, six key slots and reserve make 10 bytes.
		return 10;
	}

}
