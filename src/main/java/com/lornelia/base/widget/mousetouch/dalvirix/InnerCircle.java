/*
 * Draws a filled circle with a blurred halo of the same radius around a set center. The paints are
 * built in init from the fields: the constructor calls it with the defaults, and setParams stores
 * new values, resets both paints, and calls init again to rebuild them.
 */
package com.lornelia.base.widget.mousetouch.dalvirix;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 应用于鼠标动画模拟触屏的内部圈圈
 */

public class InnerCircle extends View {
    //画笔
    public Paint mInnerPaint;
    public Paint mShadowPaint;

    //内部颜色
    public int mBgColor = Color.parseColor("#00f0c6");
    //阴影颜色
    public int mShadowColor = Color.parseColor("#89fff2");
    //内部圈半径
    public float mInnerRadius = 25f;
    //圆心坐标
    public float mCx = 150f;
    public float mCy = 150f;

    public InnerCircle(Context context) {
        this(context, null);
    }

    public InnerCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 动态修改
     * @param InnerRaduis
     * @param cx
     * @param cy
     * @param bgColor
     * @param shadowColor
     */
    public void setParams(float InnerRaduis,float cx,float cy,int bgColor,int shadowColor){
        mInnerRadius = InnerRaduis;
        mBgColor = bgColor;
        mShadowColor = shadowColor;
        mCx = cx;
        mCy = cy;
        // reset clears every earlier setting, including the mask filter and anti-aliasing, before
        // init reapplies them from the new fields.
        mInnerPaint.reset();
        mShadowPaint.reset();
        init();
    }
    /**
     * 初始化参数
     */
    public final void init() {
        // The paints are created once. Later calls to init only reconfigure them.
        if (null == mInnerPaint) {
            mInnerPaint = new Paint();
        }

        mInnerPaint.setColor(mBgColor);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);
        mInnerPaint.setAntiAlias(true);

        if (null == mShadowPaint) {
            mShadowPaint = new Paint();
        }
        mShadowPaint.setColor(mShadowColor);
        mShadowPaint.setStyle(Paint.Style.FILL);
        // OUTER blur paints only outside the shape's edge, so the 25 px halo rings the fill
        // without covering it.
        mShadowPaint.setMaskFilter(new BlurMaskFilter(25f, BlurMaskFilter.Blur.OUTER));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn first and the halo second, both with the same center and radius.
        canvas.drawCircle(mCx, mCy, mInnerRadius, mInnerPaint);
        canvas.drawCircle(mCx, mCy, mInnerRadius, mShadowPaint);
    }

}
