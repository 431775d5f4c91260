/*
 * Horizontal slider whose circle snaps to evenly spaced scale points, one per string label from
 * the layout. onLayout computes the points and their spacing from the view width. onDraw paints
 * the track, the tick marks, the first and last labels, and the circle at selectedX. onTouchEvent
 * moves selectedX while dragging, then animates it to the nearest point through animateToIndex.
 */
package com.lornelia.pelritec.core.widget;

import app.ui.animation.ViewAnimationListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.d;

import com.lornelia.pelritec.core.R;

import java.util.ArrayList;
import java.util.Collections;

import app.pelritec.ui.ScaleSelectionListener;

public class ScaleSelectionView extends View {

    public final int lineColor;
    public final int textColor;
    public final int circleColor;

    /**
     * X of the circle centre in view pixels; -1 until the first layout places it on the default
     * point.
     */
    public int selectedX = -1;
    /**
     * Circle centre y, reset to half the height on each layout; the track sits 5 px below it.
     */
    public int centerY = 50;
    public int circleRadius = 50;
    public final int textSize;

    public int lastTouchX;
    public int lastTouchY;
    public final Paint linePaint;
    public final Paint circlePaint;
    public final Paint textPaint;
    /**
     * Scale points rebuilt by onLayout, one per label.
     */
    public final ArrayList points;
    public final ArrayList labels;
    /**
     * Pixel distance between neighbouring points, set in onLayout and used by animateToIndex to
     * snap.
     */
    public int itemSpacing;
    public int defaultIndex = 0;
    /**
     * getResourceId returns 0 for a missing attribute, so 0 means no labels or interpolator were
     * given.
     */
    public static final int UNSET_VALUE = 0;
    public Point tempPoint;
    public Interpolator interpolator = null;
    public boolean dragging = false;

    public ScaleSelectionView(Context context) {
        this(context, null);
    }

    public ScaleSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        labels = new ArrayList();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DLScaleSelectionView);
        lineColor = typedArray.getColor(R.styleable.DLScaleSelectionView_scale_selction_line_color, Color.LTGRAY);
        textColor = typedArray.getColor(R.styleable.DLScaleSelectionView_scale_selection_text_color, Color.DKGRAY);
        circleColor = typedArray.getColor(R.styleable.DLScaleSelectionView_scale_selection_circle_color, Color.parseColor("#0189FF"));
        int labelsId = typedArray.getResourceId(R.styleable.DLScaleSelectionView_scale_selection_data, 0);
        if (labelsId != UNSET_VALUE) {
            String[] items = context.getResources().getStringArray(
                    labelsId);
            labels.clear();
            Collections.addAll(labels, items);
        }
        defaultIndex = typedArray.getInt(R.styleable.DLScaleSelectionView_scale_selection_default_index, 0);
        // The fallbacks are raw pixels: 29 for the radius and 42 for the text size.
        circleRadius = typedArray.getDimensionPixelOffset(R.styleable.DLScaleSelectionView_scale_selection_circle_radius, 29);
        textSize = typedArray.getDimensionPixelSize(R.styleable.DLScaleSelectionView_scale_selection_text_size, 42);
        int interpolatorId = typedArray.getResourceId(R.styleable.DLScaleSelectionView_scale_selection_interpolator, UNSET_VALUE);
        if (interpolatorId != UNSET_VALUE) {
            interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
        }
        typedArray.recycle();

        tempPoint = new Point();
        points = new ArrayList();
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        // Draws the circle on a software layer with a shadow in the circle colour at alpha 50,
        // blurred 5 px and offset 10 px down. Skipped in the layout editor.
        if (!isInEditMode()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            int shadow = Color.argb(50, Color.red(circleColor), Color.green(circleColor), Color.blue(circleColor));
            circlePaint.setShadowLayer(5, 0, 10, shadow);
        }

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }

    public void setOnScaleSelectionListener(ScaleSelectionListener listener) {
    }

    /**
     * Takes an x coordinate, not a list index, snaps it to the nearest point and animates
     * selectedX there over 200 ms. With paddingStart 20, itemSpacing 100 and x 170, the result is
     * (150 + 50) / 100 = 2. Results outside the list clamp to the first or last point.
     */
    public final void animateToIndex(int index) {
        if (points.isEmpty()) {
            return;
        }
        // Snap the given x position to the nearest scale point.
        int movePosX = index - getPaddingStart();
        index = (int) ((movePosX + itemSpacing * 0.5) / itemSpacing);
        if (index >= points.size()) {
            index = points.size() - 1;
        } else if (index < 0) {
            index = 0;
        }
        // The animation starts from the circle's current position, so a released drag slides on
        // from where the finger left it.
        int values[] = {selectedX, ((Point) points.get(index)).x};
        ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ViewAnimationListener(this, 19));
        valueAnimator.addListener(new d(this, index, 19));
        valueAnimator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int paddingStart = getPaddingStart();
        canvas.drawLine(paddingStart + circleRadius / 2, getHeight() / 2 + 5,
                getWidth() - getPaddingEnd() - circleRadius / 2 - 5, getHeight() / 2 + 5,
                linePaint);

        // Ticks rise from the track: 30 px at both ends and 15 px in between.
        for (int i = 0; i < points.size(); i++) {
            Point temp = (Point) points.get(i);
            int paddingHeight = (i == 0 || i == points.size() - 1) ? 30 : 15;

            canvas.drawLine(temp.x, temp.y, temp.x, temp.y - paddingHeight, linePaint);
        }

        // Only the first and last labels are drawn, 50 px above the track. The first starts half
        // the start padding left of its point. The last ends half the end padding right of its
        // point.
        for (int i = 0; i < labels.size(); i++) {
            Point point = (Point) points.get(i);
            Rect rect = new Rect();
            textPaint.getTextBounds((String) labels.get(i), 0, ((String) labels.get(i)).length(), rect);
            int width = rect.width();
            int dx = 0;
            if (i == 0) {
                dx = point.x - getPaddingStart() / 2;
            } else if (i == labels.size() - 1) {
                dx = point.x - width + getPaddingEnd() / 2;
            } else {
                dx = point.x - width / 2;
            }
            if (i == 0 || i == labels.size() - 1) {
                canvas.drawText((String) labels.get(i), dx, point.y - 50, textPaint);
            }

        }
        canvas.drawCircle(selectedX, centerY, circleRadius, circlePaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Half a radius is reserved at each end. The first point sits at paddingStart +
        // circleRadius / 2, and the last lands near width - paddingEnd - circleRadius / 2.
        int paddingWidth = getWidth() - getPaddingStart() - getPaddingEnd() - circleRadius;
        int paddingHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Needs at least two labels, since the divisor is labels.size() - 1. A view 1000 px wide
        // with 20 px padding on each side, radius 29 and 5 labels gives (1000 - 40 - 29) / 4 =
        // 232.
        itemSpacing = paddingWidth / (labels.size() - 1);
        points.clear();
        int paddingStart = getPaddingStart();
        int ox = paddingStart + circleRadius / 2;

        for (int i = 0; i < labels.size(); i++) {
            tempPoint = new Point();
            tempPoint.x = ox + i * itemSpacing;
            tempPoint.y = getHeight() / 2 + 5;
            points.add(tempPoint);
        }

        // Only the first layout places the circle, at defaultIndex, which must be a valid label
        // index; later layouts keep the current position.
        if (selectedX == -1) {
            if (points.size() > 0) {
                selectedX = ((Point) points.get(defaultIndex)).x;
            } else {
                selectedX = getWidth() / 2;
            }
        }
        centerY = getHeight() / 2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                int dx = lastTouchX - selectedX;
                int dy = lastTouchY - centerY;
                // Grab test: the press must land within about 1.41 times the radius of the circle
                // centre, since r * r / 0.5 = 2 * r * r. With radius 29, that is a squared
                // distance up to 1682, about 41 px.
                dragging = (dx * dx + dy * dy) <= (circleRadius * circleRadius) / 0.5;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves the circle by the finger's horizontal change only, with no clamping to
                    // the track; the snap on release brings it back to a point.
                    int dxMove = (int) (event.getX() - lastTouchX);
                    lastTouchX = (int) event.getX();
                    selectedX = selectedX + dxMove;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    animateToIndex(selectedX);
                } else if (Math.abs(event.getX() - lastTouchX) < 10f) {
                    if (Math.abs(event.getY() - lastTouchY) < 10f) {
                        animateToIndex((int) event.getX());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateToIndex(selectedX);
                }
                dragging = false;
                break;
        }
        return true;
    }
}
