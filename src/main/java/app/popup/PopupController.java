/*
 * What a DimmingPopupWindow is built from: the host context, the popup itself, the layout to
 * inflate and the inflated content view. PopFloatingWindowUtils fills layoutId and contentView.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupController {
    public Context context;
    public PopupWindow popupWindow;
    public int layoutId;
    public View contentView;
}
