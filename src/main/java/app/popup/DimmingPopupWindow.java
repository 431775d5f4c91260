/*
 * A popup window whose dismiss restores the host activity window's alpha to fully opaque. Its
 * reported width and height come from the measured size of the view held in controller.contentView.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class DimmingPopupWindow extends PopupWindow  {

    public final PopupController controller;

    /**
     * The context must be an Activity, because dismiss casts it back to read and update the
     * window.
     */
    public DimmingPopupWindow(Context context) {
        PopupController popupController = new PopupController();
        popupController.context = context;
        popupController.popupWindow = this;
        controller = popupController;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Activity activity = (Activity) controller.context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
    }

    @Override
    public final int getWidth() {
        // contentView is not set in the constructor, so it must hold a measured View before the
        // size is queried.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public final int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

}
