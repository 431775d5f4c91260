/*
 * Shows the operation page of the floating menu with six rows. The two keyboard rows call
 * SettingMenuActions directly and record a track event. Pointer mode and touch left-right pass a
 * source title to FloatMenuLayout methods. Mouse speed and press vibration swap the content area
 * to a sub-page, call setFrom and record a track event.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;

/**
 * Info: 操作页
 *
 */

public class OperationView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public SettingMenuListener settingMenuListener;
    public final CallbackAdapter menuHost;

    public OperationView(Context context,CallbackAdapter menuHost) {
        super(context);
        this.context = context;
        this.menuHost = menuHost;
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_operation, this, true);
        // The rows are only looked up to attach the shared listener, so they stay local.
        SimpleItemView gameKeyboardItem = (SimpleItemView) findViewById(R.id.game_keyboard);
        SimpleItemView textKeyboardItem = (SimpleItemView) findViewById(R.id.text_keyboard);
        SimpleItemView pointModeItem = (SimpleItemView) findViewById(R.id.point_mode);
        SimpleItemView touchLeftrightItem = (SimpleItemView) findViewById(R.id.touch_leftright);
        SimpleItemView mouseSpeedItem = (SimpleItemView) findViewById(R.id.mouse_speed);
        SimpleItemView pressVibrationItem = (SimpleItemView) findViewById(R.id.press_vibration);

        gameKeyboardItem.setOnClickListener(this);
        textKeyboardItem.setOnClickListener(this);
        pointModeItem.setOnClickListener(this);
        touchLeftrightItem.setOnClickListener(this);
        mouseSpeedItem.setOnClickListener(this);
        pressVibrationItem.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.game_keyboard) {
            ((SettingMenuActions) settingMenuListener).showMainKeyboard();
            // The source is this page's own operation title, with an empty second argument.
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_operation),"","100");
        } else if (viewId == R.id.text_keyboard) {
            ((SettingMenuActions) settingMenuListener).showWordKeyboard();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_operation),"","101");
        } else if (viewId == R.id.point_mode) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            // Pointer mode passes the operation title as its source; the branches below pass the
            // function title.
            String from = layout.getResources().getString(R.string.dl_menu_operation);
            layout.showMouseMode(from);
        } else if (viewId == R.id.touch_leftright) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            layout.showTouchLeftRight(from);
        } else if (viewId == R.id.mouse_speed) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            // Same clear, add, show sequence as in FunctionView. setFrom runs after the page is
            // attached, so MouseSpeedView moves its bar to the saved speed index each time it
            // opens.
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.mouseSpeedView);
            layout.markSecondLevel();
            layout.mouseSpeedView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "105");
        } else if (viewId == R.id.press_vibration) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            // Press vibration follows the mouse-speed sequence with its own page and track code
            // "114".
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.pressVibrationView);
            layout.markSecondLevel();
            layout.pressVibrationView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "114");
        }
    }

    /**
     * 设置点击回调
     * @param listener
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }
}
