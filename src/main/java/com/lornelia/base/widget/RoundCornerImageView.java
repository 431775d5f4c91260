/*
 * Image view that clips its drawing to a rounded rectangle the size of the view; the radius is in
 * pixels and can be set directly or converted from dp.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Used as pixels, so the default is 2 px at any density.
     */
    public float radius = 2f; // 圆角的半径，默认2
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The same objects are rebuilt from the current size and radius on each draw. The clip is
        // set before super.onDraw so the image is painted inside it.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setRadiusDp(float dp) {
        // Converts using the display density, so 8 dp at density 2.0 gives 16 px; postInvalidate
        // works off the UI thread.
        radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp,
                    getResources().getDisplayMetrics()
        );
        postInvalidate();
    }

    public void setRadiusPx(float px) {
        radius = px;
        postInvalidate();
    }
}
