/*
 * Submenu for choosing a gyroscope mode with three radio buttons. setFrom records the tracking
 * source and checks the button that matches the mode stored in preferences. Mode taps send a mode
 * number to the settings listener, cast to SettingMenuActions, and log a tracking event. The
 * return button asks the navigator to remove extra views. setOnSettingMenuListener must be called
 * before any mode tap, and setFrom should run first so tracking has a source.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;

public class BodyFeelAssistView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public final CallbackAdapter navigator;
    /**
     * Must be set and must be a SettingMenuActions. Otherwise a mode tap throws
     * NullPointerException or ClassCastException.
     */
    public SettingMenuListener settingMenuListener;
    public final RadioButton mode1Button;
    public final RadioButton mode2Button;
    public final RadioButton mode3Button;
    /**
     * Source label passed to tracking, and null until setFrom runs.
     */
    public String from;
    /**
     * Chooses which mode numbers buttons 2 and 3 send: "1" sends 2 and 3, and any other value
     * sends 5 and 6. A null value makes those taps throw, because equals is called on it.
     */
    public String modeType = "1";

    public BodyFeelAssistView(Context context, CallbackAdapter navigator) {
        super(context);
        this.context = context;
        this.navigator = navigator;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_bodyfeelassist, this, true);

        View returnButton = findViewById(R.id.btn_return);
        // The three radio buttons are looked up inside the modes container rather than at the top
        // level.
        mode1Button = findViewById(R.id.modes).findViewById(R.id.mode1);
        mode2Button = findViewById(R.id.modes).findViewById(R.id.mode2);
        mode3Button = findViewById(R.id.modes).findViewById(R.id.mode3);

        returnButton.setOnClickListener(this);
        mode1Button.setOnClickListener(this);
        mode2Button.setOnClickListener(this);
        mode3Button.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.btn_return) {
            navigator.removeExtraViews();

        } else if (id == R.id.mode1) {
          ((SettingMenuActions) settingMenuListener).setGyroscopeMode(1);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_close),
                    "117");

        } else if (id == R.id.mode2) {
            // For example, with modeType "2" a tap on mode2 sends 5, and no tracking event is
            // logged on that branch.
            if(modeType.equals("1")){
                ((SettingMenuActions) settingMenuListener).setGyroscopeMode(2);
                TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_one),
                        "117");
            }else {
                ((SettingMenuActions) settingMenuListener).setGyroscopeMode(5);
            }

        } else if (id == R.id.mode3) {
            if(modeType.equals("1")){
                ((SettingMenuActions) settingMenuListener).setGyroscopeMode(3);
                TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_two),
                        "117");
            }else {
                ((SettingMenuActions) settingMenuListener).setGyroscopeMode(6);
            }

        }
    }

    public void setFrom(String from) {
        this.from = from;

        // The key defaults to 1 when it is absent. Stored 2 or 5 checks mode2 and 3 or 6 checks
        // mode3, because both numbering sets map onto the same buttons. Any other value checks
        // nothing.
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if (mode == 1) {
            mode1Button.setChecked(true);
        } else if (mode == 2
                || mode == 5) {
            mode2Button.setChecked(true);
        } else if (mode == 3
                || mode == 6) {
            mode3Button.setChecked(true);
        }
    }

    /**
     * Takes the server's sensor config: the key model picks which mode numbers buttons 2 and 3
     * send, then the stored mode (default 1) is sent again, not one derived from the new key.
     */
    public void setIs_somatosensory_model(String isSomatosensoryModel, String somatosensoryKeyModel) {
        this.modeType = somatosensoryKeyModel;
        ((SettingMenuActions) settingMenuListener).setGyroscopeMode(SPController.getInstance().getIntValue("key_gyroscope_mode", 1));
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
