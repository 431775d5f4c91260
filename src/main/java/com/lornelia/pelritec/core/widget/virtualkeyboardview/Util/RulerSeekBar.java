/*
 * Draws evenly spaced tick marks across a seek bar's track, on top of the standard bar drawing.
 * The setters store the tick count, width, colour and visibility rule and request layout, and
 * onDraw reads those fields on each pass. When the visibility flag is on, the tick whose index
 * equals the current progress is left out.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 *
 * 带刻度的进度条
 */
public class RulerSeekBar extends AppCompatSeekBar {
    private int mRulerCount = 8; //刻度个数
    private int mRulerWidth = 2; //刻度宽度
    private int mRulerColor = Color.BLACK; //刻度颜色
    private Paint mRulerPaint;
    /**
     * When true, onDraw skips the tick at the current progress; when false, every tick is drawn.
     */
    private boolean isShowRuler=true;
    boolean isDrawLine = false;

    public RulerSeekBar(Context context) {
        super(context);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRulerPaint = new Paint();
        mRulerPaint.setColor(mRulerColor);
        mRulerPaint.setAntiAlias(true);
        // Keeps the track drawn as one piece under the thumb instead of split around it, so the
        // ticks sit on a continuous line.
        setSplitTrack(false);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the view has a width or when the count is zero or less. Spacing
        // is the padded width divided by count+1, so neither end gets a tick: width 300, padding
        // 10 each side, 8 ticks gives 280/9 ≈ 31.1, and ticks start at about 41.1, 72.2, … up to
        // 258.9.
        if (getWidth() > 0 && mRulerCount > 0) {
            // 刻度间距
            float rulerOffset = (getWidth()-this.getPaddingStart() - this.getPaddingEnd()) * 1.0f / (mRulerCount + 1);
            // Ticks are centred vertically and are as tall as the view's minimum height, so a
            // minimum height of zero gives zero-height ticks.
            float top = getHeight() / 2.0f - this.getMinimumHeight() / 2.0f;
            float bottom = top + this.getMinimumHeight();

            for (int i = 1; i <= mRulerCount; i++) {
                float rulerStart = this.getPaddingStart() + i * rulerOffset;
                float rulerRight = rulerStart + mRulerWidth;
                // Progress is compared with the tick index 1..count, so a progress of 0 or above
                // the count hides no tick.
                if (!isShowRuler || getProgress() != i) {
                    canvas.drawRect(rulerStart, top, rulerRight, bottom, mRulerPaint);
                }
            }
        }

    }

    /**
     * 刻度个数
     *
     * @param mRulerCount mRulerCount
     */
    public void setRulerCount(int mRulerCount) {
        this.mRulerCount = mRulerCount;
        requestLayout();
    }

    /**
     * 刻度宽度,默认2
     * @param mRulerWidth int
     */
    public void setRulerWidth(int mRulerWidth) {
        this.mRulerWidth = mRulerWidth;
        requestLayout();
    }

    /**
     * 刻度颜色，默认黑色
     * @param mRulerColor int
     */
    public void setRulerColor(int mRulerColor) {
        this.mRulerColor = mRulerColor;

        // onDraw reads only the paint, never the stored colour field, so the new colour must be
        // pushed into the paint here to take effect.
        Paint mRulerPaint = this.mRulerPaint;
        if (mRulerPaint != null){
            mRulerPaint.setColor(mRulerColor);
            requestLayout();
        }

    }

    /**
     * 为true时不绘制进度条当前值处的刻度，默认true
     * @param show boolean
     */
    public void setShowRuler(boolean show){
        this.isShowRuler=show;
        requestLayout();
    }


}
