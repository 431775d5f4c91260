/*
 * A popup window whose dismiss restores the host activity window's alpha to fully opaque. Its
 * reported width and height come from the measured size of the view held in dialogHelper.handler.
 */
package app.popup;

import app.core.AndroidPaint;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class DimmingPopupWindow extends PopupWindow  {

    public final AndroidPaint dialogHelper;

    /**
     * The context must be an Activity, because dismiss casts it back to read and update the
     * window.
     */
    public DimmingPopupWindow(Context context) {
        AndroidPaint paint = new AndroidPaint();
        paint.target = context;
        paint.extra = this;
        dialogHelper = paint;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Activity activity = (Activity) dialogHelper.target;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
    }

    @Override
    public final int getWidth() {
        // handler is not set in the constructor, so it must hold a measured View before the size
        // is queried.
        return ((View) dialogHelper.handler).getMeasuredWidth();
    }

    @Override
    public final int getHeight() {
        return ((View) dialogHelper.handler).getMeasuredHeight();
    }

}
