/*
 * Routes touch, mouse, keyboard, gamepad, gyroscope and on-screen control input into the streaming
 * connection mConn, and keeps two cursor images in step with it. The constructor sizes the stream
 * view, attaches its listeners, creates the ControllerHandler, the capture provider and the
 * VirtualController, builds two TouchContexts and then registers on EventBus; release() and
 * destroy() undo this setup. Pointer positions are first moved and clamped in view pixels by
 * setCursor, then scaled into content pixels by getRenderScaleData, using the scale and offsets
 * recomputed whenever the stream view changes size. Modifier bits, the last pointer position, the
 * last button mask and the capture state are instance fields carried from one event to the next.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import com.lornelia.base.util.MResource;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.pelritec.core.binding.input.ControllerHandler;
import com.lornelia.pelritec.core.binding.input.EmulateMouseEventListener;
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator;
import com.lornelia.pelritec.core.binding.input.TouchContext;
import com.lornelia.pelritec.core.binding.input.VirtualController;
import com.lornelia.pelritec.core.binding.input.capture.InputCaptureManager;
import com.lornelia.pelritec.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.pelritec.core.binding.input.evdev.EvDevListener;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.UpdateCursorEvent;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;
import com.lornelia.pelritec.core.widget.streamview.StreamViewScrollView;
import com.flydigi.sdk.android.FDGamepad;

import gamepad.controller.DriverBinder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InputHelper implements EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

    public final StreamViewScrollView mStreamViewScrollView;
    public final StreamView mStreamView;
    public final ImageView mIvCursor;
    public final ImageView mIvRealCursor;
    /**
     * Every outgoing event goes through this connection; the send* wrapper methods near the end
     * return quietly when it is null.
     */
    public final NvConnection mConn;
    public final GStreamAppSub mGStreamAppSub;
    public final IGamesListener mListener;
    public final Activity mActivity;
    public ControllerHandler controllerHandler;
    public InputCaptureProvider mInputCaptureProvider;
    public final View mRootView;
    /**
     * Set by ACTION_POINTER_DOWN and cleared by ACTION_DOWN and by every up event; while it is
     * true, ACTION_MOVE cancels all touch contexts instead of moving the cursor.
     */
    public boolean isOneMorePointer;
    /**
     * Id of the pointer whose coordinates lastX and lastY follow; when that pointer lifts while
     * another stays down, tracking moves to the remaining pointer.
     */
    public int mPointerId;
    /**
     * Last raw position in view pixels; touch moves and absolute mouse moves take their delta from
     * it, so each path stores the new position right after computing that delta.
     */
    public float lastX;
    public float lastY;
    /**
     * Edges of the rendered view centred inside the content area, set in onSizeChanged; for
     * example content 1920 wide and a view 1600 wide give left 160 and right 1760, and a view
     * wider than the content gives a negative left.
     */
    public int mRenderViewLeft;
    public int mRenderViewRight;
    public int mRenderViewTop;
    public int mRenderViewBottom;

    /**
     * Static, so it is shared by every instance; set when a third finger lands and cleared when
     * the last finger of that gesture lifts, and while set the up handler skips touchUpEvent.
     */
    public static boolean isThreeFingleDown = false;
    /**
     * A false sync flag means the lock state has not been sent yet, which makes the next onKeyDown
     * send the LED state even when it has not changed.
     */
    public boolean mIsSyncNumLockOn = false;
    public boolean mIsSyncCapsLockOn = false;
    public boolean mIsNumLockOn = false;
    public boolean mIsCapsLockOn = false;
    /**
     * Set in onInputDeviceAdded when an external keyboard appears and the default input method id
     * contains "sogou" or "Sogou"; reset to false for every such keyboard first.
     */
    public boolean mIsSogouInput = false;
    /**
     * Accumulated deltas and call count for mouseMove, which sends one combined move on every
     * fourth call.
     */
    public float rootBatchX;
    public float rootBatchY;
    public float rootBatchCount;
    /**
     * Size of the stream view in pixels; stays 0 until doStretchVideo2 or onSizeChanged sets it.
     */
    public int mRenderingWidth = 0;
    public int mRenderingHeight = 0;
    /**
     * Content pixels per view pixel; with content 1920x1080 and a view 960x540 both are 2, so view
     * x 100 maps to content x 200.
     */
    public float mRenderScaleX = 1;
    public float mRenderScaleY = 1;
    /**
     * showMouseMode only checks for its tip when the device id differs from this one; it starts at
     * 0.
     */
    public int mLastDeviceId;
    /**
     * Bit values combined into modifierFlags and into the byte returned by
     * getModifierState(KeyEvent).
     */
    private static final int MODIFIER_SHIFT = 0x01;
    private static final int MODIFIER_CTRL = 0x02;
    private static final int MODIFIER_ALT = 0x04;
    /**
     * Modifier bits tracked from press and release events in handleSpecialKeys and read by
     * getModifierState(); onKeyDown and onKeyUp use the KeyEvent's own meta state instead.
     */
    public int modifierFlags = 0;
    /**
     * True while the Ctrl+Shift+Z combo is held, so the next key event after the combo ends also
     * triggers the capture toggle.
     */
    public boolean grabComboDown = false;
    /**
     * Button mask of the previous handled mouse event; XOR with the current mask yields the
     * buttons that changed.
     */
    public int lastButtonState = 0;
    /**
     * True while input capture is on; toggleGrab flips it, and while it is false onKeyDown and
     * onKeyUp return false instead of sending translated keys.
     */
    public boolean grabbedInput = true;
    public InputManager inputManager;
    public VirtualController mVirtualController;
    /**
     * Uptime in milliseconds of the last absolute-path mouse move, used to size the synthetic edge
     * drift.
     */
    public long lastSendMouseMoveTime;
    /**
     * Synthetic delta used when the pointer sits at a view edge and its position stops changing;
     * at an edge with 50 ms or more elapsed, the previous value is kept.
     */
    public float relativeAxisX = 0, relativeAxisY = 0;
    public static int mCursorWidth;
    public static int mCursorHeight;
    public static int mCursorHotX;
    public static int mCursorHotY;
    /**
     * When false, enableCapture returns without enabling capture.
     */
    public boolean enableMouseHide = true;
    /**
     * Indexed by pointer count minus one, so one finger uses slot 0 and two fingers slot 1;
     * getTouchContext returns null for three or more.
     */
    public final TouchContext[] touchContextMap = new TouchContext[2];
    /**
     * Volatile because it is written from the service connection callbacks.
     */
    public volatile boolean mIsConnectedToUsbDriverService = false;
    /**
     * Records that bindService was called, separately from the connection state, so release()
     * unbinds even when onServiceConnected never ran.
     */
    private boolean mIsBoundToUsbDriverService = false;
    /**
     * Passes controllerHandler to the USB driver service once bound. release() unbinds whenever
     * the service was bound in initControler.
     */
    public final ServiceConnection mUsbDriverServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DriverBinder binder = (DriverBinder) service;
            binder.driver.eventListener = controllerHandler;
            mIsConnectedToUsbDriverService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsConnectedToUsbDriverService = false;
        }
    };
    /**
     * Stays null unless assigned elsewhere; connectFdSdk and release both check it before use.
     */
    public FDGamepad mFDGamepad = null;
    public boolean isFDConnected = false;

    /**
     * Asks the gamepad SDK to connect only when an instance exists and is not already marked
     * connected.
     */
    public void connectFdSdk() {
        if (mFDGamepad != null) {
            if (!isFDConnected) {
                mFDGamepad.connectGamepad();
            }
        }
    }

    public boolean getIsSogoInput() {
        return mIsSogouInput;
    }

    /**
     * Recentres both cursor images after layout: it posts to the root view and again to the cursor
     * view so the moves run after layout work queued before them. The real cursor is shifted by
     * the render offset unless full screen; with content 1920x1080 and left 160, the cursor goes
     * to x 960 and the real cursor to 800.
     */
    public void doStretchVideo(final boolean stretchVideo) {
        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mIvCursor.post(new Runnable() {
                        @Override
                        public void run() {
                            mIvCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2);
                            mIvCursor.setY(ConstantData.DL_CONTENT_HEIGHT / 2);
                            mIvRealCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2 - (mStreamView.isFullScreen() ? 0 : mRenderViewLeft));
                            mIvRealCursor.setY(ConstantData.DL_CONTENT_HEIGHT / 2 - (mStreamView.isFullScreen() ? 0 : mRenderViewTop));
                        }
                    });
                }
            });
        }
    }

    /**
     * Resizes the root view to the full content size, centred, and after that layout stretches the
     * stream view either to the content's own aspect ratio or to 16:9, then recentres both
     * cursors.
     */
    public void doStretchVideo2(final boolean stretchVideo) {
        mRenderingWidth = ConstantData.DL_CONTENT_WIDTH;
        mRenderingHeight = ConstantData.DL_CONTENT_HEIGHT;
        GSLog.info("---doStretchVideo--> width = " + mRenderingWidth + " height = " + mRenderingHeight);
        final int width = mRenderingWidth;
        final int height = mRenderingHeight;
        int fitWidth = width;
        int fitHeight = height;
        // fitWidth and fitHeight equal the content size, so the root view fills the whole content
        // area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fitWidth, fitHeight);
        lp.gravity = Gravity.CENTER;
        if (mRootView != null) {
            mRootView.setLayoutParams(lp);
            mRootView.requestLayout();
        }
        if (mRootView != null) {
            // Posting defers the stretch until after the requestLayout above has been processed.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    if (stretchVideo) {
                        // 拉伸满屏
                        float streamAspectRatio = width * 1.0f / height;
                        mStreamView.doStretch(width, height, streamAspectRatio);
                        mStreamView.setBackgroundColor(mActivity.getResources().getColor(MResource.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
                    } else {
                        // 取消拉伸
                        mStreamView.setBackgroundColor(Color.TRANSPARENT);
                        // The non-stretched path always uses 16:9 regardless of the content size.
                        mStreamView.doStretch(width, height, 16f / 9f);
                        mStreamView.setBackgroundColor(mActivity.getResources().getColor(MResource.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
                        mStreamView.requestLayout();
                    }
                    mIvCursor.post(new Runnable() {
                        @Override
                        public void run() {
                            mIvCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2);
                            mIvCursor.setY(ConstantData.DL_CONTENT_HEIGHT / 2);
                            mIvRealCursor.setX(ConstantData.DL_CONTENT_WIDTH / 2 - (mStreamView.isFullScreen() ? 0 : mRenderViewLeft));
                            mIvRealCursor.setY(ConstantData.DL_CONTENT_HEIGHT / 2 - (mStreamView.isFullScreen() ? 0 : mRenderViewTop));
                        }
                    });
                }
            });
        }
    }

    /**
     * Fields are assigned before the init calls because those calls read mStreamView, mActivity,
     * mConn and mListener. EventBus registration comes last, so resetSize and receiveCursorEvent
     * never see an empty touchContextMap.
     */
    public InputHelper(Activity activity, GStreamAppSub gStreamAppSub, NvConnection conn, StreamViewScrollView streamViewScrollView, StreamView streamView, ImageView ivCursor, ImageView ivRealCursor, IGamesListener listener, View rootView) {
        mConn = conn;
        mGStreamAppSub = gStreamAppSub;
        mStreamViewScrollView = streamViewScrollView;
        mStreamView = streamView;
        mIvCursor = ivCursor;
        mIvRealCursor = ivRealCursor;
        mActivity = activity;
        mListener = listener;
        mRootView = rootView;
        initStreamViewSize();
        initStreamView();
        initControler();
        initVirtualController();
        for (int i = 0; i < touchContextMap.length; i++) {
            // Each TouchContext receives its slot index and the content size as its reference
            // size; resetSize later replaces that size.
            touchContextMap[i] = new TouchContext(conn, i, ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT, streamView);
        }
        EventBus.getDefault().register(this);

    }

    public final void initVirtualController() {
        this.mVirtualController = new VirtualController(mActivity, mConn);

    }

    /**
     * Creates the ControllerHandler with back-references to this helper, obtains the capture
     * provider and registers the handler for input-device changes. The USB driver service is bound
     * only when the config flag is on, and the bound flag lets release() unbind later.
     */
    public final void initControler() {

        controllerHandler = new ControllerHandler(mConn, mGStreamAppSub, true, mListener);
        controllerHandler.setEmulateMouseEvent(this);
        controllerHandler.setInputDeviceListener(this);
        controllerHandler.setInputHelper(this);
        // The capture provider receives this helper as a listener, so captured mouse input reaches
        // the EvDevListener methods.
        mInputCaptureProvider = InputCaptureManager.getInputCaptureProvider(mActivity, mStreamView, this, mListener);
        inputManager = (InputManager) mActivity.getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            // A null handler means the device callbacks are delivered on the calling thread's
            // looper.
            inputManager.registerInputDeviceListener(controllerHandler, null);
        }
        if (SPController.getInstance().config.enableUsbDriver) {
            Intent service = new Intent(mActivity, UsbDriverService.class);
            mActivity.bindService(service, mUsbDriverServiceConnection, Context.BIND_AUTO_CREATE);
            mIsBoundToUsbDriverService = true;
            GSLog.info("bindService");
        }
    }

    /**
     * Gives the stream view the content size, then picks the stretch path by exact float
     * comparison with 16:9: 1920x1080 yields the same float as 16f/9f and takes the plain path,
     * while 2400x1080 goes through doStretchVideo2 using the saved preference.
     */
    public final void initStreamViewSize() {
        mStreamView.setWidthAndHeight(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        int widthPixels = ConstantData.DL_CONTENT_WIDTH;
        int heightPixels = ConstantData.DL_CONTENT_HEIGHT;
        float streamAspectRatio = widthPixels * 1.0f / heightPixels;
        float nativeAspectRatio = 16.0f / 9.0f;
        boolean stretchVideo = streamAspectRatio != nativeAspectRatio;
        mStreamView.setBackgroundColor(mActivity.getResources().getColor(MResource.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
        if (stretchVideo) {
            // 18：9 or 19.5：9 的全面屏手机、以及平板
            boolean isStretch = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
            doStretchVideo2(isStretch);
        } else {
            // 16：9 的全面屏手机、以及平板
            mStreamView.setBackgroundColor(mActivity.getResources().getColor(MResource.getColorId(AppInfo.getContext(), "dl_alpha_01_black")));
        }
        GSLog.info("heheda  widthPixels = " + widthPixels + " ,heightPixels = " + heightPixels);
    }


    /**
     * Wires the stream view: a size listener keeps the scale and offsets current, and the touch,
     * scale-gesture, captured-pointer and generic-motion listeners all end in methods of this
     * helper.
     */
    public void initStreamView() {
        mStreamView.setOnSizeChangedListener(new StreamView.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Example: content 1920x1080 and view 1600x900 give scale 1.2, left 160, right
                // 1760, top 90 and bottom 990; a view 3840 wide gives scale 0.5 and left -960.
                mRenderingWidth = w;
                mRenderingHeight = h;

                mRenderScaleX = ConstantData.DL_CONTENT_WIDTH * 1.0f / mRenderingWidth;
                mRenderScaleY = ConstantData.DL_CONTENT_HEIGHT * 1.0f / mRenderingHeight;

                mRenderViewLeft = (int) ((ConstantData.DL_CONTENT_WIDTH - w) / 2.0f);
                mRenderViewRight = mRenderViewLeft + mRenderingWidth;

                mRenderViewTop = (int) ((ConstantData.DL_CONTENT_HEIGHT - h) / 2.0f);
                mRenderViewBottom = mRenderViewTop + mRenderingHeight;
                GSLog.info("heheda getLeft = " + mStreamView.getLeft() + " ,getRight = " + mStreamView.getRight() + " ,getTop = " + mStreamView.getTop() + " ,getBottom = " + mStreamView.getBottom());
                GSLog.info("heheda onSizeChanged w = " + w + " ,h = " + h + " ,mRenderScaleX = " + mRenderScaleX + " ,mRenderScaleY = " + mRenderScaleY);
                GSLog.info("heheda mRenderViewLeft = " + mRenderViewLeft + " ,mRenderViewRight = " + mRenderViewRight + " ,mRenderViewTop = " + mRenderViewTop + " ,mRenderViewBottom = " + mRenderViewBottom);

            }
        });
        // On API 26 and later the view is made focusable without a focus highlight, so it can take
        // key input without a visible outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mStreamView.setFocusable(true);
            mStreamView.setDefaultFocusHighlightEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // While pointer capture is active, captured events go through the same generic-motion
            // path as ordinary mouse events.
            mStreamView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent motionEvent) {
                    return onMyGenericMotion(motionEvent);
                }
            });
        }
        mStreamView.setScaleGestureDetector(new ScaleGestureDetector(mActivity, new PinchZoomListener()));
        // mLastX and mLastY hold the previous touch position in content pixels, so each move can
        // send a delta relative to it.
        mStreamView.setStreamViewListener(new StreamView.StreamViewListener() {

            public int mLastX = 0;
            public int mLastY = 0;

            @Override
            public void onStreamViewBeginTouch() {
                GSLog.info("scale scale 50 onStreamViewBeginTouch");
                // Scrolling is disabled while a finger drives the stream view, so the scroll view
                // does not take the drag; it is re-enabled on end touch.
                mStreamViewScrollView.setScrollEnabled(false);
            }

            @Override
            public void onStreamViewEndTouch() {
                GSLog.info("scale scale 50 onStreamViewEndTouch");
                mStreamViewScrollView.setScrollEnabled(true);
            }

            @Override
            public void onStreamViewLeftTouch(float x, float y, boolean down, final MotionEvent event) {

                GSLog.info("scale scale 50 onStreamViewLeftTouch");
                // When the custom keyboard is shown, the touch point is shifted by the scroll
                // offset minus the left margin (the margin counts only when not full screen and
                // the view is narrower than the content); otherwise x is used as is. Example with
                // the keyboard hidden: x 100 and scale 1.2 give 120.
                final float renderScaleData = getRenderScaleData(true, x + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollX() - (mStreamView.isFullScreen() || mRenderingWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : mRenderViewLeft) : 0));
                final float renderScaleData2 = getRenderScaleData(false, y + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollY() - (mStreamView.isFullScreen() || mRenderingHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : mRenderViewTop) : 0));

                // Stored so the first move after a press measures its delta from the press point.
                mLastX = (int) renderScaleData;
                mLastY = (int) renderScaleData2;

                if (down) {
                    if (mListener != null) {
                        mListener.showMouseEffect(true);
                    }

                    // Button 1 is sent with the press position, which lets the remote side place
                    // the click where the finger landed.
                    mConn.sendMouseButtonDown((byte) 1, renderScaleData, renderScaleData2);
                } else {
                    mConn.sendMouseButtonUp((byte) 1, renderScaleData, renderScaleData2);
                }
            }

            @Override
            public void onStreamViewRightTouch(float x, float y, boolean down, MotionEvent event) {
                GSLog.info("scale scale 50 onStreamViewRightTouch");

                if (down) {
                    if (mListener != null) {
                        mListener.showMouseEffect(false);
                    }
                    // Same conversion as for the left touch, sent as button 3.
                    mConn.sendMouseButtonDown((byte) 3, getRenderScaleData(true, x + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollX() - (mStreamView.isFullScreen() || mRenderingWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : mRenderViewLeft) : 0)),
                            getRenderScaleData(false, y + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollY() - (mStreamView.isFullScreen() || mRenderingHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : mRenderViewTop) : 0)));
                } else {
                    mConn.sendMouseButtonUp((byte) 3, getRenderScaleData(true, x + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollX() - (mStreamView.isFullScreen() || mRenderingWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : mRenderViewLeft) : 0)),
                            getRenderScaleData(false, y + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollY() - (mStreamView.isFullScreen() || mRenderingHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : mRenderViewTop) : 0)));
                }
            }

            @Override
            public void onStreamViewMove(float x, float y, boolean leftMode) {
                GSLog.info("scale scale 50 onStreamViewMove");
                // Converts to content pixels as in the touch handlers, clamps into 0..content
                // size, and measures the delta from the previous position.
                final float renderScaleData = getRenderScaleData(true, x + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollX() - (mStreamView.isFullScreen() || mRenderingWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : mRenderViewLeft) : 0));
                final float renderScaleData2 = getRenderScaleData(false, y + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD ? mStreamViewScrollView.getScrollY() - (mStreamView.isFullScreen() || mRenderingHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : mRenderViewTop) : 0));

                float localX = renderScaleData;
                float localY = renderScaleData2;

                if (localX < 0) {
                    localX = 0;
                } else {
                    localX = localX > ConstantData.DL_CONTENT_WIDTH ? ConstantData.DL_CONTENT_WIDTH : localX;
                }

                if (localY < 0) {
                    localY = 0;
                } else {
                    localY = localY > ConstantData.DL_CONTENT_HEIGHT ? ConstantData.DL_CONTENT_HEIGHT : localY;
                }

                // Deltas are truncated to int after clamping, so a move beyond the edge yields at
                // most the distance to the edge.
                int deltaX = (int) (localX - mLastX);
                int deltaY = (int) (localY - mLastY);

                mLastX = (int) localX;
                mLastY = (int) localY;

                if (leftMode) {
                    // 只发送绝对坐标，不带相对位移
                    GSLog.info("scale scale 50 : sendMouseMove 0");
                    // leftMode sends only the absolute position with a zero delta; the other
                    // branch also passes the measured delta.
                    mConn.sendRepairMouseMove(localX, localY, 8, false, 0, 0);
                } else {
                    // 绝对坐标附带相对位移
                    GSLog.info("scale scale 50 : sendMouseMove 1");
                    mConn.sendRepairMouseMove(localX, localY, 8, false, deltaX, deltaY);
                }
            }

            @Override
            public void onStreamViewScroll(boolean down) {
                GSLog.info("scale scale 50 onStreamViewScroll");
                // A downward scroll is sent as -1 and an upward one as 1.
                mConn.sendMouseScroll(down ? (byte) -1 : (byte) 1);
            }

            @Override
            public void onShowKeyboard() {
                GSLog.info("scale scale 50 onStreamKeyboard");
                if (mListener != null) {
                    mListener.showWordKeyboard(false, "1");
                }
            }

            @Override
            public void onTouchState(int state, float x, float y) {
                GSLog.info("scale scale 50 onTouchState");
                if (mListener != null) {
                    mListener.onTouchHoldViewChange(state, x, y);
                }
            }

        });
        // The stream view takes focus so key events arrive here through the activity.
        mStreamView.requestFocus();
        mStreamView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                return onMyGenericMotion(event);
            }
        });
    }

    /**
     * Batches raw deltas: the first three calls only accumulate, raising the count 0 to 3, and the
     * fourth sends the sum and resets. Example: deltas 3, 4, 5 and 6 with mouseSpeed 1.5 send a
     * move of 27. setCursor posts its view updates because invalidate is true.
     */
    @Override
    public void mouseMove(int deltaX, int deltaY) {
        float x = rootBatchX += deltaX;
        float y = rootBatchY += deltaY;
        float count = rootBatchCount;
        if (count <= 2) {
            rootBatchCount = count + 1;
        } else {
            rootBatchCount = 0;
            float mouseSpeed = mConn.mouseSpeed;
            float localDeltaX = x * mouseSpeed;
            float localDeltaY = y * mouseSpeed;
            rootBatchX = 0;
            rootBatchY = 0;
            int[] getCursorData = setCursor(localDeltaX, localDeltaY, true);
            GSLog.info("scale scale 100 : sendMouseMove 0");
            mConn.sendRepairMouseMove(getRenderScaleData(true, getCursorData[0]), getRenderScaleData(false, getCursorData[1]), 8, false, localDeltaX, localDeltaY);
        }
    }

    /**
     * Only ids 1, 2 and 3 pass through unchanged; any other id is logged and dropped. The position
     * -1, -1 is sent with the button.
     */
    @Override
    public void mouseButtonEvent(int buttonId, boolean down) {
        byte mouseButtonIndex;
        switch (buttonId) {
            case 1:
                mouseButtonIndex = 1;
                break;
            case 2:
                mouseButtonIndex = 2;
                break;
            case 3:
                mouseButtonIndex = 3;
                break;
            default:
                GSLog.warning("Unhandled button: " + buttonId);
                return;
        }

        if (down) {
            GSLog.info("scale scale 100 left or right down 04 : " + (mouseButtonIndex == 1 ? "left" : "right"));
            mConn.sendMouseButtonDown(mouseButtonIndex, -1, -1);
        } else {
            GSLog.info("scale scale 100 left or right up 04 : " + (mouseButtonIndex == 1 ? "left" : "right"));
            mConn.sendMouseButtonUp(mouseButtonIndex, -1, -1);
        }

    }

    @Override
    public void mouseScroll(byte amount) {
        mConn.sendMouseScroll(amount);
    }

    /**
     * A translated value of 0 means the key has no mapping and is dropped; Ctrl+Shift+Z handling
     * consumes the event before anything is sent. Presses go out as action 3 and releases as
     * action 4, with the tracked modifier bits.
     */
    @Override
    public void keyboardEvent(boolean buttonDown, short keyCode) {
        short translatedKey = KeyboardTranslator.translate(keyCode);
        if (translatedKey == 0) {
            return;
        }

        if (handleSpecialKeys(translatedKey, buttonDown)) {
            return;
        }

        if (buttonDown) {
            mConn.sendKeyboardInput(translatedKey, (byte) 3, getModifierState());
        } else {
            mConn.sendKeyboardInput(translatedKey, (byte) 4, getModifierState());
        }
    }

    /**
     * Scales a view-pixel value into content pixels along one axis; it applies no offset, so
     * callers shift for scroll or margin first.
     */
    public final float getRenderScaleData(boolean isWidth, float data) {
        data = data * (isWidth ? mRenderScaleX : mRenderScaleY);
        return data;
    }

    public boolean isHasExtralDev() {
        return controllerHandler != null && controllerHandler.isHasExtralDev();
    }

    /**
     * Uses the low byte of the translated key. Every press and release updates modifierFlags, and
     * non-modifier keys use mask 0 and change nothing. Example: Ctrl+Shift held and Z pressed sets
     * grabComboDown and consumes; releasing Ctrl first clears its bit, then hits the grabComboDown
     * branch, which posts the toggle and consumes; the later Z release passes through.
     */
    public boolean handleSpecialKeys(short translatedKey, boolean down) {
        int modifierMask = 0;
        short vkMask = (short) (translatedKey & 0xff);
        // Windows virtual-key codes of the left/right modifier keys
        if (vkMask == 0xA0 || vkMask == 0xA1) {
            modifierMask = MODIFIER_SHIFT;
        } else if (vkMask == 0xA2 || vkMask == 0xA3) {
            modifierMask = MODIFIER_CTRL;
        } else if (vkMask == 0xA4 || vkMask == 0xA5) {
            modifierMask = MODIFIER_ALT;
        }

        if (down) {
            modifierFlags |= modifierMask;
        } else {
            modifierFlags &= ~modifierMask;
        }

        // Ctrl+Shift+Z toggles input capture
        if ((vkMask == 0x5A) && (modifierFlags & (MODIFIER_CTRL | MODIFIER_SHIFT)) == (MODIFIER_CTRL | MODIFIER_SHIFT)) {
            if (down) {
                this.grabComboDown = true;
            } else {
                final Handler handler = HandlerHelper.getInstance();
                if (handler != null) {
                    // The toggle runs 250 ms after the combo ends rather than immediately.
                    handler.postDelayed(toggleGrab, 250);
                }
                this.grabComboDown = false;
            }
            return true;
        } else if (grabComboDown) {
            HandlerHelper.getInstance().postDelayed(toggleGrab, 250);
            this.grabComboDown = false;
            return true;
        }
        return false;
    }

    /**
     * Flips input capture through the provider and then inverts grabbedInput to match.
     */
    public final Runnable toggleGrab = new Runnable() {
        @Override
        public void run() {
            if (grabbedInput) {
                mInputCaptureProvider.disableCapture();
            } else {
                mInputCaptureProvider.enableCapture();
            }

            grabbedInput = !grabbedInput;
        }
    };

    /**
     * Returns the bits tracked by handleSpecialKeys, used for evdev input and the
     * sendKeyboardInput wrappers.
     */
    public byte getModifierState() {
        return (byte) modifierFlags;
    }

    /**
     * Joystick-class events go to the controller handler. Pointer-class and relative-mouse events
     * are handled only when the source is SOURCE_MOUSE or the first pointer's tool is a mouse.
     * Everything else, including finger touches, returns false.
     */
    public boolean onMyGenericMotion(MotionEvent event) {
        int eventSource = event.getSource();

        // Send joystick input if the event is not a mouse or sent by the touchscreen
        if ((eventSource & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            return controllerHandler.handleMotionEvent(event);
        } else if ((eventSource & InputDevice.SOURCE_CLASS_POINTER) != 0 ||
                eventSource == InputDevice.SOURCE_MOUSE_RELATIVE) {
            // This case is for mice and non-finger touch devices
            if (eventSource == InputDevice.SOURCE_MOUSE || (event.getPointerCount() >= 1
                    && (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
                // Example: a previous mask of 0 and a current mask of BUTTON_PRIMARY give a
                // changed mask of BUTTON_PRIMARY, which sends a left press.
                int changedButtons = event.getButtonState() ^ lastButtonState;

                // Check if this is a vertical or horizontal scroll event
                if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
                    // The cast truncates the axis value, so a 0.5 step sends 0 and 1.7 sends 1.
                    byte scrollClicks = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    mConn.sendMouseScroll(scrollClicks);
                }

                if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                        GSLog.info("scale scale 100 left down 05");
                        mConn.sendMouseButtonDown((byte) 1, getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()));
                    } else {
                        GSLog.info("scale scale 100 left up 05");
                        mConn.sendMouseButtonUp((byte) 1, getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()));
                    }
                }

                // Mouse secondary or back buttons simulate a right-click
                if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0 || (changedButtons & MotionEvent.BUTTON_BACK) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0 ||
                            (event.getButtonState() & MotionEvent.BUTTON_BACK) != 0) {
                        GSLog.info("scale scale 100 right down 06");
                        mConn.sendMouseButtonDown((byte) 3, getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()));
                    } else {
                        GSLog.info("scale scale 100 right up 06");
                        mConn.sendMouseButtonUp((byte) 3, getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()));
                    }
                }

                // Mouse tertiary button is the scroll wheel
                if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                        GSLog.info("scale scale 100 middle down 7");
                        mConn.sendMouseButtonDown((byte) 2, getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()));
                    } else {
                        GSLog.info("scale scale 100 middle up 07");
                        mConn.sendMouseButtonUp((byte) 2, getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()));
                    }
                } else if (mInputCaptureProvider.eventHasRelativeMouseAxes(event)) {
                    // Send the deltas straight from the motion event
                    float deltaX = mInputCaptureProvider.getRelativeAxisX(event);
                    float deltaY = mInputCaptureProvider.getRelativeAxisY(event);
                    deltaX *= mConn.mouseSpeed;
                    deltaY *= mConn.mouseSpeed;
                    lastX = event.getX();
                    lastY = event.getY();
                    int[] getCursorData = setCursor(deltaX, deltaY);

                    GSLog.info("scale scale 100 : sendMouseMove 0");
                    mConn.sendRepairMouseMove(getRenderScaleData(true, getCursorData[0]), getRenderScaleData(false, getCursorData[1]), 8, false, deltaX, deltaY);

                } else {
                    // Absolute path: the delta is the change from lastX and lastY, with no
                    // mouseSpeed factor. At an edge the position stops changing, so a drift of
                    // 650/diff horizontally or 360/diff vertically is used; diff is a long, so
                    // this is integer division: 10 ms gives 65, 3 ms gives 216, and 0 ms gives a
                    // fixed 20.
                    long diff = SystemClock.uptimeMillis() - lastSendMouseMoveTime;

                    // At the view edge the position stops changing, so a time-based drift is used instead
                    if (event.getX() == 0) {
                        if (diff < 50 && diff > 0) {
                            relativeAxisX = -(650 / diff);
                        } else if (diff == 0) {
                            relativeAxisX = -20;
                        }
                    } else if (event.getX() >= mRenderingWidth - 2) {
                        if (diff < 50 && diff > 0) {
                            relativeAxisX = (650 / diff);
                        } else if (diff == 0) {
                            relativeAxisX = 20;
                        }
                    } else {
                        relativeAxisX = 0;
                    }

                    if (event.getY() == 0) {
                        if (diff < 50 && diff > 0) {
                            relativeAxisY = -(360 / diff);
                        } else if (diff == 0) {
                            relativeAxisY = -20;
                        }

                    } else if (event.getY() >= mRenderingHeight - 2) {
                        if (diff < 50 && diff > 0) {
                            relativeAxisY = (360 / diff);
                        } else if ((SystemClock.uptimeMillis() - lastSendMouseMoveTime) == 0) {
                            relativeAxisY = 20;
                        }
                    } else {
                        relativeAxisY = 0;
                    }

                    float moveX = event.getX() - lastX;
                    float moveY = event.getY() - lastY;

                    // The synthetic drift replaces a delta only when the pointer did not move on
                    // that axis.
                    moveX = moveX == 0 ? relativeAxisX : moveX;
                    moveY = moveY == 0 ? relativeAxisY : moveY;

                    lastX = event.getX();
                    lastY = event.getY();

                    int[] getCursorData = setCursor(moveX, moveY);

                    GSLog.info("scale scale 100 : sendRepairMouseMove 1");
                    mConn.sendRepairMouseMove(getRenderScaleData(true, getCursorData[0]), getRenderScaleData(false, getCursorData[1]), 8, false, moveX, moveY);

                    // Stamped after sending, so the next edge calculation measures the gap between
                    // consecutive sends.
                    lastSendMouseMoveTime = SystemClock.uptimeMillis();

                }

                // Updated for every handled mouse event, including scrolls and moves, so the next
                // XOR sees only new button changes.
                lastButtonState = event.getButtonState();

                // Handled a mouse event
                return true;
            }
        }

        // Unhandled event
        return false;
    }

    /**
     * Joystick events fall through to the touch logic when the controller handler does not handle
     * them. Mouse-tool events send an absolute move only on ACTION_MOVE and are consumed for every
     * other action. Finger touches drive the cursor and the TouchContexts.
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Send joystick input if the event is not a mouse or sent by the touchscreen
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 && controllerHandler.handleMotionEvent(event)) {
            return true;
        }

        // This case is for mice and non-finger touch devices
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 && (event.getSource() == InputDevice.SOURCE_MOUSE
                || ((event.getPointerCount() >= 1) && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                GSLog.info("scale scale 100 : 拖拽问题");
                // Uses mode 7 and the raw event position scaled to content pixels, not the cursor
                // position from setCursor.
                mConn.sendMouseMove(getRenderScaleData(true, event.getX()), getRenderScaleData(false, event.getY()), 7, false);
            }
            return true;
        }

        // This case is for touch-based input devices

        // 特殊多指手势处理【三指点击手势】调出无鼠标键盘
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 3) {
            isThreeFingleDown = true;
            for (TouchContext aTouchContextMap : this.touchContextMap) {
                GSLog.info("scale scale 100 drag 8-0");
                aTouchContextMap.cancelTouch();
            }

            return true;
        }

        // 点击手势
        TouchContext context = getTouchContext(event.getPointerCount() - 1);
        if (context == null) {
            return false;
        }

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 100 action_point_dwon");
                // The new pointer becomes the tracked one and its position the base for later
                // deltas.
                mPointerId = event.getPointerId(event.getActionIndex());
                lastX = event.getX(event.getActionIndex());
                lastY = event.getY(event.getActionIndex());
                context.touchDownEvent(lastX, lastY);
                isOneMorePointer = true;
                break;
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 100 action_dwon : " + mIvRealCursor.getX() + " , " + mIvCursor.getX());
                mPointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                context.touchDownEvent(lastX, lastY);
                isOneMorePointer = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (context.isCancelled()) {
                    break;
                }

                // With a second finger down, ACTION_MOVE cancels every context, so the cursor
                // stays put until all fingers lift.
                if (isOneMorePointer) {
                    // 此时操作的是两个手指，直接取消拖动
                    for (TouchContext aTouchContextMap : this.touchContextMap) {
                        aTouchContextMap.cancelTouch();
                    }
                    break;
                }

                // Finger deltas are scaled by mouseSpeed before moving the cursor; every context
                // whose action index is within the pointer count gets its raw position, the scaled
                // cursor position and the delta.
                float moveX = event.getX() - lastX;
                float moveY = event.getY() - lastY;

                moveX *= mConn.mouseSpeed;
                moveY *= mConn.mouseSpeed;

                lastX = event.getX();
                lastY = event.getY();

                int[] getCursorData = setCursor(moveX, moveY);
                for (TouchContext aTouchContextMap : this.touchContextMap) {
                    if (aTouchContextMap.getActionIndex() < event.getPointerCount()) {
                        aTouchContextMap.touchMoveEvent((int) event.getX(aTouchContextMap.getActionIndex()),
                                (int) event.getY(aTouchContextMap.getActionIndex()), (int) getRenderScaleData(true, getCursorData[0]),
                                (int) getRenderScaleData(false, getCursorData[1]), moveX, moveY);
                    }
                }
                // Only ACTION_MOVE returns true here; down and up events fall to the final return
                // false.
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                GSLog.info("scale scale 100 action_point_up");
                // Example: with two fingers down and the tracked finger at index 0 lifting,
                // tracking moves to index 1 and lastX and lastY jump to that finger, so the next
                // move does not produce a large delta.
                if (mPointerId == event.getPointerId(event.getActionIndex()) && !context.isCancelled()) {
                    // Continue tracking the remaining pointer
                    int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
                    mPointerId = event.getPointerId(remainingIndex);
                    lastX = event.getX(remainingIndex);
                    lastY = event.getY(remainingIndex);
                }
                // Falls through to the up handling
            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 100 action_up ： " + isThreeFingleDown);
                isOneMorePointer = false;
                // ACTION_UP has one pointer and uses slot 0, which the three-finger gesture
                // cancelled, so lifting the last finger of that gesture opens the word keyboard
                // and resets the stored guide count to 0.
                if ((event.getPointerCount() == 1) && context.isCancelled() && isThreeFingleDown) {
                    // 三指点击手势抬起
                    mListener.showWordKeyboard(false, "1");
                    isThreeFingleDown = false;
                    SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
                    GSLog.info("scale scale 100 return true00");
                    return true;
                }

                // Raise all buttons
                if (!isThreeFingleDown) context.touchUpEvent(lastX, lastY);
                // When the first finger lifts while another stays down, the context is pressed
                // again at pointer 1's position so tracking continues on that finger.
                if ((event.getActionIndex() == 0) && (event.getPointerCount() > 1) && !context.isCancelled()) {
                    GSLog.info("scale scale 100 2222222222222");
                    context.touchDownEvent((int) event.getX(1), (int) event.getY(1));
                }
                break;

        }

        return false;
    }

    /**
     * Applies the view updates at once, without posting.
     */
    public final int[] setCursor(float moveX, float moveY) {
        return setCursor(moveX, moveY, false);
    }

    /**
     * Moves two positions by the same delta. The visible cursor is clamped to the rendered area,
     * rentLeft..content-rentLeft; the real cursor is clamped to the scrolled window,
     * scrollX..scrollX+content-2*rentLeft. Example: content 1920, view 1600 and scroll 0 give
     * 160..1760 and 0..1600. Returns the real position in view pixels, which callers scale.
     */
    public final int[] setCursor(float moveX, float moveY, boolean invalidate) {
        int[] getCursorData = new int[2];
        int px = (int) (mIvCursor.getX() + moveX);
        int py = (int) (mIvCursor.getY() + moveY);
        if (px < getRentLeft()) {
            px = getRentLeft();
        } else if (px > ConstantData.DL_CONTENT_WIDTH - getRentLeft()) {
            px = ConstantData.DL_CONTENT_WIDTH - getRentLeft();
        }

        if (py < getRentTop()) {
            py = getRentTop();
        } else if (py > ConstantData.DL_CONTENT_HEIGHT - getRentTop()) {
            py = ConstantData.DL_CONTENT_HEIGHT - getRentTop();
        }

        // The real position starts from the real cursor's own coordinate, not from the clamped
        // visible cursor, so the two can differ at the edges.
        getCursorData[0] = (int) (mIvRealCursor.getX() + moveX);
        getCursorData[1] = (int) (mIvRealCursor.getY() + moveY);

        if (getCursorData[0] <= mStreamViewScrollView.getScrollX()) {
            getCursorData[0] = mStreamViewScrollView.getScrollX();
        } else if (getCursorData[0] >= mStreamViewScrollView.getScrollX() + ConstantData.DL_CONTENT_WIDTH - getRentLeft() * 2) {
            getCursorData[0] = mStreamViewScrollView.getScrollX() + ConstantData.DL_CONTENT_WIDTH - getRentLeft() * 2;
        }

        if (getCursorData[1] <= mStreamViewScrollView.getScrollY()) {
            getCursorData[1] = mStreamViewScrollView.getScrollY();
        } else if (getCursorData[1] >= mStreamViewScrollView.getScrollY() + ConstantData.DL_CONTENT_HEIGHT - getRentTop() * 2) {
            getCursorData[1] = mStreamViewScrollView.getScrollY() + ConstantData.DL_CONTENT_HEIGHT - getRentTop() * 2;
        }

        // With invalidate the values are captured in finals and the view updates are posted
        // through HandlerHelper; otherwise the views are set in the caller's thread.
        if (invalidate) {
            final int finalPx = px;
            final int finalPy = py;
            final int finalGetCursorData = getCursorData[0];
            final int finalGetCursorData1 = getCursorData[1];
            HandlerHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mIvCursor.setX(finalPx);
                    mIvCursor.setY(finalPy);

                    mIvRealCursor.setX(finalGetCursorData);
                    mIvRealCursor.setY(finalGetCursorData1);
                }
            });
        } else {
            mIvCursor.setX(px);
            mIvCursor.setY(py);

            mIvRealCursor.setX(getCursorData[0]);
            mIvRealCursor.setY(getCursorData[1]);
        }
        return getCursorData;
    }

    /**
     * Half of the horizontal margin around the rendered view, or 0 when the view fills or exceeds
     * the content width; for 1920 and 1600 it is 160.
     */
    public final int getRentLeft() {
        return mRenderingWidth < ConstantData.DL_CONTENT_WIDTH ? (ConstantData.DL_CONTENT_WIDTH - mRenderingWidth) / 2 : 0;
    }

    public final int getRentTop() {
        return mRenderingHeight < ConstantData.DL_CONTENT_HEIGHT ? (ConstantData.DL_CONTENT_HEIGHT - mRenderingHeight) / 2 : 0;
    }

    public float getRenderViewLeft() {
        return mRenderViewLeft;
    }

    public float getRenderViewTop() {
        return mRenderViewTop;
    }

    /**
     * Returns null for any index at or above the two slots.
     */
    public final TouchContext getTouchContext(int pointerIndex) {
        if (pointerIndex < this.touchContextMap.length) {
            return this.touchContextMap[pointerIndex];
        } else {
            return null;
        }
    }

    /**
     * Scales by mouseSpeed, moves both cursors with posted updates, and sends the scaled real
     * position together with the scaled delta.
     */
    @Override
    public void emulateMouseMove(float moveX, float moveY) {
        moveX = moveX * mConn.mouseSpeed;
        moveY = moveY * mConn.mouseSpeed;
        int[] getCursorData = setCursor(moveX, moveY, true);
        mConn.sendRepairMouseMove(getRenderScaleData(true, getCursorData[0]), getRenderScaleData(false, getCursorData[1]), 8, false, moveX, moveY);
    }

    /**
     * Reacts only to external devices reporting an alphabetic or non-alphabetic keyboard; for them
     * it may show the mouse-mode tip and re-checks whether the default input method is Sogou.
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {
        if (inputManager != null) {
            InputDevice inputDevice = inputManager.getInputDevice(deviceId);
            if (inputDevice != null) {
                int keyboardType = inputDevice.getKeyboardType();
                if (controllerHandler.isExternal(inputDevice)) {
                    if (keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC || keyboardType == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC) {
                        // Reads the id of the system's default input method from secure settings;
                        // an empty value leaves mIsSogouInput false.
                        String defaultInputType = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                        showMouseMode(deviceId);
                        mIsSogouInput = false;
                        if (!TextUtils.isEmpty(defaultInputType)) {
                            if (defaultInputType.contains("sogou") || defaultInputType.contains("Sogou")) {
                                mIsSogouInput = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored flag defaults to true, so the tip appears only after the preference was saved as
     * false, and at most once per newly seen device id.
     */
    public void showMouseMode(int deviceId) {
        if (deviceId != mLastDeviceId) {
            mLastDeviceId = deviceId;
            boolean showedMouseModeTipDialog = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
            if (!showedMouseModeTipDialog) {
                mListener.showMouseModeTipDialog();
            }
        }
    }

    /**
     * Back from a mouse sends a button 3 press, and back from another source with a nonzero scan
     * code opens the control panel; back always returns false. For other keys the lock LEDs are
     * synced first, then controller buttons, untranslatable Unicode, Ctrl+Shift+Z and capture
     * state are checked before the press is sent.
     */
    public boolean onKeyDown(KeyEvent event) {
        boolean needUpdateLeds = false;
        int source = event.getSource();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                mConn.sendMouseButtonDown((byte) 3, -1, -1);
            } else {
                if (event.getScanCode() != 0) {
                    mListener.openControlPanel();
                }
            }
            return false;
        }
        boolean isCapsLockOn = event.isCapsLockOn();
        boolean isNumLockOn = event.isNumLockOn();
        // Example: on the first key after a setIsSyncCapsLockOn(false) call the flag is false, so
        // the LED state is sent even if caps lock did not change.
        if (mIsCapsLockOn != isCapsLockOn || !mIsSyncCapsLockOn) {
            mIsSyncCapsLockOn = true;
            mIsCapsLockOn = isCapsLockOn;
            needUpdateLeds = true;
        }
        if (mIsNumLockOn != isNumLockOn || !mIsSyncNumLockOn) {
            mIsSyncNumLockOn = true;
            mIsNumLockOn = isNumLockOn;
            needUpdateLeds = true;
        }
        if (needUpdateLeds) {
            // Sends operation 13 with num lock and caps lock as 1 or 0 in the first two values.
            mConn.sendSpecialOperate((short) 13, isNumLockOn ? 1 : 0, isCapsLockOn ? 1 : 0, 0, 0);
        }
        // Virtual hard keys and fallback events are left to the system.
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0 || (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        } else {
            if (ControllerHandler.isGameControllerDevice(event.getDevice())) {
                if (controllerHandler.handleButtonDown(event)) {
                    mListener.showInputMethodTip();
                    return true;
                }
            }
            short translatedKey = KeyboardTranslator.translate(event.getKeyCode());
            // Untranslatable keys still send their Unicode character when it is nonzero, but
            // return false so the system also sees them.
            if (translatedKey == 0) {
                // Special keys may not be translated
                if (event.getUnicodeChar() != 0) {
                    mConn.sendUnicodeKeyboardInput(0, event.getUnicodeChar());
                }
                return false;
            }

            if (handleSpecialKeys(translatedKey, true)) {
                return true;
            }

            if (!grabbedInput) {
                return false;
            }

            // Modifiers come from the event's meta state here, not from modifierFlags.
            mConn.sendKeyboardInput(translatedKey, (byte) 3, getModifierState(event));
            mListener.showInputMethodTip();

            return true;
        }
    }

    /**
     * Back is always consumed, and from a mouse it releases button 3 to match onKeyDown; the other
     * keys follow the same checks as onKeyDown without LED sync or Unicode fallback.
     */
    public boolean onKeyUp(KeyEvent event) {
        int source = event.getSource();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (source == InputDevice.SOURCE_MOUSE || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                mConn.sendMouseButtonUp((byte) 3, -1, -1);
            }
            return true;
        }
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0 || (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        } else {
            if (ControllerHandler.isGameControllerDevice(event.getDevice())) {
                if (controllerHandler.handleButtonUp(event)) {
                    return true;
                }
            }
            short translatedKey = KeyboardTranslator.translate(event.getKeyCode());
            if (translatedKey == 0) {
                // Unhandled key or Unicode input
                return false;
            }

            if (handleSpecialKeys(translatedKey, false)) {
                return true;
            }

            if (!grabbedInput) {
                return false;
            }
            mConn.sendKeyboardInput(translatedKey, (byte) 4, getModifierState(event));
            return true;
        }
    }

    /**
     * Sends each char of a multiple-character key event as Unicode input; empty or null text
     * returns false so the system handles it.
     */
    public boolean onkeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        String characters = event.getCharacters();
        if (TextUtils.isEmpty(characters)) {
            return false;
        }
        int length = characters.length();
        for (int i = 0; i < length; i++) {
            char unicodeChar = characters.charAt(i);
            if (mConn != null) {
                mConn.sendUnicodeKeyboardInput(0, unicodeChar);
            }
        }
        return true;

    }

    /**
     * Builds the modifier byte from the event's own shift, ctrl and alt state, independent of
     * modifierFlags.
     */
    public final byte getModifierState(KeyEvent event) {
        byte modifier = 0;
        if (event.isShiftPressed()) {
            modifier |= (byte) MODIFIER_SHIFT;
        }
        if (event.isCtrlPressed()) {
            modifier |= (byte) MODIFIER_CTRL;
        }
        if (event.isAltPressed()) {
            modifier |= MODIFIER_ALT;
        }
        return modifier;
    }

    public void connectionStarted() {
        enableCapture();
    }

    /**
     * Below API 26 it collapses the status bar panels through reflection and logs any failure
     * instead of throwing. From API 26 it requests pointer capture 500 ms after the window gains
     * focus, and only while capture is enabled.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Object statusBarManager = mActivity.getSystemService("statusbar");
                Method collapse;

                collapse = Class.forName("android.app.StatusBarManager").getMethod("collapsePanels");
                collapse.setAccessible(true);
                collapse.invoke(statusBarManager);
            } catch (Exception ex) {
                GSLog.info("statusbar setting Exception: " + ex.getMessage());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mInputCaptureProvider != null) {
                if (mInputCaptureProvider.isCapturingEnabled() && hasFocus) {
                    // new Handler() binds to the calling thread's looper, so the delayed request
                    // runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mStreamView.requestPointerCapture();
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Passing false makes the next onKeyDown resend the LED state.
     */
    public void setIsSyncNumLockOn(boolean isSyncNumLockOn) {
        this.mIsSyncNumLockOn = isSyncNumLockOn;
    }

    public void setIsSyncCapsLockOn(boolean isSyncCapsLockOn) {
        this.mIsSyncCapsLockOn = isSyncCapsLockOn;
    }

    public void disableCapture() {
        if (mInputCaptureProvider != null) {
            mInputCaptureProvider.disableCapture();
        }
    }

    /**
     * Capture is enabled on the UI thread; with enableMouseHide false nothing happens.
     */
    public void enableCapture() {
        if (!enableMouseHide) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInputCaptureProvider.enableCapture();
            }
        });

    }

    /**
     * Mode 1 lets the screen follow the sensor between landscape orientations and any other mode
     * fixes landscape; the mode is saved for initGyroscopeListener.
     */
    public void setSensor(int type) {
        GyroscopeManager.getInstance().setSensorMode(type);
        SPController.getInstance().setIntValue("key_gyroscope_mode", type);
        setSensorLandscape(type == 1);
    }

    /**
     * Reads the saved mode (default 1), records an analytics event for modes other than 1, and
     * applies sensitivity and default angle. Gyroscope moves go through setCursor without the
     * mouseSpeed factor.
     */
    public void initGyroscopeListener() {
        int type = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if (type != 1) {
            if (mListener != null) {
                mListener.analysysTrack("gyroscope");
            }
            setSensorLandscape(false);
        } else {
            setSensorLandscape(true);
        }

        GyroscopeManager.getInstance().setSensorMode(type);
        GyroscopeManager.getInstance().setSensorSensitivity(SPController.getInstance().getGyroscopeSensitivity());
        GyroscopeManager.getInstance().setDefautAngle(SPController.getInstance().getIntValue("key_gyroscope_default_angle", 0));

        GyroscopeManager.getInstance().setOnGyroscopeMoveListener(new GyroscopeManager.OnGyroscopeMoveListener() {
            @Override
            public void mouseMoved(float x, float y) {
                int[] getCursorData = setCursor(x, y);
                mConn.sendRepairMouseMove(getRenderScaleData(true, getCursorData[0]), getRenderScaleData(false, getCursorData[1]), 8, false, x, y);
            }
        });

    }

    /**
     * Orientation is left unchanged for user type 2 or on small screens.
     */
    public final void setSensorLandscape(boolean isLandscape) {
        if (mActivity != null && ConstantData.DL_USER_TYPE != 2
                && !ConstantData.DL_IS_SMALL_SCREEN) {
            if (isLandscape) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Defaults to high speed; a null connection drops the scroll.
     */
    public void sendMouseScroll(byte amount) {
        sendMouseScroll(amount, true);
    }

    public void sendMouseScroll(byte amount, boolean hightSpeed) {
        if (mConn == null) {
            return;
        }
        mConn.sendMouseScroll(amount, hightSpeed);
    }

    public void sendMouseButton(boolean down, byte button, float x, float y) {
        sendMouseButton(down, button, x, y, true);
    }

    /**
     * Returns without sending when the connection is null; x and y are passed through without
     * scaling.
     */
    public void sendMouseButton(boolean down, byte button, float x, float y, boolean hightSpeed) {
        if (mConn == null) {
            return;
        }
        if (down) {
            GSLog.info("scale scale 100 left down 09 : " + (button == 1 ? "left" : "right"));
            mConn.sendMouseButtonDown(button, x, y, hightSpeed);
        } else {
            GSLog.info("scale scale 100 left up 09 : " + (button == 1 ? "left" : "right"));
            mConn.sendMouseButtonUp(button, x, y, hightSpeed);
        }
    }

    public void sendKeyboardInput(short keyCode, byte keyAction) {
        sendKeyboardInput(keyCode, keyAction, true);
    }

    /**
     * Uses the modifier bits tracked by handleSpecialKeys, not a KeyEvent's meta state.
     */
    public void sendKeyboardInput(short keyCode, byte keyAction, boolean highSpeed) {
        if (mConn == null) {
            return;
        }
        mConn.sendKeyboardInput(keyCode, keyAction, getModifierState(), highSpeed);
    }

    public void sendSpecialOperate(short type, int v1, int v2, int v3, int v4) {
        if (mConn != null)
            mConn.sendSpecialOperate(type, v1, v2, v3, v4);
    }

    /**
     * The virtual-controller methods below forward to mVirtualController and do nothing if it is
     * null.
     */
    public void addVirtualJoyStick(boolean isLeft) {
        if (mVirtualController != null) {
            mVirtualController.addJosystick(isLeft);
        }
    }

    public void removeVirtualJoyStick() {
        if (mVirtualController != null) {
            mVirtualController.removeJosystick();
        }
    }

    public void sendHandKey(String key, boolean down) {
        if (mVirtualController != null) {
            mVirtualController.sendKey(key, down);
        }
    }

    public void sendHandAngle(double angle, float radius, int index) {
        if (mVirtualController != null) {
            mVirtualController.sendAngle(angle, radius, index);
        }
    }


    /**
     * Runs on the main thread and recomputes the real cursor from the visible one: plus scroll,
     * minus the left or top offset when not full screen and the view is smaller. Example: cursor
     * 960, scroll 200, left 160 give 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCursorEvent(UpdateCursorEvent event) {
        mIvRealCursor.setX(mIvCursor.getX() + mStreamViewScrollView.getScrollX() - (
                mStreamView.isFullScreen() || mRenderingWidth >= ConstantData.DL_CONTENT_WIDTH ? 0 : mRenderViewLeft));
        mIvRealCursor.setY(mIvCursor.getY() + mStreamViewScrollView.getScrollY() - (
                mStreamView.isFullScreen() || mRenderingHeight >= ConstantData.DL_CONTENT_HEIGHT ? 0 : mRenderViewTop));
    }

    /**
     * Gives every touch context the new reference size, then reruns the view sizing, which may
     * re-stretch and recentre the cursors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSize(ResetFrameSizeEvent event) {
        for (TouchContext aTouchContextMap : this.touchContextMap) {
            aTouchContextMap.setReferenceSize(event.getWidth(), event.getHeight());
        }
        initStreamViewSize();
    }

    /**
     * Unregisters from EventBus and the input manager, destroys the controller handler, unbinds
     * the USB service when bound, and disconnects and destroys the gamepad SDK. Unbind errors are
     * ignored; the capture provider is released separately by destroy().
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (controllerHandler != null) {
            if (inputManager != null) {
                inputManager.unregisterInputDeviceListener(controllerHandler);
            }
            controllerHandler.destroy();
        }
        if (mIsBoundToUsbDriverService) {
            mIsBoundToUsbDriverService = false;
            mIsConnectedToUsbDriverService = false;
            try {
                mActivity.unbindService(mUsbDriverServiceConnection);
            } catch (Exception ignored) {
            }
        }
        if (mFDGamepad != null) {
            if (isFDConnected) {
                isFDConnected = false;
                mFDGamepad.disconnectGamepad();
            }
            mFDGamepad.onDestroy();
            mFDGamepad = null;
        }
    }

    /**
     * Releases only the capture provider; release() handles the other resources.
     */
    public void destroy() {
        if (mInputCaptureProvider != null) {
            mInputCaptureProvider.destory();
        }
    }

    public void resetController() {
        if (controllerHandler != null) {
            controllerHandler.reset();
        }
    }

    /**
     * scaleFactor persists across gestures and stays between 1 and StreamView.MAX_SCALE_FACTOR;
     * onScaleBegin records it so onScaleEnd can tell whether the zoom changed.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public float scaleFactor = 1f;
        public float beginScaleFractor;

        private PinchZoomListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Scrolling is off during the pinch so the scroll view does not move with the fingers;
            // onScaleEnd turns it back on.
            mStreamViewScrollView.setScrollEnabled(false);
            beginScaleFractor = scaleFactor;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in this step's factor and clamps, so pinching out at 1.0 stays at 1.0.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(1.0f, Math.min(scaleFactor, StreamView.MAX_SCALE_FACTOR));

            mStreamView.setZoom(scaleFactor);

            // Keep the focus point in place while zooming
            if (!mStreamView.isAtMinZoom() && !mStreamView.isAtMaxZoom()) {
                final float lastX = mStreamViewScrollView.getScrollX() * detector.getScaleFactor();
                final float lastY = mStreamViewScrollView.getScrollY() * detector.getScaleFactor();
                final float readyX = (mStreamViewScrollView.getScrollX() + detector.getFocusX()) * detector.getScaleFactor();
                final float readyY = (mStreamViewScrollView.getScrollY() + detector.getFocusY()) * detector.getScaleFactor();

                GSLog.info("scale scale 0 focusX,Y : (" + detector.getFocusX() + " , " + detector.getFocusY() + ") ,  scrollX,Y : (" + mStreamViewScrollView.getScrollX() + "," + mStreamViewScrollView.getScrollY() + ") , " + detector.getScaleFactor());

                mStreamViewScrollView.scrollBy((int) (readyX - lastX - detector.getFocusX()), (int) (readyY - lastY - detector.getFocusY()));
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mStreamViewScrollView.setScrollEnabled(true);
            // Analytics are recorded only when the zoom level actually changed during the gesture.
            if (mListener != null && beginScaleFractor != scaleFactor) {
                Map<String, Object> trackag = new HashMap<>(1);
                trackag.put("port", 1);
                mListener.analysysTrack("control_panel_zoom", trackag);
            }
        }
    }

}
