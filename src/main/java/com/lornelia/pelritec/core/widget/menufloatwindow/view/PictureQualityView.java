/*
 * Lets the user pick one of five stream quality grades, 0 to 4, from radio buttons in the floating
 * menu, with 4 stored as the automatic mode. setFrom must run when the panel is shown: it records
 * the tracking source and checks the button that matches the grade SPController reports. A press
 * sets the tip text, stores the grade and the auto flag through SPController, pushes the resulting
 * bitrate to the settings menu when one is attached, and logs the choice with tracking code "106".
 * The return button only asks the menu callback to remove the extra views.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import app.adapter.CallbackAdapter;

public class PictureQualityView extends LinearLayout implements View.OnClickListener {

    public final RadioButton quality0Button;
    public final RadioButton quality1Button;
    public final RadioButton quality2Button;
    public final RadioButton quality3Button;
    public final RadioButton quality4Button;

    public final Context context;
    public final CallbackAdapter menuCallback;
    public final TextView tipText;
    /**
     * Set through setOnSettingMenuListener and cast to SettingMenuActions when a grade is chosen,
     * so it must be of that type. While it is null, a choice is only stored and nothing is pushed.
     */
    public SettingMenuListener settingMenu;
    /**
     * Tracking source passed to TrackUtil with each choice. It stays null until setFrom runs.
     */
    public String from;
    public PictureQualityView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_picturequality, this, true);

        View returnButton = findViewById(R.id.btn_return);
        quality0Button = (RadioButton) findViewById(R.id.quality_0);
        quality1Button = (RadioButton) findViewById(R.id.quality_1);
        quality2Button = (RadioButton) findViewById(R.id.quality_2);
        quality3Button = (RadioButton) findViewById(R.id.quality_3);
        quality4Button = (RadioButton) findViewById(R.id.quality_4);
        tipText = (TextView) findViewById(R.id.text);

        returnButton.setOnClickListener(this);
        quality0Button.setOnClickListener(this);
        quality1Button.setOnClickListener(this);
        quality2Button.setOnClickListener(this);
        quality3Button.setOnClickListener(this);
        quality4Button.setOnClickListener(this);
        tipText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        } else if (v.getId() == R.id.quality_0) {//低
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_low_tip));
            // Each branch follows the same order: tip text first, then store and push the grade,
            // then track. Adding a grade needs a button, a tip string, a label string, and one
            // more branch here and in setFrom.
            setPictrueQui(0);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_low), "106");
        } else if (v.getId() == R.id.quality_1) {//中
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_medium_tip));
            setPictrueQui(1);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_medium), "106");
        } else if (v.getId() == R.id.quality_2) {//高
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_high_tip));
            setPictrueQui(2);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_high), "106");
        } else if (v.getId() == R.id.quality_3) {//超高
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_superhigh_tip));
            setPictrueQui(3);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_superhigh), "106");
        } else if (v.getId() == R.id.quality_4) {//自动
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_auto_tip));
            setPictrueQui(4);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_auto), "106");
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // A grade outside 0 to 4 leaves every button as it was.
        int pictruequality = SPController.getInstance().getBitrateGrade();
        if (pictruequality == 0) {
            // setChecked does not fire the click listener, so syncing here never stores, pushes or
            // tracks a grade.
            quality0Button.setChecked(true);
        } else if (pictruequality == 1) {
            quality1Button.setChecked(true);
        } else if (pictruequality == 2) {
            quality2Button.setChecked(true);
        } else if (pictruequality == 3) {
            quality3Button.setChecked(true);
        } else if (pictruequality == 4) {
            quality4Button.setChecked(true);
        }
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }


    /***
     * 设置清晰度
     * @param pictureQuality pictureQuality
     */
    private void setPictrueQui(int pictureQuality) {
        // Example: choosing 3 stores grade 3 and sets "key_is_auto_quality" to false; choosing 4
        // stores grade 4 and sets it to true.
        SPController.getInstance().setQuality(pictureQuality);

        if (4 == pictureQuality) {
            SPController.getInstance().setBooleanValue("key_is_auto_quality", true);
        } else {
            SPController.getInstance().setBooleanValue("key_is_auto_quality", false);
        }
        if (settingMenu != null) {
            // The bitrate is read only after both writes above, so the value SPController returns
            // is read with the new grade and auto flag already stored.
            int bitrate = SPController.getInstance().getBitrate();
            ((SettingMenuActions)settingMenu).setBitrate(bitrate);
        }
    }
}
