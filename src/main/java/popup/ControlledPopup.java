/*
 * A PopupWindow whose setup lives in a PopupController. Builder collects PopupController.Params,
 * and build() creates the popup, applies the params to its controller, and reports the inflated
 * view to an optional PositionListener. It then measures the content view without constraints.
 * getWidth and getHeight report that measured size, and dismiss restores full window alpha to undo
 * any dimming.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class ControlledPopup extends PopupWindow {
    public final PopupController controller;

    public static class Builder {
        public final PopupController.Params params;
        public PositionListener positionListener;

        public Builder(Context context) {
            params = new PopupController.Params(context);
        }

        /**
         * Clears any preset content view so that Params.apply picks this layout.
         */
        public Builder setLayoutRes(int layoutResId) {
            params.contentView = null;
            params.layoutId = layoutResId;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setPositionListener(PositionListener listener) {
            positionListener = listener;
            return this;
        }

        public ControlledPopup build() {
            ControlledPopup popup = new ControlledPopup(params.context);
            params.apply(getController(popup));
            // Called only when a layout id is set; the view passed is the one the controller holds
            // after apply.
            if (positionListener != null && params.layoutId != 0) {
                positionListener.onPosition(getController(popup).contentView, params.layoutId);
            }
            // Measuring here is what gives getWidth and getHeight a value before the popup is
            // shown.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            getController(popup).contentView.measure(widthSpec, heightSpec);
            return popup;
        }
    }

    public interface PositionListener {
        void onPosition(View contentView, int layoutId);
    }

    public static PopupController getController(ControlledPopup popup) {
        return popup.controller;
    }

    public ControlledPopup(Context context) {
        controller = new PopupController(context, this);
    }

    /**
     * Needs a content view that has been set and measured, as build() does; a popup made with the
     * constructor alone has a null content view.
     */
    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1.0F);
    }
}
