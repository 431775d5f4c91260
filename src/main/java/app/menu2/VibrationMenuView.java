/*
 * Shows the in-session vibration switch. setFrom stores the tracking source and sets the switch
 * from the saved vibration flag, which defaults to off. Only a user toggle reaches the
 * SettingMenuListener and is tracked. The back button calls the MenuActionListener.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;

import app.session.MenuActionListener;
import app.setting.SettingMenuListener;

public class VibrationMenuView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final MenuActionListener callback;
    public String from;
    public Switch vibrationSwitch;
    public SettingMenuListener settingMenuListener;

    public VibrationMenuView(Context context, MenuActionListener menuActionListener) {
        super(context);
        this.context = context;
        this.callback = menuActionListener;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_pressvibration, this, true);
        View backbtn = findViewById(R.id.btn_return);
        vibrationSwitch = findViewById(R.id.dl_switch);
        backbtn.setOnClickListener(this);
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只响应用户手动切换
                if (!buttonView.isPressed()) {
                    // The setChecked call in setFrom is not a press, so it stops here without
                    // notifying or tracking.
                    return;
                }
                // There is no null check, so the listener must be set before the switch can be
                // toggled.
                settingMenuListener.onVibrationChanged(isChecked);
                // The label is the open string when the switch becomes checked and the close
                // string otherwise.
                TrackUtil.trackControlPannel(from, isChecked? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close),"114");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            callback.onBack();
        }
    }



    public void setFrom(String from){
        this.from = from;
        // Syncing is done here rather than in a separate method; with no saved value, the switch
        // is set off.
        vibrationSwitch.setChecked(SPController.getInstance().getBooleanValue("key_enable_vibrate", false));

    }

    public void setOnSettingMenuListener(SettingMenuListener listener){
        this.settingMenuListener = listener;
    }
}
