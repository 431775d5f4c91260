/*
 * Sorts a two-finger touch sequence into a tap, a pinch-zoom or a scroll, and reports it to a
 * listener and a ScaleGestureDetector. onTouchEvent is the single entry point; it keeps pooled
 * copies of the first-finger down, the second-finger down and the last pointer-up, and uses their
 * event times to require the second finger within 100 ms of the first and the final lift within
 * 100 ms of the pointer-up. Each second-finger down resets the mode to undecided; a large enough
 * change in finger spacing turns it into zoom (only when frame scaling is enabled), and ten moves
 * without such a change turn it into scroll. The shared static three-finger flag on InputHelper is
 * set here and is turned into a keyboard request on cancel or final up.
 */
package com.lornelia.pelritec.core.widget.streamview;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.binding.helper.InputHelper;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.UpdateCursorEvent;
import com.lornelia.pelritec.core.utils.GSLog;

public class StreamViewDoubleGestureDetector {
    // 0: 未确定, 1: 缩放, 2: 滚动
    public int mCurrentMode;
    /**
     * Counts two-finger moves in undecided mode whose spacing change stayed under the threshold;
     * it is reset only on ACTION_DOWN.
     */
    public int mScrollDetectionScore;
    /**
     * Set by cancel() and cleared only on ACTION_DOWN; while it is set, pointer-down, move and up
     * all return false.
     */
    public boolean mCancelDetection;
    /**
     * True once a second finger has been accepted; move and up handling require it.
     */
    public boolean mDoubleInProgress;

    public MotionEvent mCurrentDownEvent;
    public MotionEvent mPreviousPointerUpEvent;

    // 双指点击
    public MotionEvent mCurrentDoubleEvent;
    public MotionEvent mPreviousUpEvent;
    /**
     * Threshold for the change in squared finger spacing, set in init from the screen dpi.
     */
    public int mPointerDistanceSquare;
    /**
     * True while onDoubleTouchDown has been sent and no matching onDoubleTouchUp has been sent
     * yet.
     */
    public boolean isZoom = false;
    /**
     * Tracks whether the UpdateCursorEvent for the start of a two-finger move has been posted, so
     * that each start and each end posts only once.
     */
    public boolean isZoomOrScroll = false;

    public ScaleGestureDetector mScaleGestureDetector;

    public final OnDoubleGestureListener mListener;

    public interface OnDoubleGestureListener {
        //第二根手指按下
        boolean onDoubleTouchDown(MotionEvent e);
        //双指单击
        boolean onDoubleTouchSingleTap(MotionEvent e);
        //双指抬起
        boolean onDoubleTouchUp(MotionEvent e);
        //显示键盘
        void onShowKeyboard();
    }

    /**
     * The listener is assigned before init runs, because init checks it for null.
     */
    public StreamViewDoubleGestureDetector(Context context, Handler handler, OnDoubleGestureListener listener) {
        mListener = listener;
        init(context, handler);
    }

    public final void init(Context context, Handler handler) {
        if (mListener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        //双指点击
        //双击获取二指距离，防抖动效果
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        float ydpi = context.getResources().getDisplayMetrics().ydpi;
        // Multiplied by each axis dpi to give a pixel length. With xdpi = ydpi = 400, both scaled
        // values are about 157.48, and the stored threshold is 24800 + 24800 = 49600.
        float doublePointDistance = 0.39370078f;
        float scaledX = doublePointDistance * xdpi;
        float scaledY = doublePointDistance * ydpi;
        mPointerDistanceSquare = (int) (scaledX * scaledX + scaledY * scaledY);
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Uses to set the scale gesture impl.
     *
     * @param detector
     *            the scale gesture impl to be set
     */
    public void setScaleGestureDetector (ScaleGestureDetector detector) {
        mScaleGestureDetector = detector;
    }

    /**
     * Analyzes the given motion event and if applicable triggers the
     * appropriate callbacks on the {@link OnDoubleGestureListener} supplied.
     *
     * @param event
     *            The current motion event.
     * @return true if the {@link OnDoubleGestureListener} consumed the event,
     *         else false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // A third finger sets the shared flag and consumes the event before the switch, so the
        // pointer-down case below only sees two or four or more pointers.
        if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN){
            if(event.getPointerCount() == 3){
                InputHelper.isThreeFingleDown = true;
                return true;
            }
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 90 action_down");
                // Copies from MotionEvent.obtain come from a pool, so the previous copy is
                // recycled before it is replaced.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(event);
                // Resets all per-gesture state, which also lifts an earlier cancel.
                mCurrentMode = 0;
                mCancelDetection = false;
                mDoubleInProgress = false;
                mScrollDetectionScore = 0;
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
            {
                GSLog.info("scale scale 90 action_pointer_down");
                //开始
                if (event.getPointerCount() > 2) {
                    GSLog.info("scale scale 90 cancle 00");
                    return false;
                }
                if(mCurrentDownEvent != null){
                    // The second finger must land within 100 ms of the first. For example, a down
                    // at 1000 and a pointer-down at 1150 give 150, which cancels the gesture until
                    // the next ACTION_DOWN.
                    long diffTime = event.getEventTime() - mCurrentDownEvent.getEventTime();
                    if(diffTime > 100){
                        GSLog.info("scale scale 90 cancle 0");
                        cancel();
                        return false;
                    }
                }

                if (mCancelDetection) {
                    return false;
                }

                mDoubleInProgress = true;
                if (mCurrentDoubleEvent != null) {
                    mCurrentDoubleEvent.recycle();
                }
                mCurrentDoubleEvent = MotionEvent.obtain(event);
                // The mode returns to undecided for each new second finger, and isZoom marks that
                // onDoubleTouchDown is about to be sent.
                mCurrentMode = 0;
                GSLog.info("scale scale 90 cancle -4");
                isZoom = true;
                return mListener.onDoubleTouchDown(event);
            }

            case MotionEvent.ACTION_MOVE:
            {
                if (mCancelDetection || !mDoubleInProgress) {
                    return false;
                }
                //一根手指的时候，不调用event，全部return
                if (event.getPointerCount() == 1) {
                    return false;
                }
                if (event.getPointerCount() == 2) {
                    //二指滑动，更新cursor
                    if(!isZoomOrScroll){
                    isZoomOrScroll = true;
                        EventBus.getDefault().post(new UpdateCursorEvent(true));
                }

                    GSLog.info("scale scale 90 actionmove 000 : " + mCurrentMode);
                    if(mCurrentMode == 0){
                        // The spacing is compared with the spacing at the second-finger down, not
                        // with the previous move. For example, a spacing of 200 px at down and 300
                        // px now gives 40000 against 90000, a difference of 50000, which is above
                        // 49600.
                        if(pointerDistanceChanged(mCurrentDoubleEvent, event) ){
                            boolean handled = false;
                            if (mCurrentDownEvent != null) {
                                // Unlike the zoom case below, this path calls the scale detector
                                // without a null check, so setScaleGestureDetector must have run
                                // first.
                                handled |= mScaleGestureDetector.onTouchEvent(mCurrentDownEvent);
                            }

                            MotionEvent adjustMotionEvent = MotionEvent.obtain(event);
                            // Replays the current positions under the second-finger down action,
                            // so that the scale detector starts its gesture from where the fingers
                            // are now.
                            adjustMotionEvent.setAction(mCurrentDoubleEvent.getAction());

                            handled |= mScaleGestureDetector.onTouchEvent(adjustMotionEvent);
                            adjustMotionEvent.recycle();
                            // Without frame scaling the mode stays undecided, so every later move
                            // with a large enough change repeats this replay.
                            if(ConstantData.IS_ENABLE_FRAME_SCALE){
                                mCurrentMode = 1;
                            }
                            return handled;
                        }else{
                            mScrollDetectionScore++;
                            // After ten small-change moves the gesture counts as a scroll; a later
                            // large change can no longer make it a zoom.
                            if (mScrollDetectionScore >= 10) {
                                mCurrentMode = 2;
                            }
                        }
                    }
                    switch (mCurrentMode) {
                        case 1:
                        {
                            GSLog.info("scale scale 90 action_move : zoom state");
                            boolean handled = false;
                            if (mScaleGestureDetector != null) {
                                handled |= mScaleGestureDetector.onTouchEvent(event);
                            }
                            // Sends onDoubleTouchDown again if an up has already been reported for
                            // this zoom.
                            if(!isZoom){
                                isZoom = true;
                                mListener.onDoubleTouchDown(event);
                            }
                            return handled;
                        }
                        case 2:
                        {
                            GSLog.info("scale scale 90 action_move : scroll state");
                            // Scroll mode ends the listener's zoom state once, while the fingers
                            // are still down.
                            if(isZoom){
                                isZoom = false;
                                mListener.onDoubleTouchUp(event);
                            }
                            return true;
                        }
                        default:
                            GSLog.info("scale scale 90 action_move : other state");
                            return true;
                    }
                }
                // Moves with more than two pointers are not handled.
                return false;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                GSLog.info("scale scale 90 action_pointer_up pointercount : " + event.getPointerCount());
                //结束
                if (mPreviousPointerUpEvent != null) {
                    mPreviousPointerUpEvent.recycle();
                }
                // Kept so that ACTION_UP can measure the time since a finger was lifted.
                mPreviousPointerUpEvent = MotionEvent.obtain(event);
                // The lifting finger is still counted, so two pointers means one finger is left.
                // The tap needs the mode to be still undecided, no cancel, no three-finger flag
                // and touch mode on.
                if(event.getPointerCount() == 2 && mCurrentMode == 0 && !mCancelDetection && !InputHelper.isThreeFingleDown
                        && ConstantData.IS_TOUCH_MODE){
                    if(isZoomOrScroll){
                        isZoomOrScroll = false;
                        EventBus.getDefault().post(new UpdateCursorEvent(true));
                    }
                    return mListener.onDoubleTouchSingleTap(event);
                }else if(event.getPointerCount() == 2 && isZoomOrScroll){
                    isZoomOrScroll = false;
                    EventBus.getDefault().post(new UpdateCursorEvent(true));
                }
                return false;
            }

            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 90 action_cancel");
                // A three-finger sequence that ends in a cancel asks for the keyboard, clears the
                // shared flag and cancels detection.
                if(InputHelper.isThreeFingleDown){
                    mListener.onShowKeyboard();
                    InputHelper.isThreeFingleDown = false;
                    cancel();
                }
                if (event.getPointerCount() == 1) {
                    GSLog.info("scale scale 90 cancle 2");
                    cancel();
                    return false;
                }
                return false;
            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 90 action_up");
                // The same keyboard request on a normal final lift.
                if(event.getPointerCount() == 1 && InputHelper.isThreeFingleDown){
                    mListener.onShowKeyboard();
                    InputHelper.isThreeFingleDown = false;
                }
                if(mPreviousPointerUpEvent != null){
                    long diffTime = event.getEventTime() - mPreviousPointerUpEvent.getEventTime();
                    // For example, a pointer-up at 2000 and a final up at 2150 give 150, which
                    // cancels without onDoubleTouchUp. The copy is also dropped so that a later
                    // gesture is not timed against it.
                    if(diffTime > 100){
                        //超过双指时间，取消事件
                        mPreviousPointerUpEvent.recycle();
                        mPreviousPointerUpEvent = null;
                        GSLog.info("scale scale 90 cancle 1");
                        cancel();
                        return false;
                    }
                }
                if (mCancelDetection || !mDoubleInProgress) {
                    return false;
                }
                MotionEvent currentUpEvent = MotionEvent.obtain(event);
                boolean handled = false;
                // Only zoom mode passes the final up to the scale detector.
                if (mCurrentMode == 1) {
                    handled |= mScaleGestureDetector.onTouchEvent(event);
                }
                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }
                mPreviousUpEvent = currentUpEvent;
                // When scroll mode has already sent onDoubleTouchUp, isZoom is false, so it is not
                // sent twice.
                if (!isZoom) {
                    return handled;
                }
                isZoom = false;
                // The non-short-circuit | makes sure the listener runs before the results are
                // combined.
                return mListener.onDoubleTouchUp(event) | handled;
        }
        return false;
    }

    /**
     * Cancels gesture recognition and causes subsequent events to be ignored
     * until a new {@link MotionEvent#ACTION_DOWN}.
     */
    public final void cancel() {
        // Only the mode and the two detection flags change; isZoom and isZoomOrScroll keep their
        // values.
        mCurrentMode = 0;
        mCancelDetection = true;
        mDoubleInProgress = false;
    }

    /**
     * Check whether two pointers involved in this event are moving far enough
     * from each other to be considered a zoom. Note that the move distance need
     * to be larger than the threshold mPointerDistanceSquare to filter the
     * random shaking from fingers.
     *
     * @param firstEvent
     *            The first motion event
     * @param secondEvent
     *            The second motion event
     * @return Whether two pointers are moving far enough from each other to be
     *         considered a zoom gesture, i.e., the relative distance between
     *         these two motion event has changed enough.
     */
    public final boolean pointerDistanceChanged(MotionEvent firstEvent,
                                              MotionEvent secondEvent) {
        // Compute pointer distance square
        int dist1x = (int)firstEvent.getX(0) - (int) firstEvent.getX(1);
        int dist1y = (int)firstEvent.getY(0) - (int) firstEvent.getY(1);
        int dist2x = (int)secondEvent.getX(0) - (int) secondEvent.getX(1);
        int dist2y = (int)secondEvent.getY(0) - (int) secondEvent.getY(1);
        int distance1Square = dist1x * dist1x + dist1y * dist1y;
        int distance2Square = dist2x * dist2x + dist2y * dist2y;

        return Math.abs(distance1Square - distance2Square)
                > mPointerDistanceSquare;
    }
}
