/*
 * Classifies multi-finger touch sequences as a two-finger tap, a pinch zoom or a two-finger scroll
 * and reports them through GestureListener. Each MotionEvent must be fed to handleTouch in order.
 * ACTION_DOWN stores the first event and restarts the state, and a second finger within 100 ms
 * arms the gesture. Later moves choose pinch or scroll by comparing finger spans with the stored
 * pointer-down event, and pinches are forwarded to the ScaleGestureDetector given by
 * setScaleDetector. reset abandons the sequence until the next ACTION_DOWN, and a third finger
 * sets the shared StreamInputHandler.threeFingerActive flag.
 */
package com.lornelia.pelritec.core.widget.streamview;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.binding.helper.StreamInputHandler;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.UpdateCursorEvent;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.Objects;

public class TouchGestureHandler {

    /**
     * gestureState changes to pinch or scroll only during armed two-finger moves; it returns to
     * start on down, on an armed pointer-down, or through reset.
     */
    private static final int GESTURE_STATE_START = 0;
    private static final int GESTURE_STATE_PINCH_ZOOM = 1;

    private static final int GESTURE_STATE_TWO_FINGER_SCROLL = 2;

    public int gestureState; // 当前手势状态
    /**
     * True once the current sequence is abandoned; pointer-downs, moves and the final up are then
     * ignored until ACTION_DOWN clears it.
     */
    public boolean gestureReset;

    public int moveCount;

    /**
     * Copies made with MotionEvent.obtain; each is recycled before it is replaced.
     */
    public MotionEvent downEvent, pointerUpEvent, pointerDownEvent, moveEvent;

    public final GestureListener listener;

    public ScaleGestureDetector scaleDetector;//手势识别器

    /**
     * The squared 1 cm diagonal in pixels, compared with squared finger spans so that no square
     * root is needed.
     */
    public int pinchThresholdSq; // 捏合手势的阈值平方

    /**
     * Set when a second finger arrives in time; moves and the final up are processed only while it
     * is set.
     */
    public boolean pointerDownPending;

    public boolean scrolling = false; //已回调 onZoomBegin、尚未回调 onScroll2
    public boolean twoFingerActive = false; // 是否激活了双指模式

    public TouchGestureHandler(Context context, Handler handler, GestureListener listener) {
        this.listener = listener;
        initPinchThreshold(context, handler); // 初始化阈值
    }

    /**
     * Clears only the state, the reset flag and the armed flag; scrolling, twoFingerActive and the
     * stored events are left as they are.
     */
    public final void reset() {
        gestureState = GESTURE_STATE_START;
        gestureReset = true;
        pointerDownPending = false;
    }

    /**
     * 初始化捏合手势的阈值
     */
    public final void initPinchThreshold(Context context, Handler handler) {
        // The constructor assigns listener before calling this, so the check sees it. At 400 dpi
        // on both axes each side is about 157.5 px and the threshold about 49600.
        Objects.requireNonNull(listener, "OnGestureListener must not be null");
        // 计算捏合手势的阈值，将 1 厘米换算为像素
        float pinchMmInPixelsX = context.getResources().getDisplayMetrics().xdpi * 0.39370078F;
        float pinchMmInPixelsY = context.getResources().getDisplayMetrics().ydpi * 0.39370078F;
        pinchThresholdSq = (int) (pinchMmInPixelsX * pinchMmInPixelsX + pinchMmInPixelsY * pinchMmInPixelsY);
    }

    public int getGestureState() {
        return gestureState;
    }

    /**
     * 判断是否发生捏合变化
     */
    public final boolean hasPinchChanged(MotionEvent beginEvent, MotionEvent endEvent) {
        // Spans are squared distances between pointers 0 and 1, with coordinates truncated to int.
        // A span growing from 300 px (90000) to 400 px (160000) differs by 70000, which is above
        // about 49600, so it counts as a pinch. Both events need at least two pointers.
        int xDelta = (int) beginEvent.getX(0) - (int) beginEvent.getX(1);
        int yDelta = (int) beginEvent.getY(0) - (int) beginEvent.getY(1);

        int initialSpanSq = xDelta * xDelta + yDelta * yDelta;

        xDelta = (int) endEvent.getX(0) - (int) endEvent.getX(1);
        yDelta = (int) endEvent.getY(0) - (int) endEvent.getY(1);

        int currentSpanSq = xDelta * xDelta + yDelta * yDelta;

        return Math.abs(initialSpanSq - currentSpanSq) > pinchThresholdSq;
    }

    /**
     * 处理触摸事件
     */
    public boolean handleTouch(MotionEvent event) {
        boolean windowConsumed = false;
        int action = event.getAction();

        // A three-finger pointer-down is consumed here and only sets the shared flag, so it never
        // reaches the two-finger handling.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 3) {
            // 如果是三指按下事件，处理
            StreamInputHandler.threeFingerActive = true;
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                windowConsumed = true;
                GSLog.info("scale scale 90 action_down");
                // 记录第一根手指按下的初始事件
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event); // 创建新的触摸事件对象
                gestureState = GESTURE_STATE_START;
                gestureReset = false;
                pointerDownPending = false;
                moveCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 90 action_pointer_down");
                if (event.getPointerCount() > 2) {
                    GSLog.info("scale scale 90 cancle 00");
                } else if (downEvent != null && event.getEventTime() - downEvent.getEventTime() > 100) {
                    GSLog.info("scale scale 90 cancle 0");
                    reset();
                } else if (!gestureReset) {
                    pointerDownPending = true;
                    if (pointerDownEvent != null) {
                        pointerDownEvent.recycle();
                    }
                    pointerDownEvent = MotionEvent.obtain(event);
                    gestureState = GESTURE_STATE_START;
                    GSLog.info("scale scale 90 cancle -4");
                    // scrolling is set so that onScroll2 fires once later; the listener's return
                    // value decides whether this event is consumed.
                    scrolling = true;
                    windowConsumed = listener.onZoomBegin(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                GSLog.info("scale scale 90 action_pointer_up pointercount : " + event.getPointerCount());
                // 记录第一根手指抬起的事件
                if (pointerUpEvent != null) {
                    pointerUpEvent.recycle();
                }
                pointerUpEvent = MotionEvent.obtain(event);
                // A tap requires that the sequence was never classified as a pinch or scroll, was
                // not reset, saw no third finger and ran in touch mode. twoFingerActive is cleared
                // with a cursor event in either branch.
                if (event.getPointerCount() == 2 && gestureState == GESTURE_STATE_START && !gestureReset && !StreamInputHandler.threeFingerActive && ConstantData.IS_TOUCH_MODE) {
                    if (twoFingerActive) {
                        twoFingerActive = false;
                        EventBus.n().q(new UpdateCursorEvent(true));
                    }
                    windowConsumed = listener.onTwoFingerTap(event);
                }else if (event.getPointerCount() == 2 && twoFingerActive) {
                    twoFingerActive = false;
                    EventBus.n().q(new UpdateCursorEvent(true));
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 处理移动事件
                if (!gestureReset && pointerDownPending) {
                    if (event.getPointerCount() == 1) {
                        // A single pointer while the gesture is armed is declined and left to
                        // other handlers.
                        return false;
                    } else if (event.getPointerCount() == 2) {
                        if (!twoFingerActive) {
                            twoFingerActive = true;
                            EventBus.n().q(new UpdateCursorEvent(true));
                        }
                        GSLog.info("scale scale 90 actionmove 000 : " + gestureState);

                        if (gestureState == GESTURE_STATE_START) {
                            // On a pinch the detector first receives the saved down event, then a
                            // copy of this move relabelled with the pointer-down action, so it
                            // sees a full start before regular moves. The copy is recycled at
                            // once.
                            if (hasPinchChanged(pointerDownEvent, event)) {
                                // 捏合手势
                                if (downEvent != null) {
                                    windowConsumed |= scaleDetector.onTouchEvent(downEvent);
                                }
                                MotionEvent me = MotionEvent.obtain(event);
                                me.setAction(pointerDownEvent.getAction());
                                windowConsumed |= scaleDetector.onTouchEvent(me);
                                me.recycle();
                                gestureState = GESTURE_STATE_PINCH_ZOOM;
                                break;
                            } else if (++moveCount >= 10) {
                                gestureState = GESTURE_STATE_TWO_FINGER_SCROLL;
                            }
                        }
                        switch (gestureState) {
                            case GESTURE_STATE_PINCH_ZOOM:

                                GSLog.info("scale scale 90 action_move : zoom state");

                                if (scaleDetector != null) {
                                    windowConsumed |= scaleDetector.onTouchEvent(event);
                                }

                                if (!scrolling) {
                                    scrolling = true;
                                    this.listener.onZoomBegin(event);
                                }
                                break;
                            case GESTURE_STATE_TWO_FINGER_SCROLL:

                                GSLog.info("scale scale 90 action_move : scroll state");

                                // 处理双指滑动
                                if (scrolling) {
                                    scrolling = false;
                                    listener.onScroll2(event);
                                }
                                windowConsumed = true;
                                break;
                            default:
                                GSLog.info("scale scale 90 action_move : other state");
                                windowConsumed = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 90 action_up");
                if (event.getPointerCount() == 1 && StreamInputHandler.threeFingerActive) {
                    listener.onGestureReset();
                    StreamInputHandler.threeFingerActive = false;
                }
                // 处理手指抬起事件
                if (pointerUpEvent != null && event.getEventTime() - pointerUpEvent.getEventTime() > 100) {
                    pointerUpEvent.recycle();
                    pointerUpEvent = null;
                    GSLog.info("scale scale 90 cancle 1");
                    reset();
                } else if (!gestureReset && pointerDownPending) {
                    MotionEvent me = MotionEvent.obtain(event);
                    if (gestureState == GESTURE_STATE_PINCH_ZOOM) {
                        windowConsumed = scaleDetector.onTouchEvent(event);
                    }
                    if (moveEvent != null) {
                        moveEvent.recycle();
                    }
                    moveEvent = me;
                    if (scrolling) {
                        scrolling = false;
                        windowConsumed |= listener.onScroll2(event);
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 90 action_cancel");
                // 处理手势取消事件
                windowConsumed = false;
                // A cancel ends a three-finger gesture with onGestureReset, and a one-pointer
                // cancel resets the sequence; a cancel is never reported as consumed.
                if (StreamInputHandler.threeFingerActive) {
                    listener.onGestureReset();
                    StreamInputHandler.threeFingerActive = false;
                    reset();
                }
                if (event.getPointerCount() == 1) {
                    GSLog.info("scale scale 90 cancle 2");
                    reset();
                }
                break;
            default:
        }

        return windowConsumed;
    }

    public void setScaleDetector(ScaleGestureDetector scaleDetector) {
        this.scaleDetector = scaleDetector;
    }

    public interface GestureListener {
        void onGestureReset(); // 三指手势结束时触发

        boolean onTwoFingerTap(MotionEvent event); // 双指轻触时触发

        boolean onZoomBegin(MotionEvent event); // 捏合手势开始时触发

        boolean onScroll2(MotionEvent me); // 双指滑动开始或抬起时触发
    }
}
