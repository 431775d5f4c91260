/*
 * Panel with a switch for audio recording. The switch reports changes to a SwitchCheckListener
 * built with this view and the value 5, and setFrom loads it from "key_enable_audio_record", which
 * defaults to false. The view registers itself with the EventBus when built, so a
 * RecordAudioPermission event reaches setRes on the main thread and, when a settings menu is
 * attached, turns audio recording on. setHaveRecordPermission lets outside code turn the switch
 * off when permission is missing.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.RecordAudioPermission;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import app.adapter.CallbackAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import listener.SwitchCheckListener;

public class VoiceBlackView extends LinearLayout implements View.OnClickListener {

    public final Switch recordSwitch;
    public final Context context;
    public final CallbackAdapter menuCallback;
    public SettingMenuListener settingMenu;

    public String from;
    public VoiceBlackView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_voiceblack, this, true);

        View returnButton = findViewById(R.id.btn_return);
        recordSwitch = (Switch) findViewById(R.id.dl_switch);

        recordSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 5));

        returnButton.setOnClickListener(this);
        // Registration happens in the constructor, so events can arrive before
        // setOnSettingMenuListener runs; setRes ignores them until settingMenu is set.
        EventBus.getDefault().register(this);
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        recordSwitch.setChecked(SPController.getInstance().getBooleanValue("key_enable_audio_record", false));
    }


    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRes(RecordAudioPermission recordAudioPermission){
        // An event that arrives with no settings menu attached is dropped, not replayed later.
        if (settingMenu == null){
            return;
        }
        ((SettingMenuActions)settingMenu).setAudioRecord(true);
    }

    /**
     * Passing true changes nothing. Passing false unchecks the switch only if it is on, and that
     * change reaches the switch listener like a user flip.
     */
    public void setHaveRecordPermission(boolean haveRecordPermission) {
        if (!haveRecordPermission) {
            if (recordSwitch.isChecked()){
                recordSwitch.setChecked(false);
            }
        }
    }
}
