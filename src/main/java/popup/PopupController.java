/*
 * Applies settings to a PopupWindow and to the hosting window. The content view comes from either
 * an inflated layout id or a custom view, and size, focus, animation and window dimming each map
 * to one setter. Params holds the builder's choices, and apply() pushes them through the
 * controller's methods, requiring a content view or a layout id first.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupController {
    public final Context context;
    public final PopupWindow popupWindow;
    public int layoutId;
    public View customView;
    public View contentView;

    public PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * A layout id wins over a custom view and is inflated anew on each call; with neither,
     * contentView keeps its previous value.
     */
    public final void updateContentView() {
        if (layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    public final void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    public final void setSize(int width, int height) {
        // Zero in either dimension makes both dimensions wrap their content; for example,
        // setSize(300, 0) gives wrap by wrap.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    public final void setFocusable(boolean focus) {
        // A transparent background is set on each call, while outside touch and focus both follow
        // the flag.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(focus);
        popupWindow.setFocusable(focus);
    }

    public void setWindowAlpha(float alpha) {
        // context must be an Activity, or the cast throws ClassCastException; alpha below 1 dims
        // the whole window.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Clearing the other source leaves only one content source set, so updateContentView uses the
     * one just given.
     */
    public void setContentLayout(int resId) {
        customView = null;
        layoutId = resId;
        updateContentView();
    }

    public void setCustomView(View view) {
        customView = view;
        layoutId = 0;
        updateContentView();
    }

    public static class Params {
        public Context context;
        public View contentView;
        public int layoutId;
        public int width;
        public int height;
        public float dimAmount;

        public int animationStyle;

        /**
         * Focus and outside touch stay on unless turned off.
         */
        public boolean focusable = true;
        public boolean dimEnabled;
        public boolean animationEnabled;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            // A content view takes precedence over a layout id.
            if (contentView != null) {
                controller.setCustomView(contentView);
            } else if (layoutId != 0) {
                controller.setContentLayout(layoutId);
            } else {
                throw new IllegalArgumentException("popupView's contentView is null");
            }

            applySize(controller, width, height);
            applyFocusable(controller, focusable);

            // dimAmount is used as the window alpha, and ControlledPopup.dismiss resets it to 1.
            if (dimEnabled) {
                controller.setWindowAlpha(dimAmount);
            }
            if (animationEnabled) {
                applyAnimationStyle(controller, animationStyle);
            }
        }
    }

    public static void applyAnimationStyle(PopupController controller, int animationStyle) {
        controller.setAnimationStyle(animationStyle);
    }

    public static void applySize(PopupController controller, int width, int height) {
        controller.setSize(width, height);
    }

    public static void applyFocusable(PopupController controller, boolean focusable) {
        controller.setFocusable(focusable);
    }
}
