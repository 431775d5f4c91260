package com.lornelia.pelritec.core.widget.streamview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Detects various gestures and events using the supplied {@link MotionEvent}s.
 * The {@link OnGestureListener} callback will notify users when a particular
 * motion event has occurred. This class should only be used with {@link MotionEvent}s
 * reported via touch.
 *
 */
public class StreamViewGestureDetector {
    public class GestureHandler extends Handler {

        public GestureHandler() {
            super();
        }

        public GestureHandler(Handler handler) {
            // Messages run on the given handler's looper. The no-argument form needs the current
            // thread to have a Looper.
            super(handler.getLooper()); //通过Handler获得Looper
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://执行长按
                    dispatchLongpress();
                    break;
                case 2:
                    if(mListener != null){
                        mListener.onState(4, mLastRawx, mLastRawY);
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    /**
     * The listener that is used to notify when gestures occur.
     */
    public interface OnGestureListener {

        /**
         * Notified when a tap occurs with the down {@link MotionEvent}
         * that triggered it. This will be triggered immediately for
         * every down event. All other events should be preceded by this.
         *
         * @param e The down motion event.
         */
        boolean onDown(MotionEvent e);

        /**
         * Notified with the down {@link MotionEvent} of a tap.
         *
         * @param e The down motion event
         * @param isConsiderdDoubleTap true when a single tap ends with an up event inside
         *                             the tap region, false when a new down follows the
         *                             previous up closely enough in time and place
         */
        boolean onSingleTap(MotionEvent e, boolean isConsiderdDoubleTap);

        /**
         * Notified when the gesture ends with ACTION_UP.
         *
         * @param e The up motion event
         */

        boolean onUp(MotionEvent e);

        /**
         * Notified when a long press occurs with the initial on down {@link MotionEvent}
         * that trigged it.
         *
         * @param e The initial on down motion event that started the longpress.
         */
        void onLongPress(MotionEvent e);

        /**
         * Notified when a long press ends with the up or cancel {@link MotionEvent}
         * that ended it.
         *
         * @param e The motion event that ended the longpress.
         */
        void onLongPressUp(MotionEvent e);

        /**
         * Notified when an scroll occurs with the initial on down {@link MotionEvent} and the
         * current move {@link MotionEvent}. The distance in x and y is also supplied for
         * convenience.
         *
         * @param e1 The first down motion event that started the scrolling.
         * @param e2 The move motion event that triggered the current onMove.
         * @param distanceX The distance along the X axis since the last stored motion
         *              position. This is NOT the distance between {@code e1}
         *              and {@code e2}.
         * @param distanceY The distance along the Y axis since the last stored motion
         *              position. This is NOT the distance between {@code e1}
         *              and {@code e2}.
         */
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onState(int state, float x, float y);
    }

    public MotionEvent mCurrentDownEvent;
    public MotionEvent mPreviousUpEvent;
    public boolean mAlwaysInTapRegion;
    public boolean mAlwaysBiggerTapRegion;

    public float mLastMotionX;
    public float mLastMotionY;
    public float mLastRawx;
    public float mLastRawY;
    public long mCurDragTime;//用于发送事件时间判断
    public int mDoubleTapSlopSquare;
    public int mTouchSlopSquare;
    public int mLargeTouchSlopSquare;
    public int mLongpressTimeout;
    //获取长按状态 true: 长按开始，false:长按结束
    public boolean mInLongPress;
    public boolean mIgnoreMultitouch;
    public final Handler mHandler;
    public final OnGestureListener mListener;
    public boolean mIsLongpressEnabled;
    //标识是否执行到指定时间
    public volatile int mCurCount;
    //控制线程的暂停
    public boolean mIsPause;
    public ExecutorService mSingleThreadExecutor;

    /**
     * Creates a StreamViewGestureDetector with the supplied listener.
     * Without a handler, this constructor must be called from a Looper thread.
     *
     * @param context the application's context.
     * @param listener the listener invoked for all the callbacks, this must
     * not be null.
     * @param handler the handler to use
     * @param ignoreMultitouch whether events involving multiple pointers should
     * be ignored
     *
     * @throws NullPointerException if {@code listener} is null.
     */
    public StreamViewGestureDetector(Context context, OnGestureListener listener, Handler handler,
                               boolean ignoreMultitouch) {
        if(handler != null){
            mHandler = new GestureHandler(handler);
        }else{
            mHandler = new GestureHandler();
        }

        mLongpressTimeout = 75;//长按时间
        mIsLongpressEnabled = true;
        mListener = listener;
        mCurCount = 0;
        mIsPause = false;
        init(context, ignoreMultitouch);
    }

    public final void init(Context context, boolean ignoreMultitouch) {
        if (mListener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        mIgnoreMultitouch = ignoreMultitouch;
        int touchSlop, largeTouchSlop, doubleTapSlop;
        if (context == null) {
            // Without a context there is no density, so fixed fallbacks are used.
            touchSlop = ViewConfiguration.getTouchSlop();
            largeTouchSlop = touchSlop + 2;
            doubleTapSlop = 100;
        } else {
            final float density = context.getResources().getDisplayMetrics().density;
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            // 18 dp rounded to pixels, for example 36 px at density 2.0, which gives a square of
            // 1296.
            largeTouchSlop = (int) (density * 18 + 0.5f);
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
        }
        mTouchSlopSquare = touchSlop * touchSlop;
        mLargeTouchSlopSquare = largeTouchSlop * largeTouchSlop;
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        GSLog.info("scale scale 00 mTouchSlopSquare = " + mTouchSlopSquare + " , mLargeTouchSlopSquare = " + mLargeTouchSlopSquare + " ,mDoubleTapSlopSquare = " + mDoubleTapSlopSquare);

    }

    /**
     * 启动计时线程
     */
    public final void startTimerThread() {
        if(mSingleThreadExecutor == null){
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        mIsPause = false;
        synchronized (this) {
            mCurCount = 0;
        }
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!mIsPause) {
                    synchronized (StreamViewGestureDetector.this) {
                        mCurCount++;
                        // The count goes up every 200 ms, and message 2 is sent only when it reaches
                        // 5. Wrapping from 501 back to 6 keeps it from hitting 5 again and from
                        // growing without end.
                        if (mCurCount == 5) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                        if(mCurCount > 500){
                            mCurCount = 6;
                        }
                    }
                    try {
                        Thread.sleep(200);//每次暂停200毫秒
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 点击中断时间的定时器
     */
    public final void interruptTimerThread() {
        mIsPause = true;
        // The loop sees the flag only after its current 200 ms sleep, so it may run one more pass.
        synchronized (this) {
            mCurCount = 0;
        }
    }


    /**
     * Analyzes the given motion event and if applicable triggers the
     * appropriate callbacks on the {@link OnGestureListener} supplied.
     *
     * @param ev The current motion event.
     * @return true if the {@link OnGestureListener} consumed the event,
     *              else false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean handled = false;

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 00 action_point down");
                if (mIgnoreMultitouch) {
                    cancel();
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 00 action_down");
                // The raw x is moved by half of DL_BOTTOM_STATUS_BAR_HEIGHT and raw y is not.
                // These values go to onState.
                mLastRawx = ev.getRawX() + ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT / 2;
                mLastRawY = ev.getRawY();
                mLastMotionX = x;
                mLastMotionY = y;
                //表示环绕当前已经存在的DOWN事件是否是双击的条件
                boolean isDoubleTap = mCurrentDownEvent != null && mPreviousUpEvent != null
                        && isConsiderdDoubleTap(mCurrentDownEvent, mPreviousUpEvent, ev);
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(ev);
                if (isDoubleTap) {
                    handled |= mListener.onSingleTap(mCurrentDownEvent, false);
                }
                mAlwaysInTapRegion = true;
                mAlwaysBiggerTapRegion = true;
                mInLongPress = false;

                if (mIsLongpressEnabled) {
                    GSLog.info("scale scale 00 action_down 2");
                    mHandler.removeMessages(1);
                    // The long press fires 75 + mLongpressTimeout ms after the down, which is 150
                    // ms with the constructor value. Removing first keeps only one press pending.
                    mHandler.sendEmptyMessageAtTime(1, mCurrentDownEvent.getDownTime()
                            + 75L + mLongpressTimeout); // 触发长按事件的等待时间
                }
                handled |= mListener.onDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                GSLog.info("scale scale 00 action_move");
                mLastRawx = ev.getRawX() + ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT / 2;
                mLastRawY = ev.getRawY();
                // Moves are handled only when multitouch is ignored and one pointer is down. Every
                // other case returns false.
                if(!mIgnoreMultitouch || ev.getPointerCount() != 1 ){
                    GSLog.info("scale cale 00 move other");
                    return false;
                }
                // These are the last stored position minus the current one, so they are positive
                // when the finger moves left or up.
                float distanceX = mLastMotionX - x;
                float distanceY = mLastMotionY - y;
                if (mAlwaysInTapRegion) {
                    GSLog.info("scale scale 00 action_move mAlwaysInTapRegion");
                    int deltaX = (int) (x - mCurrentDownEvent.getX()); //从down事件到此时的x偏移量
                    int deltaY = (int) (y - mCurrentDownEvent.getY());
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    // Leaving the slop ends the tap, drops the pending long press and makes this
                    // point the start for later scroll deltas.
                    if (distance > mTouchSlopSquare) {//判断是不是点击（AlwaysInTapRegion）
                        GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 1");
                        mLastMotionX = x;
                        mLastMotionY = y;
                        mAlwaysInTapRegion = false;
                        mHandler.removeMessages(1); //发生位移，离开点击区域，舍弃长按事件
                    }
                    if (distance > mLargeTouchSlopSquare) {
                        GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 2");
                        mAlwaysBiggerTapRegion = false;
                    }
                    if(mInLongPress){
                        // While long-pressing inside the tap region, a drag needs at least 20 px
                        // on both axes.
                        if (Math.abs(distanceX) >= 20 && Math.abs(distanceY) >= 20) {
                            GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 3");
                            //执行长按滑动
                            handled = mListener.onScroll(mCurrentDownEvent, ev, distanceX, distanceY);
                        }
                    }
                } else if (Math.abs(distanceX) >= 20 || Math.abs(distanceY) >= 20) {
                    //缩放干扰系数
                    GSLog.info("scale scale 00 action_move onScroll 0");
                    handled = mListener.onScroll(mCurrentDownEvent, ev, distanceX, distanceY);
                    mLastMotionX = x;
                    mLastMotionY = y;
                    if(mInLongPress){
                        GSLog.info("scale scale 00 action_move 拖拽00 = " + ((System.currentTimeMillis() - mCurDragTime > 200) ? "end" : "start"));
                        // State 4 is reported when more than 200 ms have passed since the last
                        // drag step, and 3 otherwise. mCurDragTime is then set to now.
                        mListener.onState((System.currentTimeMillis() - mCurDragTime > 200) ? 4 : 3, mLastRawx, mLastRawY);
                        mCurDragTime = System.currentTimeMillis();
                        synchronized (this) {
                            mCurCount = 0;
                        }
                        // Zeroing the count restarts the countdown to state 4 after each drag
                        // step. With the single-thread executor, a new runnable waits behind a
                        // loop that is still running.
                        startTimerThread();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                GSLog.info("scale scale 00 action_point up");
                if(mIgnoreMultitouch && ev.getPointerCount() == 2){
                    // When two fingers drop to one, tracking moves to the remaining pointer so the
                    // next move delta doesn't jump.
                    int index = ((ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >>MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                    int newPointerIndex = index==0?1:0;
                    mLastMotionX = ev.getX(newPointerIndex);
                    mLastMotionY = ev.getY(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 00 action_cancel");
                if(mInLongPress){
                    GSLog.info("touch touch 长按结束1");
                    mListener.onState(2, mLastRawx, mLastRawY);
                    interruptTimerThread();
                    mListener.onLongPressUp(ev);
                    mInLongPress = false;
                }
                cancel();
                break;

            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 00 action_up");
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);

                if(mInLongPress){
                    GSLog.info("touch touch 长按结束");
                    mListener.onState(2, mLastRawx, mLastRawY);
                    interruptTimerThread();
                    mListener.onLongPressUp(ev);
                    mInLongPress = false;
                }else if (mAlwaysInTapRegion) {
                    //判断是否是 单击事件
                    handled = mListener.onSingleTap(mCurrentDownEvent, true);
                }
                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }
                mPreviousUpEvent = currentUpEvent;
                // The pending long press is dropped so it can't fire after the finger lifts.
                mHandler.removeMessages(1);
                handled |= mListener.onUp(ev);
                break;
        }
        return handled;
    }

    /**
     * State 2 is reported even when no long press was active. Clearing mAlwaysInTapRegion stops a
     * later UP from giving a tap.
     */
    public final void cancel() {
        if(mListener != null){
            mListener.onState(2, mLastRawx, mLastRawY);
        }
        interruptTimerThread();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mAlwaysInTapRegion = false;
        mInLongPress = false;
    }

    public final boolean isConsiderdDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
                                  MotionEvent secondDown) {
        if (!mAlwaysBiggerTapRegion) {
            return false;
        }
        // A second down more than 200 ms after the previous up never counts. Neither does one
        // after a gesture that left the larger slop.
        if (secondDown.getEventTime() - firstUp.getEventTime() > 200) {
            return false;
        }
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
    }

    public final void dispatchLongpress() {
        GSLog.info("touch touch 长按开始");
        mListener.onState(1, mLastRawx, mLastRawY);
        // The flag is set before onLongPress so move and up events in the listener's wake see the
        // long press.
        mInLongPress = true;
        mListener.onLongPress(mCurrentDownEvent);
    }
}
