/*
 * Draws a stroked green ring that fills the view's width, with a selected-state icon placed where
 * the ring meets its upper-right 45° point. All geometry is computed once in onMeasure, and onDraw
 * uses it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

public class CustomSelectedView extends View {

    public final float strokeWidth;
    /**
     * Half the side of the square the icon is drawn into.
     */
    public final float inset;

    public final Paint ringPaint;
    public final Paint iconPaint;
    public final Bitmap iconBitmap;
    public Rect srcRect;
    public Rect dstRect;
    /**
     * Half the measured width, used as both the x and y of the ring's centre, so the view is
     * expected to be square.
     */
    public float centerX;
    public float radius;

    public CustomSelectedView(Context context) {
        this(context, null);
    }

    public CustomSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = CommonUtils.dip2px(context, 1.5f);
        inset = CommonUtils.dip2px(context, 4.8f);
        ringPaint = new Paint();
        ringPaint.setColor(getResources().getColor(R.color.dl_game_keyboard_green_color));
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_keyboard_key_selected_icon);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed only on the first measure that gives a non-zero width; later size
        // changes keep the first values.
        if (centerX == 0) {
            centerX = getMeasuredWidth() / 2;
            // The stroke width is taken off the radius so the ring's stroke stays inside the view.
            radius = centerX - strokeWidth;
            srcRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            // 计算目标区域的坐标
            dstRect = new Rect(
                    (int) ((radius / Math.sqrt(2) + centerX) - inset),
                    (int) ((centerX - radius / Math.sqrt(2)) - inset),
                    (int) ((radius / Math.sqrt(2) + centerX) + inset),
                    (int) ((centerX - radius / Math.sqrt(2)) + inset)
            );
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until onMeasure has set a positive centre.
        if (centerX <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerX, radius, ringPaint);
        if (srcRect != null && dstRect != null) {
            canvas.drawBitmap(iconBitmap, srcRect, dstRect, iconPaint);
        }
    }
}
