/*
 * Draws a soft glow dot. init is called from the constructor, sets a 20 dp radius centred at 30 dp
 * and builds a radial shader, and onDraw fills that circle with it.
 */
package com.lornelia.base.widget.mousetouch.mouseshow;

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
 *     desc  : 光标显示特效， 定位标志
 * </pre>
 */
public class CursorShineView extends View {

    public Paint mOuterShiePaint;
    public float mOuterRaduis;
    public float mCx,mCy;
    public final int mShineColor = Color.parseColor("#4000ffde");

    public CursorShineView(Context context) {
        this(context, null);
    }

    public CursorShineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorShineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){

        // A 30 dp centre with a 20 dp radius keeps the circle 10 dp from the top and left edges.
        mOuterRaduis = CommonUtils.dip2px(context, 20);
        mCx = CommonUtils.dip2px(context, 30);
        mCy = CommonUtils.dip2px(context, 30);

        // The paint is created once; later init calls only replace its shader.
        if (mOuterShiePaint == null){
            mOuterShiePaint = new Paint();
            mOuterShiePaint.setAntiAlias(true);
        }
        // Colour runs from mShineColor at the centre to fully transparent at the radius, so the
        // dot fades out toward its edge; the mirrored tiling beyond the radius is never drawn.
        RadialGradient radialGradient = new RadialGradient(mCx, mCy, mOuterRaduis, new int[]{mShineColor, 0
        }, null, Shader.TileMode.MIRROR);
        mOuterShiePaint.setShader(radialGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCx,mCy,mOuterRaduis,mOuterShiePaint);
    }
}
