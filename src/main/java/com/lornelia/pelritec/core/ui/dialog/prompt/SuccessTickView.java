/*
 * Draws a success check mark as two rounded bars on a canvas rotated 45 degrees about the view's
 * centre: a short horizontal bar and a tall vertical bar whose bottoms meet. The constructor
 * converts fixed dp sizes to pixels once through dpToPx, which caches the display density, and
 * takes the paint colour from a resource. draw lays out both bars from the view's current width
 * and height. It uses startLength and endLength as the bar lengths, and mirrored decides where the
 * short bar starts.
 */
package com.lornelia.pelritec.core.ui.dialog.prompt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.pelritec.core.R;

/**
 * @description: 成功View
 */
public class SuccessTickView extends View {
    public final Paint paint;
    /**
     *刻度长度
     */
    public float startLength;
    public float endLength;
    public final float tickGap;
    public float tickRight;
    public final float cornerRadius;
    public final float tickOffset;
    public final float strokeWidth;
    /**
     * 是否左右对称刻度:
     */
    public boolean mirrored;
    /**
     *短刻度默认长度:
     */
    public final float shortTickLength;
    /**
     *长刻度默认长度:
     */
    public final float longTickLength;

    /**
     * -1 means the density has not been read yet; the first dpToPx call fills it in and later
     * calls reuse it.
     */
    public float density = -1F;

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessTickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = dpToPx(1.2f);
        tickGap = dpToPx(3.0f);
        shortTickLength = dpToPx(15);
        // Must run before tickOffset is computed, because tickOffset adds longTickLength.
        longTickLength = dpToPx(25.0f);
        strokeWidth = dpToPx(3.3f);
        tickOffset = dpToPx(6.7f) + longTickLength;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.dl_success_stroke_color));
        startLength = shortTickLength;
        endLength = longTickLength;
        mirrored = false;
    }

    public final float dpToPx(float dp) {
        if (density == -1F) {
            density = getResources().getDisplayMetrics().density;
        }

        // Adds 0.5 so that a later int cast rounds to the nearest pixel, though the result stays a
        // float; 3.0 dp at density 2.0 gives 6.5.
        return (dp * density) + 0.5F;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The rotation is applied before anything is drawn, so the two axis-aligned bars come out
        // as a slanted tick and every coordinate below is in rotated space.
        canvas.rotate(45, width / 2, height / 2);
        int startX = (int) (width / 1.2);
        int k = (int) (height / 1.4);
        // Example: a width of 120 gives startX 100; with shortTickLength 30 px, rec_width is (100
        // + 30) / 2 = 65 and centerX is 65 + tickGap.
        float rec_width = (startX + shortTickLength) / 2;
        float centerX = rec_width + tickGap;
        // The short bar's right edge sits one pixel inside the long bar's right edge (centerX), so
        // the two bars overlap rather than leaving a seam.
        tickRight = centerX - 1;
        RectF shortTick = new RectF();
        // When mirrored, the short bar starts at x 0 instead of ending at tickRight, so it no
        // longer touches the long bar.
        if (mirrored) {
            shortTick.left = 0;
            shortTick.right = shortTick.left + startLength;
            shortTick.top = (k + longTickLength) / 2;
            shortTick.bottom = shortTick.top + tickGap;
        } else {
            shortTick.right = tickRight;
            shortTick.left = tickRight - startLength;
            shortTick.top = (k + longTickLength) / 2;
            shortTick.bottom = shortTick.top + tickGap;
        }
        canvas.drawRoundRect(shortTick, cornerRadius, cornerRadius, paint);

        RectF longTick = new RectF();
        // The long bar's bottom sits one pixel above the short bar's bottom (its top plus
        // tickGap), so the bars join at the corner of the tick.
        longTick.bottom = ((k + longTickLength) / 2) + tickGap - 1;
        longTick.left = rec_width;
        longTick.right = centerX;
        // The long bar grows upward from that shared bottom by endLength.
        longTick.top = longTick.bottom - endLength;
        canvas.drawRoundRect(longTick, cornerRadius, cornerRadius, paint);
    }

}
