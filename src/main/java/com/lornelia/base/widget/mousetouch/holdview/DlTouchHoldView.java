/*
 * Shows a pulsing press-and-hold indicator. The constructors inflate a layout into this
 * FrameLayout and keep its hold layout and InnerShineView. startAnim builds one looping scale
 * animation on the shine view the first time it runs, and the cancel, stop and resume methods all
 * act on that same AnimatorSet. move places the hold layout relative to a touch point. resumeAnim
 * does nothing until startAnim has run once, because the set is only created there.
 */
package com.lornelia.base.widget.mousetouch.holdview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * <pre>
 *     desc  : 特性按键-长按手势动画View
 * </pre>
 */
public class DlTouchHoldView extends FrameLayout {
    public final Context mContext;
    public AnimatorSet mAnimatorSet;
    public FrameLayout mHoldViewLayout;
    public InnerShineView mShineView;

    public DlTouchHoldView(@NonNull Context context) {
        this(context, null);
    }

    public DlTouchHoldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlTouchHoldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The layout is attached to this view (attachToRoot true), so the returned view is this
     * FrameLayout and both lookups search its children.
     */
    public final void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dl_touch_hold_view, this, true);
        mHoldViewLayout = view.findViewById(R.id.dl_touch_hold_layout);
        mShineView = view.findViewById(R.id.dl_touch_shineview);
    }

    public void startAnim() {
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            ValueAnimator valueAnimatorX = ObjectAnimator.ofFloat(mShineView,"scaleX",1f,0.8f,1f);
            ValueAnimator valueAnimatorY = ObjectAnimator.ofFloat(mShineView,"scaleY",1f,0.8f,1f);
            valueAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
            // A duration set on the AnimatorSet applies to each child, so one pulse from 1 to 0.8
            // and back to 1 takes 1600 ms; with infinite repeats the set never ends on its own.
            mAnimatorSet.setDuration(1600);
            mAnimatorSet.playTogether(valueAnimatorX,valueAnimatorY);
        }
        // The running check stops a repeated call from restarting a pulse that is already playing.
        if (!mAnimatorSet.isRunning()){
            mAnimatorSet.start();
        }
    }

    /**
     * cancel leaves the shine at whatever scale it has reached, while stopAnim uses end, which
     * moves the animators to their end values instead.
     */
    public void cancleAnim() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    public void stopAnim(){
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
        }
    }

    public void resumeAnim() {
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isPaused()){
                mAnimatorSet.resume();
            } else {
                mAnimatorSet.start();
            }
        }
    }

    public void move(float x,float y){
        // For example, if dip2px returns 120 for 40 and the status bar constant is 100, a touch at
        // x = 500 puts the layout's left edge at 500 − 120 − 75 = 305; the 40 dp offset matches
        // the centre InnerShineView draws at.
        mHoldViewLayout.setX((float) (x - CommonUtils.dip2px(mContext, 40) - ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT * 1.5 / 2));
        mHoldViewLayout.setY(y - CommonUtils.dip2px(mContext, 40));
        invalidate();
        mHoldViewLayout.requestLayout();
    }
}
