/*
 * Builds a gamepad state in ControllerInputContext from on-screen key labels and stick angles, and
 * sends the whole state over NvConnection as one controller input packet. sendKey matches a label
 * against string resources to pick a trigger value or a button bit, then sendRockerData counts the
 * press or release and sends at once. On a press counted in mLoopSendCount, a single-thread
 * executor resends the state every 50 ms until that count is back to zero. sendAngle turns a polar
 * stick position into axis values, and addJosystick/removeJosystick switch the virtual pad on the
 * connection. The caller thread and the executor thread share these fields, and the decision to
 * start or stop the loop is made under this object's monitor.
 */
package com.lornelia.pelritec.core.binding.input;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.MResource;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 虚拟按键类
 */
public class VirtualController {

    /**
     * Used to resolve the label resources that sendKey compares against.
     */
    public Context mContext;
    public NvConnection mNvConnection;

    /**
     * Every packet carries all of this state, so a single key change also resends the current
     * stick and trigger values.
     */
    public ControllerInputContext inputContext = new ControllerInputContext();

    /**
     * Lets an unforced add, and a remove, each reach the connection only once per change of state.
     */
    public boolean mIsStickAdded = false;
    public int mDownCount = 0;
    /**
     * Volatile because the resend loop reads it on the executor thread; while it is above zero the
     * loop keeps running.
     */
    public volatile int mLoopSendCount = 0;
    /**
     * Reset at the start of each sendKey, so a label that matches nothing adds and subtracts 0.
     */
    public short mTempInputMap = 0;
    /**
     * Created on the first loop start and reused afterwards.
     */
    public ExecutorService mSingleThreadExecutor;
    /**
     * Set when a loop is started and cleared by the loop itself on exit, so a press does not start
     * a second loop.
     */
    public volatile boolean mIsRunning = false;

    public VirtualController(Context context, NvConnection nvConnection) {
        mContext = context;
        mNvConnection = nvConnection;
    }


    /**
     * Labels are compared ignoring case against resource strings looked up by name, and the first
     * match wins.
     */
    public void sendKey(String sendName, boolean isDown) {
        GSLog.info("VirtualController sendName = " + sendName +" ,isDown = " + isDown);
        if (TextUtils.isEmpty(sendName) || inputContext == null) {
            return;
        }



        mTempInputMap = 0;

        if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_lt")))) {
            // The byte cast makes 0xFF the signed value -1, which the log line prints as -1;
            // triggers return early and skip the bit arithmetic below.
            inputContext.leftTrigger = isDown ? (byte) 0xFF : 0x00;
            sendRockerData(isDown, true);
            return;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_rt")))) {
            inputContext.rightTrigger = isDown ? (byte) 0xFF : 0x00;
            sendRockerData(isDown, true);
            return;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_select")))) {
            mTempInputMap = 0x0020;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_start")))) {
            mTempInputMap = 0x0010;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_lb")))) {
            mTempInputMap = 0x0100;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_rb")))) {
            mTempInputMap = 0x0200;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_ls")))) {
            mTempInputMap = 0x0040;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_rs")))) {
            mTempInputMap = 0x0080;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_a")))) {
            mTempInputMap = 0x1000;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_b")))) {
            mTempInputMap = 0x2000;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_x")))) {
            mTempInputMap = 0x4000;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keylabel_y")))) {
            // 0x8000 is above the short range, so the cast gives -32768, which still has only the
            // top bit set in two's complement.
            mTempInputMap = (short) 0x8000;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_up")))) {
            mTempInputMap = 0x0001;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_down")))) {
            mTempInputMap = 0x0002;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_left")))) {
            mTempInputMap = 0x0004;
        } else if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_right")))) {
            mTempInputMap = 0x0008;
        }

        // Add and subtract rather than OR and AND-NOT, so every down must be matched by exactly
        // one up for the same label; e.g. A down then up gives +0x1000 then -0x1000, leaving the
        // map as before.
        if (isDown) {
            inputContext.inputMap += mTempInputMap;
        } else {
            inputContext.inputMap -= mTempInputMap;
        }

        // D-pad labels pass isL2 false and send a single packet without the repeat loop; every
        // other label, including one that matched nothing, passes true.
        if (sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_up")))
                || sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_down")))
                ||  sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_left")))
                || sendName.equalsIgnoreCase(mContext.getString(MResource.getStringId(AppInfo.getContext(), "dl_keyboard_lfr_right")))
                ){
            sendRockerData(isDown, false);
        }else{
            sendRockerData(isDown, true);
        }
    }



    public final void sendRockerData(boolean isDown, boolean isL2) {
        if (isDown) {
            mDownCount ++;
            // This only ever raises the count from 0 to 1, so a single release of any such key
            // brings it back to 0 and stops the loop.
            if (isL2 && mLoopSendCount == 0) {
                mLoopSendCount++;
            }
            sendControllerInputPacket();
            // The loop makes its exit test under the same monitor, so a press either finds the
            // loop still running (and the loop then sees the new count) or finds it stopped and
            // starts a new one.
            synchronized (this) {
                if (mLoopSendCount > 0 && !mIsRunning) {
                    mIsRunning = true;
                    startSingleThread();
                }
            }
        } else {
            mDownCount --;
            // Floored so that an extra release cannot drive the count below zero.
            mDownCount = mDownCount < 0 ? 0 : mDownCount;
            if (isL2) {
                mLoopSendCount--;
                mLoopSendCount = mLoopSendCount < 0 ? 0 : mLoopSendCount;
            }
            // The release packet goes out immediately; the loop notices the zero count at its next
            // check, within about 50 ms.
            sendControllerInputPacket();
        }
    }

    /**
     * The angle is in radians, as Math.cos and Math.sin expect; ids 105 and 107 both drive the
     * left stick, 106 drives the right, and any other id changes nothing but still sends a packet.
     */
    public void sendAngle(double rockerAngle, float radius, int rockerId) {
        switch (rockerId) {
            case 107:
            case 105:
                // -1000 表示摇杆复位
                if (rockerAngle == -1000.0) {
                    inputContext.leftStickX = 0;
                    inputContext.leftStickY = 0;
                } else {
                    // Length is 30006 * (0.5 + 0.05 * level) * radius + 2503; e.g. level 10 and
                    // radius 1 give 32509, inside the short range, and radius 0 still gives 2503.
                    // Y is negated, so a positive sine yields a negative Y.
                    inputContext.leftStickX = (short) (Math.cos(rockerAngle) * (30006 * (0.5 + .05 * ConstantData.LEFTROCKER_SENSITIVITY_LEVEL) * radius + 2503));
                    inputContext.leftStickY = (short) (-Math.sin(rockerAngle) * (30006 * (0.5 + .05 * ConstantData.LEFTROCKER_SENSITIVITY_LEVEL) * radius + 2503));
                }
                break;
            case 106:
                if (rockerAngle == -1000.0) {
                    inputContext.rightStickX = 0;
                    inputContext.rightStickY = 0;
                } else {
                    inputContext.rightStickX = (short) (Math.cos(rockerAngle) * (30006 * (0.5 + .05 * ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL) * radius + 2503));
                    inputContext.rightStickY = (short) (-Math.sin(rockerAngle) * (30006 * (0.5 + .05 * ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL) * radius + 2503));
                }
                break;
        }
        sendControllerInputPacket();
    }


    /**
     * 添加虚拟手柄摇杆
     *
     * @param isForce 是否强制加
     */
    public void addJosystick(boolean isForce) {
        // isForce resends the add even when one was already sent; without it only the first call
        // reaches the connection.
        if (mNvConnection != null && (isForce || !mIsStickAdded)) {
            mIsStickAdded = true;
            // The remove call uses the same code 0xC, with 0 in place of 1 as the second argument.
            mNvConnection.sendSpecialOperate((short) 0xC, 1, 0, 0, 0);
        }
    }

    /**
     * 移除虚拟手柄摇杆
     */
    public void removeJosystick() {
        if (mNvConnection != null && mIsStickAdded) {
            mIsStickAdded = false;
            mNvConnection.sendSpecialOperate((short) 0xC, 0, 0, 0, 0);
        }
    }

    /**
     * Runs on both the caller thread and the executor thread, and does nothing while there is no
     * connection.
     */
    public final void sendControllerInputPacket() {
        if (mNvConnection == null) {
            return;
        }
        GSLog.info("VirtualController VirtualController inputMap = " +this.inputContext.inputMap
                + " , lt = " + (int)this.inputContext.leftTrigger
                + " , rt = " + (int)this.inputContext.rightTrigger
                + " , lsX = " + (int)this.inputContext.leftStickX
                + " , lsY = " + (int)this.inputContext.leftStickY
                + " , rsX = " + (int)this.inputContext.rightStickX
                + " , rsY = " + (int)this.inputContext.rightStickY);
        mNvConnection.sendControllerInput((short) 0, (short) 0x1, this.inputContext.inputMap, this.inputContext.leftTrigger, this.inputContext.rightTrigger, this.inputContext.leftStickX, this.inputContext.leftStickY, this.inputContext.rightStickX, this.inputContext.rightStickY);
    }


    /**
     * Each run waits 50 ms before sending, so the first repeat follows the immediate packet by
     * about 50 ms.
     */
    public final void startSingleThread() {
        if (mSingleThreadExecutor == null) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (VirtualController.this) {
                        // Checked under the monitor shared with sendRockerData, so clearing
                        // mIsRunning and leaving happen as one step.
                        if (mLoopSendCount <= 0) {
                            mIsRunning = false;
                            return;
                        }
                    }
                    mIsRunning = true;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendControllerInputPacket();
                }
            }
        });
    }


    /**
     * Holds the state that one packet sends; the constructor sets every button, trigger and axis
     * to zero.
     */
    public static class ControllerInputContext {
        public short inputMap;
        public byte leftTrigger;
        public byte rightTrigger;
        public short rightStickX;
        public short rightStickY;
        public short leftStickX;
        public short leftStickY;

        public ControllerInputContext() {
            this.inputMap = 0;
            this.leftTrigger = 0x00;
            this.rightTrigger = 0x00;
            this.rightStickX = 0;
            this.rightStickY = 0;
            this.leftStickX = 0;
            this.leftStickY = 0;
        }
    }

}
