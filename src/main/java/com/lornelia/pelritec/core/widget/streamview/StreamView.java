/*
 * A SurfaceView that sizes itself to fit a video aspect ratio inside a window, scaled by a zoom
 * factor, and turns touch gestures into pointer moves, scrolls and mouse-button presses for a
 * StreamViewListener. onTouchEvent sends events either to the single- and two-finger gesture
 * detectors (touch mode) or to the InputHelper plus the two-finger detector. The gesture listeners
 * call the StreamViewListener directly, or queue delayed button messages through sendDelyMessage,
 * which TouchHandler later dispatches. The listener must be set before touches arrive, since the
 * callbacks use it without a null check, and release() stops all queued and later button messages.
 */
package com.lornelia.pelritec.core.widget.streamview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.binding.helper.InputHelper;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;

public class StreamView extends SurfaceView {

    /**
     * Base content size in pixels before zoom; onMeasure multiplies it by mScaleFactor.
     */
    public int mWidth = 1920;
    public int mHeight = 1080;
    /**
     * mIsScrFullScreen keeps the 16:9 result of setWidthAndHeight so that doStretch can combine it
     * with the ratio it is given.
     */
    public boolean mIsFullScreen, mIsScrFullScreen;//是否是全平展示、视频全屏受否是全屏的标记
    public boolean mIsNeedMeasure;
    /**
     * Static, so one limit is shared by every StreamView; setSupportZoom switches it between 2.0
     * and 1.0.
     */
    public static float MAX_SCALE_FACTOR = 2.0f;
    public float mScaleFactor = 1.0f;// 默认设置为全屏为 1.0f
    public StreamViewGestureDetector mGestureDetector;
    public StreamViewDoubleGestureDetector mDoubleGestureDetector;
    /**
     * Added after scaling in onMeasure; nothing in this class changes either padding from 0.
     */
    public int mTouchPointerPaddingWidth = 0;
    public int mTouchPointerPaddingHeight = 0;
    public StreamViewListener mStreamViewListener;
    /**
     * Set by onLongPress and cleared by onLongPressUp or a two-finger tap; while set, onScroll
     * drags the pointer instead of scrolling.
     */
    public boolean longPressInProgress = false;
    /**
     * Kept in step by setZoom: a uniform scale and its inverse.
     */
    public Matrix mScaleMatrix;
    public Matrix mInvScaleMatrix;

    public StreamView(Context context) {
        super(context);
        initStreamView(context);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStreamView(context);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStreamView(context);
    }

    /**
     * Called by every constructor. mIsNeedMeasure starts true so onMeasure applies the computed
     * size.
     */
    public final void initStreamView(Context context) {
        mIsNeedMeasure = true;
        mGestureDetector = new StreamViewGestureDetector(context, new StreamViewGestureListener(), null, true);
        mDoubleGestureDetector = new StreamViewDoubleGestureDetector(context, null, new StreamViewDoubleGestureListener());
        mScaleFactor = 1.0f;
        mScaleMatrix = new Matrix();
        mInvScaleMatrix = new Matrix();
    }

    // 添加监听
    public IGamesListener mIGamesListener;

    public void setIGamesListener(IGamesListener mListener) {
        this.mIGamesListener = mListener;
    }

    /**
     * The ratio test compares floats exactly: 1920x1080 or 1280x720 gives 1.7777778 on both sides
     * and counts as 16:9, while 1920x1200 does not.
     */
    public void setWidthAndHeight(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        mIsFullScreen = 1.0f * width / height == 16f / 9f;
        mIsScrFullScreen = mIsFullScreen;
        requestLayout();
    }

    public OnSizeChangeListener mListener;

    /**
     * Fits the video ratio inside the window. With 2400x1080 and 16/9, 1080*1.778=1920 is under
     * 2400, so the size is 1920x1080. With 1080x2400 the width limits it, giving 1080x607. Zoom is
     * then reset to 1.
     */
    public void doStretch(int windowWidth, int windowHeight, float videoWidthHeightRati) {
        int videoWidth, videoHeight;
        GSLog.info("---doStretch--0-> " + windowWidth + " * " + windowHeight);
        if (windowWidth > windowHeight * videoWidthHeightRati) {
            videoHeight = windowHeight;
            videoWidth = (int) (windowHeight * videoWidthHeightRati);
        } else {
            videoWidth = windowWidth;
            videoHeight = (int) (windowWidth / videoWidthHeightRati);
        }
        GSLog.info("---doStretch--1-> " + videoWidth + " * " + videoHeight);
        this.mWidth = videoWidth;
        this.mHeight = videoHeight;
        mScaleFactor = 1.0f;
        setZoom(mScaleFactor);
        requestLayout();
        // Full screen also holds when the given ratio is not exactly 16/9.
        mIsFullScreen = mIsScrFullScreen || videoWidthHeightRati != 16f / 9f;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void reset() {
        mScaleFactor = 1.0f;
        setZoom(mScaleFactor);
        requestLayout();
    }

    /**
     * Zoom is reset to 1 before the limit changes, so no view is left above a new limit of 1.0.
     */
    public void setSupportZoom(boolean supportZoom) {
        // Reset the zooms to 1x
        reset();
        MAX_SCALE_FACTOR = supportZoom ? 2.0f : 1.0f;
    }

    public void setScaleGestureDetector(ScaleGestureDetector scaleGestureDetector) {
        mDoubleGestureDetector.setScaleGestureDetector(scaleGestureDetector);
    }

    public void setStreamViewListener(StreamViewListener listener) {
        this.mStreamViewListener = listener;
    }

    public float getZoom() {
        return mScaleFactor;
    }

    /**
     * The scale is stored as given, with no clamp to MAX_SCALE_FACTOR, so callers keep it in
     * range. The tip is shown only while zoomed above 1x.
     */
    public void setZoom(float scale) {
        mScaleFactor = scale;

        mScaleMatrix.setScale(mScaleFactor, mScaleFactor);
        mInvScaleMatrix.setScale(1 / mScaleFactor, 1 / mScaleFactor);
        if (mIGamesListener != null) {
            mIGamesListener.showPermanentScaleTips(mScaleFactor > 1.0f);
        }
        requestLayout();
    }

    /**
     * The small margin absorbs float rounding from pinch steps: 1.99995 already counts as the 2.0
     * maximum.
     */
    public boolean isAtMaxZoom() {
        return mScaleFactor > (MAX_SCALE_FACTOR - 0.0001f);
    }

    /**
     * Same margin at the low end: 1.00005 counts as fully zoomed out.
     */
    public boolean isAtMinZoom() {
        return mScaleFactor < (1.0001f);
    }

    public int getTouchPointerPaddingWidth() {
        return mTouchPointerPaddingWidth;
    }

    public int getTouchPointerPaddingHeight() {
        return mTouchPointerPaddingHeight;
    }

    /**
     * Example: 1920x1080 at zoom 1.5 with no padding measures 2880x1620.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsNeedMeasure) {
            setMeasuredDimension((int) (mWidth * mScaleFactor) + mTouchPointerPaddingWidth, (int) (mHeight * mScaleFactor) + mTouchPointerPaddingHeight);
        }
    }

    /**
     * Forwards each new size to the OnSizeChangeListener, if one is set.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangeListener lis) {
        mListener = lis;
    }

    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(mScaleMatrix);
        canvas.restore();
    }

    /**
     * The static touch-mode flag chooses the path. The non-short-circuit |= makes sure every
     * handler sees the event even after one has consumed it, and the two-finger detector gets the
     * event on both paths.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (ConstantData.IS_TOUCH_MODE) {
            handled = mGestureDetector.onTouchEvent(event);
            handled |= mDoubleGestureDetector.onTouchEvent(event);
        } else {
            if (mInputHelper != null) {
                handled = mInputHelper.onMyGenericMotion(event);
                handled |= mInputHelper.onTouchEvent(event);
            }
            handled |= mDoubleGestureDetector.onTouchEvent(event);
        }
        return handled;
    }

    // 需要时把事件同时交给外层的 StreamViewScrollView
    public boolean handlerTouchEvent(MotionEvent event, boolean isFullScreen) {
        // Uses | rather than ||, so a parent StreamViewScrollView still receives the event when
        // this view already handled it.
        boolean handler = onTouchEvent(event);
        if (isFullScreen && getParent() != null && getParent() instanceof StreamViewScrollView) {
            handler = handler | ((StreamViewScrollView) getParent()).onTouchEvent(event);
        }
        return handler;
    }

    // *********************************touch******************************

    public TouchHandler mTouchHandler = new TouchHandler();

    /**
     * *****触摸事件 Handler******
     */
    public class TouchHandler extends Handler {
        /**
         * Reads the Bundle keys written by sendDelyMessage. For MESSAGE_MOUSE_LEFT the button is
         * chosen when the message is delivered, so changing mIsLeftMouseMode in between affects
         * presses that are already queued.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_MOUSE_RIGHT:
                    mStreamViewListener.onStreamViewRightTouch(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"),
                            (MotionEvent) msg.getData().getParcelable("event"));
                    break;
                case MESSAGE_MOUSE_MOVE:
                    mStreamViewListener.onStreamViewMove(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"));
                    break;
                case MESSAGE_MOUSE_LEFT:
                    if (mIsLeftMouseMode) {
                        mStreamViewListener.onStreamViewLeftTouch(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"),
                                (MotionEvent) msg.getData().getParcelable("event"));
                    } else {
                        // When left mode is off, a single-finger press is sent as a right button.
                        mStreamViewListener.onStreamViewRightTouch(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"),
                                (MotionEvent) msg.getData().getParcelable("event"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ********************** 添加触摸事件监听******************************
     */
    public interface StreamViewListener {
        void onStreamViewScroll(boolean top);

        void onStreamViewMove(float x, float y, boolean down);

        void onStreamViewLeftTouch(float x, float y, boolean down, MotionEvent event);

        void onStreamViewRightTouch(float x, float y, boolean down, MotionEvent event);

        void onStreamViewBeginTouch();

        void onStreamViewEndTouch();

        void onShowKeyboard();

        void onTouchState(int action, float eventX, float eventY);
    }

    // //////////////////////////////////////// 触摸事件 Begin //////////////////////////////////////////////////
    public final int MESSAGE_MOUSE_LEFT = 100;
    public final int MESSAGE_MOUSE_RIGHT = 101;
    public final int MESSAGE_MOUSE_MOVE = 102;
    public boolean mIsLeftMouseMode; // 判断是否是左键模式

    /*********************************
     * 事件数据子类
     ********************************************/
    public class StreamViewGestureListener implements StreamViewGestureDetector.OnGestureListener {
        /**
         * Reference point for the vertical scroll threshold; each replaced copy is recycled.
         */
        public MotionEvent prevEvent;//记录上一个位置点
        /**
         * Allows one pointer move at the start of each drag; onUp re-arms it.
         */
        public boolean needMove = true;//是否需要移动

        private StreamViewGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            GSLog.info("scale scale 60 onDown");
            // A copy is kept because the detector's event may be recycled after dispatch.
            prevEvent = MotionEvent.obtain(e);//记录第一个点的位置
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            GSLog.info("scale scale 60 onUp");
            mStreamViewListener.onStreamViewEndTouch();
            needMove = true;
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent e, boolean touchMode) {
            GSLog.info("scale scale 60 onSingleTap");
            mStreamViewListener.onStreamViewBeginTouch();
            mStreamViewListener.onStreamViewMove(e.getX(), e.getY(), true);
            sendDelyMessage(MESSAGE_MOUSE_LEFT, e.getX(), e.getY(), true, e, 35);
            sendDelyMessage(MESSAGE_MOUSE_LEFT, e.getX(), e.getY(), false, e, 75);
            if (touchMode) {
                mStreamViewListener.onStreamViewEndTouch();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
            GSLog.info("scale scale 60 onScroll");
            GSLog.info("----onScroll----> " + longPressInProgress + " getPointerCount = " + e.getPointerCount() + " getCurrentMode = " + mDoubleGestureDetector.getCurrentMode());
            if (longPressInProgress) {
                if (mIsLeftMouseMode) {
                    GSLog.info("scale scale 60 onScroll 10");
                    mStreamViewListener.onStreamViewMove(e.getX(), e.getY(), false);
                }
                //非长按下的滑动
            } else if (mScaleFactor == 1f && mDoubleGestureDetector.getCurrentMode() == 0) {
                // up为负数，down为正数
                float eMoveY = e.getY() - (prevEvent == null ? 0 : prevEvent.getY());
                if (needMove) {
                    GSLog.info("scale scale 60 onScroll 11");
                    mStreamViewListener.onStreamViewMove(e.getX(), e.getY(), false);
                    needMove = false;
                }
                if (eMoveY > 40) {
                    GSLog.info("scale scale 60 onScroll 12");
                    //向下滚动
                    mStreamViewListener.onStreamViewScroll(false);
                    if (prevEvent != null) {
                        prevEvent.recycle();
                    }
                    prevEvent = MotionEvent.obtain(e);
                } else if (eMoveY < -40) {
                    GSLog.info("scale scale 60 onScroll 13");
                    //向上滚动
                    mStreamViewListener.onStreamViewScroll(true);
                    if (prevEvent != null) {
                        prevEvent.recycle();
                    }
                    prevEvent = MotionEvent.obtain(e);
                }
            } else {
                GSLog.info("scale scale 60 onScroll 14");
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPress");
            mStreamViewListener.onStreamViewBeginTouch();
            mStreamViewListener.onStreamViewMove(e.getX(), e.getY(), true);
            sendDelyMessage(MESSAGE_MOUSE_LEFT, e.getX(), e.getY(), true, e, 35);
            longPressInProgress = true;
        }

        @Override
        public void onLongPressUp(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPressUp");
            // The release comes 40 ms later, after the 35 ms press, so it cannot overtake a press
            // queued by a quick long press.
            sendDelyMessage(MESSAGE_MOUSE_LEFT, e.getX(), e.getY(), false, e, 40);
            longPressInProgress = false;
            mStreamViewListener.onStreamViewEndTouch();
        }

        @Override
        public void onState(int action, float eventX, float eventY) {
            GSLog.info("scale scale 60 onState");
            mStreamViewListener.onTouchState(action, eventX, eventY);
        }
    }

    public class StreamViewDoubleGestureListener implements StreamViewDoubleGestureDetector.OnDoubleGestureListener {
        private StreamViewDoubleGestureListener() {
        }

        @Override
        public boolean onDoubleTouchDown(MotionEvent e) {
            GSLog.info("scale scale 40 double down");
            mStreamViewListener.onStreamViewBeginTouch();
            return true;
        }

        @Override
        public boolean onDoubleTouchUp(MotionEvent e) {
            GSLog.info("scale scale 40 double up");
            mStreamViewListener.onStreamViewEndTouch();
            return false;
        }

        @Override
        public boolean onDoubleTouchSingleTap(MotionEvent e) {
            GSLog.info("scale scale 40 double singletap");
            GSLog.info("-----onDoubleTouchSingleTap---> " + e.getX() + " e.getRawX() " + e.getRawX());
            longPressInProgress = false;
            sendDelyMessage(MESSAGE_MOUSE_LEFT, e.getX(1), e.getY(1), false, e, 40);
            sendDelyMessage(MESSAGE_MOUSE_MOVE, e.getX(1), e.getY(1), true, e, 45);
            sendDelyMessage(MESSAGE_MOUSE_RIGHT, e.getX(1), e.getY(1), true, e, 80);
            sendDelyMessage(MESSAGE_MOUSE_RIGHT, e.getX(1), e.getY(1), false, e, 120);
            return true;
        }

        @Override
        public void onShowKeyboard() {
            mStreamViewListener.onShowKeyboard();
        }

    }

    /**
     * 触摸事件的触发：先由tap进来延迟35ms发送一次mousedown, 75ms发送一次mouseup
     *
     * @param what  事件类型：例如 点击是左键 ，还是右键
     * @param x     该时刻x轴点
     * @param y     该时刻y轴点
     * @param down  按下 up
     * @param event 事件类型
     * @param delay 延迟时间
     */
    public final void sendDelyMessage(int what, float x, float y, boolean down, MotionEvent event, int delay) {
        // After release() the handler is null, so every later button message is dropped.
        if (mTouchHandler == null) {
            return;
        }
        Message msg = Message.obtain(mTouchHandler);
        msg.what = what;
        Bundle b = new Bundle();
        b.putFloat("x", x);
        b.putFloat("y", y);
        b.putBoolean("down", down);
        b.putParcelable("event", MotionEvent.obtain(event));
        msg.setData(b);
        mTouchHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Leaving touch mode forces 1x zoom; entering it leaves the zoom as it is.
     */
    public void setTouchScreenMode(boolean isTouchScreen) {
        if (!isTouchScreen) {
            setZoom(1f);
        }
    }

    /**
     * Drops queued button messages of all three kinds. No code here creates the handler again, so
     * button messages stay off for the life of the view.
     */
    public void release() {
        if (mTouchHandler != null) {
            mTouchHandler.removeMessages(MESSAGE_MOUSE_LEFT);
            mTouchHandler.removeMessages(MESSAGE_MOUSE_RIGHT);
            mTouchHandler.removeMessages(MESSAGE_MOUSE_MOVE);
            mTouchHandler = null;
        }
    }

    /**
     * 设置使用左键还是右键
     */
    public void setMouseTouchScreen(boolean isLeftMouseMode) {
        mIsLeftMouseMode = isLeftMouseMode;
    }
    /**
     * *****************************touch end*************************************
     */

    public InputHelper mInputHelper;

    /**
     * Used only when the touch-mode flag is off, in onTouchEvent.
     */
    public void setInputHelper(InputHelper inputHelper) {
        mInputHelper = inputHelper;
    }
}
