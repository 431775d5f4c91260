/*
 * Runs on a timer to play out a fling. Each tick shifts the wheel's total scroll by a step taken
 * from the current speed, slows the speed by 20 and posts a redraw message. Once the speed is 20
 * or less, it calls cancelFuture and posts the smooth-scroll message instead.
 */
package com.lornelia.base.widget.wheelview.timer;

import com.lornelia.base.widget.wheelview.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动
 */
public class InertiaTimerTask extends TimerTask {
    public final WheelView mWheelView;
    public final float mFirstVelocityY;
    public float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that the first tick has not yet run.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 either way, so 3500 becomes 2000.
            if (Math.abs(mFirstVelocityY) > 2000f) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000f : -2000f;
            }else{
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0f && Math.abs(mCurrentVelocityY) <= 20f) {
            mWheelView.cancelFuture();
            // 2000: smooth scroll
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // A speed of 2000 moves the offset by 20 this tick.
        int dy = (int) (mCurrentVelocityY / 100f);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, the bound becomes the offset before this step, so
            // the wheel is held there and its speed set to 40 back inward.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40f;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40f;
            }
        }
        // Speed moves 20 toward zero each tick, so a fling from 2000 ends after 99 moving ticks.
        if (mCurrentVelocityY < 0.0f) {
            mCurrentVelocityY += 20f;
        } else {
            mCurrentVelocityY -= 20f;
        }
        // 1000: invalidate
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
