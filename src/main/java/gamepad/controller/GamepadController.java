/*
 * Shared base for USB controllers whose subclasses implement connect and disconnect and decode
 * reports into buttonMask and the six axis fields. handleButton is a second path: it remembers the
 * last value per button flag in buttonStates and turns changes into key or mouse calls on driver.
 * Some of those calls go out at once and some through a DelayedButtonAction posted on
 * HandlerHelper.
 */
package gamepad.controller;

import android.util.SparseArray;

import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.utils.GSLog;

public abstract class GamepadController {
    public final UsbDriverService driver;
    public short buttonMask;
    public SparseArray buttonStates;
    public final int deviceId;
    public float leftStickX;
    public float leftStickY;
    public float leftTrigger;
    public float rightStickX;
    public float rightStickY;
    public float rightTrigger;

    public GamepadController(int deviceId, UsbDriverService driver) {
        this.deviceId = deviceId;
        this.driver = driver;
    }

    public abstract boolean connect();

    public abstract void disconnect();

    /**
     * Callers pass a masked bit such as b & 16, so any nonzero on sets the flag; for example, mask
     * 1 with flag 4 becomes 5, and flag -32768 sets the top bit of the short.
     */
    public final void setButtonBit(int flag, int on) {
        if (on != 0) {
            this.buttonMask = (short) (flag | this.buttonMask);
        } else {
            this.buttonMask = (short) (this.buttonMask & (flag ^ (-1)));
        }
    }

    // Forwards a button change to the driver; releases of keys and mouse buttons are delayed by 50 ms
    public final void handleButton(int buttonFlag, int data) {
        int result;
        if (this.buttonStates == null) {
            this.buttonStates = new SparseArray();
        }
        if (this.buttonStates.get(buttonFlag) != null) {
            result = ((Integer) this.buttonStates.get(buttonFlag)).intValue();
        } else {
            result = -1;
        }
        // The first value seen for a flag only seeds the map, and a repeated value sends nothing,
        // so only a change is forwarded.
        if (result != -1 && result != data) {
            GSLog.info("heheda buttonFlag = " + buttonFlag + " ,data = " + data + " ,result = " + result);
            UsbDriverService usbDriverService = this.driver;
            // Flags 29 to 65 go to onKeyEvent and flags 1, 2 and 3 go to onMouseButton. Other
            // flags, such as 4, 14 and 15 from GyroController, are only recorded.
            if (buttonFlag >= 29 && buttonFlag <= 65) {
                if (data != 0) {
                    usbDriverService.onKeyEvent((short) buttonFlag, true);
                } else {
                    HandlerHelper.getInstance().postDelayed(new DelayedButtonAction(this, buttonFlag, 0), 50L);
                }
            } else if (buttonFlag == 1 || buttonFlag == 3 || buttonFlag == 2) {
                if (data == 0) {
                    HandlerHelper.getInstance().postDelayed(new DelayedButtonAction(this, buttonFlag, 1), 50L);
                } else {
                    usbDriverService.onMouseButton(buttonFlag, true);
                }
            }
        }
        // The value is stored after dispatch so the next call compares against it.
        this.buttonStates.put(buttonFlag, Integer.valueOf(data));
    }
}
