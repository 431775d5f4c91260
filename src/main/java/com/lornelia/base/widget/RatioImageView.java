/*
 * Image view that holds a width-to-height ratio, read from the dl_img_ratio attribute or set
 * later. initRatio parses the ratio once during construction. onMeasure lets the superclass
 * measure first, then derives one side from the other. setRatio changes the ratio at run time and
 * triggers a new layout.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornelia.pelritec.core.R;

/**
 * <pre>
 *      desc   : 自定义ImageView，可以设置宽、高比
 * </pre>
 */
public class RatioImageView extends AppCompatImageView {
    public float ratio;

    public RatioImageView(Context context) {
        super(context);
        initRatio(context , null , 0);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context , attrs);
        initRatio(context , attrs , 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context , attrs , defStyleAttr);
        initRatio(context , attrs , defStyleAttr);
    }


    /**
     * Accepts only "<digits>:<digits>": "16:9" gives 16/9 ≈ 1.778, while signs or decimals such as
     * "1.5:1" throw. With no attribute the ratio stays 0 and the superclass measurement is kept.
     */
    public final void initRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DLRatioImageView, defStyleAttr, 0);
        String imgRatio = ta.getString(R.styleable.DLRatioImageView_dl_img_ratio);
        ta.recycle();

        if (!TextUtils.isEmpty(imgRatio)) {
            String[] splits = imgRatio.split(":");
            if (splits.length != 2 || !TextUtils.isDigitsOnly(splits[0]) || !TextUtils.isDigitsOnly(splits[1])) {
                throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": " + imgRatio);
            }
            this.ratio = Integer.parseInt(splits[0]) / (float) Integer.parseInt(splits[1]);
        }
    }

    /**
     * Get the aspect ratio for this image view.
     *
     * @return the ratio of width / height. If 0 is returned, no ratio is preserved..
     */
    public float getRatio() {
        return this.ratio;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.ratio > 0.0) {
            int width;
            int height;

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // An exact height wins and width follows it, so ratio 2 with height 100 gives width
            // 200. Otherwise the measured width is kept and height is derived, so width 320 at
            // 16:9 gives 180. Minimum sizes still apply.
            if (heightMode == MeasureSpec.EXACTLY) {
                height = getMeasuredHeight();
                width = Math.max(Math.round(this.ratio * height), getMinimumWidth());

            } else {
                width = getMeasuredWidth();
                height = Math.max(Math.round(width / this.ratio), getMinimumHeight());
            }

            setMeasuredDimension(width, height);
        }
    }

    public void setRatio(float ratio) {
        // A relayout is needed because the measured size depends on the ratio; an unchanged value
        // skips both calls.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }
}
