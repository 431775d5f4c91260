/*
 * Chooses between touch and mouse pointer modes. The two radio buttons change the stream's input
 * mode through SettingMenuActions.setMouseMode and update the tip text, while the gesture tip
 * closes the menu and opens the mouse-mode layer. setFrom both stores the source and checks the
 * radio button that matches the key_mouse_mode preference, so it should run each time the page is
 * shown. Taps record track code "103" only when a source is set.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;

/**
 * Info: 指针模式页
 *
 */

public class MouseModeView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public final RadioButton touchModeButton;
    public final RadioButton mouseModeButton;
    public final TextView tipText;
    public SettingMenuListener settingMenuListener;
    public final CallbackAdapter menuHost;
    public String from;

    public MouseModeView(Context context,CallbackAdapter menuHost) {
        super(context);
        this.context = context;
        this.menuHost = menuHost;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_pointmode, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        // Both radio buttons and the gesture tip are looked up inside the modes container.
        touchModeButton = (RadioButton) findViewById(R.id.modes).findViewById(R.id.touch_mode);
        mouseModeButton = (RadioButton) findViewById(R.id.modes).findViewById(R.id.mouse_mode);
        View gestureTip = findViewById(R.id.modes).findViewById(R.id.gesture_tip);
        tipText = (TextView) findViewById(R.id.text);

        btnReturn.setOnClickListener(this);
        touchModeButton.setOnClickListener(this);
        mouseModeButton.setOnClickListener(this);
        gestureTip.setOnClickListener(this);
        tipText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_return) {
            menuHost.removeExtraViews();
        } else if (viewId == R.id.touch_mode) {
            // The tip text changes before the mode call, so it updates even if that call throws.
            tipText.setText(getContext().getString(R.string.dl_menu_point_mode_tip1));
            ((SettingMenuActions) settingMenuListener).setMouseMode(false);
            if (!TextUtils.isEmpty(from)) {
                String title = getResources().getString(R.string.dl_menu_touch_mode);

                TrackUtil.trackControlPannel(from,title,"103");
            }
        } else if (viewId == R.id.mouse_mode) {
            tipText.setText(getContext().getString(R.string.dl_menu_point_mode_tip2));
            ((SettingMenuActions) settingMenuListener).setMouseMode(true);
            if (!TextUtils.isEmpty(from)) {
                String title = getResources().getString(R.string.dl_menu_mouse_mode);

                TrackUtil.trackControlPannel(from,title,"103");
            }
        } else if (viewId == R.id.gesture_tip) {
            // The controller comes through the listener's controller field; the menu is closed
            // first, then the layer shown on the same gameView.
            StreamConnectionController controller = ((SettingMenuActions) settingMenuListener).controller;
            controller.getGameView().closeSettingMenu();
            controller.getGameView().showMouseModeLayer();
            TrackUtil.trackMouseMode("2");
            // This branch does not change the preference, so the radio buttons go back to the
            // stored mode. The default true means a missing preference checks the mouse button.
            if (SPController.getInstance().getBooleanValue("key_mouse_mode", true)) {
                mouseModeButton.setChecked(true);
            } else {
                touchModeButton.setChecked(true);
            }
            if (!TextUtils.isEmpty(from)) {
                String title = getResources().getString(R.string.dl_menu_gesture_tip);

                TrackUtil.trackControlPannel(from,title,"103");
            }
        }
    }

    /**
     * 设置来源
     * @param from
     */
    public void setFrom(String from) {
        this.from = from;
        // Same check as the gesture branch: a missing key_mouse_mode preference selects mouse
        // mode.
        if (SPController.getInstance().getBooleanValue("key_mouse_mode", true)) {
            mouseModeButton.setChecked(true);
        } else {
            touchModeButton.setChecked(true);
        }
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }
}
