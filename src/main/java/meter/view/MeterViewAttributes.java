/*
 * Reads the DLMeterView styled attributes once, in the constructor, into public fields, and
 * substitutes defaults for anything the layout or style leaves out. It then recycles the
 * TypedArray, and only text stays mutable afterwards.
 */
package meter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

public final class MeterViewAttributes {
    public final int textColor;
    public String text;
    public final int textSize;
    public final int startProgressColor;
    public final int strokeWidth;
    public final int padding;
    public final int centerCircleColor;
    public final CharSequence[] tickLabels;
    public final float tickLabelSize;
    public final int tickLabelColor;
    public final int meterProgressColor;
    public final int backgroundColor;
    public final int endProgressColor;

    public MeterViewAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        text = "";
        // defStyleAttr lets a theme attribute supply defaults; the trailing 0 means no fallback
        // style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DLMeterView, defStyleAttr, 0);
        textSize = ta.getDimensionPixelSize(R.styleable.DLMeterView_android_textSize, CommonUtils.sp2px(context, 24));
        // Replaces the initial value, and getString returns null when the attribute is absent, so
        // text can end up null.
        text = ta.getString(R.styleable.DLMeterView_android_text);
        // The default of 24 is raw pixels, and the dimension is truncated to int, so 24.7 becomes
        // 24.
        strokeWidth = (int) ta.getDimension(R.styleable.DLMeterView_progressStrokeWidth, 24.0f);
        textColor = ta.getColor(R.styleable.DLMeterView_textColor, context.getResources().getColor(R.color.dl_textColor));
        // A default of 0 is a fully transparent colour in Android.
        backgroundColor = ta.getColor(R.styleable.DLMeterView_backgroundColor, 0);
        startProgressColor = ta.getColor(R.styleable.DLMeterView_startProgressColor, 0);
        endProgressColor = ta.getColor(R.styleable.DLMeterView_endProgressColor, 0);
        // Padding is read as a plain integer, not a dimension, and then converted with sp2px, like
        // the textSize default.
        padding = CommonUtils.sp2px(context, ta.getInt(R.styleable.DLMeterView_padding, 0));
        meterProgressColor = ta.getColor(R.styleable.DLMeterView_meterProgressColor, context.getResources().getColor(R.color.dl_skyblue));
        // Null when no array is supplied, so readers of tickLabels must handle that.
        tickLabels = ta.getTextArray(R.styleable.DLMeterView_tikeStrArray);
        tickLabelColor = ta.getColor(R.styleable.DLMeterView_tikeStrColor, context.getResources().getColor(android.R.color.black));
        tickLabelSize = ta.getDimension(R.styleable.DLMeterView_tikeStrSize, 10f);
        centerCircleColor = ta.getColor(R.styleable.DLMeterView_centerCircleColor, context.getResources().getColor(R.color.dl_outSideBlue));
        // Must follow every read, since a recycled TypedArray may not be used again.
        ta.recycle();
    }
}
