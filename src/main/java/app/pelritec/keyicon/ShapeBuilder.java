/*
 * Collects fill, stroke, dash and corner settings for one GradientDrawable and applies them in
 * build. The shape is fixed in the constructor, and solidColor and stroke set colors fluently.
 * build writes everything into the same drawable and returns it.
 */
package app.pelritec.keyicon;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;

public class ShapeBuilder {
    public GradientDrawable drawable;
    public ColorStateList solidColors;
    public int strokeWidth = -1;
    public ColorStateList strokeColor;
    public float dashWidth = 0;
    public float dashGap = 0;

    public float cornerRadius = 0;
    public float[] cornerRadii = null;//don't use cornerRadius if cornerRadii is not null

    public ShapeBuilder(
            int shape) {
        drawable = new GradientDrawable();
        // only rectangle, oval and line are accepted, anything else falls back to rectangle
        drawable.setShape(shape != GradientDrawable.RECTANGLE &&
                shape != GradientDrawable.OVAL &&
                shape != GradientDrawable.LINE ?
                GradientDrawable.RECTANGLE : shape);
    }

    public Drawable build() {
        // Per-corner radii take priority over the single radius; a radius of 0 leaves the corners
        // untouched.
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        } else if (cornerRadius > 0) {
            drawable.setCornerRadius(cornerRadius);
        }

        // Below API 21 only each list's default color is used, and both lists are dereferenced, so
        // solidColor and stroke must be called before build there.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setColor(solidColors);
            drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        } else {
            drawable.setColor(solidColors.getDefaultColor());
            drawable.setStroke(strokeWidth, strokeColor.getDefaultColor(), dashWidth, dashGap);
        }

        return drawable;
    }

    public ShapeBuilder solidColor(@ColorInt int color) {
        solidColors = ColorStateList.valueOf(color);
        return this;
    }

    public ShapeBuilder stroke(int strokeWidth, @ColorInt int color) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = ColorStateList.valueOf(color);
        return this;
    }

}
