/*
 * Inflates a layout into a focusable popup window and gives subclasses a shared base for it. The
 * constructor builds the view and the PopupWindow, then applies the default window settings. Each
 * subclass supplies the screen position for an anchor view. showAtLoacation hands the result to
 * the window.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class CommonPopwindow {

    public Context context;

    public View contentView;

    public PopupWindow mInstance;

    public CommonPopwindow(Context context, int layoutResId, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        // The final true makes the popup focusable, so it takes input focus while shown.
        mInstance = new PopupWindow(contentView, width, height, true);
        // This runs inside the constructor, so an override of it runs before the subclass's own
        // field initializers.
        initWindow();
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    public void initWindow() {
        // A background drawable is set so outside touches can dismiss the popup. A transparent one
        // leaves the inflated layout's look unchanged.
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
    }

    /**
     * Screen x and y at which the popup shows for the anchor view.
     */
    public abstract int[] calculatePopWindowPos(View anchorView);

    public void showAtLoacation(View parent , int gravity, int offsetX, int offsetY) {
        mInstance.showAtLocation(parent, gravity, offsetX, offsetY);
    }

}
