/*
 * Keeps one pad state (ControllerContext) per game controller device and sends it through the
 * stream connection as a controller packet whenever a button, stick, trigger or hat changes. Devices added to the system
 * are reported to the InputDeviceListener; a removed controller is sent released and its number is
 * freed. Button flags match VirtualController's (A 0x1000, B 0x2000, X 0x4000, Y 0x8000, d-pad
 * 0x1-0x8, start 0x10, back 0x20, stick clicks 0x40/0x80, shoulders 0x100/0x200).
 */
package com.lornelia.pelritec.core.binding.input;

import android.hardware.input.InputManager;
import android.os.Build;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.binding.helper.InputHelper;

import gamepad.controller.ControllerListener;

import java.util.Timer;
import java.util.TimerTask;

public class ControllerHandler implements InputManager.InputDeviceListener, ControllerListener {

    public interface InputDeviceListener {
        void onInputDeviceAdded(int deviceId);
    }

    private static final float STICK_DEADZONE = 0.07f;
    private static final int MAX_CONTROLLERS = 4;

    public final NvConnection conn;
    public final GStreamAppSub app;
    public final boolean multiController;
    public final IGamesListener gamesListener;
    public EmulateMouseEventListener emulateMouseEvent;
    public InputDeviceListener inputDeviceListener;
    public InputHelper inputHelper;

    private final SparseArray<ControllerContext> pads = new SparseArray<>();
    private int usedControllerNumbers;

    /**
     * One controller's state. Besides what is sent, it keeps the bookkeeping GameView's key
     * handlers use for the start/bumper combinations (back 0x20, mode 0x400) and for the
     * long-press-start mouse emulation.
     */
    public static final class ControllerContext {
        public short controllerNumber;
        public short buttonFlags;
        public short hatFlags;
        public byte leftTrigger;
        public byte rightTrigger;
        public short leftStickX;
        public short leftStickY;
        public short rightStickX;
        public short rightStickY;
        public long startDownTime;
        public long lastLeftBumperUpTime;
        public long lastRightBumperUpTime;
        public int pendingComboFlags;
        public Timer mouseEmulationTimer;
        public boolean mouseEmulationActive;
    }

    public ControllerHandler(NvConnection conn, GStreamAppSub app, boolean multiController, IGamesListener gamesListener) {
        this.conn = conn;
        this.app = app;
        this.multiController = multiController;
        this.gamesListener = gamesListener;
    }

    public void setEmulateMouseEvent(EmulateMouseEventListener emulateMouseEvent) {
        this.emulateMouseEvent = emulateMouseEvent;
    }

    public void setInputDeviceListener(InputDeviceListener inputDeviceListener) {
        this.inputDeviceListener = inputDeviceListener;
    }

    public void setInputHelper(InputHelper inputHelper) {
        this.inputHelper = inputHelper;
    }

    public static boolean isGameControllerDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        int sources = device.getSources();
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /**
     * Before Android 10 there is no isExternal, so any device that is not virtual counts.
     */
    public boolean isExternal(InputDevice device) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return device.isExternal();
        }
        return !device.isVirtual();
    }

    /**
     * True while at least one controller has sent input.
     */
    public boolean isHasExtralDev() {
        return pads.size() > 0;
    }

    private ControllerContext padFor(InputDevice device) {
        if (device == null) {
            return null;
        }
        ControllerContext pad = pads.get(device.getId());
        if (pad == null) {
            short number = 0;
            if (multiController) {
                while (number < MAX_CONTROLLERS - 1 && (usedControllerNumbers & (1 << number)) != 0) {
                    number++;
                }
            }
            usedControllerNumbers |= 1 << number;
            pad = new ControllerContext();
            pad.controllerNumber = number;
            pads.put(device.getId(), pad);
        }
        return pad;
    }

    private void send(ControllerContext pad) {
        conn.sendControllerInput(pad.controllerNumber, (short) (usedControllerNumbers == 0 ? 1 : usedControllerNumbers),
                pad.buttonFlags, pad.leftTrigger, pad.rightTrigger,
                pad.leftStickX, pad.leftStickY, pad.rightStickX, pad.rightStickY);
    }

    /**
     * Sticks, triggers and hat of a joystick motion event; stick Y is sent with up positive.
     */
    public boolean handleMotionEvent(MotionEvent event) {
        ControllerContext pad = padFor(event.getDevice());
        if (pad == null) {
            return false;
        }
        pad.leftStickX = stickValue(event.getAxisValue(MotionEvent.AXIS_X));
        pad.leftStickY = stickValue(-event.getAxisValue(MotionEvent.AXIS_Y));
        pad.rightStickX = stickValue(event.getAxisValue(MotionEvent.AXIS_Z));
        pad.rightStickY = stickValue(-event.getAxisValue(MotionEvent.AXIS_RZ));
        pad.leftTrigger = triggerValue(Math.max(event.getAxisValue(MotionEvent.AXIS_LTRIGGER),
                event.getAxisValue(MotionEvent.AXIS_BRAKE)));
        pad.rightTrigger = triggerValue(Math.max(event.getAxisValue(MotionEvent.AXIS_RTRIGGER),
                event.getAxisValue(MotionEvent.AXIS_GAS)));
        float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        short hat = 0;
        if (hatY < -0.5f) {
            hat |= 0x0001;
        } else if (hatY > 0.5f) {
            hat |= 0x0002;
        }
        if (hatX < -0.5f) {
            hat |= 0x0004;
        } else if (hatX > 0.5f) {
            hat |= 0x0008;
        }
        pad.buttonFlags = (short) ((pad.buttonFlags & ~pad.hatFlags) | hat);
        pad.hatFlags = hat;
        send(pad);
        return true;
    }

    public boolean handleButtonDown(KeyEvent event) {
        return handleButton(event, true);
    }

    public boolean handleButtonUp(KeyEvent event) {
        return handleButton(event, false);
    }

    /**
     * Keys that are no controller button are left to the keyboard path.
     */
    private boolean handleButton(KeyEvent event, boolean down) {
        int keyCode = event.getKeyCode();
        short flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_R2: {
                ControllerContext pad = padFor(event.getDevice());
                if (pad == null) {
                    return false;
                }
                byte value = down ? (byte) 0xFF : 0;
                if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
                    pad.leftTrigger = value;
                } else {
                    pad.rightTrigger = value;
                }
                send(pad);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                flag = 0x1000;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                flag = 0x2000;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                flag = 0x4000;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                flag = (short) 0x8000;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                flag = 0x0001;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                flag = 0x0002;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                flag = 0x0004;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                flag = 0x0008;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_MENU:
                flag = 0x0010;
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_BACK:
                flag = 0x0020;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                flag = 0x0040;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                flag = 0x0080;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                flag = 0x0100;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                flag = 0x0200;
                break;
            default:
                return false;
        }
        ControllerContext pad = padFor(event.getDevice());
        if (pad == null) {
            return false;
        }
        if (down) {
            pad.buttonFlags |= flag;
        } else {
            pad.buttonFlags &= ~flag;
        }
        send(pad);
        return true;
    }

    private static short stickValue(float value) {
        if (Math.abs(value) < STICK_DEADZONE) {
            return 0;
        }
        return (short) Math.max(-32767, Math.min(32767, Math.round(value * 32767f)));
    }

    private static byte triggerValue(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value * 255f)));
    }

    /**
     * Sends every controller released, keeping their numbers.
     */
    public void reset() {
        reset(pads);
        reset(usbPads);
    }

    private void reset(SparseArray<ControllerContext> list) {
        for (int i = 0; i < list.size(); i++) {
            ControllerContext pad = list.valueAt(i);
            pad.buttonFlags = 0;
            pad.hatFlags = 0;
            pad.leftTrigger = 0;
            pad.rightTrigger = 0;
            pad.leftStickX = 0;
            pad.leftStickY = 0;
            pad.rightStickX = 0;
            pad.rightStickY = 0;
            send(pad);
        }
    }

    public void destroy() {
        reset();
        pads.clear();
        usedControllerNumbers = 0;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        if (inputDeviceListener != null) {
            inputDeviceListener.onInputDeviceAdded(deviceId);
        }
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }

    /**
     * A removed controller gets a released state, and its pad and number are freed.
     */
    @Override
    public void onInputDeviceRemoved(int deviceId) {
        ControllerContext pad = pads.get(deviceId);
        if (pad == null) {
            return;
        }
        pad.buttonFlags = 0;
        pad.leftTrigger = 0;
        pad.rightTrigger = 0;
        pad.leftStickX = 0;
        pad.leftStickY = 0;
        pad.rightStickX = 0;
        pad.rightStickY = 0;
        send(pad);
        usedControllerNumbers &= ~(1 << pad.controllerNumber);
        pads.remove(deviceId);
    }

    /** The context of the event's device, made on first use; null for an event with no device. */
    public ControllerContext getContextForEvent(InputEvent event) {
        return padFor(event.getDevice());
    }

    public void sendControllerState(ControllerContext context) {
        send(context);
    }

    /** Key repeats and events of the virtual keyboard device carry no controller state. */
    public static boolean shouldSkipEvent(KeyEvent event) {
        return event.getRepeatCount() > 0 || event.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD;
    }

    /**
     * Key code the button handlers switch on: the event's own code, with the centre and A-like
     * keys some pads send mapped onto the gamepad buttons.
     */
    public static int remapKeyCode(ControllerContext context, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_1:
                return KeyEvent.KEYCODE_BUTTON_A;
            case KeyEvent.KEYCODE_BUTTON_2:
                return KeyEvent.KEYCODE_BUTTON_B;
            default:
                return event.getKeyCode();
        }
    }

    /** Pads of the controllers the USB driver service reads, keyed by its device ids. */
    private final SparseArray<ControllerContext> usbPads = new SparseArray<>();

    private ControllerContext usbPad(int deviceId) {
        ControllerContext pad = usbPads.get(deviceId);
        if (pad == null) {
            short number = 0;
            if (multiController) {
                while (number < MAX_CONTROLLERS - 1 && (usedControllerNumbers & (1 << number)) != 0) {
                    number++;
                }
            }
            usedControllerNumbers |= 1 << number;
            pad = new ControllerContext();
            pad.controllerNumber = number;
            usbPads.put(deviceId, pad);
        }
        return pad;
    }

    /**
     * A USB controller's state: sticks -1..1 with Y down positive (sent up positive), triggers
     * 0..1, in the order of controller.ControllerListener.sendState.
     */
    @Override
    public void onState(int deviceId, short buttonMask, float leftStickX, float leftStickY, float rightStickX,
                        float rightStickY, float leftTrigger, float rightTrigger) {
        ControllerContext pad = usbPad(deviceId);
        pad.buttonFlags = buttonMask;
        pad.leftStickX = stickValue(leftStickX);
        pad.leftStickY = stickValue(-leftStickY);
        pad.rightStickX = stickValue(rightStickX);
        pad.rightStickY = stickValue(-rightStickY);
        pad.leftTrigger = triggerValue(leftTrigger);
        pad.rightTrigger = triggerValue(rightTrigger);
        send(pad);
    }

    /** The USB driver calls this once a controller went away: it is sent released and freed. */
    @Override
    public void onPress(int deviceId) {
        ControllerContext pad = usbPads.get(deviceId);
        if (pad == null) {
            return;
        }
        pad.buttonFlags = 0;
        pad.leftTrigger = 0;
        pad.rightTrigger = 0;
        pad.leftStickX = 0;
        pad.leftStickY = 0;
        pad.rightStickX = 0;
        pad.rightStickY = 0;
        send(pad);
        usedControllerNumbers &= ~(1 << pad.controllerNumber);
        usbPads.remove(deviceId);
    }

    /** The USB driver calls this when a controller starts; it gets its controller number. */
    @Override
    public void onRelease(int deviceId) {
        usbPad(deviceId);
    }

    /** Mouse and key input of a USB device goes the captured-input way of the InputHelper. */
    @Override
    public void onMouseMove(int deltaX, int deltaY) {
        inputHelper.mouseMove(deltaX, deltaY);
    }

    @Override
    public void onMouseButton(int button, boolean buttonDown) {
        inputHelper.mouseButtonEvent(button, buttonDown);
    }

    @Override
    public void onKeyEvent(short keyCode, boolean keyDown) {
        inputHelper.keyboardEvent(keyDown, keyCode);
    }

    /**
     * Mouse-emulation step GameView schedules every 50 ms while emulation is on: both sticks move
     * the mouse through emulateMouseEvent, a full deflection about 4 px, stick Y up moving up.
     */
    public static final class MouseEmulationTask extends TimerTask {
        public final ControllerHandler handler;
        public final ControllerContext context;

        public MouseEmulationTask(ControllerHandler handler, ControllerContext context) {
            this.handler = handler;
            this.context = context;
        }

        @Override
        public void run() {
            moveByStick(context.leftStickX, context.leftStickY);
            moveByStick(context.rightStickX, context.rightStickY);
        }

        private void moveByStick(short x, short y) {
            float dx = x / 32766f * 4f;
            float dy = y / 32766f * 4f;
            if ((dx != 0f || dy != 0f) && handler.emulateMouseEvent != null) {
                handler.emulateMouseEvent.emulateMouseMove(dx, -dy);
            }
        }
    }
}
