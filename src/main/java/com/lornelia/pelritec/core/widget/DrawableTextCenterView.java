/*
 * Centers a text view's content as one block together with its left or right compound drawable, by
 * shifting the canvas before the normal draw. The block width is the text width plus the
 * drawable's intrinsic width plus the drawable padding.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @describe 可使Drawable 和 文字居中显示
 */
public class DrawableTextCenterView extends AppCompatTextView {

    public final Context context;

    public DrawableTextCenterView(Context context) {
        super(context);
        this.context = context;
    }

    public DrawableTextCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DrawableTextCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Example: view 300, text 100, icon 24, padding 8 gives a block of 132 and a shift of (300
        // - 132) / 2 = 84.
        Drawable leftDrawable = getCompoundDrawables()[0];//获取textview Drawable
        if (leftDrawable != null) {
            // measureText measures the whole string as one line, so multi-line text is centered by
            // its total width.
            float textWidth = getPaint().measureText(getText().toString());//获取textview文字的长度
            int drawablePadding = getCompoundDrawablePadding();//获取drawable的margin
            float bodyWidth = textWidth + leftDrawable.getIntrinsicWidth() + drawablePadding;//整个内容的长度
            canvas.translate((getWidth() - bodyWidth) / 2.0f, 0);
        }
        Drawable rightDrawable = getCompoundDrawables()[2];//获取textview Drawable
        if (rightDrawable != null) {
            float textWidth = getPaint().measureText(getText().toString());//获取textview文字的长度
            int drawablePadding = getCompoundDrawablePadding();//获取drawable的margin
            float bodyWidth = textWidth + rightDrawable.getIntrinsicWidth() + drawablePadding;//整个内容的长度
            // The end padding is set to the leftover width, which places the right drawable right
            // after the text. With both drawables set, both shifts add up.
            setPaddingRelative(0, 0, (int)(getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2.0f, 0);
        }
        super.onDraw(canvas);
    }
}
