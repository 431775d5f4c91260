/*
 * Lets the user drag a view with a pointer while still telling a short tap apart from a drag. The
 * same logic runs from two entry points: a generic-motion handler that the constructor attaches to
 * the target view, and onTouch, which acts only where this object is registered as a touch
 * listener. Both share the public fields. A down event records the start point and grab offset,
 * move events either stay inside the click limit or reposition the view clamped to the content
 * area, and up reports a click through the listener. When virtual-keyboard editing is off and the
 * target is a NetworkSpeedViewNew, press and release also drive its pressed background and
 * countdown timer.
 */
package com.lornelia.pelritec.core.widget.helper;

import android.view.MotionEvent;
import android.view.View;

import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew;

/**
 *
 * 记录view拖动的坐标
 */
public class ViewDragHelper implements View.OnTouchListener {
    /**
     * Offset from the raw pointer to the view's position at down, added to each later raw
     * coordinate so the view keeps the point where it was grabbed.
     */
    public float dX = 0;
    public float dY = 0;
    /**
     * Raw pointer position at down, the origin for the click-limit test.
     */
    public float downX = 0;
    public float downY = 0;
    public View mTargetView;
    public OnViewClickedListener mListener;
    /**
     * Distance in raw pixels, per axis, that the pointer may travel while the gesture still counts
     * as a click.
     */
    public int mClickLimitValue;
    /**
     * True from down until a move first leaves the click limit; after that it stays false for the
     * rest of the gesture, so the view keeps following even if the pointer comes back near its
     * start.
     */
    public boolean isClickState;
    public ViewDragHelper(View targetView, int clickLimitValue,
                          OnViewClickedListener listener) {
        mListener = listener;
        mTargetView = targetView;
        mClickLimitValue = clickLimitValue;
        targetView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                final float rawRX = event.getRawX();
                final float rawRY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClickState = true;
                        downX = rawRX;
                        downY = rawRY;
                        // Example: a view at x 100 pressed at raw x 130 gives dX -30, and a later
                        // move to raw x 180 places the view at 150.
                        dX = mTargetView.getX() - event.getRawX();
                        dY = mTargetView.getY() - event.getRawY();
                        if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                            if(mTargetView instanceof NetworkSpeedViewNew){
                                ((NetworkSpeedViewNew) mTargetView).setPressedBg();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                            if(mTargetView instanceof NetworkSpeedViewNew){
                                ((NetworkSpeedViewNew) mTargetView).setPressedBg();
                            }
                        }
                        // Moves inside the limit are consumed without moving the view, as long as
                        // no earlier move has ended the click state.
                        if (Math.abs(rawRX-downX) < mClickLimitValue
                                && Math.abs(rawRY -downY) < mClickLimitValue
                                && isClickState) {
                            isClickState = true;
                            return true;
                        }
                        isClickState = false;
                        float newX = event.getRawX() + dX;
                        float newY = event.getRawY() + dY;

                        // 防漂移
                        if(newX <= 0) {
                            newX = 0;
                        }
                        // Keeps the view inside the content area: with content width 1000 and view
                        // width 200, a newX of 900 becomes 800. The left clamp runs first, so a
                        // view wider than the area ends with a negative x, while for y the top
                        // clamp runs last and wins, giving 0.
                        if (newX + mTargetView.getMeasuredWidth() > ConstantData.DL_CONTENT_WIDTH) {
                            newX = ConstantData.DL_CONTENT_WIDTH - mTargetView.getMeasuredWidth();
                        }
                        if (newY + mTargetView.getMeasuredHeight() >= ConstantData.DL_CONTENT_HEIGHT) {
                            newY = ConstantData.DL_CONTENT_HEIGHT - mTargetView.getMeasuredHeight();
                        }
                        if(newY <= 0) {
                            newY = 0;
                        }
                        mTargetView.invalidate();
                        mTargetView.setX(newX);
                        mTargetView.setY(newY);
                        mTargetView.requestLayout();
                        break;

                    case MotionEvent.ACTION_UP:
                        if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                            if(mTargetView instanceof NetworkSpeedViewNew){
                                ((NetworkSpeedViewNew) mTargetView).startCountDownTimer();
                            }
                        }
                        // Only the signed horizontal distance is tested here; a gesture that left
                        // the click limit already has isClickState false, so no click fires.
                        if (rawRX-downX < mClickLimitValue && isClickState) {
                            //click
                            if(mListener != null) {
                                mListener.onClicked();
                            }
                        }
                        break;
                    // In this handler a cancel reports a click under the same test as up, unlike
                    // onTouch, where a cancel can only restart the timer.
                    case MotionEvent.ACTION_CANCEL:
                        if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                            if(mTargetView instanceof NetworkSpeedViewNew){
                                ((NetworkSpeedViewNew) mTargetView).startCountDownTimer();
                            }
                        }
                        if(rawRX-downX < mClickLimitValue && isClickState){
                            if(mListener != null) {
                                mListener.onClicked();
                            }
                        }
                        break;
                    // Other actions return false so they are not consumed.
                    default:
                        return false;
                }
                return true;
            }
        });
    }



    /**
     * Mirrors the generic-motion handler, except that a move does not call invalidate before
     * setting the position and a cancel never reports a click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float rawX = event.getRawX();
        final float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                    if(mTargetView instanceof NetworkSpeedViewNew){
                        ((NetworkSpeedViewNew) mTargetView).setPressedBg();
                    }
                }
                isClickState = true;
                downX = rawX;
                downY = rawY;
                dX = mTargetView.getX() - event.getRawX();
                dY = mTargetView.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                    if(mTargetView instanceof NetworkSpeedViewNew){
                        ((NetworkSpeedViewNew) mTargetView).setPressedBg();
                    }
                }
                if (Math.abs(rawX-downX) < mClickLimitValue
                        && Math.abs(rawY -downY) < mClickLimitValue
                        && isClickState) {
                    isClickState = true;
                    return true;
                }
                isClickState = false;
                float newX = event.getRawX() + dX;
                float newY = event.getRawY() + dY;

                // 防漂移
                if(newX <= 0) {
                    newX = 0;
                }
                if (newX + mTargetView.getMeasuredWidth() > ConstantData.DL_CONTENT_WIDTH) {
                    newX = ConstantData.DL_CONTENT_WIDTH - mTargetView.getMeasuredWidth();
                }
                if (newY + mTargetView.getMeasuredHeight() >= ConstantData.DL_CONTENT_HEIGHT) {
                    newY = ConstantData.DL_CONTENT_HEIGHT - mTargetView.getMeasuredHeight();
                }
                if(newY <= 0) {
                    newY = 0;
                }
                mTargetView.setX(newX);
                mTargetView.setY(newY);
                mTargetView.requestLayout();
                break;

            case MotionEvent.ACTION_UP:
                if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                    if(mTargetView instanceof NetworkSpeedViewNew){
                        ((NetworkSpeedViewNew) mTargetView).startCountDownTimer();
                    }
                }
                if (rawX - downX < mClickLimitValue && isClickState) {
                    //click
                    if(mListener != null) {
                        mListener.onClicked();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(!Constant.DL_VIRTUAL_KEYBOARD_EDIT){
                    if(mTargetView instanceof NetworkSpeedViewNew){
                        ((NetworkSpeedViewNew) mTargetView).startCountDownTimer();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Callback for a gesture that ended without leaving the click limit; the listener may be null,
     * in which case clicks are ignored.
     */
    public interface OnViewClickedListener {
        void onClicked();
    }
}
