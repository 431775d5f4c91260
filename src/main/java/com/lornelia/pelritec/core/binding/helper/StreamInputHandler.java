/*
 * Routes every local input source of a streaming session (touch and pinch gestures on the stream
 * view, hardware and captured mouse, keyboard keys, gamepads, a Bluetooth controller, and
 * gyroscope motion) into calls on a StreamConnection that sends them to the remote side.
 * Pointer-like sources converge on mapCoordinates, which moves an anchor view and a cursor view by
 * a delta, clamps both to the visible video area, and returns the cursor position. Callers then
 * scale that position by renderScaleX/renderScaleY, which the stream view's size listener keeps
 * current. Keyboard paths share modifierState and the keyboardEnabled toggle driven by
 * handleFlydigiKey. The constructor wires all listeners and registers on EventBus, and onDestroy
 * must be called to unregister them, unbind the USB driver service and release the Bluetooth
 * controller.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.UpdateCursorEvent;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;
import com.lornelia.pelritec.core.widget.streamview.StreamViewScrollView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import support.ResourceHelper;
import support.ble.sdk.client.FlydigiController;

import input.InputEventSink;

import app.stream2.StreamConnection;

import device.gamepad.ButtonState;
import device.gamepad.OnDevicesChangedListener;
import device.gamepad.OnEventListener;
import device.gamepad.OnValuesChangedListener;

import gamepad.InputDeviceManager;
import gamepad.KeyCodeMapper;
import gamepad.PointListener;
import gamepad.TouchHandler;
import gamepad.VirtualController;

import mouse.MouseHelper;
import mouse.MouseHelperFactory;

/**
 * 输入事件路由层，将设备输入事件转发到 StreamConnection 并发送远端。
 * 处理范围：触摸（StreamView）、鼠标（MouseHelper）、键盘、
 * 手柄（InputDeviceManager）、传感器（GyroscopeManager）。
 */
public class StreamInputHandler implements InputEventSink, PointListener, InputDeviceManager.StateListener {

    /**
     * Host activity; used for system services, resources, service binding, orientation and posting
     * work to the UI thread.
     */
    public final Activity activity;
    public final GStreamAppSub streamSession;
    public final StreamConnection remoteInput;
    public final IGamesListener gamesListener;
    public InputDeviceManager inputDeviceManager;
    public InputManager inputManager;
    public MouseHelper mouseHelper;
    public VirtualController overlayController;
    /**
     * Last pointer position in view pixels; shared by the touch path in onTouchEvent and the
     * absolute-mouse path in onGenericMotionEvent to turn positions into deltas.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Relative mouse deltas summed by onMouseDelta until enough calls have arrived to send one
     * move; reset to zero after each send.
     */
    public float mouseAccumX = 0f;
    public float mouseAccumY = 0f;
    /**
     * uptimeMillis of the last absolute-mouse move, used to size edge-scroll steps by how quickly
     * events arrive.
     */
    public long lastEventTime;
    /**
     * Call counter for onMouseDelta; a move is sent only once this exceeds 2, so every fourth
     * call.
     */
    public float moveCounter = 0;
    public boolean sogouImeActive;
    public final ImageView anchorView;
    public final ImageView cursorView;
    public final View container;
    public final StreamView streamView;
    public final StreamViewScrollView scrollView;
    public boolean actionEnabled = true;
    /**
     * Edges of the rendered video inside the content area, in view pixels; set by the size
     * listener in initStreamView to half the leftover width or height on each side.
     */
    public int renderViewLeft;
    public int renderViewRight;
    public int renderViewTop;
    public int renderViewBottom;
    /**
     * Content size divided by rendered size per axis; scaleValue multiplies view coordinates by
     * these to reach content coordinates, so they stay 1 until the first size callback.
     */
    public float renderScaleX = 1.0F;
    public float renderScaleY = 1.0F;
    public int renderWidth = 0;
    public int renderHeight = 0;
    /**
     * Modifier bitmask kept by handleFlydigiKey: 1 for the first pair of checked codes as shift, 2
     * as ctrl and 4 as alt, the same bits getKeyModifiers builds from a KeyEvent.
     */
    public int modifierState = 0;
    /**
     * Per-event step sent while an absolute mouse pointer rests on a view edge and does not move;
     * keeps its last value when events arrive 50 ms or more apart.
     */
    public float edgeScrollX = 0.0F;
    public float edgeScrollY = 0.0F;
    /**
     * Button bitmask from the previous generic motion event; XOR with the new mask gives which
     * buttons changed.
     */
    public int lastButtonState = 0;
    public int inputMode;
    public boolean capsLockOn;
    public boolean numLockOn;
    public boolean capsLockSynced;
    public boolean numLockSynced;
    /**
     * Static, so the three-finger flag is shared by every instance rather than held per handler.
     */
    public static int renderOffsetX = 0;
    public static int renderOffsetY = 0;
    public static boolean threeFingerActive = false;
    /**
     * One touch handler per finger for one and two finger gestures; getPointerSlot returns null
     * for more fingers, so those events fall through.
     */
    public final TouchHandler[] pointerSlots = new TouchHandler[2];
    /**
     * Id of the finger whose movement drives single-finger drags; switched to the remaining finger
     * when it lifts.
     */
    public int pointerId;
    /**
     * Set when a second finger goes down; the next move then cancels both slots instead of
     * dragging.
     */
    public boolean multiTouchActive;
    /**
     * Written from the service callbacks and readable from other threads, hence volatile.
     */
    public volatile boolean usbServiceBound = false;
    /**
     * True only when bindService reported success, so onDestroy unbinds only a binding that
     * exists.
     */
    private boolean usbServiceBindRequested = false;
    public FlydigiController flydigiController = null;
    /**
     * Readiness reported by the controller's onEnabledChanged; decides whether pauseFlydigi pauses
     * and whether onDestroy disconnects.
     */
    public boolean flydigiConnected = false;
    /**
     * Flipped by pendingComboTask; while false, keyboard key downs and ups are not forwarded in
     * onKeyDown and onKeyUp.
     */
    public boolean keyboardEnabled = true;
    /**
     * Set when the toggle chord's letter is pressed, so the toggle is scheduled on the next key
     * that reaches handleFlydigiKey.
     */
    public boolean keyComboPending = false;

    /**
     * Binding to the USB driver service hands the gamepad manager to the driver as its listener,
     * so driver-delivered input goes through the same manager as platform input devices.
     */
    public final ServiceConnection usbServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its own DriverBinder, which holds when the
            // service runs in this process.
            UsbDriverService.DriverBinder driverBinder =
                    (UsbDriverService.DriverBinder) service;
            driverBinder.registerListener(inputDeviceManager);
            // Marks the driver listener as registered.
            usbServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            usbServiceBound = false;
        }
    };

    /**
     * Set-up order matters: the render layout and the stream view listeners come first, then input
     * devices, then the overlay, and EventBus registration is last so resetSize never finds an
     * unfilled pointerSlots array.
     */
    public StreamInputHandler(Activity activity, GStreamAppSub streamSession,
                              StreamConnection remoteInput, StreamViewScrollView scrollLayout,
                              StreamView streamView1, ImageView anchorView, ImageView cursorView,
                              IGamesListener iGamesListener,View flContainer) {
        this.remoteInput = remoteInput;
        this.streamSession = streamSession;
        this.scrollView = scrollLayout;
        this.streamView = streamView1;
        this.anchorView = anchorView;
        this.cursorView = cursorView;
        this.activity = activity;
        this.gamesListener = iGamesListener;
        this.container = flContainer;
        initRenderLayout();
        initStreamView();
        initInput();
        initOverlay();
        // Each slot gets its index and the content size; resetSize later updates the size on every
        // slot.
        for (int i = 0; i < pointerSlots.length; ++i) {
            pointerSlots[i] = new TouchHandler(remoteInput, i, ConstantData.DL_CONTENT_WIDTH,
                    ConstantData.DL_CONTENT_HEIGHT, streamView);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Forwards to the connection's sendKey in the same argument order that onKeyboardKey uses: key
     * code, action code (3 for down, 4 for up), then the modifier byte.
     */
    public void sendKeyEvent(short keyCode,byte modifiers,byte downCount){
        if (remoteInput == null)return;
        remoteInput.sendKey(keyCode, modifiers, downCount);
    }

    /**
     * Adds the tracked modifierState as an extra byte alongside the caller's modifiers and release
     * flag.
     */
    public void sendKey(short keyCode, byte modifiers, boolean release) {
        if (remoteInput == null) return;
        remoteInput.sendKeyEvent(keyCode, modifiers, getModifierByte(), release);
    }

    public void sendMouseButton(boolean press, byte action, float offsetX, float offsetY){
        sendMouseButtonEx(press, action, offsetX, offsetY, true);
    }

    /**
     * The first argument chooses between button down (true) and button up (false); the log labels
     * action 1 as left and any other action as right.
     */
    public void sendMouseButtonEx(boolean pointerVisible, byte action, float offsetX, float offsetY,boolean scroll) {
        if (this.remoteInput == null) {
            return;
        }
        if (pointerVisible) {
            GSLog.info("scale scale 100 left down 09 : " + (action != 1 ? "right" : "left"));
            remoteInput.sendMouseButtonDown(action, offsetX, offsetY, scroll);
        } else {
            GSLog.info("scale scale 100 left up 09 : " + (action != 1 ? "right" : "left"));
            remoteInput.sendMouseButtonUp(action, offsetX, offsetY, scroll);
        }
    }

    /**
     * Creates the gamepad manager and registers this object as its state, point and event sink
     * listener, so gamepad-driven pointer moves and keys come back through this class.
     */
    public final void initInput() {
        this.inputDeviceManager = new InputDeviceManager(remoteInput, streamSession, true, gamesListener);
        this.inputDeviceManager.setStateListener(this);
        this.inputDeviceManager.setPointListener(this);
        this.inputDeviceManager.setInputEventSink(this);
        this.mouseHelper = MouseHelperFactory.create(activity, streamView, this, gamesListener);
        this.inputManager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            // A null handler makes InputManager deliver device callbacks on the calling thread's
            // looper.
            inputManager.registerInputDeviceListener(inputDeviceManager, null);
        }
        // The USB driver service is bound only when SPController's config.s is true; the bind
        // result is kept for onDestroy.
        if (SPController.getInstance().config.s) {
            Intent driverIntent = new Intent((Context) activity, UsbDriverService.class);
            usbServiceBindRequested = activity.bindService(driverIntent, usbServiceConnection, Context.BIND_AUTO_CREATE);
            GSLog.info("bindService");
        }
    }

    /**
     * Presses the given mouse button through releaseOrPressMouse rather than the positioned press
     * calls.
     */
    public void sendMouseDown(byte action) {
        sendMouseButtonState(action, true);
    }

    /**
     * Pauses the Bluetooth controller only while it is not reported ready.
     */
    public void pauseFlydigi() {
        if (flydigiController != null && !flydigiConnected) {
            flydigiController.pause();
        }
    }

    public void resetMouseHelper() {
        hideMouseHelper();
    }

    public void sendMouseButtonState(byte action, boolean press) {
        if (this.remoteInput == null) {
            return;
        }
        this.remoteInput.releaseOrPressMouse(action, press);
    }

    /**
     * Forwards a special operation and its four integer arguments unchanged; onKeyDown uses the
     * same remote call with operation 13 for lock-key sync.
     */
    public void sendKeyStroke(short downCount, int first, int second, int third, int fourth) {
        if (this.remoteInput != null) {
            remoteInput.sendSpecialOperate(downCount, first, second, third, fourth);
        }
    }

    /**
     * Clearing either synced flag forces the next key down to resend the lock state, even if it
     * has not changed.
     */
    public void setCapsLockSynced(boolean synced) {
        this.capsLockSynced = synced;
    }

    public void setNumLockSynced(boolean synced) {
        this.numLockSynced = synced;
    }

    /**
     * Sizes the stream view to the content and applies the saved stretch setting only when the
     * content ratio is not exactly 16:9 as a float; at exactly 16:9 only the background colour is
     * set. resetSize calls this again after a frame size change.
     */
    public final void initRenderLayout() {
        streamView.setVideoSize(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        boolean hasWideRatio = (float) ConstantData.DL_CONTENT_WIDTH * 1.0F / ConstantData.DL_CONTENT_HEIGHT != 1.7777778F;
        streamView.setBackgroundColor(activity.getResources().getColor(ResourceHelper.getResourceId(AppInfo.getContext(), "dl_alpha_01_black")));
        if(hasWideRatio){
            stretchVideo(SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false));
        } else {
            streamView.setBackgroundColor(activity.getResources().getColor(ResourceHelper.getResourceId(AppInfo.getContext(), "dl_alpha_01_black")));
        }

        GSLog.info("heheda  widthPixels = " + ConstantData.DL_CONTENT_WIDTH + " ,heightPixels = " + ConstantData.DL_CONTENT_HEIGHT);
    }

    /**
     * Applies the mode to the gyroscope, saves it for initGyroscope, and uses sensor landscape
     * only for mode 1.
     */
    public void setGyroscopeMode(int mode) {
        GyroscopeManager.getInstance().setMode(mode);
        SPController.getInstance().setIntValue("key_gyroscope_mode", mode);
        setOrientation(mode == 1);
    }

    public void pauseMouseHelper() {
        if (this.mouseHelper != null) {
            this.mouseHelper.pause();
        }
    }

    /**
     * Stores the new mode and shows the mouse-mode tip only when the saved mouse-mode preference
     * is false; a repeated value does nothing.
     */
    public void setInputMode(int mode) {
        if (mode == inputMode) {
            return;
        }
        this.inputMode = mode;
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        if (isMouseMode){
            return;
        }
        this.gamesListener.showMouseModeTipDialog();
    }

    public void resumeMouseHelper() {
        if (this.mouseHelper != null) {
            this.mouseHelper.resume();
        }
    }

    /**
     * Resizes the container to the content size, then stretches the video only after the container
     * has been laid out, by posting to it.
     */
    public void stretchVideo(boolean stretch) {
        renderWidth = ConstantData.DL_CONTENT_WIDTH;
        renderHeight = ConstantData.DL_CONTENT_HEIGHT;
        GSLog.info("---doStretchVideo--> width = " + renderWidth + " height = " + renderHeight);
        FrameLayout.LayoutParams sizeParams = new FrameLayout.LayoutParams(renderWidth, renderHeight);
        sizeParams.gravity = Gravity.CENTER;
        if (this.container != null) {
            this.container.setLayoutParams(sizeParams);
            this.container.requestLayout();
        }
        // The posted runnables read copies of the size, not the fields, so a size callback that
        // fires before they run does not change what they use.
        int width = renderWidth;
        int height = renderHeight;
        if (this.container != null) {
            this.container.post(new Runnable() {
                @Override
                public void run() {
                    // Stretched uses the content's own aspect ratio; unstretched forces 16:9, with
                    // the background cleared during the change and restored afterwards.
                    if (stretch) {
                        float aspectRatio = width * 1.0F / height;
                        streamView.doStretch(width, height, aspectRatio);
                        streamView.setBackgroundColor(activity.getResources().getColor(ResourceHelper.getResourceId(AppInfo.getContext(), "dl_alpha_01_black")));
                    } else {
                        streamView.setBackgroundColor(0);
                        streamView.doStretch(width, height, 16.0F / 9.0F);
                        streamView.setBackgroundColor(activity.getResources().getColor(ResourceHelper.getResourceId(AppInfo.getContext(), "dl_alpha_01_black")));
                        streamView.requestLayout();
                    }
                    // Posted again so the anchor and cursor are re-centred after the stretch has
                    // taken effect; without stretching, the cursor is offset by the render margins
                    // so it sits over the centre of the letterboxed video.
                    anchorView.post(new Runnable() {
                        @Override
                        public void run() {
                            anchorView.setX(ConstantData.DL_CONTENT_WIDTH / 2);
                            anchorView.setY(ConstantData.DL_CONTENT_HEIGHT / 2);
                            cursorView.setX(ConstantData.DL_CONTENT_WIDTH / 2 - (streamView.isStretchedState() ? 0 : renderViewLeft));
                            cursorView.setY(ConstantData.DL_CONTENT_HEIGHT / 2 - (streamView.isStretchedState() ? 0 : renderViewTop));
                        }
                    });
                }
            });
        }
    }

    public final void initOverlay() {
        this.overlayController = new VirtualController(this.activity, remoteInput);
    }

    /**
     * Hides on the UI thread, so it can be called from any thread; it does nothing while
     * actionEnabled is false.
     */
    public void hideMouseHelper() {
        if (!actionEnabled) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mouseHelper.hide();
            }
        });
    }

    public boolean isSogouImeActive() {
        return sogouImeActive;
    }

    /**
     * Narrows the int state to a byte; only the low bits 1, 2 and 4 are ever set by
     * handleFlydigiKey.
     */
    public byte getModifierByte() {
        return (byte) modifierState;
    }

    public float getRenderViewLeftFloat() {
        return (float) renderViewLeft;
    }

    public float getRenderViewTopFloat() {
        return (float) renderViewTop;
    }

    /**
     * Tracks Ctrl/Shift/Alt state; Ctrl+Shift+Z toggles keyboard forwarding.
     */
    public boolean handleFlydigiKey(short keyCode, boolean release) {
        // Only the low byte of the key code is matched, so codes that differ only above bit 7 are
        // treated alike.
        int modifiers = 0;
        short cleanCode = (short) (keyCode & 0xFF);
        if (cleanCode == 162 || cleanCode == 163) {
            modifiers = 2;
        } else if (cleanCode == 160 || cleanCode == 161) {
            modifiers = 1;
        } else if (cleanCode == 164 || cleanCode == 165) {
            modifiers = 4;
        }
        // Despite its name, the flag is true on key down for every caller (onKeyDown and
        // onKeyboardKey pass press), so true sets the modifier bit and false clears it.
        if (release) {
            modifierState |= modifiers;
        } else {
            modifierState &= ~modifiers;
        }
        // The chord needs bits 1 and 2 both set and the letter code 90. Its down is swallowed and
        // marked pending; its up schedules the toggle 250 ms later, and both return true so the
        // letter never reaches the remote side.
        if (cleanCode == 90 && (modifierState & 3) == 3) {
            if (release) {
                keyComboPending = true;
                return true;
            }
            Handler handler = HandlerHelper.getInstance();
            if (handler != null) {
                handler.postDelayed(pendingComboTask, 250L);
            }
            keyComboPending = false;
            return true;
        }
        // A pending chord whose letter up was never seen is completed by the next key event of any
        // kind, which is swallowed too.
        if (keyComboPending) {
            HandlerHelper.getInstance().postDelayed(pendingComboTask, 250L);
            keyComboPending = false;
            return true;
        }
        return false;
    }

    /**
     * Flips keyboardEnabled. The mouse helper is resumed when forwarding is being turned off and
     * hidden when it is being turned back on.
     */
    public final Runnable pendingComboTask = new Runnable() {
        @Override
        public void run() {
            if (keyboardEnabled) {
                mouseHelper.resume();
            } else {
                mouseHelper.hide();
            }
            keyboardEnabled = !keyboardEnabled;
        }
    };

    /**
     * Batches raw relative deltas: counts 0, 1 and 2 only accumulate, and the fourth call sends.
     * For example, deltas 2, 3, 1, 4 in x send 10 times mouseSpeed, after which the sums reset.
     */
    @Override
    public void onMouseDelta(int deltaX, int deltaY) {
        mouseAccumX += (float) deltaX;
        mouseAccumY += (float) deltaY;
        if (moveCounter <= 2.0F) {
            ++moveCounter;
            return;
        }
        moveCounter = 0.0F;
        mouseAccumX *= remoteInput.mouseSpeed;
        mouseAccumY *= remoteInput.mouseSpeed;
        float scaledX = mouseAccumX;
        float scaledY = mouseAccumY;
        mouseAccumX = 0.0F;
        mouseAccumY = 0.0F;
        // Updates the anchor and cursor through a posted runnable, so this callback does not touch
        // views on its own thread.
        int[] coords = mapCoordinates(scaledX, scaledY, true);
        GSLog.info("scale scale 100 : sendMouseMove 0");
        remoteInput.sendMouseMove(scaleValue(true, coords[0]), scaleValue(false, coords[1]), 8, false, scaledX, scaledY);
    }

    /**
     * Needs API 19 or later; the controller is created and its three listeners are set here, but
     * nothing in this method starts or connects it.
     */
    public void initFlydigi() {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        this.flydigiController = new FlydigiController(this.activity);
        flydigiController.eventListener = new OnEventListener() {
            @Override
            public void onEnabledChanged(boolean ready) {
                flydigiConnected = ready;
            }

            @Override
            public void onNameReceived(String name) {
            }

            @Override
            public void onCharacteristicRead(String uuid, int value) {
            }
        };
        flydigiController.devicesChangedListener = new OnDevicesChangedListener() {
            @Override
            public void onDevicesChanged(ArrayList<ButtonState> buttons) {
                // Null entries and unmapped buttons (code 0) are skipped. A mouse-button mapping
                // or a swallowed key returns at once, so later buttons in the same list are not
                // processed in that call.
                for (int i = 0; i < buttons.size(); ++i) {
                    if (buttons.get(i) == null) {
                        continue;
                    }
                    short keyCode = KeyCodeMapper.toVirtualKeyCode(buttons.get(i).getIndex());
                    boolean pressed = buttons.get(i).isPressed();
                    if (keyCode == 0) {
                        continue;
                    }
                    // The mapper's negative codes and codes 1 to 3 are treated as mouse buttons
                    // and never as keys.
                    if (keyCode == -1) {
                        sendMouseButtonState((byte) 1, pressed);
                        return;
                    }
                    if (keyCode == -2) {
                        sendMouseButtonState((byte) -1, pressed);
                        return;
                    }
                    if (keyCode >= 1 && keyCode <= 3) {
                        sendMouseButton(pressed, (byte) keyCode, -1, -1);
                        return;
                    }
                    if (handleFlydigiKey(keyCode, pressed)) {
                        return;
                    }
                    if (pressed) {
                        GSLog.info("BY flydigi keyMap = " + keyCode + " down");
                        sendKeyEvent(keyCode, (byte) 3, getModifierByte());
                    } else {
                        GSLog.info("BY flydigi keyMap = " + keyCode + " up");
                        sendKeyEvent(keyCode, (byte) 4, getModifierByte());
                    }
                }
            }
        };
        flydigiController.valuesChangedListener = new OnValuesChangedListener() {
            @Override
            public void onValuesChanged(int byte0, int byte1, int byte2) {
                // two signed 12-bit deltas packed into three bytes
                int moveX = byte0 & 0xFF | ((byte1 << 8) & 0xF00);
                // Sign-extends the 12-bit value: byte0 0xFF with low nibble 0xF in byte1 gives
                // 0xFFF, which becomes -1.
                if ((moveX & 0x800) != 0) {
                    moveX |= 0xFFFFF000;
                }
                // Y takes the high nibble of byte1 as its low four bits and byte2 as bits 4 to 11;
                // for example byte1 0x10 with byte2 0x00 gives +1.
                int moveY = (byte1 >> 4) & 0xF | ((byte2 << 4) & 0xFF0);
                if ((moveY & 0x800) != 0) {
                    moveY |= 0xFFFFF000;
                }
                // A report with both deltas zero sends nothing; any other report is scaled by
                // mouseSpeed and sent as one move.
                if (moveX != 0 || moveY != 0) {
                    float scaledX = moveX * remoteInput.mouseSpeed;
                    float scaleY = moveY * remoteInput.mouseSpeed;
                    int[] coords = mapCoordinates(scaledX, scaleY, true);
                    remoteInput.sendMouseMove(scaleValue(true, coords[0]), scaleValue(false, coords[1]), 8, false, scaledX, scaleY);
                }
            }
        };
    }

    @Override
    public void onScrollWheel(byte direction) {
        remoteInput.sendScroll(direction);
    }

    /**
     * Reads the saved mode (default 1). Mode 1 allows sensor landscape, other modes fix landscape
     * and record an analytics event, and then sensitivity and default angle are loaded from
     * preferences.
     */
    public void initGyroscope() {
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if (mode != 1) {
            if (gamesListener != null) {
                gamesListener.analysysTrack("gyroscope");
            }
            setOrientation(false);
        } else {
            setOrientation(true);
        }
        GyroscopeManager.getInstance().setMode(mode);
        GyroscopeManager.getInstance().setSensitivity(SPController.getInstance().getGyroscopeSensitivity());
        GyroscopeManager.getInstance().setTargetAngle(SPController.getInstance().getIntValue("key_gyroscope_default_angle", 0));
        GyroscopeManager.getInstance().setMoveListener(new GyroscopeManager.MoveListener() {
            @Override
            public void onMove(float dx, float dy) {
                // Gyroscope deltas go through the path that sets the anchor and cursor views
                // directly, so this must run on the thread that owns those views.
                int[] coords = mapToScreenNoClamp(dx, dy);
                remoteInput.sendMouseMove(scaleValue(true, coords[0]), scaleValue(false, coords[1]), 8, false, dx, dy);
            }
        });
    }

    /**
     * Maps gamepad-driven mouse buttons 1 to 3 one to one; any other number is logged and dropped.
     * The positions -1 are passed unchanged to the connection.
     */
    @Override
    public void onButtonChanged(int which, boolean pressed) {
        byte button;
        switch (which) {
            case 1:
                button = 1;
                break;
            case 2:
                button = 2;
                break;
            case 3:
                button = 3;
                break;
            default:
                GSLog.warning("Unhandled button: " + which);
                return;
        }
        if (pressed) {
            GSLog.info("scale scale 100 left or right down 04 : " + (button != 1 ? "right" : "left"));
            this.remoteInput.pressMouseButton(button, -1.0F, -1.0F);
        } else {
            GSLog.info("scale scale 100 left or right up 04 : " + (button != 1 ? "right" : "left"));
            this.remoteInput.releaseMouseButton(button, -1.0F, -1.0F);
        }
    }

    public void initStreamView() {
        // Recomputes the scale factors and centred render rectangle from the new view size; for
        // example, content width 1920 and w 1440 give renderScaleX 1.333 and renderViewLeft 240,
        // renderViewRight 1680.
        streamView.setOnSizeChangedListener(new StreamView.VideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int w, int h, int oldw, int oldh) {
                renderWidth = w;
                renderHeight = h;
                renderScaleX = (float) ConstantData.DL_CONTENT_WIDTH * 1.0F / renderWidth;
                renderScaleY = (float) ConstantData.DL_CONTENT_HEIGHT * 1.0F / renderHeight;
                float margin = (float) (ConstantData.DL_CONTENT_WIDTH - w) / 2.0F;
                renderViewLeft = (int) margin;
                renderViewRight = renderViewLeft + renderWidth;
                margin = ((float) ConstantData.DL_CONTENT_HEIGHT - h) / 2.0F;
                renderViewTop = (int) margin;
                renderViewBottom = renderViewTop + renderHeight;
                GSLog.info("heheda getLeft = " + streamView.getLeft() + " ,getRight = " + streamView.getRight() + " ,getTop = " + streamView.getTop() + " ,getBottom = " + streamView.getBottom());
                GSLog.info("heheda onSizeChanged w = " + w + " ,h = " + h + " ,mRenderScaleX = " + renderScaleX + " ,mRenderScaleY = " + renderScaleY);
                GSLog.info("heheda mRenderViewLeft = " + renderViewLeft + " ,mRenderViewRight = " + renderViewRight + " ,mRenderViewTop = " + renderViewTop + " ,mRenderViewBottom = " + renderViewBottom);
            }
        });
        // Captured pointer events (API 26 or later) and ordinary generic motion both go through
        // onGenericMotionEvent.
        if (Build.VERSION.SDK_INT >= 26) {
            this.streamView.setFocusable(true);
            this.streamView.setDefaultFocusHighlightEnabled(false);
            this.streamView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent motionEvent) {
                    return onGenericMotionEvent(motionEvent);
                }
            });
        }
        // Pinch zoom is handled by ScaleListener, which scales the stream view and scrolls to keep
        // the pinch focus still.
        this.streamView.setScaleGestureDetector(new ScaleGestureDetector(this.activity, new ScaleListener()));
        this.streamView.setStreamViewListener(new StreamView.StreamViewListener() {
            // Last sent content position; onMouseEvent sets it on each tap, so the next
            // onPointerButton move gets a delta relative to the tap.
            public int lastX = 0;
            public int lastY = 0;

            @Override
            public void onTouchRelease() {
                GSLog.info("scale scale 50 onStreamKeyboard");
                if (gamesListener != null) {
                    gamesListener.showWordKeyboard(false, "1");
                }
            }

            @Override
            public void onTouchEnd() {
                GSLog.info("scale scale 50 onStreamViewEndTouch");
                scrollView.setScrollEnabled(true);
            }

            // Sends right button (3) down or up. While the custom keyboard is shown, the point is
            // shifted by the scroll offset minus the left or top letterbox margin, unless
            // stretched or filling the content, and is then scaled to content coordinates.
            @Override
            public void onPointerEvent(float offsetX, float offsetY, boolean press, MotionEvent motionEvent) {
                GSLog.info("scale scale 50 onStreamViewRightTouch");
                if (press) {
                    if (gamesListener != null) {
                        gamesListener.showMouseEffect(false);
                    }
                    offsetX = scaleValue(true, offsetX + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollX() - (streamView.isStretchedState() || renderWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : renderViewLeft))));
                    offsetY = scaleValue(false, offsetY + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollY() - (streamView.isStretchedState() || renderHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : renderViewTop))));
                    remoteInput.pressMouseButton((byte) 3, offsetX, offsetY);
                } else {
                    offsetX = scaleValue(true, offsetX + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollX() - (streamView.isStretchedState() || renderWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : renderViewLeft))));
                    offsetY = scaleValue(false, offsetY + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollY() - (streamView.isStretchedState() || renderHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : renderViewTop))));
                    remoteInput.releaseMouseButton((byte) 3, offsetX, offsetY);
                }
            }

            @Override
            public void onPointerButton(float rawX, float rawY, boolean useOffset) {
                GSLog.info("scale scale 50 onStreamViewMove");
                // Same offset and scaling as the tap handlers, then clamped to 0 through the
                // content size, so a drag past the video edge stops at the boundary.
                rawX = scaleValue(true, rawX + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollX() - (streamView.isStretchedState() || renderWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : renderViewLeft))));
                rawY = scaleValue(false, rawY + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollY() - (streamView.isStretchedState() || renderHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : renderViewTop))));
                rawX = rawX < 0.0f ? 0.0f : rawX;
                rawX = rawX > (float) ConstantData.DL_CONTENT_WIDTH ? (float) ConstantData.DL_CONTENT_WIDTH : rawX;
                rawY = rawY < 0.0f ? 0.0f : rawY;
                rawY = rawY > (float) ConstantData.DL_CONTENT_HEIGHT ? (float) ConstantData.DL_CONTENT_HEIGHT : rawY;
                int deltaX = (int) (rawX - (float) lastX);
                int deltaY = (int) (rawY - (float) lastY);
                lastX = (int) rawX;
                lastY = (int) rawY;
                // With useOffset the move carries zero relative deltas; otherwise it carries the
                // whole-pixel change since the last sent position.
                if (useOffset) {
                    GSLog.info("scale scale 50 : sendMouseMove 0");
                    remoteInput.sendMouseMove(rawX, rawY, 8, false, 0.0F, 0.0F);
                } else {
                    GSLog.info("scale scale 50 : sendMouseMove 1");
                    remoteInput.sendMouseMove(rawX, rawY, 8, false, deltaX, deltaY);
                }
            }

            @Override
            public void onStateChanged(int state, float x, float y) {
                GSLog.info("scale scale 50 onTouchState");
                if (gamesListener != null) {
                    gamesListener.onTouchHoldViewChange(state, x, y);
                }
            }

            // Left button (1) press or release at the shifted, scaled point; it also resets
            // lastX/lastY so a following drag starts its delta from this point.
            @Override
            public void onMouseEvent(float offsetX, float offsetY, boolean press, MotionEvent motionEvent) {
                GSLog.info("scale scale 50 onStreamViewLeftTouch");
                offsetX = scaleValue(true, offsetX + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollX() - (streamView.isStretchedState() || renderWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : renderViewLeft))));
                offsetY = scaleValue(false, offsetY + ((!ConstantData.IS_SHOW_CUSTOM_KEYBOARD) ? 0 : (scrollView.getScrollY() - (streamView.isStretchedState() || renderHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : renderViewTop))));
                lastX = (int) offsetX;
                lastY = (int) offsetY;
                if (press) {
                    if (gamesListener != null) {
                        gamesListener.showMouseEffect(true);
                    }
                    remoteInput.pressMouseButton((byte) 1, offsetX, offsetY);
                } else {
                    remoteInput.releaseMouseButton((byte) 1, offsetX, offsetY);
                }
            }

            @Override
            public void onScrollStep(boolean direction) {
                GSLog.info("scale scale 50 onStreamViewScroll");
                // true maps to scroll step -1 and false to +1.
                remoteInput.sendScroll(direction ? (byte) -1 : (byte) 1);
            }

            // The outer scroll view is locked for the length of a touch on the stream view and
            // unlocked in onTouchEnd, so the touch is not also taken as a scroll.
            @Override
            public void onTouchStart() {
                GSLog.info("scale scale 50 onStreamViewBeginTouch");
                scrollView.setScrollEnabled(false);
            }
        });
        this.streamView.requestFocus();
        this.streamView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                return onGenericMotionEvent(motionEvent);
            }
        });
    }

    public boolean isInputActive() {
        return this.inputDeviceManager != null && this.inputDeviceManager.isActive();
    }

    /**
     * Keys from the gamepad manager go through the same translation and combo check as hardware
     * keys, but are sent whether or not keyboardEnabled is set.
     */
    @Override
    public void onKeyboardKey(boolean press, short keyCode) {
        short translated = KeyboardTranslator.translate(keyCode);
        if (translated != 0) {
            if(handleFlydigiKey(translated, press)){
                return;
            }
            if (press) {
                remoteInput.sendKey(translated, (byte) 3, getModifierByte());
            } else {
                remoteInput.sendKey(translated, (byte) 4, getModifierByte());
            }
        }
    }

    /**
     * Scales the touchpad delta by mouseSpeed and sends the clamped cursor position, with the view
     * update posted rather than applied here.
     */
    @Override
    public void onTouchpadMove(float deltaX, float deltaY) {
        deltaX *= remoteInput.mouseSpeed;
        deltaY *= remoteInput.mouseSpeed;
        int[] coords = mapCoordinates(deltaX, deltaY, true);
        this.remoteInput.sendMouseMove(scaleValue(true, coords[0]), scaleValue(false, coords[1]), 8, false, deltaX, deltaY);
    }

    public final byte getKeyModifiers(KeyEvent event) {
        byte modifiers = 0;
        if (event.isShiftPressed()) {
            modifiers = 1;
        }
        if (event.isCtrlPressed()) {
            modifiers = (byte) (modifiers | 2);
        }
        if (event.isAltPressed()) {
            modifiers = (byte) (modifiers | 4);
        }
        return modifiers;
    }

    /**
     * Turns a view coordinate into a content coordinate; for example, with renderScaleX 1.333 an x
     * of 300 becomes 400.
     */
    public final float scaleValue(boolean horizontal, float value) {
        float factor = horizontal ? this.renderScaleX : this.renderScaleY;
        return value * factor;
    }

    /**
     * Back from a mouse becomes a right-button press; from other sources it opens the control
     * panel only when the event has a scan code. Either way false is returned, so the activity
     * still sees it.
     */
    public boolean onKeyDown(KeyEvent event) {
        int source = event.getSource();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (source != InputDevice.SOURCE_MOUSE && source != InputDevice.SOURCE_MOUSE_RELATIVE) {
                if (event.getScanCode() != 0) {
                    this.gamesListener.openControlPanel();
                }
            } else {
                this.remoteInput.pressMouseButton((byte) 3, -1.0F, -1.0F);
            }
            return false;
        }
        boolean capsLock = event.isCapsLockOn();
        boolean numLock = event.isNumLockOn();
        boolean changed = false;
        // The lock state is sent when it differs from the last seen state or has not yet been
        // synced, as operation 13 with num lock then caps lock as 1 or 0.
        if (this.capsLockOn != capsLock || !capsLockSynced) {
            capsLockSynced = true;
            capsLockOn = capsLock;
            changed = true;
        }
        if (numLockOn != numLock || !numLockSynced) {
            numLockSynced = true;
            numLockOn = numLock;
            changed = true;
        }
        if (changed) {
            this.remoteInput.sendSpecialOperate((short) 13, numLock ? 1 : 0, capsLock ? 1 : 0, 0, 0);
        }
        // Virtual hard keys and fallback events are returned unhandled before any key is sent.
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0
                || (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        }
        boolean handled = false;
        // Gamepad keys reach the keyboard path only when the gamepad manager returns false from
        // handleKeyDown; keys from other devices always do.
        if (InputDeviceManager.isGamepadDevice(event.getDevice())) {
            handled = !this.inputDeviceManager.handleKeyDown(event);
        } else {
            handled = true;
        }
        if (handled) {
            short keyCode = KeyboardTranslator.translate(event.getKeyCode());
            // Keys with no translation are sent as their Unicode character when they have one, and
            // false is still returned.
            if (keyCode == 0) {
                if (event.getUnicodeChar() != 0) {
                    this.remoteInput.onKeyboardEvent(0, event.getUnicodeChar());
                }
                return false;
            }
            if (handleFlydigiKey(keyCode, true)) {
                return true;
            }
            if (!keyboardEnabled) {
                return false;
            }
            this.remoteInput.sendKey(keyCode, (byte) 3, getKeyModifiers(event));
        }
        // Reached both after a key is sent and when the gamepad manager handled the key.
        this.gamesListener.showInputMethodTip();
        return true;
    }

    /**
     * Half of the unused content width when the video is narrower than the content, else 0; for
     * example, (1920 - 1440) / 2 = 240.
     */
    public final int getHorizontalMargin() {
        return renderWidth < ConstantData.DL_CONTENT_WIDTH ? (ConstantData.DL_CONTENT_WIDTH - renderWidth) / 2 : 0;
    }

    /**
     * Mirrors onKeyDown for release, except that back is always consumed and lock state is not
     * checked.
     */
    public boolean onKeyUp(KeyEvent event) {
        int source = event.getSource();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (source == InputDevice.SOURCE_MOUSE
                    || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                this.remoteInput.releaseMouseButton((byte) 3, -1.0F, -1.0F);
            }
            return true;
        }
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0
                || (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        }
        boolean handled = false;
        if (InputDeviceManager.isGamepadDevice(event.getDevice())) {
            handled = !this.inputDeviceManager.handleKeyUp(event);
        } else {
            handled = true;
        }
        if (handled) {
            short keyCode = KeyboardTranslator.translate(event.getKeyCode());
            if (keyCode == 0) {
                return false;
            }
            if(handleFlydigiKey(keyCode, false)){
                return true;
            }
            if (!keyboardEnabled) {
                return false;
            }
            this.remoteInput.sendKey(keyCode, (byte) 4, getKeyModifiers(event));
        }
        return true;
    }

    /**
     * Joystick-class events go to the gamepad manager. Only events from a mouse source or a mouse
     * tool are handled after that, and the rest return false.
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        int source = event.getSource();
        if ((source & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            return this.inputDeviceManager.handleMotionEvent(event);
        }
        if ((source & InputDevice.SOURCE_CLASS_POINTER) == 0
                && source != InputDevice.SOURCE_MOUSE_RELATIVE) {
            return false;
        }
        if (source != InputDevice.SOURCE_MOUSE
                && (event.getPointerCount() < 1 || event.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE)) {
            return false;
        }
        // Bits set here are the buttons whose state changed since the last event; the current
        // state then says press or release.
        int changedButtons = event.getButtonState() ^ lastButtonState;
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            // The vertical scroll axis is truncated to a byte, so fractional values between -1 and
            // 1 send 0.
            byte direction = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            this.remoteInput.sendScroll(direction);
        }
        if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                GSLog.info("scale scale 100 left down 05");
                remoteInput.pressMouseButton((byte) 1,
                        scaleValue(true, event.getX()),
                        scaleValue(false, event.getY()));
            } else {
                GSLog.info("scale scale 100 left up 05");
                remoteInput.releaseMouseButton((byte) 1,
                        scaleValue(true, event.getX()),
                        scaleValue(false, event.getY()));
            }
        }
        // Secondary and back buttons both map to remote button 3, and tertiary maps to button 2.
        if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0
                || (changedButtons & MotionEvent.BUTTON_BACK) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0
                    || (event.getButtonState() & MotionEvent.BUTTON_BACK) != 0) {
                GSLog.info("scale scale 100 right down 06");
                remoteInput.pressMouseButton((byte) 3,
                        scaleValue(true, event.getX()),
                        scaleValue(false, event.getY()));
            } else {
                GSLog.info("scale scale 100 right up 06");
                remoteInput.releaseMouseButton((byte) 3,
                        scaleValue(true, event.getX()),
                        scaleValue(false, event.getY()));
            }
        }
        // Movement is handled only when the tertiary button did not change in this event, because
        // it sits in the else branch of that check.
        if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                GSLog.info("scale scale 100 middle down 7");
                remoteInput.pressMouseButton((byte) 2,
                        scaleValue(true, event.getX()),
                        scaleValue(false, event.getY()));
            } else {
                GSLog.info("scale scale 100 middle up 07");
                remoteInput.releaseMouseButton((byte) 2,
                        scaleValue(true, event.getX()),
                        scaleValue(false, event.getY()));
            }
        } else if (this.mouseHelper.canHandle(event)) {
            float deltaX = (float) mouseHelper.getDeltaX(event);
            float deltaY = (float) mouseHelper.getDeltaY(event);
            deltaX *= remoteInput.mouseSpeed;
            deltaY *= remoteInput.mouseSpeed;
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            int[] coords = mapToScreenNoClamp(deltaX, deltaY);
            GSLog.info("scale scale 100 : sendMouseMove 0");
            remoteInput.sendMouseMove(scaleValue(true, coords[0]), scaleValue(false, coords[1]), 8, false, deltaX, deltaY);
        } else {
            // pointer resting on a screen edge keeps scrolling, faster for rapid events
            long elapsed = SystemClock.uptimeMillis() - lastEventTime;
            // At the left edge, events 10 ms apart give a step of -(650 / 10) = -65 by integer
            // division, events at the same millisecond give -20, and events 50 ms or more apart
            // keep the previous step; the right edge starts 2 pixels before renderWidth.
            if (event.getX() == 0.0F) {
                edgeScrollX = (elapsed < 50L && elapsed > 0L) ? -(650L / elapsed) : (elapsed == 0L ? -20.0F : edgeScrollX);
            } else if (event.getX() >= (float) (renderWidth - 2)) {
                edgeScrollX = (elapsed < 50L && elapsed > 0L) ? (650L / elapsed) : (elapsed == 0L ? 20.0F : edgeScrollX);
            } else {
                edgeScrollX = 0.0F;
            }
            if (event.getY() == 0.0F) {
                // The vertical edge uses 360 instead of 650, so 10 ms apart gives a step of 36.
                edgeScrollY = (elapsed < 50L && elapsed > 0L) ? -(360L / elapsed) : (elapsed == 0L ? -20.0F : edgeScrollY);
            } else if (event.getY() >= (float) (renderHeight - 2)) {
                edgeScrollY = (elapsed < 50L && elapsed > 0L) ? (360L / elapsed) : (elapsed == 0L ? 20.0F : edgeScrollY);
            } else {
                edgeScrollY = 0.0F;
            }
            // A zero delta is replaced by the edge step, so a pointer pinned at an edge keeps
            // moving the remote cursor.
            float deltaX = event.getX() - lastTouchX;
            deltaX = deltaX == 0.0F ? edgeScrollX : deltaX;
            float deltaY = event.getY() - lastTouchY;
            deltaY = deltaY == 0.0F ? edgeScrollY : deltaY;
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            int[] coords = mapToScreenNoClamp(deltaX, deltaY);
            GSLog.info("scale scale 100 : sendRepairMouseMove 1");
            remoteInput.sendMouseMove(scaleValue(true, coords[0]), scaleValue(false, coords[1]), 8, false, deltaX, deltaY);
            lastEventTime = SystemClock.uptimeMillis();
        }
        // Saved last so the next event's XOR sees this event's buttons.
        lastButtonState = event.getButtonState();
        return true;
    }

    /**
     * A mouse tool consumes the event and forwards only moves, as action 7. A third finger cancels
     * both slots. Other touches are handled by the slot for the current finger count and usually
     * return false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int source = event.getSource();
        if ((source & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            if (this.inputDeviceManager.handleMotionEvent(event)) {
                return true;
            }
        }
        if ((source & InputDevice.SOURCE_CLASS_POINTER) != 0
                && (source == InputDevice.SOURCE_MOUSE
                || (event.getPointerCount() >= 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
            // getAction is compared without masking, so only a plain move matches.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                GSLog.info("scale scale 100 : 拖拽问题");
                this.remoteInput.onTouchMove(scaleValue(true, event.getX()), scaleValue(false, event.getY()),
                        7, false);
            }
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                && event.getPointerCount() == 3) {
            threeFingerActive = true;
            for (TouchHandler slot : pointerSlots) {
                GSLog.info("scale scale 100 drag 8-0");
                slot.onCancel();
            }
            return true;
        } else {
            // With two slots, index 0 handles one finger and 1 handles two; more fingers give null
            // and the event is not handled.
            TouchHandler slotHandler = getPointerSlot(event.getPointerCount() - 1);
            if (slotHandler == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    GSLog.info("scale scale 100 action_dwon : " + cursorView.getX() + " , " + anchorView.getX());
                    pointerId = event.getPointerId(0);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    slotHandler.onDown(lastTouchX, lastTouchY);
                    multiTouchActive = false;
                    return false;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    GSLog.info("scale scale 100 action_point_dwon");
                    pointerId = event.getPointerId(event.getActionIndex());
                    lastTouchX = event.getX(event.getActionIndex());
                    lastTouchY = event.getY(event.getActionIndex());
                    slotHandler.onDown(lastTouchX, lastTouchY);
                    multiTouchActive = true;
                    return false;
                }
                // Single-finger drags scale the finger delta by mouseSpeed, move the cursor, and
                // pass each slot whose index is below the finger count both its own finger
                // position and the scaled cursor position.
                case MotionEvent.ACTION_MOVE:
                    if (slotHandler.isReleased()) {
                        return false;
                    }
                    if (multiTouchActive) {
                        for (TouchHandler s : pointerSlots) {
                            s.onCancel();
                        }
                        return false;
                    }
                    float moveX = event.getX() - lastTouchX;
                    float moveY = event.getY() - lastTouchY;
                    moveX *= remoteInput.mouseSpeed;
                    moveY *= remoteInput.mouseSpeed;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    int[] coords = mapToScreenNoClamp(moveX, moveY);
                    for (TouchHandler handler : pointerSlots) {
                        if (handler.getMode() < event.getPointerCount()) {
                            handler.onDrag((int) event.getX(handler.getMode()),
                                    (int) event.getY(handler.getMode()),
                                    (int) scaleValue(true, coords[0]),
                                    (int) scaleValue(false, coords[1]),
                                    moveX, moveY);
                        }
                    }
                    return true;
                // When the tracked finger lifts, tracking moves to the other of the first two
                // indices so the next move delta does not jump.
                case MotionEvent.ACTION_POINTER_UP: {
                    GSLog.info("scale scale 100 action_point_up");
                    if (pointerId == event.getPointerId(event.getActionIndex()) && !slotHandler.isReleased()) {
                        int idx;
                        if (event.getActionIndex() == 0) {
                            idx = 1;
                        } else {
                            idx = 0;
                        }
                        pointerId = event.getPointerId(idx);
                        lastTouchX = event.getX(idx);
                        lastTouchY = event.getY(idx);
                    }
                }
                // fall through
                case MotionEvent.ACTION_UP: {
                    GSLog.info("scale scale 100 action_up ： " + threeFingerActive);
                    multiTouchActive = false;
                    // Lifting the last finger after a three-finger gesture shows the word
                    // keyboard, clears the flag and resets the saved guide count instead of
                    // releasing a touch.
                    if (event.getPointerCount() == 1 && slotHandler.isReleased() && threeFingerActive) {
                        gamesListener.showWordKeyboard(false, "1");
                        threeFingerActive = false;
                        SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
                        GSLog.info("scale scale 100 return true00");
                        return true;
                    }
                    if (!threeFingerActive) {
                        slotHandler.onRelease(lastTouchX, lastTouchY);
                    }
                    // When the first finger lifts with others still down and the slot is not
                    // released, the slot restarts at the second finger's position.
                    if (event.getActionIndex() == 0 && event.getPointerCount() > 1) {
                        if (!slotHandler.isReleased()) {
                            GSLog.info("scale scale 100 2222222222222");
                            slotHandler.onDown((int) event.getX(1), (int) event.getY(1));
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only supported devices with the platform's non-alphabetic (1) or alphabetic (2) keyboard
     * type pass. The device id is then passed to setInputMode, and the flag is set when the
     * default input method id contains the checked substring in either capitalisation.
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {
        if (this.inputManager == null) {
            return;
        }
        InputDevice inputDevice = this.inputManager.getInputDevice(deviceId);
        if (inputDevice == null) {
            return;
        }
        int keyboardType = inputDevice.getKeyboardType();
        if(!this.inputDeviceManager.isSupportedDevice(inputDevice)){
            return;
        }
        if (keyboardType != 1) {
            if (keyboardType != 2) {
                return;
            }
        }
        String defaultImeId = Settings.Secure.getString(this.activity.getContentResolver(), "default_input_method");
        setInputMode(deviceId);
        this.sogouImeActive = false;
        if (!TextUtils.isEmpty(defaultImeId)) {
            if (defaultImeId.contains("sogou") || defaultImeId.contains("Sogou")) {
                this.sogouImeActive = true;
            }
        }
    }

    /**
     * Returns null for any index past the two slots, including the case of three or more fingers.
     */
    public final TouchHandler getPointerSlot(int index) {
        return index < this.pointerSlots.length ? this.pointerSlots[index] : null;
    }

    /**
     * Below API 26, collapses the status bar through reflection, using the method name for the
     * running SDK and only logging failures. From API 26 with capture requested and supported,
     * requests pointer capture after 500 ms; false releases nothing.
     */
    public void setPointerCapture(boolean capture) {
        if (Build.VERSION.SDK_INT < 26) {
            try {
                Object statusBarService = this.activity.getSystemService("statusbar");
                String methodName = Build.VERSION.SDK_INT < 17 ? "collapse" : "collapsePanels";
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                Method collapseMethod = statusBarManager.getMethod(methodName);
                collapseMethod.setAccessible(true);
                collapseMethod.invoke(statusBarService);
            } catch (Exception ex) {
                GSLog.info("statusbar setting Exception: " + ex.getMessage());
            }
        }

        if (Build.VERSION.SDK_INT >= 26
                && this.mouseHelper != null
                && this.mouseHelper.isPointerCaptureSupported()) {
            if (capture) {
                // new Handler() binds to the calling thread's looper, so this must be called from
                // a looper thread such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        streamView.requestPointerCapture();
                    }
                }, 500L);
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void setOrientation(boolean landscape) {
        // Orientation is left unchanged for user type 2 and for small screens.
        if (activity != null
                && ConstantData.DL_USER_TYPE != 2
                && !ConstantData.DL_IS_SMALL_SCREEN) {
            if (landscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Sends each character of the event's text as its own keyboard event with code 0; an empty
     * text returns false.
     */
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        String text = event.getCharacters();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int len = text.length();
        for (int i = 0; i < len; ++i) {
            char c = text.charAt(i);
            if (this.remoteInput != null) {
                this.remoteInput.onKeyboardEvent(0, c);
            }
        }
        return true;
    }

    /**
     * Places the cursor at the anchor plus the scroll offset, minus the letterbox margin only when
     * the video is neither stretched nor filling the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCursorEvent(UpdateCursorEvent ignore) {
        cursorView.setX(anchorView.getX() + (float) scrollView.getScrollX()
                - (streamView.isStretchedState() || renderWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : getRenderViewLeftFloat()));
        cursorView.setY(anchorView.getY() + (float) scrollView.getScrollY()
                - (streamView.isStretchedState() || renderHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : getRenderViewTopFloat()));
    }

    /**
     * Slots get the new frame size before the render layout is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSize(ResetFrameSizeEvent event) {
        for (TouchHandler slot : pointerSlots) {
            slot.onSizeChanged(event.getWidth(), event.getHeight());
        }
        initRenderLayout();
    }

    /**
     * Despite the name, it clamps exactly like mapCoordinates; the only difference is that the
     * views are updated immediately, so callers must own the views' thread.
     */
    public final int[] mapToScreenNoClamp(float dx, float dy) {
        return mapCoordinates(dx, dy, false);
    }

    /**
     * Moves the anchor by the delta within the video area, clamped to margin through content size
     * minus margin, and moves the cursor within the visible window, clamped to scroll offset
     * through scroll offset plus the rendered size. It returns the cursor position in view pixels
     * for callers to scale.
     */
    public final int[] mapCoordinates(float dx, float dy, boolean updateView) {
        int[] outputs = new int[2];
        int anchorX = (int) (anchorView.getX() + dx);
        int anchorY = (int) (anchorView.getY() + dy);
        if (anchorX < getHorizontalMargin()) {
            anchorX = getHorizontalMargin();
        } else if (anchorX > ConstantData.DL_CONTENT_WIDTH - getHorizontalMargin()) {
            anchorX = ConstantData.DL_CONTENT_WIDTH - getHorizontalMargin();
        }
        final int clampedX = anchorX;
        if (anchorY < getVerticalMargin()) {
            anchorY = getVerticalMargin();
        } else if (anchorY > ConstantData.DL_CONTENT_HEIGHT - getVerticalMargin()) {
            anchorY = ConstantData.DL_CONTENT_HEIGHT - getVerticalMargin();
        }
        final int clampedY = anchorY;
        outputs[0] = (int) (cursorView.getX() + dx);
        outputs[1] = (int) (cursorView.getY() + dy);
        if (outputs[0] <= scrollView.getScrollX()) {
            outputs[0] = scrollView.getScrollX();
        } else if (outputs[0] >= scrollView.getScrollX() + ConstantData.DL_CONTENT_WIDTH - getHorizontalMargin() * 2) {
            outputs[0] = scrollView.getScrollX() + ConstantData.DL_CONTENT_WIDTH - getHorizontalMargin() * 2;
        }
        if (outputs[1] <= scrollView.getScrollY()) {
            outputs[1] = scrollView.getScrollY();
        } else if (outputs[1] >= scrollView.getScrollY() + ConstantData.DL_CONTENT_HEIGHT - getVerticalMargin() * 2) {
            outputs[1] = scrollView.getScrollY() + ConstantData.DL_CONTENT_HEIGHT - getVerticalMargin() * 2;
        }
        // With updateView the new positions are posted through HandlerHelper; the returned values
        // are computed from the current views either way.
        if (updateView) {
            final int targetX = outputs[0];
            final int targetY = outputs[1];
            HandlerHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    anchorView.setX(clampedX);
                    anchorView.setY(clampedY);
                    cursorView.setX(targetX);
                    cursorView.setY(targetY);
                }
            });
        } else {
            anchorView.setX(clampedX);
            anchorView.setY(clampedY);
            cursorView.setX(outputs[0]);
            cursorView.setY(outputs[1]);
        }
        return outputs;
    }

    /**
     * Unregisters EventBus and the device listener before releasing the gamepad manager, unbinds
     * only a binding that succeeded (ignoring unbind errors), and disconnects the Bluetooth
     * controller only when it was ready before releasing it.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.inputDeviceManager != null) {
            if (this.inputManager != null) {
                this.inputManager.unregisterInputDeviceListener(this.inputDeviceManager);
            }
            this.inputDeviceManager.release();
        }
        if (usbServiceBindRequested) {
            usbServiceBindRequested = false;
            try {
                activity.unbindService(usbServiceConnection);
            } catch (Exception ignored) {
            }
        }
        if (flydigiController != null) {
            if (flydigiConnected) {
                flydigiConnected = false;
                flydigiController.disconnect();
            }
            flydigiController.release();
            flydigiController = null;
        }
    }

    /**
     * Calls releaseGuide on the overlay controller.
     */
    public void resumeOverlay() {
        if (this.overlayController != null) {
            this.overlayController.releaseGuide();
        }
    }

    /**
     * Passes the flag to the overlay controller's pressGuide.
     */
    public void setOverlayVisible(boolean visible) {
        if (this.overlayController != null) {
            this.overlayController.pressGuide(visible);
        }
    }

    public void pauseInput() {
        if (this.inputDeviceManager != null) {
            this.inputDeviceManager.pause();
        }
    }

    /**
     * Forwards the angle, magnitude and source to the overlay's virtual stick.
     */
    public void sendGyroData(double angle, float magnitude, int source) {
        if (this.overlayController != null) {
            this.overlayController.setStickPosition(angle, magnitude, source);
        }
    }

    public void sendText(String text, boolean press) {
        if (this.overlayController != null) {
            this.overlayController.onKeyEvent(text, press);
        }
    }

    /**
     * Returns the vertical letterbox margin of the rendered video.
     */
    public final int getVerticalMargin() {
        return renderHeight < ConstantData.DL_CONTENT_HEIGHT ? (ConstantData.DL_CONTENT_HEIGHT - renderHeight) / 2 : 0;
    }

    /**
     * Calls sendKey with the release flag set to true.
     */
    public void sendKeyPress(short keyCode, byte mod) {
        this.sendKey(keyCode, mod, true);
    }

    /**
     * Tracks a cumulative zoom from 1 up to StreamView.maxZoom and keeps the scroll view in step,
     * so the content under the pinch focus stays in place.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float scaleStart;
        public float zoom = 1.0F;
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Zoom is clamped to [1, maxZoom]. The scroll shift is (scroll + focus) * (factor - 1),
            // so scroll 0 and focus 400 with factor 1.1 scrolls by 40. The shift is skipped at min
            // or max zoom.
            zoom *= detector.getScaleFactor();
            zoom = Math.max(1.0F, Math.min(zoom, StreamView.maxZoom));
            streamView.setZoom(zoom);
            if (!streamView.isMinZoom() && !streamView.isMaxZoom()) {
                float scaledScrollX = scrollView.getScrollX() * detector.getScaleFactor();
                float scaledScrollY = scrollView.getScrollY() * detector.getScaleFactor();
                float scaledFocusX = (scrollView.getScrollX() + detector.getFocusX()) * detector.getScaleFactor();
                float scaledFocusY = (scrollView.getScrollY() + detector.getFocusY()) * detector.getScaleFactor();
                GSLog.info("scale scale 0 focusX,Y : (" + detector.getFocusX() + " , " + detector.getFocusY() + ") ,  scrollX,Y : (" + scrollView.getScrollX() + "," + scrollView.getScrollY() + ") , " + detector.getScaleFactor());
                scrollView.scrollBy((int) (scaledFocusX - scrollView.getScrollX() - detector.getFocusX()), (int) (scaledFocusY - scrollView.getScrollY() - detector.getFocusY()));
            }
            return true;
        }

        /**
         * Scroll is locked for the whole pinch, and the zoom at the start is kept so onScaleEnd
         * can tell whether it changed.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scrollView.setScrollEnabled(false);
            scaleStart = zoom;
            return true;
        }

        /**
         * Unlocks scrolling and records an analytics event only when the pinch changed the zoom.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scrollView.setScrollEnabled(true);
            if (gamesListener != null && scaleStart != zoom) {
                Map<String, Object> args = new HashMap(1);
                args.put("port", 1);
                gamesListener.analysysTrack("control_panel_zoom", args);
            }
        }

    }
}
