/*
 * Sizes a plain view to the largest box of a set aspect ratio that fits the space its parent
 * offers, with 16:9 as the default. A separate width:height ratio can come from a layout attribute
 * or from setRatio. setDesiredAspectRatio changes the fitted ratio, and a value of 0 hands
 * measuring back to the default View rules.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.GSLog;

public class RatioView extends View {
    /**
     * Ratio that onMeasure fits into the parent's bounds; 0 turns the fitting off.
     */
    public double desiredAspectRatio = 16.0f / 9.0f;
    /**
     * Width divided by height, parsed from the layout attribute; stays 0 when the attribute is
     * absent.
     */
    public float ratio;

    public RatioView(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    /**
     * Reads the optional ratio attribute as "<width>:<height>", so "4:3" gives 4f / 3 = 1.333.
     * Anything that does not split into exactly two digit-only parts, such as "4:3:1" or "1.5:1",
     * throws IllegalArgumentException. Focus in touch mode is enabled whether or not the attribute
     * is set.
     */
    public final void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLRatioView, defStyle, 0);
        final String ratioAttr = a.getString(R.styleable.DLRatioView_dl_view_ratio);
        // The string is already copied out, so the array can be recycled before parsing.
        a.recycle();
        if (!TextUtils.isEmpty(ratioAttr)) {
            String[] args = ratioAttr.split(":");
            if (args.length != 2 ||
                !TextUtils.isDigitsOnly(args[0]) ||
                !TextUtils.isDigitsOnly(args[1])) {
                throw new IllegalArgumentException(
                    "app:ratio should be a string in the format \"<width>:<height>\": " + ratioAttr);
            }
            int width = Integer.parseInt(args[0]);
            int height = Integer.parseInt(args[1]);
            ratio = (float) width / height;
        }
        setFocusableInTouchMode(true);
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            final int width;
            final int height;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                height = getMeasuredHeight();
                width = Math.max(Math.round(height * ratio), getMinimumWidth());
            } else {
                width = getMeasuredWidth();
                height = Math.max(Math.round(width / ratio), getMinimumHeight());
            }
            setMeasuredDimension(width, height);
        }
        // With no desired ratio, the default measurement from super decides the size.
        if (desiredAspectRatio == 0.d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Fit the largest size with the desired aspect ratio into the given bounds.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height =0 ;
        // Compares the given width with the width the full height would need. For 1920x1000 at
        // 16:9 the full height needs 1777.8 px, which fits, so height stays 1000 and width becomes
        // 1777. For 1080x1080 it does not fit, so width stays 1080 and height becomes 607.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && (double)widthSize > (double)heightSize * desiredAspectRatio){
            height = heightSize;
            width = (int)(height * desiredAspectRatio);
        }else{
            width = widthSize;
            height = (int)(width / desiredAspectRatio);
        }
        GSLog.info("RatioFrameLayout width = " + widthSize + " height = " + heightSize + " measureWidth = " + width + " measureHeight = " + height);
        setMeasuredDimension(width, height);
    }

    public void setDesiredAspectRatio(double ratio) {
        desiredAspectRatio = ratio;
        requestLayout();
    }

    public void setRatio(float ratio) {
        // Skips layout and redraw when the value is unchanged.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }
}
