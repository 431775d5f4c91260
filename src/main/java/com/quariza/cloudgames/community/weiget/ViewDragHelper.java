/*
 * Lets the user drag a view around the screen and reports a tap when the pointer moved less than a
 * pixel threshold. Touch events arrive through onTouch, and generic motion events through a
 * listener installed by the constructor. Both handlers run the same state machine over shared
 * fields. ACTION_DOWN records the start point and the view-to-pointer offset. ACTION_MOVE
 * repositions the view inside the screen width and above a 100dp bottom margin. ACTION_UP fires
 * the click callback if the gesture stayed a click.
 */
package com.quariza.cloudgames.community.weiget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.dlbaselib.util.ScreenUtil;

public class ViewDragHelper implements View.OnTouchListener {

    /**
     * dX and dY are the view origin minus the raw pointer at down, so pointer plus offset keeps
     * the grab point under the finger. For example, a view at x=50 grabbed at x=80 gives dX=-30,
     * and a move to x=200 places the view at 170.
     */
    private float dX =0, dY =0, downX =0, downY =0;
    /**
     * Screen width and height, read once at construction and used as the drag bounds.
     */
    private int w = 0, h = 0;

    private Context ctx;
    private View mTargetView;
    /**
     * True from ACTION_DOWN until movement reaches the threshold, then false until the next
     * ACTION_DOWN.
     */
    private boolean isClickState;
    private int mClickLimitValue ; // 判断为点击操作的移动限制像素范围
    private OnViewClickedListener mListener ;

    public interface OnViewClickedListener{
        void onClicked();
    }

    public ViewDragHelper(Context c, View targetView, int clickMinLimitValue,OnViewClickedListener listener){
        w = ScreenUtil.getScreenWidth(c);
        h = ScreenUtil.getScreenHeight(c);
        this.ctx = c;
        this.mListener = listener ;
        this.mTargetView = targetView ;
        this.mClickLimitValue = clickMinLimitValue ;

        // Mirrors onTouch for generic motion events, using the constructor's context c for the dp
        // conversion.
        targetView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                float mx = motionEvent.getRawX();
                float my = motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:{
                        isClickState = true;

                        downX = mx ;
                        downY = my ;
                        dX = mTargetView.getX() - motionEvent.getRawX();
                        dY = mTargetView.getY() - motionEvent.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        // The !isClickState term keeps dragging after the threshold was crossed
                        // once, even if the pointer comes back near its start.
                        if (Math.abs(mx - downX) >= mClickLimitValue
                                || Math.abs(my - downY) >= mClickLimitValue
                                || !isClickState) {
                            isClickState = false;

                            float startX = motionEvent.getRawX() + dX;
                            float startY = motionEvent.getRawY() + dY;
                            // Left and right clamps keep the view fully on screen. With w=1080 and
                            // a 200px-wide view, a computed x of 950 becomes 880.
                            if (startX <= 0) {
                                startX = 0;
                            }
                            if (startX + mTargetView.getMeasuredWidth() > w) {
                                startX = w - mTargetView.getMeasuredWidth();
                            }
                            // The bottom limit reserves 100dp above the screen bottom. The top
                            // clamp runs afterwards, so a view too tall for the space ends up at
                            // y=0.
                            if (startY + mTargetView.getMeasuredHeight() >= h - ScreenUtil.dp2px(c,100)) {
                                startY = h - ScreenUtil.dp2px(c,100) - mTargetView.getMeasuredHeight();
                            }
                            if (startY <= 0) {
                                startY = 0;
                            }
                            mTargetView.invalidate();
                            mTargetView.setX(startX);
                            mTargetView.setY(startY);
                            mTargetView.requestLayout();
                        } else {
                            // Small moves are consumed without moving the view, so jitter during a
                            // tap does not shift it.
                            isClickState =true;
                            return true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:{
                        // In this path ACTION_CANCEL can also fire the click.
                        if (mx - downX < mClickLimitValue && isClickState) {
                            if (mListener!=null)
                                mListener.onClicked();
                        }
                        break;
                    }

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float mx = motionEvent.getRawX(), my = motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                isClickState = true;

                downX = mx ;
                downY = my ;
                dX = mTargetView.getX() - motionEvent.getRawX();
                dY = mTargetView.getY() - motionEvent.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                if (Math.abs(mx - downX) >= mClickLimitValue
                        || Math.abs(my - downY) >= mClickLimitValue
                        || !isClickState) {
                    isClickState = false;

                    float startX = motionEvent.getRawX() + dX;
                    float startY = motionEvent.getRawY() + dY;
                    if (startX <= 0) {
                        startX = 0;
                    }
                    if (startX + mTargetView.getMeasuredWidth() > w) {
                        startX = w - mTargetView.getMeasuredWidth();
                    }
                    if (startY + mTargetView.getMeasuredHeight() >= h - ScreenUtil.dp2px(ctx,100)) {
                        startY = h - ScreenUtil.dp2px(ctx,100) - mTargetView.getMeasuredHeight();
                    }
                    if (startY <= 0) {
                        startY = 0;
                    }

                    mTargetView.setX(startX);
                    mTargetView.setY(startY);
                    mTargetView.requestLayout();
                } else {
                    isClickState =true;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                // Only ACTION_UP fires the click here, so a cancelled gesture never counts as a
                // tap.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        && mx - downX < mClickLimitValue && isClickState) {
                    if (mListener!=null)
                        mListener.onClicked();
                }
                break;
            }

            default:
                // Other actions are left unconsumed.
                return false;
        }
        return true;
    }
}
