/*
 * Panel with one switch for the smart keyboard. Flips go to a SwitchCheckListener built with this
 * view and the value 3, and setFrom loads the switch from "key_enable_auto_wrodkeyboard", which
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

public class SmartKeyboardView extends LinearLayout implements View.OnClickListener {

    public final Switch switchButton;
    public final Context context;
    public final CallbackAdapter menuCallback;
    /**
     * Not read within this class; stored for holders of this view.
     */
    public SettingMenuListener settingMenu;

    public String from;
    public SmartKeyboardView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_smartkeyboard, this, true);

        View returnButton = findViewById(R.id.btn_return);
        switchButton = (Switch) findViewById(R.id.dl_switch);

        returnButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new SwitchCheckListener(this,3));
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // The default here is true, so with nothing stored the switch shows on. A change of state
        // also reaches the already attached listener.
        switchButton.setChecked(SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true));
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }



}
