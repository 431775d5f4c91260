/*
 * Holds the input state shared by the controller classes: a 16-bit button mask, two sticks and two
 * triggers. Subclasses fill this state and publish it as one snapshot through sendState. setButton
 * edits the mask bit by bit, while updateButton keeps the last value of each flag in a SparseArray
 * and turns a changed value into a listener key or mouse-button call. connect and disconnect
 * report the controller id to the listener.
 */
package controller;

import android.util.SparseArray;

import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.utils.GSLog;

public abstract class BaseController {
    public final int controllerId;
    public final ControllerListener listener;
    /**
     * Bit mask built by setButton; stored as a short, so only 16 bits exist and -32768 stands for
     * the top bit.
     */
    public short buttonState;
    /**
     * Created lazily by updateButton; maps each flag to the last data value passed for it.
     */
    public SparseArray buttonStates;
    public float leftStickX;
    public float leftStickY;
    public float rightStickX;
    public float rightStickY;
    public float leftTrigger;
    public float rightTrigger;

    public abstract boolean start2();

    public abstract void stop();

    public int getControllerId() {
        return this.controllerId;
    }

    public BaseController(int controllerId, ControllerListener listener) {
        this.controllerId = controllerId;
        this.listener = listener;
    }

    /**
     * A non-zero data sets the bits of field, and zero clears them by AND with the complement,
     * e.g. field 4 with data 0 turns 0b0111 into 0b0011.
     */
    public void setButton(int field, int data) {
        if (data != 0)
            this.buttonState = (short) (this.buttonState | field);
        else
            this.buttonState = (short) (this.buttonState & (field ^ 0xFFFFFFFF));
    }

    public void connect() {
        this.listener.onConnected(this.controllerId);
    }


    /**
     * The first value seen for a flag is only stored (value stays -1), and equal repeats are
     * ignored, so events fire only when a later value differs. Flags 29 to 65 go to sendKey, with
     * releases posted 50 ms later; flags 1, 2 and 3 go to sendMouseButton.
     */
    public void updateButton(final int buttonFlag, int data) {
        if (this.buttonStates == null) {
            this.buttonStates = new SparseArray();
        }
        int value = -1;
        if (this.buttonStates.get(buttonFlag) != null) {
            value = (int) this.buttonStates.get(buttonFlag);
        }

        if (value != -1 && value != data) {
            GSLog.info("heheda buttonFlag = " + buttonFlag + " ,data = " + data + " ,result = " + value);
            if (buttonFlag >= 29 && buttonFlag <= 65) {
                if (data != 0) {
                    this.listener.sendKey(true, (short) buttonFlag);
                } else {
                    HandlerHelper.getInstance().postDelayed(new Runnable() {
                        public void run() {
                            BaseController.this.listener.sendKey(false, (short) buttonFlag);
                        }
                    }, 50);
                }
            } else if (buttonFlag == 1 || buttonFlag == 3 || buttonFlag == 2) {
                if (data != 0) {
                    HandlerHelper.getInstance().postDelayed(new Runnable() {
                        public void run() {
                            BaseController.this.listener.sendMouseButton(buttonFlag, false);
                        }
                    }, 50L);
                } else {
                    this.listener.sendMouseButton(buttonFlag, true);
                }
            }
        }

        // Stored after dispatch so the next call compares against this value.
        this.buttonStates.put(buttonFlag, data);
    }

    public void disconnect() {
        this.listener.onDisconnected(this.controllerId);
    }

    public void sendState() {
        this.listener.sendState(this.controllerId, this.buttonState,
                this.leftStickX, this.leftStickY,
                this.rightStickX, this.rightStickY,
                this.leftTrigger, this.rightTrigger);
    }
}
