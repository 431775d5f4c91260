/*
 * Panel with one switch for real-time monitoring. Flips go to a SwitchCheckListener built with
 * this view and the value 2, and setFrom loads the switch from "key_enabel_reel_time_monitoring",
 * which defaults to false. The return button removes the extra views from the floating menu.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import app.adapter.CallbackAdapter;
import listener.SwitchCheckListener;

public class RealTimeMonitorView extends LinearLayout implements View.OnClickListener {

    public final Switch switchButton;
    public final Context context;
    public final CallbackAdapter menuCallback;
    /**
     * This class never reads it; it is kept for code that holds this view.
     */
    public SettingMenuListener settingMenu;

    public String from;

    public RealTimeMonitorView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_realtimemonitor, this, true);

        View returnButton = findViewById(R.id.btn_return);
        switchButton = (Switch) findViewById(R.id.dl_switch);

        returnButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new SwitchCheckListener(this,2));
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // Because the listener was attached in the constructor, a changed state here also goes
        // through SwitchCheckListener, as a user flip would.
        switchButton.setChecked(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false));
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }



}
