/*
 * Watches input devices and keeps one Channel per game controller. Button state is filled in by
 * GameView's key handlers; stick, trigger and hat motion arrives through handleJoystickEvent.
 * Every change is sent through the stream connection as a controller state packet. While mouse
 * emulation is on, ControllerTimerTask moves the mouse by the stick positions (sendStickPosition).
 */
package gamepad;

import android.hardware.input.InputManager;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.base.IGamesListener;

import app.pelritec.task.StreamInputHandler;
import app.stream.connection.StreamConnection;

public final class ChannelManager implements InputManager.InputDeviceListener {
    private static final float STICK_DEADZONE = 0.07f;
    private static final int MAX_CONTROLLERS = 4;

    public final StreamConnection connection;
    public final GStreamApp app;
    public final IGamesListener gameListener;
    public StreamInputHandler inputHandler;
    public StreamInputHandler keyboardHandler;
    public StreamInputHandler mouseHandler;

    /** True while at least one controller has a channel. */
    public boolean isConnected;

    private final SparseArray<Channel> channels = new SparseArray<>();
    private int usedControllerNumbers;

    public ChannelManager(StreamConnection connection, GStreamApp app, IGamesListener gameListener) {
        this.connection = connection;
        this.app = app;
        this.gameListener = gameListener;
    }

    public static boolean isGamepadDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        int sources = device.getSources();
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /** Key repeats and events of the virtual keyboard device carry no controller state. */
    public static boolean shouldSkipEvent(KeyEvent event) {
        return event.getRepeatCount() > 0 || event.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD;
    }

    /**
     * Key code the button handlers switch on: the event's own code, with the centre and A-like
     * keys some pads send mapped onto the gamepad buttons.
     */
    public static int remapKeyCode(Channel channel, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return KeyEvent.KEYCODE_BUTTON_A;
            case KeyEvent.KEYCODE_BUTTON_1:
                return KeyEvent.KEYCODE_BUTTON_A;
            case KeyEvent.KEYCODE_BUTTON_2:
                return KeyEvent.KEYCODE_BUTTON_B;
            default:
                return event.getKeyCode();
        }
    }

    /** The channel of the event's device, made on first use; null for an event with no device. */
    public Channel getContextForEvent(InputEvent event) {
        InputDevice device = event.getDevice();
        if (device == null) {
            return null;
        }
        return channelFor(device.getId());
    }

    private Channel channelFor(int deviceId) {
        Channel channel = channels.get(deviceId);
        if (channel == null) {
            short number = 0;
            while (number < MAX_CONTROLLERS - 1 && (usedControllerNumbers & (1 << number)) != 0) {
                number++;
            }
            usedControllerNumbers |= 1 << number;
            channel = new Channel(deviceId, number);
            channels.put(deviceId, channel);
            isConnected = true;
        }
        return channel;
    }

    public void sendControllerState(Channel channel) {
        connection.sendControllerState(channel.controllerNumber, channel.buttonFlags,
                channel.leftTrigger, channel.rightTrigger,
                channel.leftStickX, channel.leftStickY, channel.rightStickX, channel.rightStickY);
    }

    /** Sticks, triggers and hat of a joystick motion event; stick Y is sent with up positive. */
    public void handleJoystickEvent(MotionEvent event) {
        Channel channel = getContextForEvent(event);
        if (channel == null) {
            return;
        }
        channel.leftStickX = stickValue(event.getAxisValue(MotionEvent.AXIS_X));
        channel.leftStickY = stickValue(-event.getAxisValue(MotionEvent.AXIS_Y));
        channel.rightStickX = stickValue(event.getAxisValue(MotionEvent.AXIS_Z));
        channel.rightStickY = stickValue(-event.getAxisValue(MotionEvent.AXIS_RZ));
        channel.leftTrigger = triggerValue(Math.max(event.getAxisValue(MotionEvent.AXIS_LTRIGGER),
                event.getAxisValue(MotionEvent.AXIS_BRAKE)));
        channel.rightTrigger = triggerValue(Math.max(event.getAxisValue(MotionEvent.AXIS_RTRIGGER),
                event.getAxisValue(MotionEvent.AXIS_GAS)));

        float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        short hat = 0;
        if (hatY < -0.5f) {
            hat |= 1;
        } else if (hatY > 0.5f) {
            hat |= 2;
        }
        if (hatX < -0.5f) {
            hat |= 4;
        } else if (hatX > 0.5f) {
            hat |= 8;
        }
        channel.buttonFlags = (short) ((channel.buttonFlags & ~channel.hatFlags) | hat);
        channel.hatFlags = hat;
        sendControllerState(channel);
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

    /** Mouse-emulation step: moves the mouse by a stick position (full deflection about 4 px). */
    public static void sendStickPosition(ChannelManager manager, short x, short y) {
        float dx = x / 32766f * 4f;
        float dy = y / 32766f * 4f;
        if ((dx != 0f || dy != 0f) && manager.mouseHandler != null) {
            manager.mouseHandler.onMouseMove((int) dx, (int) -dy);
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }

    /** A removed controller gets a released state, its channel and number are freed. */
    @Override
    public void onInputDeviceRemoved(int deviceId) {
        Channel channel = channels.get(deviceId);
        if (channel == null) {
            return;
        }
        if (channel.mouseEmulationTimer != null) {
            channel.mouseEmulationTimer.cancel();
            channel.mouseEmulationTimer = null;
        }
        channel.buttonFlags = 0;
        channel.leftTrigger = 0;
        channel.rightTrigger = 0;
        channel.leftStickX = 0;
        channel.leftStickY = 0;
        channel.rightStickX = 0;
        channel.rightStickY = 0;
        sendControllerState(channel);
        usedControllerNumbers &= ~(1 << channel.controllerNumber);
        channels.remove(deviceId);
        isConnected = channels.size() > 0;
    }
}
