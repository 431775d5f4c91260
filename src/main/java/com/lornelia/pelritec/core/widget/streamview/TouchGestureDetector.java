/*
 * Turns raw touch events into callbacks on an OnGestureListener: down, tap, double tap, long
 * press, scroll, and numbered drag states. onTouchEvent keeps the gesture state in fields and
 * posts a delayed LONG_PRESS message to a handler; when that message runs, the detector enters
 * long-press mode. While a long-press drag scrolls, a background loop counts 200 ms ticks and
 * posts GESTURE_TICK, which reports state 4 after about a second without a scroll. The listener
 * must be non-null, because the constructor calls init, which rejects null.
 */
package com.lornelia.pelritec.core.widget.streamview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 触摸手势检测类（按下、长按、滑动、双击及长按拖拽状态回调）
 */
public class TouchGestureDetector {
    /**
     * Reference point for scroll deltas; it is reset on down, when the finger first leaves the
     * touch slop, after each reported non-long-press scroll, and to the remaining finger when the
     * second pointer lifts.
     */
    public float lastFocusX;
    public float lastFocusY;

    /**
     * Extra milliseconds added to a fixed 75 ms, so by default long press fires 150 ms after the
     * down time.
     */
    public int longPressTimeout = 75;
    public boolean longPressEnabled = true; // 是否允许长按

    public final OnGestureListener listener;

    /**
     * Receives LONG_PRESS and GESTURE_TICK, so the long-press and tick callbacks run on this
     * handler's looper thread, not on the tick thread.
     */
    public final Handler handler;

    /**
     * Loop condition for TickRunnable; stopTicking sets it, and startTicking clears it before
     * launching a new loop.
     */
    public boolean stopped = false;

    public class GestureHandler extends Handler {
        public GestureHandler() {
            super();
        }

        /**
         * Runs on the looper of the supplied handler; the no-argument form uses the looper of the
         * constructing thread.
         */
        public GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LONG_PRESS:
                    dispatchLongPress();
                    break;
                // Fired by the tick loop after five 200 ms ticks without a reset, and reports
                // state 4 at the last touch position.
                case GESTURE_TICK:
                    if (listener != null) {
                        listener.onGestureStateChanged(4,touchX,touchY);
                    }
                    break;

                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    /**
     * Reports state 2, halts ticking, drops any pending long-press or tick message, and leaves tap
     * and long-press mode; it is used for cancel and for a second finger going down.
     */
    public final void cancel() {
        if (listener != null) {
            listener.onGestureStateChanged(2,touchX,touchY);
        }

        stopTicking();

        handler.removeMessages(LONG_PRESS);
        handler.removeMessages(GESTURE_TICK);
        mAlwaysInTapRegion = false;
        inLongPress = false;

    }

    private static final int LONG_PRESS = 1;
    private static final int GESTURE_TICK = 2;

    /**
     * Maximum gap in milliseconds between the previous up and the next down for a double tap.
     */
    private static final int DOUBLE_TAP_TIMEOUT = 200;


    /**
     * Slops are kept squared so that they can be compared with dx*dx+dy*dy without a square root.
     */
    public int mTouchSlopSquare;
    public int mDoubleTapSlopSquare;
    public int mLargeTouchSlopSquare;

    /**
     * True from down until the finger moves beyond the touch slop; it decides whether an up counts
     * as a tap and which scroll rule a move uses.
     */
    public boolean mAlwaysInTapRegion;

    public boolean inLongPress;
    /**
     * Raw screen coordinates reported with every state change; the x value is shifted by half of
     * the constant.
     */
    public float touchX;
    public float touchY;

    /**
     * Copies made with obtain, because the framework reuses the event it passes; the previous copy
     * is recycled before it is replaced.
     */
    public MotionEvent mCurrentDownEvent;
    public MotionEvent mPreviousUpEvent;

    /**
     * Set on each down, and cleared if that gesture moves beyond the large slop, so a drag that
     * strays far cannot start a double tap.
     */
    public boolean isDoubleTapping;
    public boolean multiTouchEnabled;

    public final void init(Context context, boolean multiTouchEnabled) {
        Objects.requireNonNull(listener, "OnGestureListener must not be null");
        this.multiTouchEnabled = multiTouchEnabled;
        int touchSlop, doubleTapSlop;
        int mLargeSlop;
        // Without a context the slops are the unscaled platform touch slop, a fixed 100 px for
        // double tap, and touch slop plus 2 for the large slop.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapSlop = 100;
            mLargeSlop  = touchSlop + 2;
        } else {
            float densityF = context.getResources().getDisplayMetrics().density;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            // 18 dp rounded to pixels: density 3 gives 54.5, which becomes 54, squared 2916.
            mLargeSlop = (int) (18 * densityF + 0.5f);
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
        }

        mTouchSlopSquare = touchSlop * touchSlop;
        mLargeTouchSlopSquare = mLargeSlop * mLargeSlop;
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;

        GSLog.info("scale scale 00 mTouchSlopSquare = " + mTouchSlopSquare + " , mLargeTouchSlopSquare = " + mLargeTouchSlopSquare +
                " ,mDoubleTapSlopSquare = " + mDoubleTapSlopSquare);
    }

    public final boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (!isDoubleTapping) {
            return false;
        } else if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }

        // Distance is measured between the two down points; with a slop of 100, downs at (100,100)
        // and (110,105) give 125 < 10000, so they count.
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
    }

    /**
     * Reports state 1 before setting inLongPress, then passes the stored down event to
     * onLongPress.
     */
    public final void dispatchLongPress() {
        GSLog.info("touch touch 长按开始");
        listener.onGestureStateChanged(1,touchX,touchY);
        inLongPress = true;
        listener.onLongPress(mCurrentDownEvent);
    }

    /**
     * Increments tickCount every 200 ms under the detector lock; a scroll resets the count, so
     * reaching 5 means about a second passed with no drag scroll.
     */
    private class TickRunnable implements Runnable {
        @Override public void run() {
            while (!stopped) {
                synchronized (TouchGestureDetector.this) {
                    ++tickCount;
                    if (tickCount == 5) {
                        if (handler != null) {
                            handler.sendEmptyMessage(GESTURE_TICK);
                        }
                    }
                    // Wrapping to 6 instead of 0 keeps the counter from reaching 5 again until a
                    // scroll resets it.
                    if (tickCount > 500) {
                        tickCount = 6;
                    }
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final synchronized void stopTicking() {
        stopped = true;
        tickCount = 0;
    }

    public volatile int tickCount = 0;
    public ExecutorService executor;

    /**
     * Wall-clock time of the last drag scroll; it starts at 0, so the first drag scroll reports
     * state 4.
     */
    public long lastScrollTime;

    /**
     * Creates the single-thread executor lazily and reuses it; each call submits a fresh loop with
     * the count set to zero.
     */
    public final synchronized void startTicking() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        stopped = false;
        tickCount = 0;

        executor.execute(new TickRunnable());
    }

    public TouchGestureDetector(Context context, OnGestureListener listener, Handler handler, boolean multiTouchEnabled) {
        if (handler != null) {
            this.handler = new GestureHandler(handler);
        } else {
            this.handler = new GestureHandler();
        }

        this.listener = listener;

        init(context, multiTouchEnabled);
    }

    /**
     * Returns true if any listener callback it called returned true; long-press, state and cancel
     * callbacks do not change the result.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 00 action_point down");
                // With multi-touch disabled, extra pointers are ignored; moves are ignored as
                // well, because scrolling also requires this flag.
                if (!multiTouchEnabled) {
                    break;
                }
                cancel();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                GSLog.info("scale scale 00 action_point up");
                if (!multiTouchEnabled) {
                    break;
                }
                if (ev.getPointerCount() == 2) {
                    // Extracts the lifting pointer's index from the action bits; with two
                    // pointers, the other index (0 or 1) is the finger that stays, and scroll
                    // continues from it without a jump.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastFocusX = ev.getX(newPointerIndex);
                    lastFocusY = ev.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 00 action_down");
                //单位为像素
                touchX =  ev.getRawX() + (ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT / 2);
                touchY =  ev.getRawY();
                lastFocusX = x;
                lastFocusY = y;

                // Must be checked before mCurrentDownEvent is replaced and before isDoubleTapping
                // is reset, because both still describe the previous gesture.
                boolean isDoubleTap = mCurrentDownEvent != null && mPreviousUpEvent != null
                        && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, ev);

                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }

                mCurrentDownEvent = MotionEvent.obtain(ev);

                if (isDoubleTap) {
                    handled |= listener.onDoubleTap(mCurrentDownEvent,false);
                }

                mAlwaysInTapRegion = true;
                isDoubleTapping = true;
                inLongPress = false;

                if (longPressEnabled) {
                    GSLog.info("scale scale 00 action_down 2");
                    handler.removeMessages(LONG_PRESS);
                    // Both times use the uptime clock, so an absolute send time matches the down
                    // time; any earlier pending long press is removed first.
                    handler.sendEmptyMessageAtTime(LONG_PRESS, mCurrentDownEvent.getDownTime() + 75L + longPressTimeout);
                }

                handled |= listener.onDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                GSLog.info("scale scale 00 action_move");
                touchX =  ev.getRawX() + (ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT / 2);
                touchY =  ev.getRawY();

                if (multiTouchEnabled && ev.getPointerCount() == 1) {
                    // Deltas are last minus current, so moving the finger right or down gives
                    // negative values.
                    final float scrollX = lastFocusX - x;
                    final float scrollY = lastFocusY - y;
                    if (mAlwaysInTapRegion) {
                        GSLog.info("scale scale 00 action_move mAlwaysInTapRegion");
                        final int deltaX = (int) (x - mCurrentDownEvent.getX());
                        final int deltaY = (int) (y - mCurrentDownEvent.getY());
                        int distance = (deltaX * deltaX) + (deltaY * deltaY);
                        // The first time the finger leaves the touch slop, focus moves here and
                        // the pending long press is cancelled; a long press that already fired
                        // stays active.
                        if (distance > mTouchSlopSquare) {
                            GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 1");
                            lastFocusX = x;
                            lastFocusY = y;
                            mAlwaysInTapRegion = false;

                            handler.removeMessages(LONG_PRESS);
                        }

                        if (distance > mLargeTouchSlopSquare) {
                            GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 2");
                            isDoubleTapping = false;
                        }

                        // While still inside the tap region during a long press, both axes must
                        // move at least 20 px, and focus is not updated.
                        if (inLongPress) {
                            if (Math.abs(scrollX) >= 20 && Math.abs(scrollY) >= 20) {
                                GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 3");
                                handled = listener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                            }
                        }
                    } else if (Math.abs(scrollX) >= 20 || Math.abs(scrollY) >= 20) {
                        GSLog.info("scale scale 00 action_move onScroll 0");
                        handled = listener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                        lastFocusX = x;
                        lastFocusY = y;

                        if (inLongPress) {
                            GSLog.info("scale scale 00 action_move 拖拽00 = " + ((System.currentTimeMillis() - lastScrollTime > 200) ? "end" : "start"));
                            // Reports 4 when more than 200 ms passed since the previous drag
                            // scroll and 3 otherwise, then restarts the tick countdown.
                            listener.onGestureStateChanged((System.currentTimeMillis() - lastScrollTime > 200) ? 4 : 3, touchX, touchY);
                            lastScrollTime = System.currentTimeMillis();
                            synchronized (this) {
                                tickCount = 0;
                            }
                            startTicking();
                        }
                    }
                } else {
                    GSLog.info("scale cale 00 move other");
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 00 action_cancel");
                // Ends an active long press with state 2 and onLongPressUp; cancel() then reports
                // state 2 again and clears the rest.
                if (inLongPress) {
                    GSLog.info("touch touch 长按结束1");
                    listener.onGestureStateChanged(2,touchX,touchY);
                    stopTicking();
                    listener.onLongPressUp(ev);
                    inLongPress = false;
                }
                cancel();

                break;

            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 00 action_up");
                // Copied because the framework event is reused; it becomes mPreviousUpEvent for
                // the next double-tap check.
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);

                if (inLongPress) {
                    GSLog.info("touch touch 长按结束");
                    listener.onGestureStateChanged(2,touchX,touchY);
                    stopTicking();
                    listener.onLongPressUp(ev);
                    inLongPress = false;
                } else if (mAlwaysInTapRegion) {
                    handled = listener.onDoubleTap(mCurrentDownEvent,true);
                }

                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }

                mPreviousUpEvent = currentUpEvent;
                handler.removeMessages(LONG_PRESS);

                // Called on every up, whether or not a long press or tap was reported.
                boolean handledSingleTapUp = listener.onSingleTapUp(ev);
                handled |= handledSingleTapUp;
                break;
        }
        return handled;
    }

    public interface OnGestureListener {
        boolean onDown(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onLongPress(MotionEvent e);

        void onLongPressUp(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onDoubleTap(MotionEvent ev,boolean isDoubleClick);

        /**
         * State values used here: 1 long press began, 2 long press ended or cancelled, 3 drag
         * scroll within 200 ms of the last, 4 drag scroll after a pause or a tick after about a
         * second of stillness.
         */
        void onGestureStateChanged(int state, float touchX, float touchY);
    }
}
