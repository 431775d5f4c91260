/*
 * Draws a blurred, tinted copy of whatever the window shows behind this view. When attached, it
 * registers a pre-draw listener on the root view's observer. Before each frame that listener draws
 * the root view into a small bitmap, using prepare() to size the bitmaps, then box-blurs it into
 * blurredBitmap, which onDraw stretches over the view. The isRendering flag connects the listener
 * and draw(): while it is set, the view leaves itself out of its own capture. Detaching removes
 * the listener and frees the bitmaps.
 */
package com.quariza.cloudgames.community.weiget.blurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quariza.cloudgames.community.R;

/**
 * A pane that shows what lies behind it in the window, blurred, under a tint (frosted glass).
 * Before each frame it draws the window's content below its own bounds into a bitmap shrunk by
 * the downsample factor, blurs that bitmap with a box blur of the blur radius, and then draws it
 * stretched over itself with the overlay colour on top. A blur radius of 0, or capture switched
 * off, leaves only the overlay colour.
 */
public class RealtimeBlurView extends View {
    /**
     * View pixels per capture pixel; it must stay above 0 because the bitmap size and the blur
     * radius are both divided by it.
     */
    private float downsampleFactor;
    private int overlayColor;
    private float blurRadius;
    private boolean captureEnabled = true;

    /**
     * The capture is drawn into bitmapToBlur and the blur result lands in blurredBitmap; both are
     * the same size, allocated together by prepare() and freed together by releaseBitmaps().
     */
    private Bitmap bitmapToBlur;
    private Bitmap blurredBitmap;
    private Canvas blurringCanvas;
    /**
     * Set only while onPreDraw draws the root view into the capture, so that draw() skips this
     * view.
     */
    private boolean isRendering;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    /**
     * The root view from onAttachedToWindow; its observer hosts the listener, and it is the view
     * drawn into the capture.
     */
    private View decorView;

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView);
        // The default is 10dp converted to pixels with the screen density.
        blurRadius = a.getDimension(R.styleable.RealtimeBlurView_realtimeBlurRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        downsampleFactor = a.getFloat(R.styleable.RealtimeBlurView_realtimeDownsampleFactor, 4);
        overlayColor = a.getColor(R.styleable.RealtimeBlurView_realtimeOverlayColor, 0xAAFFFFFF);
        a.recycle();
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            // The bitmap size depends on the factor, so the old bitmaps are dropped and prepare()
            // allocates them at the new size.
            releaseBitmaps();
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    /** Switches the per-frame capture of the content behind on or off (off keeps the last blur). */
    public void setCaptureEnabled(boolean enabled) {
        // Turning capture off does not invalidate, so onDraw keeps showing the last blurred
        // bitmap.
        captureEnabled = enabled;
        if (enabled) {
            invalidate();
        }
    }

    private void releaseBitmaps() {
        if (bitmapToBlur != null) {
            bitmapToBlur.recycle();
            bitmapToBlur = null;
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        blurringCanvas = null;
    }

    private boolean prepare() {
        // With no radius or no size, the bitmaps are freed and the capture is skipped, so onDraw
        // draws only the overlay.
        if (blurRadius <= 0 || getWidth() == 0 || getHeight() == 0) {
            releaseBitmaps();
            return false;
        }
        // For example, a width of 1080 with factor 4 gives 270; the max(1) keeps one pixel when
        // the view is narrower than the factor.
        int w = Math.max(1, (int) (getWidth() / downsampleFactor));
        int h = Math.max(1, (int) (getHeight() / downsampleFactor));
        // The bitmaps are reallocated only when the size changes; otherwise the same pair is
        // reused every frame.
        if (bitmapToBlur == null || bitmapToBlur.getWidth() != w || bitmapToBlur.getHeight() != h) {
            releaseBitmaps();
            bitmapToBlur = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurringCanvas = new Canvas(bitmapToBlur);
        }
        return true;
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!captureEnabled || !isShown() || decorView == null || !prepare()) {
                return true;
            }
            int[] locations = new int[2];
            decorView.getLocationOnScreen(locations);
            // This is the view's offset inside the root view: a root at (0, 75) on screen and this
            // view at (40, 275) give x = 40 and y = 200.
            int x = -locations[0];
            int y = -locations[1];
            getLocationOnScreen(locations);
            x += locations[0];
            y += locations[1];
            // Clears the last capture to the overlay's RGB with alpha 0, so any area the window
            // does not paint stays transparent.
            bitmapToBlur.eraseColor(overlayColor & 0xffffff);
            int rc = blurringCanvas.save();
            isRendering = true;
            try {
                // The scale comes first, so the translate below works in full-size pixels:
                // 270/1080 gives 0.25, and translate(-40, -200) then puts the view's top left at
                // the bitmap origin.
                blurringCanvas.scale(1f * bitmapToBlur.getWidth() / getWidth(), 1f * bitmapToBlur.getHeight() / getHeight());
                blurringCanvas.translate(-x, -y);
                if (decorView.getBackground() != null) {
                    decorView.getBackground().draw(blurringCanvas);
                }
                // Also draws this view, but its draw() returns at once because isRendering is set.
                decorView.draw(blurringCanvas);
            } finally {
                isRendering = false;
                blurringCanvas.restoreToCount(rc);
            }
            // Converts the radius to bitmap pixels, with a minimum of 1: 30px / 4 = 7.5 rounds to
            // 8.
            int r = Math.max(1, Math.round(blurRadius / downsampleFactor));
            boxBlur(bitmapToBlur, blurredBitmap, r);
            return true;
        }
    };

    /** Two passes (rows, then columns) of a running-sum box blur of radius r from src into dst. */
    static void boxBlur(Bitmap src, Bitmap dst, int r) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] tmp = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        // Horizontal pass into tmp: h rows of w pixels, with neighbours 1 apart and rows w apart.
        blurPass(in, tmp, w, h, r, 1, w);
        // Vertical pass from tmp back into in: w columns of h pixels, with neighbours w apart, so
        // in ends up holding the final result.
        blurPass(tmp, in, h, w, r, w, 1);
        dst.setPixels(in, 0, w, 0, 0, w, h);
    }

    /**
     * Each of the lines runs has len pixels, starting at line*lineStep and spaced step apart. Each
     * output pixel averages every channel over indices i-r..i+r clipped to the run, so edge pixels
     * average fewer neighbours; n counts the pixels in the window.
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, rr = 0, g = 0, b = 0;
            int n = 0;
            // Seeds the window for i = 0; with r = 2 and len = 5 it holds indices 0..2 and n = 3.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int p = in[base + i * step];
                    // The channels are summed separately in longs, and >>> keeps alpha unsigned.
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / n) << 24 | (int) (rr / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                // Slides the window by removing i-r and adding i+r+1. With r = 2 and len = 5, the
                // outputs average 0..2, 0..3, 0..4, 1..4 and then 2..4.
                int leave = i - r;
                if (leave >= 0) {
                    int p = in[base + leave * step];
                    a -= p >>> 24; rr -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    n--;
                }
                int enter = i + r + 1;
                if (enter < len) {
                    int p = in[base + enter * step];
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener on the root view's observer runs before every frame of the window.
        decorView = getRootView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        releaseBitmaps();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // While this view captures the window, it must not draw itself into the capture.
        if (isRendering) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is null after prepare() declines; otherwise the small bitmap is stretched to
        // the view with bitmap filtering.
        if (blurredBitmap != null && !blurredBitmap.isRecycled() && blurRadius > 0) {
            srcRect.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurredBitmap, srcRect, dstRect, paint);
        }
        // The overlay is always drawn last, whether or not a blur was drawn.
        canvas.drawColor(overlayColor);
    }
}
