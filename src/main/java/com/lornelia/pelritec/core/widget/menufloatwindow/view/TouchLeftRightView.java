/*
 * Panel with one switch for left and right touch. Flips go to a SwitchCheckListener built with
 * this view and the value 4, and setFrom loads the switch from "key_touch_lr_is_open", which
 * defaults to true. The return button removes the extra views from the floating menu.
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

public class TouchLeftRightView extends LinearLayout implements View.OnClickListener {

    public final Switch switchButton;
    public final Context context;
    public final CallbackAdapter menuCallback;
    /**
     * Only stored here; no method of this class reads it.
     */
    public SettingMenuListener settingMenu;

    public String from;
    public TouchLeftRightView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_touchleftright, this, true);

        View returnButton = findViewById(R.id.btn_return);
        switchButton = (Switch) findViewById(R.id.dl_switch);

        returnButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new SwitchCheckListener(this,4));
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // Defaults to on when nothing is stored. Because the listener is already set, a state
        // change made here is reported to it.
        switchButton.setChecked(SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true));
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }



}
