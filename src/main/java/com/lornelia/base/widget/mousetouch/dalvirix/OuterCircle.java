/*
 * Draws one circle filled with a radial gradient that is transparent in the middle and shades
 * toward the set color at the rim, which gives a ring. setParams stores the radius, center and
 * color, then calls init to rebuild the shader.
 */
package com.lornelia.base.widget.mousetouch.dalvirix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 应用于鼠标动画模拟触屏的外部圈圈
 */

public class OuterCircle extends View {
    /**
     * 外部圈半径
     */
    public float mOuterRaduis = 150f;
    /**
     * 圆心坐标
     */
    public float mCx = 150f;
    public float mCy = 150f;
    /**
     * 阴影色
     */
    public int mShadowColor = Color.parseColor("#6689fff2");
    /**
     * 画笔
     */
    public Paint mShadowPaint;

    public OuterCircle(Context context) {
        this(context, null);
    }

    public OuterCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 动态修改参数
     * @param outerRaduis
     * @param cx
     * @param cy
     * @param bgColor 未使用
     * @param shadowColor
     */
    public void setParams(float outerRaduis,float cx,float cy,int bgColor,int shadowColor){
        // bgColor is accepted but not stored or used.
        mOuterRaduis = outerRaduis;
        mShadowColor = shadowColor;
        mCx = cx;
        mCy = cy;
        init();
    }

    /**
     * 初始化各参数
     */
    public final void init() {
        // The paint is created once. Each call to init replaces its shader.
        if (null == mShadowPaint) {
            mShadowPaint = new Paint();
        }

        mShadowPaint.setAntiAlias(true);
        // With null positions the three colors are spaced evenly. The gradient is transparent at 0
        // and at half the radius, then blends to the shadow color at the radius, so only the outer
        // half shows color.
        RadialGradient radialGradient = new RadialGradient(mCx, mCy, mOuterRaduis,new int[]{Color.TRANSPARENT,Color.TRANSPARENT, mShadowColor}, null, Shader.TileMode.MIRROR);
        mShadowPaint.setShader(radialGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's radius matches the gradient radius, so the MIRROR tiling beyond it is never
        // drawn.
        canvas.drawCircle(mCx, mCy, mOuterRaduis, mShadowPaint);
    }


}
