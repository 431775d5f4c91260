/*
 * Paints an ImageView's drawable as a centre-cropped disc. onDraw never calls super, so
 * ImageView's own drawing and scale type play no part. Each frame it turns the drawable into a
 * bitmap with toBitmap(), builds a shader scaled to cover the circle, and draws the background
 * disc, the image disc and then the border ring. The setters only change a paint or the width and
 * invalidate.
 */
package com.quariza.cloudgames.community.weiget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quariza.cloudgames.community.R;

/**
 * ImageView drawn as a circle (avatars): the image is centre-cropped into the largest circle that
 * fits, on an optional background colour, with an optional border ring. With civ_border_overlay
 * the ring is drawn over the image instead of around it.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * This paint gets a new shader on every onDraw.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK));
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        backgroundPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_circle_background_color, Color.TRANSPARENT));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setCircleBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is rendered into a new bitmap at
     * its intrinsic size on each call.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable has no intrinsic size, so 2x2 is used; other drawables reporting -1 get
        // 1.
        int w = drawable instanceof ColorDrawable ? 2 : Math.max(drawable.getIntrinsicWidth(), 1);
        int h = drawable instanceof ColorDrawable ? 2 : Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The outer radius is half the shorter side of the padded box.
        float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With a 100x80 box and a 4px border, outer is 40 and inner is 36; with overlay on, inner
        // stays 40 and the ring covers the image edge.
        float inner = borderOverlay ? outer : outer - borderWidth;
        // Nothing is drawn at all, not even the border.
        if (inner <= 0) {
            return;
        }
        if (backgroundPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, inner, backgroundPaint);
        }
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null && !bitmap.isRecycled()) {
            android.graphics.BitmapShader shader = new android.graphics.BitmapShader(bitmap,
                    android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP);
            // The larger factor makes the image cover the 2*inner square: a 200x100 bitmap with
            // inner 36 gives max(0.36, 0.72) = 0.72, so 144x72 with the sides cropped.
            float scale = Math.max(inner * 2 / bitmap.getWidth(), inner * 2 / bitmap.getHeight());
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setScale(scale, scale);
            // Centres the scaled bitmap on (cx, cy).
            m.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(m);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, inner, bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on outer - w/2, so a 4px ring at radius 38 covers 36..40 and
            // stays inside outer.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }
}
