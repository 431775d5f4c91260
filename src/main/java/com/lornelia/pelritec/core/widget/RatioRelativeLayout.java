/*
 * A RelativeLayout that forces its measured size into a width-to-height proportion. The proportion
 * can come from the dl_frame_ratio attribute, parsed in every constructor, or from setRatio. A
 * second, fixed proportion, desiredAspectRatio (16:9 by default), is applied afterwards in
 * onMeasure. Because the last setMeasuredDimension call decides the size, that second step wins
 * unless desiredAspectRatio is set to 0.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.GSLog;

public class RatioRelativeLayout extends RelativeLayout {
    /**
     * Stays 0 when no attribute is given, and a value of 0 or less turns the first correction step
     * off.
     */
    public float ratio;
    /**
     * Setting it to 0 through setDesiredAspectRatio skips the fixed-proportion step.
     */
    public double desiredAspectRatio = (double) (16f / 9f);

    public RatioRelativeLayout(Context context) {
        super(context);
        parseAttributes(context, null, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 解析自定义属性
     */
    public final void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs is null when the view is built from code. The string is read out before recycle,
        // so parsing afterwards does not touch the TypedArray.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DLRatioRelativeLayout, defStyleAttr, 0);
        String ratioStr = array.getString(R.styleable.DLRatioRelativeLayout_dl_frame_ratio);
        array.recycle();
        if (!TextUtils.isEmpty(ratioStr))
            parseFrameRatio(ratioStr);
    }

    /**
     * 解析ratio属性值
     */
    private void parseFrameRatio(String ratioStr) {
        // Only two digit-only parts are accepted, so "16:9" gives 16f / 9f, about 1.778. Inputs
        // such as "16:9:1", "4.5:3" or "-4:3" throw IllegalArgumentException, which fails the
        // constructor. ":9" passes the check but throws NumberFormatException in parseInt, and
        // "4:0" gives Infinity.
        final String[] items = ratioStr.split(":");
        if (items.length != 2 || !android.text.TextUtils.isDigitsOnly(items[0]) || !android.text.TextUtils.isDigitsOnly(items[1])) {
            throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": " + ratioStr);
        }
        int width = Integer.parseInt(items[0]);
        int height = Integer.parseInt(items[1]);
        final float ratio = (float) width / (float) height;
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(final float ratio) {
        // Exact float equality skips the relayout when the value is unchanged.
        if (this.ratio == ratio)
            return;
        this.ratio = ratio;
        requestLayout();
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 比例大于零时按比例修正测量尺寸
        if (ratio > 0.0F) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // When the height is not EXACTLY, the width is kept and the height is derived from it;
            // otherwise the height is kept and the width is derived. For example, with ratio 1.5 a
            // width of 300 gives a height of round(300 / 1.5) = 200, but never less than the
            // minimum height.
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // 固定宽度
            if (heightMode != MeasureSpec.EXACTLY) {
                final int correctHeight = Math.max(Math.round((float) width / ratio), getMinimumHeight());
                height = correctHeight;
            }
            // 固定高度
            else {
                final int correctWidth = Math.max(Math.round(ratio * (float) height), getMinimumWidth());
                width = correctWidth;
            }

            setMeasuredDimension(width, height);
        }


        // With 0, super.onMeasure runs again, and its result replaces whatever the ratio step set.
        if (desiredAspectRatio == 0) {
            // 不用担心宽高比
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 我们总是想要固定的长宽比。
        int width1 = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the raw spec sizes, not the measured sizes from above, so the ratio step does not
        // feed into this one.
        int height1 = MeasureSpec.getSize(heightMeasureSpec);
        // 确保width和height都没有超过最大有效值。 
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && width1 > height1 * desiredAspectRatio) {
            // 窗口太宽，根据高度计算宽度  
            width1 = (int) (height1 * desiredAspectRatio);
        } else {
            // 窗口太高，根据宽度计算高度  
            height1 = (int) (width1 / desiredAspectRatio);
        }
        // At 16f/9f, specs of 2000x900 give a width of (int)(900 * 1.7777778) = 1600 and a height
        // of 900. Specs of 1280x1000 give a height of (int)(1280 / 1.7777778) = 719, because the
        // float ratio is slightly above 16/9.
        GSLog.info("RatioFrameLayout" + " width = " + MeasureSpec.getSize(widthMeasureSpec) + " height = " + MeasureSpec.getSize(heightMeasureSpec) + " measureWidth = " + width1 + " measureHeight = " + height1);
        setMeasuredDimension(width1, height1);
    }

    /**
     * Only requests a layout; unlike setRatio, it does not skip an unchanged value.
     */
    public void setDesiredAspectRatio(double desiredAspectRatio) {
        this.desiredAspectRatio = desiredAspectRatio;
        requestLayout();
    }

}
