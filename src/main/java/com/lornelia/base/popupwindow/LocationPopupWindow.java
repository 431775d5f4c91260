/*
 * Thin PopupWindow subclass with only the attribute-based constructors, passing the context,
 * attributes and style straight to the superclass.
 */
package com.lornelia.base.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * 定位出现的PopupWindow
 */
public class LocationPopupWindow extends PopupWindow {
    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
