/*
 * Draws a slide-to-unlock bar: a rounded grey track with centred hint text, a progress bar that
 * grows with the thumb, and a locked thumb bitmap that becomes the unlocked bitmap at the end.
 * onTouchEvent moves slideOffset, and onDraw reads it to place everything. onMeasure must run
 * before drawing, because it scales both bitmaps to the view height and sets the corner radii.
 * Reaching the end of the track stops dragging, pins the thumb and reports true to
 * OnOpenLockListener; releasing short of it animates the offset back toward 0.
 */
package com.lornelia.base.widget;

import app.ui.animation.ViewAnimationListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.pelritec.core.R;

/**
 * Description:
 * 滑动组件
 */

public class SlidingLockView extends View {


    public Bitmap unlockBitmap;
    public Bitmap lockBitmap;
    public final int unlockDrawableId;
    public final int lockedDrawableId;
    public final int lockRadius;
    public final String tipsText;
    public final String tipsSuccessText;
    public final int tipsTextColor;
    public final int tipsTextSize;
    public final Paint progressPaint;
    public final Paint textPaint;
    public final Paint trackPaint;
    public final Matrix scaleMatrix;
    public final Rect bounds = new Rect();
    /**
     * Horizontal thumb position in pixels, written by touch handling and read by onDraw; the move
     * handler clamps it to the range 0 to getWidth() - 2 * lockRadius.
     */
    public float slideOffset;
    /**
     * Corner radii for the track and progress bar, zero until onMeasure sets them from the scaled
     * thumb width.
     */
    public int cornerX;
    public int cornerY;
    public final RectF progressRect = new RectF();
    public final RectF trackRect = new RectF();
    /**
     * True only while a drag that began on ACTION_DOWN is in progress; reaching the end or lifting
     * the finger clears it.
     */
    public boolean isDraging = false;
    public OnOpenLockListener openLockListener;

    public interface OnOpenLockListener {
        void onOpenLocked(boolean isOpenLock);
    }

    public void setOnOpenLockListener(OnOpenLockListener listener) {
        openLockListener = listener;
    }

    public SlidingLockView(Context context) {
        this(context, null);
    }

    public SlidingLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLSlidingView, defStyleAttr, 0);
        unlockDrawableId = a.getResourceId(R.styleable.DLSlidingView_lock_unlock_drawable, -1);
        lockedDrawableId = a.getResourceId(R.styleable.DLSlidingView_lock_locked_drawable, -1);
        lockRadius = a.getDimensionPixelOffset(R.styleable.DLSlidingView_lock_radius, 1);
        tipsText = a.getString(R.styleable.DLSlidingView_lock_tips_txt) != null
                ? a.getString(R.styleable.DLSlidingView_lock_tips_txt) : "";
        tipsSuccessText = a.getString(R.styleable.DLSlidingView_lock_tips_success_txt) != null
                ? a.getString(R.styleable.DLSlidingView_lock_tips_success_txt) : "";
        tipsTextColor = a.getColor(R.styleable.DLSlidingView_lock_tips_txt_color, Color.BLACK);
        tipsTextSize = a.getDimensionPixelSize(R.styleable.DLSlidingView_lock_tips_txt_size, 12);

        // Both thumb images are required; without them construction fails with
        // IllegalArgumentException.
        if (unlockDrawableId == -1) {
            throw new IllegalArgumentException("Please set unLockDrawableId");
        }
        if (lockedDrawableId == -1) {
            throw new IllegalArgumentException("Please set lockedDrawableId");
        }
        a.recycle();

        scaleMatrix = new Matrix();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(tipsTextSize);
        textPaint.setColor(tipsTextColor);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#41d85e"));
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#d6d6d6"));
        trackPaint.setAntiAlias(true);


        // Decoded at source size here; onMeasure replaces both with copies scaled to the view
        // height.
        unlockBitmap = BitmapFactory.decodeResource(getResources(), unlockDrawableId);
        lockBitmap = BitmapFactory.decodeResource(getResources(), lockedDrawableId);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip size is copied into locals before bounds is reused for text measurement,
        // because getTextBounds overwrites it.
        canvas.getClipBounds(bounds);
        int boundsHeight = bounds.height();
        int boundsWidth = bounds.width();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(tipsText, 0, tipsText.length(), bounds);
        // Centres the hint in the clip: half the clip size minus half the text box, corrected by
        // the box offsets. E.g. clip 300x60 and a text box with left 1, width 80, height 15 and
        // bottom 3 give x = 150 - 40 - 1 = 109 and baseline y = 30 + 7.5 - 3 = 34.5.
        float startPointX = boundsWidth / 2.0f - bounds.width() / 2.0f - bounds.left;
        float startPointY = boundsHeight / 2.0f + bounds.height() / 2.0f - bounds.bottom;

        // End of the track, computed the same way in onTouchEvent: with width 400 and lockRadius
        // 20 it is 360, and a 60 px thumb counts as unlocked once slideOffset reaches 300.
        int right = getWidth() - lockRadius * 2;
        progressRect.left = 10;
        // Progress runs from x 10 to 20 + slideOffset, so it is 10 px wide at offset 0 and then
        // follows the thumb.
        progressRect.right = 20 + (int) slideOffset;
        progressRect.top = 0;
        progressRect.bottom = lockBitmap.getHeight();
        // Reset every frame because the unlocked branch below switches this paint to white.
        textPaint.setColor(tipsTextColor);

        trackRect.left = 10;
        trackRect.right = right;
        trackRect.top = 0;
        trackRect.bottom = lockBitmap.getHeight();
        canvas.drawRoundRect(trackRect, cornerX, cornerY, trackPaint);
        canvas.drawText(tipsText, startPointX, startPointY, textPaint);

        // Three states: a negative offset, which ACTION_DOWN can set for a press near the left
        // edge, draws the locked thumb at x 0 with no progress; an offset at or past the unlock
        // threshold draws full progress, the unlocked thumb pinned at the end and the success
        // text; anything else draws progress with the locked thumb.
        if(slideOffset < 0) {
            canvas.drawBitmap(lockBitmap, 0, 0, textPaint);
        } else if(slideOffset >= (right - lockBitmap.getWidth())){
            canvas.drawRoundRect(progressRect, cornerX, cornerY, progressPaint);
            canvas.drawBitmap(unlockBitmap, right - lockBitmap.getWidth(), 0, textPaint);
            // Measures the success text the same way as the hint, reusing the clip size captured
            // at the top.
            textPaint.getTextBounds(tipsSuccessText, 0, tipsSuccessText.length(), bounds);
            float startDoneX = boundsWidth / 2.0f - bounds.width() / 2.0f - bounds.left;
            float startDoneY = boundsHeight / 2.0f + bounds.height() / 2.0f - bounds.bottom;
            textPaint.setColor(Color.WHITE);
            canvas.drawText(tipsSuccessText, startDoneX, startDoneY, textPaint);
        } else {
            canvas.drawRoundRect(progressRect, cornerX, cornerY, progressPaint);
            if(isDraging) {
                // While dragging, once the offset passes half the thumb width the thumb is shifted
                // left by that half so it stays centred under the finger; when idle it is drawn at
                // the offset itself.
                if(slideOffset > (lockBitmap.getWidth() / 2)) {
                    canvas.drawBitmap(lockBitmap, slideOffset - lockBitmap.getWidth() / 2, 0, textPaint);
                } else {
                    canvas.drawBitmap(lockBitmap, slideOffset, 0, textPaint);
                }
            } else {
                canvas.drawBitmap(lockBitmap, slideOffset, 0, textPaint);
            }
        }

    }



    /**
     * Scales both thumbs to the measured height, using the unlocked image's height as the side of
     * a square crop for both images. E.g. a measured height of 90 and a 60 px image give scale
     * 1.5, 90x90 thumbs and corner radii of 90 / 19 = 4.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();
        if (measuredHeight <= 0) {
            return;
        }
        Bitmap unlockSource = BitmapFactory.decodeResource(getResources(), unlockDrawableId);
        Bitmap lockSource = BitmapFactory.decodeResource(getResources(), lockedDrawableId);
        int min = unlockSource.getHeight();
        float scale = measuredHeight * 1.0f / min;
        scaleMatrix.setScale(scale, scale);
        unlockBitmap = Bitmap.createBitmap(unlockSource, 0, 0, min, min, scaleMatrix, true);
        lockBitmap = Bitmap.createBitmap(lockSource, 0, 0, min, min, scaleMatrix, true);

        cornerX = lockBitmap.getWidth() / 19;
        cornerY = lockBitmap.getWidth() / 19;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // lockRadius serves as both the touch padding and the hit radius.
        int padding = lockRadius;

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                final float x0 = event.getX();
                final float y0 = event.getY();
                // Tests the press against a circle of radius lockRadius centred at (slideOffset -
                // lockRadius, lockRadius) using squared distances; a press outside it starts a
                // drag and jumps the thumb to the touch, while one inside it does not.
                final float delX = x0 - (slideOffset - padding);
                final float delY = y0 - (padding);
                final float dist = delX*delX + delY*delY;
                if(dist > padding*padding){
                    slideOffset = event.getX() - padding;
                    isDraging = true;
                    invalidate();
                } else {
                    isDraging = false;
                }
                // Returning true keeps the MOVE and UP events of this gesture coming to this view.
                return true;
            }
            case MotionEvent.ACTION_MOVE:{
                if(isDraging){

                    int right = getWidth() - lockRadius * 2;

                    // The offset follows the finger and is clamped to 0..right before redrawing.
                    slideOffset = event.getX() - padding;
                    if(slideOffset < 0) {
                        slideOffset = 0;
                    } else {
                        if(slideOffset > right) {
                            slideOffset = right;
                        }
                    }
                    invalidate();

                    // At the threshold the drag ends at once: the offset is pinned to right and
                    // the listener gets true. Because isDraging is now false, the following
                    // ACTION_UP returns early without a second notification.
                    if(slideOffset >= (right - lockBitmap.getWidth())) {
                        isDraging = false;
                        slideOffset = right;
                        invalidate();
                        if (openLockListener != null) {
                            openLockListener.onOpenLocked(true);
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{

                if(!isDraging) {
                    return true;
                }

                isDraging = false;

                int right = getWidth() - lockRadius * 2;

                // Reached when the drag ended past the threshold without a MOVE crossing it, such
                // as a press that landed there.
                if(slideOffset >= (right - lockBitmap.getWidth())) {
                    if (openLockListener != null) {
                        openLockListener.onOpenLocked(true);
                    }
                }

                int startX = getWidth() - lockRadius * 2;
                // With right 360 and a 60 px thumb, releasing below 330 animates from slideOffset
                // - 30 to 0 over 400 ms, with this view handed to the update listener.
                if (slideOffset < startX - lockBitmap.getWidth() / 2) {
                    ValueAnimator animator = ValueAnimator.ofFloat(slideOffset - lockBitmap.getWidth() / 2, 0);
                    animator.setDuration(400);
                    animator.addUpdateListener(new ViewAnimationListener(this, 0));
                    animator.start();
                }
                break;
            }
        }
        // ACTION_UP falls through to the default handling; DOWN and MOVE have already returned
        // true.
        return super.onTouchEvent(event);
    }
}
