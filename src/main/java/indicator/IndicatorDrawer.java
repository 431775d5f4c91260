/*
 * Draws one page-indicator dot at centerX, centerY. Its radius, color and paint come from
 * IndicatorConfig and the animation type, and the CircleDrawer is built once and then reused.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lornelia.pelritec.core.widget.pageindicatorview.animation.type.AnimationType;

import drawer.CircleDrawer;
import drawer.StateDrawer;
import drawer.ValueDrawer;
import model.IndicatorConfig;

public final class IndicatorDrawer {
    public Paint paint;
    public CircleDrawer animValue;
    public ValueDrawer selectedColor, unselectedColor, nextColor, previousColor, fillPaint;
    public StateDrawer animationState;
    public CircleDrawer animatedValue, fillValue;
    public IndicatorConfig animationConfig;
    public int selectedPosition, centerX, centerY;

    public final void draw(Canvas canvas, boolean skipScale) {
        // The circle drawer and its stroke paint are created on first use.
        if (animValue == null) {
            IndicatorConfig config = animationConfig;
            CircleDrawer newDrawer = new CircleDrawer(this.paint, config);
            Paint strokePaint = new Paint();
            newDrawer.strokePaint = strokePaint;
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(config.strokeWidth);
            animValue = newDrawer;
        }
        CircleDrawer drawer = animValue;
        int selectedPosition = this.selectedPosition;
        int centerX = this.centerX;
        int centerY = this.centerY;
        // Despite their names, color holds the radius and alpha holds the stroke width.
        IndicatorConfig config = (IndicatorConfig) drawer.config;
        float color = config.radius;
        int alpha = config.strokeWidth;
        float scale = config.scaleFactor;
        int selectedColor = config.selectedColor;
        int unselectedColor = config.unselectedColor;
        int selectedPosition2 = config.selectedPosition;
        AnimationType animationType = config.getAnimationType();
        // Only SCALE animation enlarges the dot, and only when skipScale is false; for example,
        // radius 10 with scaleFactor 1.5 draws at 15.
        if ((animationType == AnimationType.SCALE) && !skipScale) {
            color *= scale;
        }
        // A dot counts as selected when this.selectedPosition equals config.selectedPosition, for
        // example both 2, and then takes selectedColor.
        int color2 = selectedPosition != selectedPosition2 ? unselectedColor : selectedColor;
        Paint paint;
        // Under FILL, unselected dots are drawn as outlines with the stroke paint set to the
        // configured width. Selected dots, and dots under any other type, use drawer.paint.
        if (animationType == AnimationType.FILL && selectedPosition != selectedPosition2) {
            paint = (Paint) drawer.strokePaint;
            paint.setStrokeWidth(alpha);
        } else {
            paint = (Paint) drawer.paint;
        }
        // Only the color and stroke width are reset on each call; other settings persist on the
        // reused paints.
        paint.setColor(color2);
        canvas.drawCircle(centerX, centerY, color, paint);
    }
}
