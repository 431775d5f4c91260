/*
 * A key view that adds no behaviour of its own. Both constructors go to CustomDrawableView, and
 * the one-argument form passes null attributes.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CustomDrawableView;

public class CustomKeyView extends CustomDrawableView {

    public CustomKeyView(Context context) {
        this(context, null);
    }

    public CustomKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
