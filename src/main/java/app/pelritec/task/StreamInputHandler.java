/*
 * Turns keyboard, mouse, joystick and touch input from the stream view into calls on a
 * StreamConnection. The constructor wires the pointer-capture, pinch-zoom, generic-motion and size
 * callbacks. It picks a mouse-capture strategy, registers a device watcher, optionally binds the
 * USB driver service, builds a virtual controller and two touch trackers, and subscribes to the
 * event bus. Mouse motion, whether captured deltas (onMouseMove) or view motion events
 * (handleMotionEvent), goes through moveCursor, which clamps and moves two cursor views, then
 * through scaleCoordinate before sendMousePosition. Keys pass through KeyboardTranslator and
 * handleModifierKey, which maintains the modifierState sent with each key. applyVideoLayout sets
 * the content size that the clamping padding derives from.
 */
package app.pelritec.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.UpdateCursorEvent;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;
import com.lornelia.pelritec.core.widget.streamview.StreamViewScrollView;

import app.adapter.CallbackAdapter;
import capture.FocusState;
import capture.NativeMouseCapture;
import capture.NoMouseCapture;
import capture.PointerHideCapture;
import compat.ApiCompat;
import app.stream.connection.StreamConnection;
import app.core.StreamMouseController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import evdev.EvdevMouseCapture;
import evdev.InputEventConsumer;
import gamepad.ChannelManager;
import gamepad.InputMap;
import gamepad.TouchTracker;
import gamepad.VirtualController;

/**
 * Input event handler for streaming session
 * Handles keyboard, mouse, touch, and game controller input
 */
public final class StreamInputHandler implements InputEventConsumer {

    // 構造コンテキスト
    public final Activity activity;
    /**
     * Cursor in view space; moveCursor keeps it inside the horizontal and vertical padding.
     */
    public final ImageView localCursor;
    /**
     * Cursor in scroll-content space; moveCursor keeps it inside the visible scroll window, and
     * its position is what gets scaled and sent.
     */
    public final ImageView remoteCursor;

    public final StreamConnection inputSender;

    public final StreamViewScrollView scrollView;
    public final StreamView streamView;
    public boolean pointerCaptured;
    public final IGamesListener gamesListener;

    public final View streamContainer;
    public static int displayWidth;
    public static int displayHeight;

    public boolean cursorHidden;
    /**
     * Set while Z is held with Ctrl and Shift; the next key event then posts modifierReleaseTask
     * and is swallowed.
     */
    public boolean chordPending = false;
    /**
     * Previous absolute pointer position; the non-relative path in handleMotionEvent subtracts it
     * to get deltas.
     */
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Set to the full content size by applyVideoLayout, in either branch. The padding
     * methods treat any value below the full size as a centered inset.
     */
    public int contentWidth = 0;
    public int contentHeight = 0;
    /**
     * Multipliers used by scaleCoordinate; at 1.0 coordinates pass through unchanged.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Bitmask of held modifiers (0x01 Shift, 0x02 Ctrl, 0x04 Alt), maintained by handleModifierKey
     * and sent with every keyboard event.
     */
    public int modifierState = 0;
    /**
     * Button state of the previous pointer event; XOR with the current state yields the buttons
     * that changed.
     */
    public int lastButtonState = 0;
    /**
     * Uptime of the last absolute move, used to derive the edge-push speed.
     */
    public long lastEventTime;
    public boolean edgeScrollEnabled = true;
    /**
     * Edge-push deltas that stand in for a zero movement while the pointer is pinned at a screen
     * edge.
     */
    public float scrollSpeedX = 0;
    public float scrollSpeedY = 0;
    /**
     * Subtracted from the remote cursor in receiveCursorEvent when the content is not 16:9 and is
     * smaller than the full size.
     */
    public int cursorOffsetX;
    public int cursorOffsetY;
    public int cursorRangeX;
    public int cursorRangeY;
    public boolean inputPaused;
    public static boolean stretchEnabled;

    public boolean relativeMode;

    /**
     * Captured deltas summed across the calls that onMouseMove skips, so no motion is lost between
     * sends.
     */
    public float pendingDx;
    public float pendingDy;
    public boolean hasPendingMove;
    /**
     * Call counter: starting from 0, calls one to three only accumulate (0→1→2→3), and the fourth
     * sends the summed delta and resets it to 0.
     */
    public float moveSkipCount;
    public int pendingFlags;
    public int pendingSeq;
    public boolean buttonsDirty;

    /**
     * Chosen once in the constructor by platform level and the stored root flag.
     */
    public final FocusState mouseCapture;
    public final InputManager inputManager;
    public final ChannelManager inputDeviceWatcher;

    /**
     * Its active flag makes sendCursorRelease send only once unless forced.
     */
    public final VirtualController keyboardState;
    /**
     * Index i of each tracker is passed to it at construction.
     */
    public final TouchTracker[] frameSurfaces = new TouchTracker[2];

    public volatile boolean running = false;

    /**
     * Service connection handed to bindService when the USB driver is enabled.
     */
    public final HomePageClickHandler usbServiceConnection = new HomePageClickHandler(this, 0);
    /**
     * Posted 250 ms after a Ctrl+Shift+Z chord ends.
     */
    public final ActionRunnable modifierReleaseTask = new ActionRunnable(this, 0);

    public StreamInputHandler(Activity activity, GStreamApp app, StreamConnection inputSender,
                               StreamViewScrollView scrollView, StreamView streamView,
                               ImageView localCursor, ImageView remoteCursor,
                               IGamesListener listener, View streamContainer) {
        this.inputSender = inputSender;
        this.scrollView = scrollView;
        this.streamView = streamView;
        this.localCursor = localCursor;
        this.remoteCursor = remoteCursor;
        this.activity = activity;
        this.gamesListener = listener;
        this.streamContainer = streamContainer;

        // Runs before any listener is set, and it reads streamView, activity and streamContainer,
        // so the assignments above must come first.
        applyVideoLayout();
        streamView.setOnSizeChangedListener(new CallbackAdapter(this, 12));

        // 1. カーソル位置制御のための生データ取得（マウスキャプチャ）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, captured pointer events reach only a focusable view, so focus is set
            // before the listener.
            streamView.setFocusable(true);
            ApiCompat.prepareView(streamView);
            streamView.setOnCapturedPointerListener(new PointerListener(this));
        }

        // 2. ピンチズーム制御
        streamView.setScaleGestureDetector(new ScaleGestureDetector(activity, new PinchZoomListener(this)));

        // 3. ストリームビューリスナー
        StreamMouseController mouseController = new StreamMouseController();
        mouseController.handler = this;
        mouseController.downX = 0;
        mouseController.downY = 0;
        streamView.setStreamViewListener(mouseController);
        streamView.requestFocus();

        // 4. ゲームコントローラー状態管理
        streamView.setOnGenericMotionListener(new MotionListener(this, 0));
        // The watcher receives this handler in all three roles, so device callbacks route back
        // here.
        this.inputDeviceWatcher = new ChannelManager(inputSender, app, listener);
        inputDeviceWatcher.inputHandler = this;
        inputDeviceWatcher.keyboardHandler = this;
        inputDeviceWatcher.mouseHandler = this;

        // マウスキャプチャ機能選択（プラットフォームバージョン別）
        FocusState mouseCapture;
        // Order of preference: native capture on O+, then evdev when the stored root flag is true
        // (default false), then pointer hiding on N+, otherwise no capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GSLog.info("Using Android O+ native mouse capture");
            mouseCapture = new NativeMouseCapture(streamView);
        } else if (SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false)) {
            GSLog.info("Using Evdev mouse capture");
            mouseCapture = new EvdevMouseCapture(activity, this, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GSLog.info("Using Android N+ pointer hiding");
            mouseCapture = new PointerHideCapture(activity);
        } else {
            GSLog.info("Mouse capture not available");
            mouseCapture = new NoMouseCapture();
        }
        this.mouseCapture = mouseCapture;

        inputManager = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        // getSystemService can return null; a null Handler makes device callbacks arrive on the
        // calling thread's looper.
        if (inputManager != null) {
            inputManager.registerInputDeviceListener(inputDeviceWatcher, null);
        }

        // BIND_AUTO_CREATE starts the service if it is not running.
        if (SPController.getInstance().config.enableUsbDriver) {
            activity.bindService(new Intent(activity, UsbDriverService.class), usbServiceConnection,
                    Context.BIND_AUTO_CREATE);
            GSLog.info("bindService");
        }

        // Virtual controller initialization
        VirtualController virtualController = new VirtualController();
        // The controller starts with a zeroed input map and active false, so the first
        // sendCursorRelease goes through.
        InputMap inputMap = new InputMap();
        inputMap.buttons = 0;
        inputMap.leftTrigger = 0;
        inputMap.rightTrigger = 0;
        inputMap.rightStickX = 0;
        inputMap.rightStickY = 0;
        inputMap.leftStickX = 0;
        inputMap.leftStickY = 0;
        virtualController.inputMap = inputMap;
        virtualController.active = false;
        virtualController.pressCount = 0;
        virtualController.releaseCount = 0;
        virtualController.pendingButton = 0;
        virtualController.running = false;
        virtualController.activity = activity;
        virtualController.client = inputSender;
        this.keyboardState = virtualController;

        // 5. タッチ制御
        for (int i = 0; i < frameSurfaces.length; i++) {
            // Every tracker gets the full content size and the stream view, differing only by
            // index.
            frameSurfaces[i] = new TouchTracker(inputSender, i, ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT, streamView);
        }

        // 6. その他イベント処理
        EventBus.getDefault().register(this);
    }

    // Input event processing methods

    /**
     * Converts Android KeyEvent modifier state to internal modifier flags.
     */
    public static byte modifierFlags(KeyEvent keyEvent) {
        // Example: Shift plus Alt gives 0x01|0x04 = 0x05.
        byte flags = 0;

        if (keyEvent.isShiftPressed()) {
            flags |= 0x01;  // Shift
        }

        if (keyEvent.isCtrlPressed()) {
            flags |= 0x02;  // Control
        }

        if (keyEvent.isAltPressed()) {
            flags |= 0x04;  // Alt
        }

        return flags;
    }

    // InputEventConsumer interface implementation
    @Override
    public final void onMouseMove(int dx, int dy) {
        // Deltas are summed before the skip check, so skipped calls still contribute to the next
        // send.
        pendingDx += dx;
        pendingDy += dy;
        if (moveSkipCount <= 2.0f) {
            moveSkipCount++;
            return;
        }

        moveSkipCount = 0;
        StreamConnection inputSender = this.inputSender;
        float speed = inputSender.mouseSpeed;
        float resultX = pendingDx * speed;
        float resultY = pendingDy * speed;
        pendingDx = 0;
        pendingDy = 0;
        // With async true the view updates are posted through HandlerHelper, while the returned
        // remote coordinates are computed now from the current view positions.
        int[] positions = moveCursor(resultX, resultY, true);

        GSLog.info("scale scale 100 : sendMouseMove 0");
        float scaledX = scaleCoordinate(positions[0], true);
        float scaledY = scaleCoordinate(positions[1], false);
        // Sends both the scaled absolute position and the speed-scaled relative delta.
        inputSender.sendMousePosition(scaledX, scaledY, resultX, resultY);
    }

    @Override
    public final void onMouseButton(int button, boolean pressed) {
        int action;
        switch (button) {
            // Buttons 1, 2 and 3 pass through as the same codes; any other button is logged and
            // dropped.
            case 1:
                byte action1 = 0x01;
                action = action1;
                break;
            case 2:
                byte action2 = 0x02;
                action = action2;
                break;
            case 3:
                byte action3 = 0x03;
                action = action3;
                break;
            default:
                GSLog.warning("Unhandled button: " + button);
                return;
        }
        StreamConnection inputSender = this.inputSender;
        if (pressed) {
            GSLog.info("scale scale 100 left or right down 04 : " + (action == 1 ? "left" : "right"));
            // A press sends true and a release sends false in the final argument.
            inputSender.sendMouseButtonDown((byte) action, true);
        } else {
            GSLog.info("scale scale 100 left or right up 04 : " + (action == 1 ? "left" : "right"));
            inputSender.sendMouseButtonUp((byte) action, false);
        }
    }

    @Override
    public final void onKey(short keyCode, boolean pressed) {
        short translatedKey = KeyboardTranslator.translate(keyCode);
        // A translation of 0 means no mapping and the key is dropped. A key consumed by the
        // Ctrl+Shift+Z chord is not sent either.
        if (translatedKey != 0 && !handleModifierKey(translatedKey, pressed)) {
            StreamConnection inputSender = this.inputSender;
            if (pressed) {
                // Action 3 marks a press and 4 a release, followed by the current modifier mask.
                inputSender.sendKeyboardEvent(translatedKey, (byte) 3,
                        (byte) modifierState, true);
            } else {
                inputSender.sendKeyboardEvent(translatedKey, (byte) 4,
                        (byte) modifierState, true);
            }
        }
    }

    /** A gamepad key of the hand keyboard, by name, through the virtual controller. */
    public final void sendHandKey(String key, boolean down) {
        VirtualController vc = keyboardState;
        if (vc != null) {
            vc.sendKey(key, down);
        }
    }

    /** A rocker of the hand keyboard: angle and radius, index telling which stick. */
    public final void sendHandAngle(double angle, float radius, int index) {
        VirtualController vc = keyboardState;
        if (vc != null) {
            vc.sendAngle(angle, radius, index);
        }
    }

    /**
     * Sends special operation 12 once, or again when forced
     */
    public final void sendCursorRelease(boolean force) {
        VirtualController vc = keyboardState;
        if (vc == null) return;
        StreamConnection client = vc.client;
        // Without force, nothing is sent once the controller is active; active is set before
        // sending, so repeat calls stay silent.
        if (client == null || !force && vc.active) return;
        vc.active = true;
        client.sendSpecialOperate((short) 12, 1, 0);
    }

    /**
     * Scale coordinate from local to remote
     */
    public final float scaleCoordinate(float value, boolean isX) {
        // Example: value 100 with scaleX 1.5 returns 150.
        float scale = isX ? scaleX : scaleY;
        return value * scale;
    }

    public final int horizontalPadding() {
        int contentW = contentWidth;
        int fullWidth = ConstantData.DL_CONTENT_WIDTH;
        // Example: full width 1920 and content 1440 give (1920-1440)/2 = 240 on each side; content
        // at or above full width gives 0.
        return contentW < fullWidth ? (fullWidth - contentW) / 2 : 0;
    }

    public final int verticalPadding() {
        int contentH = contentHeight;
        int fullHeight = ConstantData.DL_CONTENT_HEIGHT;
        return contentH < fullHeight ? (fullHeight - contentH) / 2 : 0;
    }

    /**
     * Tracks modifier keys and detects the Ctrl+Shift+Z combination
     * Returns true if the key was consumed by the combination
     */
    public final boolean handleModifierKey(short keyCode, boolean down) {
        // Only the low byte is compared, so the flag mapping below sees the key without its upper
        // bits.
        short mac = (short) (keyCode & 255);

        int flag = 0;
        if (mac == 0xA0 || mac == 0xA1) {
            byte b2 = 0x01;
            flag = b2; // Shift
        } else if (mac == 0xA2 || mac == 0xA3) {
            byte b2 = 0x02;
            flag = b2; // Ctrl
        } else if (mac == 0xA4 || mac == 0xA5) {
            byte b2 = 0x04;
            flag = b2; // Alt
        }

        if (down) {
            // Every key reaches this point, so non-modifier keys leave the mask unchanged because
            // their flag stays 0.
            modifierState |= flag;
        } else {
            modifierState &= ~flag;
        }

        ActionRunnable task = modifierReleaseTask;
        boolean handled = false;

        // Trace: Ctrl down, Shift down (mask 0x03), then Z down sets chordPending; Z up with the
        // mask still 0x03 posts the task. Both Z events are consumed.
        if (mac == 'Z' && (modifierState & 0x03) == 0x03) {
            if (down) {
                chordPending = true;
                handled = true;
            } else {
                Handler h = HandlerHelper.getInstance();
                if (h != null) h.postDelayed(task, 250L);
                chordPending = false;
                handled = true;
            }
        } else if (chordPending) {
            HandlerHelper.getInstance().postDelayed(task, 250L);
            chordPending = false;
            handled = true;
        }

        return handled;
    }

    public final void applyVideoLayout() {
        int w = ConstantData.DL_CONTENT_WIDTH;
        int h = ConstantData.DL_CONTENT_HEIGHT;

        streamView.videoWidth = w;
        streamView.videoHeight = h;
        // Float division of exact integers is correctly rounded, so 1920x1080 matches 16f/9f
        // exactly, while 1920x1200 does not and takes the stretch branch.
        boolean is169 = (w * 1.0f / h) == 16f / 9f;
        streamView.standardRatio = is169;

        streamView.ratioMatched = is169;
        streamView.requestLayout();

        boolean doStretchVideo = ((w * 1.0f / h) != 16f / 9f);

        // The color is looked up by resource name in the app package; both branches apply the same
        // background.
        int bk = AppInfo.getContext().getResources().getIdentifier("dl_alpha_01_black", "color",
                AppInfo.getContext().getPackageName());
        streamView.setBackgroundColor(activity.getResources().getColor(bk));
        if (doStretchVideo) {
            final boolean isEnabelStretchVideo = SPController.getInstance().getBooleanValue(
                    "key_enabel_stretch_video", false);

            // In the stretch branch the content size equals the full size, so both padding methods
            // return 0.
            contentWidth = ConstantData.DL_CONTENT_WIDTH;
            contentHeight = ConstantData.DL_CONTENT_HEIGHT;
            GSLog.info("---doStretchVideo--> width = " + contentWidth + " height = " + contentHeight);

            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            containerParams.gravity = Gravity.CENTER;

            final View streamContainer = this.streamContainer;

            if (streamContainer != null) {
                streamContainer.setLayoutParams(containerParams);
                streamContainer.requestLayout();
            }

            final int finalContentWidth = contentWidth;
            final int finalContentHeight = contentHeight;
            if (streamContainer != null) {
                // Posted so the runnable executes after the container has been laid out with the
                // new centered parameters, carrying the stored stretch preference.
                streamContainer.post(new LayoutRunnable(this, isEnabelStretchVideo,
                        finalContentWidth, finalContentHeight));
            }
        } else {
            contentWidth = ConstantData.DL_CONTENT_WIDTH;
            contentHeight = ConstantData.DL_CONTENT_HEIGHT;
            bk = AppInfo.getContext().getResources().getIdentifier("dl_alpha_01_black", "color",
                    AppInfo.getContext().getPackageName());
            this.streamView.setBackgroundColor(this.activity.getResources().getColor(bk));
        }
        StringBuilder append = new StringBuilder()
                .append("heheda  widthPixels = ")
                .append(ConstantData.DL_CONTENT_WIDTH)
                .append(" ,heightPixels = ");
        int i = ConstantData.DL_CONTENT_HEIGHT;
        GSLog.info(append.append(i).toString());
    }

    /**
     * Handles joystick and mouse motion events from the stream view.
     */
    public final boolean handleMotionEvent(MotionEvent motionEvent) {
        MotionEvent event = motionEvent;
        int actionMasked;
        int buttonChangeFlags;
        // Joystick-class sources are handed to the watcher and always reported as consumed.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            inputDeviceWatcher.handleJoystickEvent(event);
            return true;
        }
        int source = event.getSource();
        // By operator precedence this returns false if the source is neither pointer-class nor
        // relative mouse, or if it is not SOURCE_MOUSE and the first pointer is not a mouse tool.
        // Those events are left to other handlers.
        if ((source & InputDevice.SOURCE_CLASS_POINTER) == 0 && source != InputDevice.SOURCE_MOUSE_RELATIVE || source != InputDevice.SOURCE_MOUSE && (event.getPointerCount() < 1 || event.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE)) {
            return false;
        }
        actionMasked = event.getActionMasked();
        // Example: last state 0 and current BUTTON_PRIMARY gives a primary bit, so a left-button
        // down is sent.
        buttonChangeFlags = event.getButtonState() ^ this.lastButtonState;
        StreamConnection inputSender = this.inputSender;
        if (actionMasked == MotionEvent.ACTION_SCROLL) {
            // The vertical scroll axis is cast to byte, so 1.0 sends 1 and a fractional 0.5
            // truncates to 0.
            inputSender.sendMouseScroll((byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL), true);
        }
        int flag = 1;
        if ((buttonChangeFlags & MotionEvent.BUTTON_PRIMARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                GSLog.info("scale scale 100 left down 05");
                event.getX();
                event.getY();
                inputSender.sendMouseButtonDown((byte) flag, true);
            } else {
                GSLog.info("scale scale 100 left up 05");
                event.getX();
                event.getY();
                inputSender.sendMouseButtonUp((byte) flag, false);
            }
        }
        // Secondary and back both map to button 3; a release is sent only when neither is still
        // held.
        if ((buttonChangeFlags & MotionEvent.BUTTON_SECONDARY) != 0
                || (buttonChangeFlags & MotionEvent.BUTTON_BACK) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == 0
                    && (event.getButtonState() & MotionEvent.BUTTON_BACK) == 0) {
                GSLog.info("scale scale 100 right up 06");
                event.getX();
                event.getY();
                inputSender.sendMouseButtonUp((byte) 3, false);
            } else {
                GSLog.info("scale scale 100 right down 06");
                event.getX();
                event.getY();
                inputSender.sendMouseButtonDown((byte) 3, true);
            }
        }
        if ((buttonChangeFlags & MotionEvent.BUTTON_TERTIARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                GSLog.info("scale scale 100 middle down 7");
                event.getX();
                event.getY();
                inputSender.sendMouseButtonDown((byte) 2, true);
            } else {
                GSLog.info("scale scale 100 middle up 07");
                event.getX();
                event.getY();
                inputSender.sendMouseButtonUp((byte) 2, false);
            }
        } else {
            // Relative axes come from the chosen capture strategy; lastX/lastY are still updated
            // so a later absolute event computes its delta from here.
            if (mouseCapture.hasRelativeAxes(event)) {
                float resultX = (float) mouseCapture.getRelativeX(event) * inputSender.mouseSpeed;
                float resultY = (float) mouseCapture.getRelativeY(event) * inputSender.mouseSpeed;
                lastX = event.getX();
                lastY = event.getY();
                int[] positions = moveCursor(resultX, resultY, false);
                GSLog.info("scale scale 100 : sendMouseMove 0");
                float scaledX = scaleCoordinate(positions[0], true);
                float scaledY = scaleCoordinate(positions[1], false);
                inputSender.sendMousePosition(scaledX, scaledY, resultX, resultY);
            } else {
                float speedX = 0;
                // At the left or top edge the push speed is negative, and at the right or bottom
                // edge (within 2 px of content size) it is positive. Within 50 ms it is 650/time
                // horizontally or 360/time vertically, using integer division: a 10 ms gap gives
                // 65 or 36. A 0 ms gap gives 20. After 50 ms the previous speed is kept.
                long time = SystemClock.uptimeMillis() - lastEventTime;
                // At the edges, keep the cursor moving based on the time since the last event
                if (event.getX() == 0) {
                    if (time < 50 && time > 0) {
                        speedX = -(650 / time);
                        scrollSpeedX = speedX;
                    } else if (time == 0) {
                        speedX = -20;
                        scrollSpeedX = speedX;
                    }
                } else if (event.getX() >= contentWidth - 2) {
                    if (time < 50 && time > 0) {
                        speedX = 650 / time;
                        scrollSpeedX = speedX;
                    } else if (time == 0) {
                        speedX = 20;
                        scrollSpeedX = speedX;
                    }
                } else {
                    scrollSpeedX = 0;
                }
                if (event.getY() == 0) {
                    if (time < 50 && time > 0) {
                        speedX = -(360 / time);
                        scrollSpeedY = speedX;
                    } else if (time == 0) {
                        speedX = -20;
                        scrollSpeedY = speedX;
                    }
                } else if (event.getY() >= contentHeight - 2) {
                    if (time < 50 && time > 0) {
                        speedX = 360 / time;
                        scrollSpeedY = speedX;
                    } else if (time == 0) {
                        speedX = 20;
                        scrollSpeedY = speedX;
                    }
                } else {
                    scrollSpeedY = 0;
                }
                float resultX = event.getX() - lastX;

                // A pinned pointer reports zero delta, so the stored edge speed replaces it and
                // the cursor keeps moving past the screen edge.
                if (resultX == 0) resultX = scrollSpeedX;
                float resultY = event.getY() - lastY;
                if (resultY == 0) resultY = scrollSpeedY;

                lastX = event.getX();
                lastY = event.getY();
                int[] arr2 = moveCursor(resultX, resultY, false);
                GSLog.info("scale scale 100 : sendRepairMouseMove 1");
                float scaledX = scaleCoordinate(arr2[0], true);
                float scaledY = scaleCoordinate(arr2[1], false);
                inputSender.sendMousePosition(scaledX, scaledY, resultX, resultY);
                // Updated only on the absolute path, so the gap measures time between absolute
                // moves.
                lastEventTime = SystemClock.uptimeMillis();
            }
        }
        // Stored for every pointer event reaching here, including scroll-only ones, so the next
        // XOR sees only new changes.
        lastButtonState = event.getButtonState();

        return true;
    }

    public final void sendKey(short keyCode, byte modifiers, boolean pressed) {
        StreamConnection client = inputSender;
        if (client == null) return;
        // Unlike onKey, nothing here updates modifierState or checks the chord; the caller's byte
        // and the current mask go out as given.
        client.sendKeyboardEvent(keyCode, modifiers, (byte) modifierState, pressed);
    }

    public final void sendMouseButton(boolean pressed, byte button, boolean z2) {
        StreamConnection client = inputSender;
        if (client == null) return;
        if (pressed) {
            GSLog.info("scale scale 100 left down 09 : " + (button == 1 ? "left" : "right"));
            // The final flag is passed through unchanged, unlike onMouseButton, which ties it to
            // press or release.
            client.sendMouseButtonDown(button, z2);
        } else {
            GSLog.info("scale scale 100 left up 09 : " + (button == 1 ? "left" : "right"));
            client.sendMouseButtonUp(button, z2);
        }
    }

    public final int[] moveCursor(float dx, float dy, boolean async) {
        int[] out = new int[2];
        View localCursor = this.localCursor;
        int localX = (int) (localCursor.getX() + dx);
        int localY = (int) (localCursor.getY() + dy);
        // Local bounds are [pad, full - pad]: full 1920 with pad 240 gives 240..1680.
        if (localX < horizontalPadding()) {
            localX = horizontalPadding();
        } else if (localX > ConstantData.DL_CONTENT_WIDTH - horizontalPadding()) {
            localX = ConstantData.DL_CONTENT_WIDTH - horizontalPadding();
        }
        if (localY < verticalPadding()) {
            localY = verticalPadding();
        } else if (localY > ConstantData.DL_CONTENT_HEIGHT - verticalPadding()) {
            localY = ConstantData.DL_CONTENT_HEIGHT - verticalPadding();
        }
        View remoteCursor = this.remoteCursor;
        out[0] = (int) (remoteCursor.getX() + dx);
        out[1] = (int) (remoteCursor.getY() + dy);
        // Remote bounds follow the scroll window: scrollX 100, full 1920 and pad 240 give
        // 100..1540, the same 1440 px span as the local range.
        if (out[0] <= scrollView.getScrollX()) {
            out[0] = scrollView.getScrollX();
        } else if (out[0] >= scrollView.getScrollX() + ConstantData.DL_CONTENT_WIDTH - horizontalPadding() * 2) {
            out[0] = scrollView.getScrollX() + ConstantData.DL_CONTENT_WIDTH - horizontalPadding() * 2;
        }
        if (out[1] <= scrollView.getScrollY()) {
            out[1] = scrollView.getScrollY();
        } else if (out[1] >= scrollView.getScrollY() + ConstantData.DL_CONTENT_HEIGHT - verticalPadding() * 2) {
            out[1] = scrollView.getScrollY() + ConstantData.DL_CONTENT_HEIGHT - verticalPadding() * 2;
        }
        if (async) {
            int finalX = localX;
            int finalY = localY;
            int remoteX = out[0];
            int remoteY = out[1];
            HandlerHelper.getInstance().post(new PositionRunnable(this, finalX, finalY, remoteX, remoteY));
        } else {
            localCursor.setX(localX);
            localCursor.setY(localY);
            remoteCursor.setX(out[0]);
            remoteCursor.setY(out[1]);
        }
        // Returns the clamped remote position, which callers scale and send.
        return out;
    }

    public final void setOrientationLocked(boolean followSensor) {
        Activity a = activity;
        if (a == null) return;
        // Applies only when DL_USER_TYPE is not 2 and the screen is not flagged small; otherwise
        // the orientation is left as is.
        if (ConstantData.DL_USER_TYPE != 2 && !ConstantData.DL_IS_SMALL_SCREEN) {
            // true allows either landscape direction via the sensor; false fixes a single
            // landscape orientation.
            if (followSensor) {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCursorEvent(UpdateCursorEvent updateCursorEvent) {
        View localCursor = this.localCursor;
        View remoteCursor = this.remoteCursor;
        // Remote = local + scroll - offset; example: local 300, scrollX 50, no offset gives 350.
        // The offset applies only when the content is not 16:9 and is narrower or shorter than the
        // full size.
        remoteCursor.setX(localCursor.getX() + scrollView.getScrollX() - ((streamView.standardRatio || contentWidth >= ConstantData.DL_CONTENT_WIDTH) ? 0 : cursorOffsetX));
        remoteCursor.setY(localCursor.getY() + scrollView.getScrollY() - ((streamView.standardRatio || contentHeight >= ConstantData.DL_CONTENT_HEIGHT) ? 0 : cursorOffsetY));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSize(ResetFrameSizeEvent resetFrameSizeEvent) {
        for (TouchTracker s : frameSurfaces) {
            resetFrameSizeEvent.getWidth();
            resetFrameSizeEvent.getHeight();
            s.getClass();
        }
        // Layout is recomputed from the ConstantData sizes, not from the event's width and height.
        applyVideoLayout();
    }
}
