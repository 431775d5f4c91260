/*
 * Panel with one switch for press vibration. Flips go to a SwitchCheckListener built with this
 * view and the value 1, and setFrom loads the switch from the stored "key_enable_vibrate" flag,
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

public class PressVibrationView extends LinearLayout implements View.OnClickListener {

    public final Switch switchButton;
    public final Context context;
    public final CallbackAdapter menuCallback;
    /**
     * Not read inside this class; it is stored for code that holds a reference to this view.
     */
    public SettingMenuListener settingMenu;

    public String from;

    public PressVibrationView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_pressvibration, this, true);

        View returnButton = findViewById(R.id.btn_return);
        switchButton = (Switch) findViewById(R.id.dl_switch);

        returnButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new SwitchCheckListener(this,1));
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // The check listener is already attached, so when the stored value differs from the
        // current state this call also reaches SwitchCheckListener.
        switchButton.setChecked(SPController.getInstance().getBooleanValue("key_enable_vibrate", false));
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }



}
