/*
 * Rounds the corners of bitmap images by wrapping each bitmap in a
 * SelectableRoundedCornerDrawable. The setters and image entry points all pass through wrap() or
 * updateDrawable(), which push the current radii, border and oval settings into the wrapped
 * drawable. Drawables that are not bitmaps pass through unchanged. The inner drawable centre-crops
 * its bitmap with a shader and clips it with a path.
 */
package com.quariza.cloudgames.community.weiget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quariza.cloudgames.community.R;

/**
 * ImageView that shows its image with rounded corners (each corner its own radius) or as an oval,
 * with an optional border. Bitmap images are wrapped in a SelectableRoundedCornerDrawable, which
 * clips them to the rounded outline; other drawables are shown as they are.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Eight floats as x/y pairs per corner, clockwise from the top left, in the layout
     * Path.addRoundRect takes.
     */
    private final float[] radii = new float[8];
    private float borderWidth;
    private int borderColor = Color.BLACK;
    /**
     * When set, the radii are ignored and an oval filling the bounds is used.
     */
    private boolean oval;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        float all = a.getDimension(R.styleable.RoundImageView_radius, 0f);
        // Each corner falls back to the shared radius attribute.
        setCorner(0, a.getDimension(R.styleable.RoundImageView_left_topradius, all));
        setCorner(1, a.getDimension(R.styleable.RoundImageView_right_top_radius, all));
        setCorner(2, a.getDimension(R.styleable.RoundImageView_right_bottom__radius, all));
        setCorner(3, a.getDimension(R.styleable.RoundImageView_left_bottom_radius, all));
        borderWidth = a.getDimension(R.styleable.RoundImageView_sriv_border_width, 0f);
        borderColor = a.getColor(R.styleable.RoundImageView_sriv_border_color, Color.BLACK);
        oval = a.getBoolean(R.styleable.RoundImageView_sriv_oval, false);
        a.recycle();
        // Wraps a drawable set from android:src during the super constructor, which wrap()
        // returned unwrapped because the fields did not exist yet.
        updateDrawable();
    }

    private void setCorner(int corner, float r) {
        // Writing x and y equal makes each corner a circular arc.
        radii[corner * 2] = r;
        radii[corner * 2 + 1] = r;
    }

    /** Corner radii in pixels, clockwise from the top left. */
    public void setCornerRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        setCorner(0, leftTop);
        setCorner(1, rightTop);
        setCorner(2, rightBottom);
        setCorner(3, leftBottom);
        updateDrawable();
    }

    public void setBorder(float width, int color) {
        borderWidth = width;
        borderColor = color;
        updateDrawable();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        updateDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(wrap(drawable));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap clears the image.
        super.setImageDrawable(wrap(bm == null ? null : new BitmapDrawable(getResources(), bm)));
    }

    @Override
    public void setImageResource(int resId) {
        // The image is set through the superclass first, then wrapped by updateDrawable().
        super.setImageResource(resId);
        updateDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateDrawable();
    }

    private void updateDrawable() {
        Drawable d = getDrawable();
        // An unwrapped drawable goes through wrap(); a drawable that is not a bitmap comes back
        // unchanged and is simply set again.
        if (d != null && !(d instanceof SelectableRoundedCornerDrawable)) {
            super.setImageDrawable(wrap(d));
        } else if (d != null) {
            ((SelectableRoundedCornerDrawable) d).configure(radii, borderWidth, borderColor, oval);
            // A drawable that is already wrapped is updated in place with the current settings.
            invalidate();
        }
    }

    private Drawable wrap(Drawable d) {
        // ImageView's constructor sets android:src before this class's fields exist.
        if (radii == null) {
            return d;
        }
        // A BitmapDrawable is replaced by a new rounded drawable that shows the same Bitmap
        // object.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            SelectableRoundedCornerDrawable rd = new SelectableRoundedCornerDrawable(((BitmapDrawable) d).getBitmap());
            rd.configure(radii, borderWidth, borderColor, oval);
            return rd;
        }
        // Passing an already wrapped drawable to setImageDrawable applies this view's settings to
        // it.
        if (d instanceof SelectableRoundedCornerDrawable) {
            ((SelectableRoundedCornerDrawable) d).configure(radii, borderWidth, borderColor, oval);
        }
        return d;
    }

    /** Draws a bitmap scaled to centre-crop its bounds and clipped to rounded corners or an oval. */
    public static class SelectableRoundedCornerDrawable extends Drawable {
        private final Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        /**
         * The drawable's own copy of the radii, filled by configure().
         */
        private final float[] radii = new float[8];
        private float borderWidth;
        private boolean oval;

        public SelectableRoundedCornerDrawable(Bitmap bitmap) {
            this.bitmap = bitmap;
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        void configure(float[] radii, float borderWidth, int borderColor, boolean oval) {
            // The copy means later changes to the view's array take effect only on the next
            // configure().
            System.arraycopy(radii, 0, this.radii, 0, 8);
            this.borderWidth = borderWidth;
            this.oval = oval;
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            invalidateSelf();
        }

        /** The bitmap this drawable shows, or null once it has been recycled. */
        public Bitmap retainedBitmap() {
            return bitmap.isRecycled() ? null : bitmap;
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap.isRecycled()) {
                return;
            }
            rect.set(getBounds());
            // Centre crop: 200x100 bounds and a 100x100 bitmap give scale 2, so the 200x200 image
            // is shifted up by 50.
            float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f,
                    rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f);
            // The shader's matrix maps the bitmap onto the bounds, and the path then clips it to
            // the outline.
            paint.getShader().setLocalMatrix(m);
            path.reset();
            if (oval) {
                path.addOval(rect, Path.Direction.CW);
            } else {
                path.addRoundRect(rect, radii, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
            // The border follows the same path with its stroke centred on it, so half its width
            // lies outside the bounds.
            if (borderWidth > 0) {
                canvas.drawPath(path, borderPaint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size is the bitmap size, so the ImageView measures as it would for the
            // bare bitmap.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go to the image paint only; the border paint is not
            // affected.
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Always translucent, because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
