/*
 * A horizontal ruler of ten evenly spaced ticks with a thumb that snaps to a tick. The constructor
 * reads styled attributes into the background and thumb bitmaps, the paints, the radius and the
 * interpolator. onLayout turns the view size into stepWidth, tickPoints and the first thumb
 * position, and onDraw paints only from that state. onTouchEvent moves thumbX while dragging and
 * calls snapThumbTo on release, which animates thumbX to the nearest tick. Layout must run before
 * any touch, because snapping reads tickPoints.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.gyroscope;

import app.ui.animation.ViewAnimationListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.d;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

import helper.BinarySearchHelper;

import java.util.ArrayList;

/**
 * 刻度尺（陀螺仪灵敏度刻度尺）
 */
public class SelectScaleView extends View {

    /**
     * Default for defaultIndex, which selects the first tick when the attribute is absent.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Fixed at 10 in the constructor. onLayout divides by tickCount - 1, so it must stay at least
     * 2.
     */
    public final int tickCount;
    /**
     * onLayout reads tickPoints at this index, so it must lie in 0..tickCount - 1.
     */
    public int defaultIndex;
    public final Paint backgroundPaint;
    public final Paint tickPaint;
    public final Paint thumbPaint;
    public final int lineColor;
    /**
     * Both ends of the ruler are inset by this amount, so a thumb centred on the first or last
     * tick stays inside the padding. It also sizes the touch hit area.
     */
    public final int thumbRadius;
    /**
     * Pixel distance between neighbouring ticks, computed in onLayout.
     */
    public int stepWidth;
    public int tickHeight;
    public int topOffset;
    /**
     * Recreated for each tick in onLayout, so afterwards it holds the last tick's point.
     */
    public Point anchorPoint;
    /**
     * Top point of every tick. It is cleared and rebuilt on each layout, then read by onDraw and
     * snapThumbTo.
     */
    public final ArrayList tickPoints;
    public Bitmap backgroundBitmap;
    public Bitmap thumbBitmap;
    // 2：位图，3：由 Drawable 转换的位图，4：不绘制
    public int backgroundType;
    /**
     * Uses the backgroundType codes; only 2 and 3 draw thumbBitmap.
     */
    public int thumbType;
    public Interpolator interpolator;
    /**
     * Finger position at ACTION_DOWN. lastTouchX then advances on every move, so drag deltas are
     * incremental.
     */
    public int lastTouchX;
    public int lastTouchY;
    /**
     * Decided once per gesture at ACTION_DOWN; it chooses between dragging and tapping.
     */
    public boolean thumbPressed;
    /**
     * Thumb centre x. The value -1 means not yet placed, and onLayout replaces it once with the
     * default tick.
     */
    public int thumbX;
    public int thumbY;



    public SelectScaleView(Context context) {
        this(context, (AttributeSet)null);
    }

    public SelectScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnScaleSelectionListener(BinarySearchHelper listener) {
    }

    /**
     * Rounds to the nearest tick by adding half a step before truncating. With paddingStart 0,
     * thumbRadius 10 and stepWidth 50, x = 84 gives (84 - 10 + 25) / 50 = 1.98, so index 1 at x 60
     * is chosen, which is nearer than index 2 at x 110.
     */
    public final void snapThumbTo(int x) {
        int index = (int)(((double)(x - this.getPaddingStart()) - (double)this.thumbRadius + (double)0.5F * (double)this.stepWidth) / this.stepWidth);
        // Clamping makes taps beyond either end pick the first or last tick.
        if (index >= this.tickPoints.size()) {
            index = this.tickPoints.size() - 1;
        } else if (index < 0) {
            index = 0;
        }

        int dstX = ((Point)this.tickPoints.get(index)).x;
        // Animates from the current thumbX rather than the touch point, so a dragged thumb glides
        // the remaining distance in 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.thumbX, dstX});
        if (this.interpolator != null) {
            animator.setInterpolator(this.interpolator);
        }

        animator.setDuration(200L);
        animator.addUpdateListener(new ViewAnimationListener(this, 6));
        // The chosen index is passed to the listener added here.
        animator.addListener(new d(this, index, 10));
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int index;
        Point point;
        // Only bitmap types 2 and 3 draw a background. It starts at the first tick's x, offset by
        // topOffset so it is vertically centred.
        if (this.backgroundType == 2 || this.backgroundType == 3) {
            index = this.backgroundBitmap.getWidth();
            int bottom = this.backgroundBitmap.getHeight();
            Rect src = new Rect(0, 0, index, bottom);
            int left = this.getPaddingStart() + this.thumbRadius;
            int top = this.getPaddingTop() + this.topOffset;
            index = this.backgroundBitmap.getWidth();
            int right = this.getPaddingStart() + index + this.thumbRadius;
            bottom = top + this.backgroundBitmap.getHeight();
            Rect dest = new Rect(left, top, right, bottom);
            canvas.drawBitmap(this.backgroundBitmap, src, dest, this.backgroundPaint);
        }

        for(int i = 0; i < this.tickPoints.size(); ++i) {
            point = (Point)this.tickPoints.get(i);
            // 首尾刻度不画线
            int height = i != 0 && i != this.tickPoints.size() - 1 ? this.tickHeight : 0;
            float cx = (float)point.x;
            int top = point.y;
            canvas.drawLine(cx, (float)top, (float)point.x, (float)(point.y + height), this.tickPaint);
        }

        if (this.thumbType == 2 || this.thumbType == 3) {
            Bitmap thumb = this.thumbBitmap;
            index = this.thumbX;
            int radius = this.thumbRadius;
            // The bitmap's top-left is moved back by thumbRadius, so a bitmap 2 * thumbRadius wide
            // is centred on (thumbX, thumbY).
            canvas.drawBitmap(thumb, (float)(index - radius), (float)(this.thumbY - radius), this.thumbPaint);
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height of the content area inside vertical padding, used to centre the background.
        final int topEnd = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // The usable width excludes one thumbRadius at each end; see the thumbRadius field.
        final int realWidth = this.getWidth() - this.getPaddingStart() - this.getPaddingEnd() - this.thumbRadius * 2;
        if (this.backgroundBitmap != null) {
            this.topOffset = (topEnd - this.backgroundBitmap.getHeight()) / 2;
            // Ticks are 3 dp shorter than the background, which matches the 3 dp downward shift of
            // point.y below. Without a background, topOffset stays 0 and ticks are 13 dp.
            this.tickHeight = this.backgroundBitmap.getHeight() - CommonUtils.dip2px(this.getContext(), 3.0F);
        } else {
            this.tickHeight = CommonUtils.dip2px(this.getContext(), (float)13);
        }

        // Integer division drops the remainder. A realWidth of 448 gives a step of 49 over nine
        // gaps, leaving 7 px unused at the right.
        this.stepWidth = realWidth / (this.tickCount - 1);
        this.tickPoints.clear();
        int firstPositionX = this.getPaddingStart() + this.thumbRadius;

        for(int index = 0; index < this.tickCount; ++index) {
            this.anchorPoint = new Point();
            anchorPoint.x = firstPositionX + index * this.stepWidth;
            anchorPoint.y = this.topOffset + CommonUtils.dip2px(this.getContext(), 3.0F);
            Point point = this.anchorPoint;
            this.tickPoints.add(point);
        }

        // Only the first layout places the thumb, so later layouts keep a dragged position.
        if (this.thumbX == -1) {
            if (this.tickPoints.size() > 0) {
                this.thumbX = ((Point)this.tickPoints.get(this.defaultIndex)).x;
            } else {
                this.thumbX = this.getWidth() / 2;
            }
        }

        // The thumb is always centred vertically in the whole view, padding included.
        this.thumbY = this.getHeight() / 2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Action codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                this.lastTouchX = (int)event.getX();
                this.lastTouchY = (int)event.getY();
                // Hit test on squared distance: the finger counts if within thumbRadius times sqrt
                // 2 of the thumb centre. For radius 11 the limit is 242, so a touch 15 px to the
                // side (225) grabs the thumb.
                this.thumbPressed = (this.lastTouchX - this.thumbX) * (this.lastTouchX - this.thumbX) + (this.lastTouchY - this.thumbY) * (this.lastTouchY - this.thumbY) <= 2 * this.thumbRadius * this.thumbRadius;
                break;
            case 1:
                if (this.thumbPressed) {
                    this.snapThumbTo(this.thumbX);
                } else if (Math.abs(event.getX() - (float)this.lastTouchX) < (float)10 && Math.abs(event.getY() - (float)this.lastTouchY) < (float)10) {
                    this.snapThumbTo((int)event.getX());
                }
                break;
            case 2:
                if (this.thumbPressed) {
                    int delta = (int)(event.getX() - (float)this.lastTouchX);
                    this.lastTouchX = (int)event.getX();
                    // No bounds are applied while dragging; snapThumbTo on release clamps the
                    // result to a tick.
                    this.thumbX += delta;
                    this.invalidate();
                }
        }

        // Every event is consumed, so the view keeps receiving the move and up events of its
        // gesture.
        return true;
    }

    public SelectScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tickCount = 10;
        this.defaultIndex = DEFAULT_FLAG;
        this.tickPoints = new ArrayList();
        this.thumbPressed = false;
        // Both types start at 4, meaning not drawn, until a usable drawable is found.
        this.backgroundType = 4;
        this.thumbType = 4;
        // -1 tells onLayout the thumb has not been placed yet.
        this.thumbX = -1;
        this.thumbY = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLSelectScaleView);
        Drawable scaleBackground = typedArray.getDrawable(R.styleable.DLSelectScaleView_scale_select_background);
        Drawable drawable;
        if (scaleBackground != null) {
            drawable = scaleBackground;
            if (drawable instanceof BitmapDrawable) {
                this.backgroundBitmap = ((BitmapDrawable)drawable).getBitmap();
                this.backgroundType = 2;
            } else if (scaleBackground instanceof LayerDrawable) {
                // A LayerDrawable has no single bitmap, so it is rendered into a 198 x 13 dp
                // bitmap. Drawable types other than BitmapDrawable and LayerDrawable are ignored.
                this.backgroundBitmap = drawableToBitmap(scaleBackground, CommonUtils.dip2px(this.getContext(), (float)198), CommonUtils.dip2px(this.getContext(), (float)13));
                this.backgroundType = 3;
            } else {
                this.backgroundType = 4;
            }
        } else {
            this.backgroundType = 4;
        }

        Drawable scaleThumb = typedArray.getDrawable(R.styleable.DLSelectScaleView_scale_select_thumb);
        if (scaleThumb != null) {
            drawable = scaleThumb;
            if (scaleThumb instanceof BitmapDrawable) {
                this.thumbBitmap = ((BitmapDrawable)drawable).getBitmap();
                this.thumbType = 2;
            } else if (scaleThumb instanceof GradientDrawable) {
                // A GradientDrawable is rendered at 22 x 22 dp, twice the default thumbRadius of
                // 11 dp, so it centres correctly with the default radius.
                this.thumbBitmap = drawableToBitmap(scaleThumb, CommonUtils.dip2px(this.getContext(), (float)22), CommonUtils.dip2px(this.getContext(), (float)22));
                this.thumbType = 3;
            } else {
                this.thumbType = 4;
            }
        } else {
            this.thumbType = 4;
        }

        this.lineColor = typedArray.getColor(R.styleable.DLSelectScaleView_scale_select_line_color, Color.parseColor("#222d26"));
        this.defaultIndex = typedArray.getInt(R.styleable.DLSelectScaleView_scale_select_default_index, DEFAULT_FLAG);
        this.thumbRadius = typedArray.getDimensionPixelOffset(R.styleable.DLSelectScaleView_scale_select_thumb_radius, CommonUtils.dip2px(this.getContext(), (float)11));
        int interpolatorId = typedArray.getResourceId(R.styleable.DLSelectScaleView_scale_select_interpolator, 0);
        if (interpolatorId != 0) {
            // Without this attribute the interpolator stays null and snapThumbTo keeps the
            // animator's default.
            this.interpolator = (Interpolator)AnimationUtils.loadInterpolator(context, interpolatorId);
        }

        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        typedArray.recycle();
        this.anchorPoint = new Point();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.tickPaint = new Paint();
        this.tickPaint.setStyle(Paint.Style.FILL);
        this.tickPaint.setColor(this.lineColor);
        this.tickPaint.setStrokeWidth(3.0F);
        this.tickPaint.setAntiAlias(true);
        this.thumbPaint = new Paint();
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setAntiAlias(true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Any non-positive requested size falls back to the drawable's intrinsic size.
        if (width <= 0 || height <= 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }

        // An opacity of -1 is PixelFormat.OPAQUE. Only fully opaque drawables use RGB_565;
        // anything with transparency keeps its alpha in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
