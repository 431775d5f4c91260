/*
 * Generic motion listener with two roles chosen by kind: 0 forwards to a StreamInputHandler, and
 * any other kind drags a floating view held by a DragHelper. For a drag, ACTION_DOWN records the
 * start point and the gap between the view's corner and the finger. ACTION_MOVE moves the view
 * once the finger leaves the slop square, clamped inside the DL_CONTENT area. ACTION_UP or CANCEL
 * treats a gesture that never left slop as a click. DragHelper.dragged is true while the gesture
 * is still within tap range and false once it has moved.
 */
package app.pelritec.task;

import android.view.MotionEvent;
import android.view.View;

import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.widget.NetworkSpeedViewNew;

import config.AppFlags;
import app.widget.DragHelper;

/**
 * 通用触控监听：kind为0时转交给输入处理器，否则用于拖动悬浮控件
 */
public final class MotionListener implements View.OnGenericMotionListener {

    public final int kind;
    /**
     * A StreamInputHandler for kind 0 and a DragHelper otherwise; any other type fails the cast on
     * the first event.
     */
    public final Object target;

    public MotionListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onGenericMotion(final View view, final MotionEvent event) {
        switch (kind) {
            case 0:
                return ((StreamInputHandler) target).handleMotionEvent(event);
            default:
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                final DragHelper mCellDrag = (DragHelper) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mCellDrag.dragged = true;
                        //记录按下的坐标
                        mCellDrag.downX = rawX;
                        mCellDrag.downY = rawY;
                        //记录当前的位置，并计算点击位置与控件左上角位置的差值，用来计算拖动后的位置，防止移动时跳动
                        mCellDrag.offsetX = mCellDrag.view.getX() - event.getRawX();
                        mCellDrag.offsetY = mCellDrag.view.getY() - event.getRawY();
                        if (!AppFlags.disableSpeedViewUpdates) {
                            if (mCellDrag.view instanceof NetworkSpeedViewNew) {
                                NetworkSpeedViewNew networkSpeedView = (NetworkSpeedViewNew) mCellDrag.view;
                                networkSpeedView.refreshBackground();
                            }
                        }

                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {

                        if (!AppFlags.disableSpeedViewUpdates) {
                            if (mCellDrag.view instanceof NetworkSpeedViewNew) {
                                NetworkSpeedViewNew networkSpeedView = (NetworkSpeedViewNew) mCellDrag.view;
                                networkSpeedView.refreshBackground();
                            }
                        }

                        // Needs dragged still true, so once the slop is exceeded even small later
                        // moves drag the view for the rest of the gesture.
                        if (Math.abs(rawX- mCellDrag.downX) < mCellDrag.slop && Math.abs(rawY- mCellDrag.downY) < mCellDrag.slop && mCellDrag.dragged) {
                            mCellDrag.dragged = true;
                            //移动距离未超过阈值时不拖动
                            break;
                        } else {
                            mCellDrag.dragged = false;
                        }

                        float curX = event.getRawX() + mCellDrag.offsetX;
                        float curY = event.getRawY() + mCellDrag.offsetY;
                        // Left edge is clamped first, then right; e.g. content 1920 wide, view
                        // 200, curX 1800 gives 1720. Y is clamped bottom first, then top, and uses
                        // >= where x uses >.
                        curX = curX > 0 ? curX : 0;
                        curX = (curX + mCellDrag.view.getMeasuredWidth()) > ConstantData.DL_CONTENT_WIDTH ? ConstantData.DL_CONTENT_WIDTH - mCellDrag.view.getMeasuredWidth() : curX;
                        curY = (curY + mCellDrag.view.getMeasuredHeight()) >= ConstantData.DL_CONTENT_HEIGHT ? ConstantData.DL_CONTENT_HEIGHT - mCellDrag.view.getMeasuredHeight() : curY;
                        curY = curY > 0 ? curY : 0;

                        mCellDrag.view.invalidate();
                        mCellDrag.view.setX(curX);
                        mCellDrag.view.setY(curY);
                        mCellDrag.view.requestLayout();
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        if (!AppFlags.disableSpeedViewUpdates) {
                            if (mCellDrag.view instanceof NetworkSpeedViewNew) {
                                NetworkSpeedViewNew networkSpeedView = (NetworkSpeedViewNew) mCellDrag.view;
                                // Cancelling before starting makes the countdown begin again from
                                // its full length.
                                networkSpeedView.countDownStarted = true;
                                networkSpeedView.countDownTimer.cancel();
                                networkSpeedView.countDownTimer.start();
                            }
                        }
                        //认为是点击事件
                        if ((rawX - mCellDrag.downX) < mCellDrag.slop && mCellDrag.dragged) {
                            mCellDrag.listener.onClick();
                        }
                    }
                    break;
                    default:
                        // Other actions return false, not consumed; handled ones fall through to
                        // return true.
                        return false;
                }

                return true;
        }
    }
}
