/*
 * Inflates a layout into a focusable PopupWindow of the given size and applies shared touch and
 * background settings. It exposes the content view and window so subclasses can fill in content
 * and show it at a position.
 */
package app.keyboard.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 基础弹窗类，所有具体弹窗类的基类。
 * 负责初始化和显示 PopupWindow。
 */
public abstract class BasePopup {
    public PopupWindow popupWindow;
    public View contentView;

    public BasePopup(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        // Called from the constructor, so a subclass override runs before the subclass constructor
        // body and before its fields are set.
        initPopup();
    }

    public void initPopup() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

}
