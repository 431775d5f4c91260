/*
 * Sets the mouse speed with a RulerSeekBar whose changes go to a SeekBarListener holding this
 * view. setFrom stores the source and moves the bar to the saved speed index, and the return
 * button asks menuHost to remove the page.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.menu.controls.SeekBarListener;
import app.adapter.CallbackAdapter;

/**
 * Info: 鼠标速度页
 *
 */

public class MouseSpeedView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public String from;
    public final CallbackAdapter menuHost;
    public SettingMenuListener settingMenuListener;
    public final RulerSeekBar speedSeekBar;

    public MouseSpeedView(Context context,CallbackAdapter menuHost) {
        super(context);
        this.context = context;
        this.menuHost = menuHost;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_mousespeed, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        speedSeekBar = (RulerSeekBar) findViewById(R.id.slowtofast).findViewById(R.id.seekbar);
        // With the default minimum of 0 the bar covers 0 to 10, so the default index 5 lands at
        // the middle.
        speedSeekBar.setMax(10);
        // The ruler color is set to transparent, so the ruler marks are not seen.
        speedSeekBar.setRulerColor(getResources().getColor(R.color.dl_transparent));
        btnReturn.setOnClickListener(this);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_return) {
            menuHost.removeExtraViews();
        }
    }

    /**
     * 设置来源
     * @param from
     */
    public void setFrom(String from) {
        this.from = from;
        int mouseSpeedIndex = SPController.getInstance().getIntValue("key_mouse_speed_index", 5);
        // A progress set from code reaches onProgressChanged with fromUser false, so the listener
        // can tell loading apart from dragging.
        speedSeekBar.setProgress(mouseSpeedIndex);
    }

    /**
     * 设置点击回调
     * @param listener
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }
}
