/*
 * Shows a click ripple at the last touch-down point, so that mouse clicks look like screen
 * touches. The constructor sets the colors and then inflates a layout that holds a left and a
 * right pair of inner and outer circles, each pair in its own square frame. onTouchEvent records
 * the down point in mX and mY. showMouseEffect centers the chosen side's frame on that point,
 * hides the other frame, and runs that side's inner shrink and outer expand-and-fade animations
 * together. The listeners flip the per-side end flags, and the end of the inner animation hides
 * the frame again.
 */
package com.lornelia.base.widget.mousetouch.dalvirix;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * 应用于鼠标动画模拟触屏的一个组合View（启动，动画）
 */

public class DlDalviRix extends FrameLayout {

    /**
     * Kept for inflating the layout in init.
     */
    public final Context mContext;
    /**
     * 左键
     */
    public InnerCircle mInnerCircleLeft;
    public OuterCircle mOuterCircleLeft;
    /**
     * 动画布局左键
     */
    public FrameLayout mAnimLayoutLeft;

    /**
     * 鼠标背景
     */
    public int mLeftInnerBgColor;
    /**
     * Color.parseColor reads eight hex digits as #AARRGGBB and six as #RRGGBB. These fields are
     * passed to the circles only once, in init, so later changes have no effect unless setParams
     * is called again.
     */
    public int mLeftInnerShadowColor;
    public int mLeftOuterBgColor;
    public int mLeftOuterShadowColor;

    //内圈动画
    public AnimationSet mInnerAnimationSetLeft;
    //外圈动画set
    public AnimationSet mOuterAnimSetLeft;
    //内部圈，外部圈是否完成
    public boolean mIsInnerAnimEndLeft = true;
    public boolean isOuterAnimEndLeft = true;

    /**
     * 右键
     */
    public InnerCircle mInnerCircleRight;
    public OuterCircle mOuterCircleRight;
    /**
     * The right side mirrors the left fields, with its own colors, animation sets and flags.
     */
    public FrameLayout mAnimLayoutRight;

    /**
     * 鼠标背景右键
     */
    public int mRightInnerBgColor;
    public int mRightInnerShadowColor;
    public int mRightOuterBgColor;
    public int mRightOuterShadowColor;

    public AnimationSet mInnerAnimationSetRight;
    public AnimationSet mOuterAnimSetRight;
    public boolean mIsInnerAnimEndRight = true;
    public boolean isOuterAnimEndRight = true;
    //lib内动画布局尺寸
    public int mLayoutSize;
    //鼠标点击点
    public float mX;
    public float mY;

    public DlDalviRix(Context context) {
        this(context, null);
    }

    public DlDalviRix(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlDalviRix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The colors must be set before init, because init hands them to each circle's setParams.
        intMouseEffectColor();
        init();

    }

    /**
     * 初始化左右键内外圈圈的颜色
     */
    public final void intMouseEffectColor() {
        mLeftInnerBgColor = Color.parseColor("#cc00f0c6");
        mLeftInnerShadowColor = Color.parseColor("#89fff2");
        mLeftOuterBgColor = Color.TRANSPARENT;
        mLeftOuterShadowColor = Color.parseColor("#6689fff2");

        mRightInnerBgColor = Color.parseColor("#cc00b4ff");
        mRightInnerShadowColor = Color.parseColor("#33007cef");
        mRightOuterBgColor = Color.parseColor("#33007cef");
        mRightOuterShadowColor = Color.parseColor("#66007cef");
    }


    /**
     * 初始化各尺寸
     */
    public final void init() {
        // dip2px turns the 9 dp and 20 dp radii into pixels for the current screen density.
        float innerRadius = CommonUtils.dip2px(getContext(), 9f);//dp->px
        float outerRaduis = CommonUtils.dip2px(getContext(), 20f);//dp->px

        // With attachToRoot true, inflate returns this view itself, so findViewById searches the
        // inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dl_spread_view, this, true);
        //左键
        mInnerCircleLeft = (InnerCircle) view.findViewById(R.id.inner_circler_left);
        mOuterCircleLeft = (OuterCircle) view.findViewById(R.id.outer_circle_left);
        mAnimLayoutLeft = (FrameLayout) view.findViewById(R.id.dl_spread_id_animview_left);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) mAnimLayoutLeft.getLayoutParams();
        // The frame side is twice the outer diameter, which leaves room for the outer circle to
        // scale to 2x. For example, an outer radius of 40 px gives a 160 px square, and the scaled
        // radius of 80 px just reaches the edge. The cast drops any fraction.
        int outeSize = (int) (2 * outerRaduis * 2);
        layoutParams.width = outeSize;
        layoutParams.height = outeSize;
        mAnimLayoutLeft.setLayoutParams(layoutParams);
        // Both circles are centered at the frame center. Integer division truncates when the side
        // is odd.
        mInnerCircleLeft.setParams(innerRadius, layoutParams.width / 2, layoutParams.height / 2, mLeftInnerBgColor, mLeftInnerShadowColor);
        mOuterCircleLeft.setParams(outerRaduis, layoutParams.width / 2, layoutParams.height / 2, mLeftOuterBgColor, mLeftOuterShadowColor);
        mLayoutSize = layoutParams.width;

        //右键
        mInnerCircleRight = (InnerCircle) view.findViewById(R.id.inner_circler_right);
        mOuterCircleRight = (OuterCircle) view.findViewById(R.id.outer_circle_right);
        mAnimLayoutRight = (FrameLayout) view.findViewById(R.id.dl_spread_id_animview_right);

        // The right frame gets the same size and center, so mLayoutSize serves both sides.
        FrameLayout.LayoutParams layoutShadowParamsRight = (LayoutParams) mAnimLayoutRight.getLayoutParams();
        layoutShadowParamsRight.width = outeSize;
        layoutShadowParamsRight.height = outeSize;
        mAnimLayoutRight.setLayoutParams(layoutShadowParamsRight);
        mInnerCircleRight.setParams(innerRadius, layoutShadowParamsRight.width / 2, layoutShadowParamsRight.height / 2, mRightInnerBgColor, mRightInnerShadowColor);
        mOuterCircleRight.setParams(outerRaduis, layoutShadowParamsRight.width / 2, layoutShadowParamsRight.height / 2, mRightOuterBgColor, mRightOuterShadowColor);
    }


    /**
     * 在点击点显示左键或右键的动画View并启动动画
     */
    public void showMouseEffect(boolean leftMouseClicked) {
        // Only one side is visible at a time. Showing one side sets the other to GONE, which also
        // keeps its ripple from lingering.
        if(leftMouseClicked){
            if(mAnimLayoutLeft.getVisibility() != VISIBLE){
                mAnimLayoutLeft.setVisibility(VISIBLE);
            }
            mAnimLayoutRight.setVisibility(GONE);
            // Subtracting half the size puts the frame center on the touch point. For example,
            // with mX 300 and a size of 160, x becomes 220.
            mAnimLayoutLeft.setX(mX - (mLayoutSize / 2));
            mAnimLayoutLeft.setY(mY - (mLayoutSize / 2));
            startAnimLeft();
        }else{
            mAnimLayoutLeft.setVisibility(GONE);
            if(mAnimLayoutRight.getVisibility() != VISIBLE){
                mAnimLayoutRight.setVisibility(VISIBLE);
            }
            mAnimLayoutRight.setX(mX - (mLayoutSize / 2));
            mAnimLayoutRight.setY(mY - (mLayoutSize / 2));
            startAnimRight();
        }

    }

    /**
     * 启动内部圈圈及扩散
     */
    public final void startInnerAnimLeft() {
        // The set is built and attached with startAnimation only on the first call. Later calls
        // reuse it and just restart it through startNow.
        if (null == mInnerAnimationSetLeft) {
            mInnerAnimationSetLeft = new AnimationSet(true);
            // The circle shrinks from full size to 0.4 about its own center over 400 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            mInnerAnimationSetLeft.addAnimation(scaleAnimation);
            // fillAfter keeps the shrunk scale after the end instead of snapping back.
            mInnerAnimationSetLeft.setFillAfter(true);
            mInnerAnimationSetLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsInnerAnimEndLeft = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsInnerAnimEndLeft = true;
                    // Both animations last 400 ms, so hiding the frame here ends the whole ripple.
                    // The next showMouseEffect makes it visible again.
                    mAnimLayoutLeft.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mInnerCircleLeft.startAnimation(mInnerAnimationSetLeft);
        }

        // startNow resets the start time, so a repeated click restarts the shrink from full size
        // even while it is still running.
        mInnerAnimationSetLeft.startNow();

    }


    /**
     * 启动外部圈圈及扩散
     */
    public final void startOuterAnimLeft() {
        if (null == mOuterAnimSetLeft) {
            mOuterAnimSetLeft = new AnimationSet(true);

            // Scaling 1 to 2 and fading 1 to 0 run in parallel over the same 400 ms, so the ring
            // grows outward while it vanishes.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2f, 1.0f, 2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);

            mOuterAnimSetLeft.addAnimation(scaleAnimation);
            mOuterAnimSetLeft.addAnimation(alphaAnimation);
            // fillAfter holds the faded, enlarged state until the next restart.
            mOuterAnimSetLeft.setFillAfter(true);
            mOuterAnimSetLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isOuterAnimEndLeft = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This listener only clears the flag. Hiding the frame is left to the inner
                    // animation's end.
                    isOuterAnimEndLeft = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mOuterCircleLeft.startAnimation(mOuterAnimSetLeft);

        }

        mOuterAnimSetLeft.startNow();
    }


    /**
     * 启动内部圈圈及扩散
     */
    public final void startInnerAnimRight() {
        // Mirrors startInnerAnimLeft for the right circles. Its end also hides the right frame.
        if (null == mInnerAnimationSetRight) {
            mInnerAnimationSetRight = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            mInnerAnimationSetRight.addAnimation(scaleAnimation);
            mInnerAnimationSetRight.setFillAfter(true);
            mInnerAnimationSetRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsInnerAnimEndRight = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsInnerAnimEndRight = true;
                    mAnimLayoutRight.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mInnerCircleRight.startAnimation(mInnerAnimationSetRight);
        }

        mInnerAnimationSetRight.startNow();

    }


    /**
     * 启动外部圈圈及扩散
     */
    public final void startOuterAnimRight() {
        // Mirrors startOuterAnimLeft on the right outer circle and flag.
        if (null == mOuterAnimSetRight) {
            mOuterAnimSetRight = new AnimationSet(true);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2f, 1.0f, 2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);

            mOuterAnimSetRight.addAnimation(scaleAnimation);
            mOuterAnimSetRight.addAnimation(alphaAnimation);
            mOuterAnimSetRight.setFillAfter(true);
            mOuterAnimSetRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isOuterAnimEndRight = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isOuterAnimEndRight = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mOuterCircleRight.startAnimation(mOuterAnimSetRight);

        }

        mOuterAnimSetRight.startNow();
    }

    /**
     * Both sets start back to back, so the shrink and the expansion run in step.
     */
    public void startAnimLeft(){
        startInnerAnimLeft();
        startOuterAnimLeft();
    }

    public void startAnimRight(){
        startInnerAnimRight();
        startOuterAnimRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN records the point. Every other action passes straight to the
        // superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                break;
        }
        // Whether the rest of the gesture is delivered depends on what View.onTouchEvent returns
        // for this view's clickable state.
        return super.onTouchEvent(event);
    }


}
