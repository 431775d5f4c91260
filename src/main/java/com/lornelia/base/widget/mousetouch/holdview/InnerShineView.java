/*
 * Draws a glow circle with a ring at its edge. init runs from the constructor, fixes the centre
 * and radius in pixels and builds the paints. onDraw fills the circle with the gradient and then,
 * when mIsHasStroke is set, strokes the same circle. Field initializers run before the constructor
 * body, so the colours and the stroke flag are already set when init reads them.
 */
package com.lornelia.base.widget.mousetouch.holdview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * <pre>
 *     desc  : 长按动画View的内部圆
 * </pre>
 */
public class InnerShineView extends View {

    public Paint mShinePaint;
    public Paint mStrokePaint;
    public float mStrokeWidth;
    public float mRaduis;
    public float mCx,mCy;
    public boolean mIsHasStroke = true;
    public int mShineColor = Color.parseColor("#2600d7b1");
    public int mStrokeColor = Color.parseColor("#4d00d7b1");

    public InnerShineView(Context context) {
        this(context, null);
    }

    public InnerShineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerShineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        // Geometry is only computed while the stroke width is unset, so calling init again keeps
        // the existing centre and radius but still rebuilds the shader.
        if (mStrokeWidth <=0){
            mStrokeWidth = CommonUtils.dip2px(getContext(), 2);
            mCx = CommonUtils.dip2px(getContext(), 40);
            mCy = CommonUtils.dip2px(getContext(), 40);
            // A stroke straddles the circle's edge: with a 2 dp stroke the radius is 38 dp and the
            // stroke's outer edge reaches 39 dp, which stays inside the 40 dp centre offset.
            mRaduis = CommonUtils.dip2px(getContext(), 40) - mStrokeWidth;
        }
        if (mIsHasStroke){
            if (mStrokePaint == null){
                mStrokePaint = new Paint();
                mStrokePaint.setAntiAlias(true);
                mStrokePaint.setStyle(Paint.Style.STROKE);
                mStrokePaint.setColor(mStrokeColor);
            }
            mStrokePaint.setStrokeWidth(mStrokeWidth);
        }
        if (mShinePaint == null){
            mShinePaint = new Paint();
        }
        mShinePaint.setAntiAlias(true);
        // With null positions the three colours are spread evenly, so the inner half of the radius
        // stays transparent and colour rises to mShineColor at the edge; MIRROR only affects
        // pixels beyond the radius, which drawCircle never paints.
        RadialGradient radialGradient = new RadialGradient(mCx, mCy, mRaduis, new int[]{0, 0, mShineColor}, null, Shader.TileMode.MIRROR);
        mShinePaint.setShader(radialGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCx,mCy,mRaduis,mShinePaint);
        if (mIsHasStroke){
            canvas.drawCircle(mCx,mCy,mRaduis,mStrokePaint);
        }
    }
}
