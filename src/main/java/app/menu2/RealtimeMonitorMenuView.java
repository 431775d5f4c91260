/*
 * Shows the in-session real-time monitoring switch. setFrom stores the tracking source and sets
 * the switch from the saved flag, which defaults to off. Only a user toggle is forwarded to the
 * SettingMenuListener and tracked. The back button calls the MenuActionListener.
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

/**
 * 会话中 实时监控开关界面
 */
public class RealtimeMonitorMenuView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final MenuActionListener callback;
    public String from;
    public Switch monitorSwitch;
    public SettingMenuListener settingMenuListener;

    public RealtimeMonitorMenuView(Context context, MenuActionListener menuActionListener) {
        super(context);
        this.context = context;
        this.callback = menuActionListener;
        initViews();
    }

    /**
     * Reads the saved flag with false as the default. This setChecked is not a press, so the
     * change listener ignores it.
     */
    public final void syncSwitch(){
        monitorSwitch.setChecked(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false));
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_realtimemonitor, this, true);
        View backbtn = findViewById(R.id.btn_return);
        monitorSwitch =  findViewById(R.id.dl_switch);
        backbtn.setOnClickListener(this);
        monitorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只响应用户手动切换
                if (!buttonView.isPressed()) {
                    // Programmatic setChecked calls, such as the one in syncSwitch, end here, so
                    // restoring the saved state neither notifies nor tracks.
                    return;
                }
                // This call has no null check, so setOnSettingMenuListener must run before the
                // user can touch the switch.
                settingMenuListener.onMonitorChanged(isChecked);
                // The tracking label is chosen from the new state: the open string when checked,
                // the close string otherwise.
                TrackUtil.trackControlPannel(from, isChecked? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close),"107");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            callback.onBack();
        }
    }

    /**
     * Call this before showing the menu so the switch reflects the saved flag.
     */
    public void setFrom(String from){
        this.from = from;
        syncSwitch();
    }

    public void setOnSettingMenuListener(SettingMenuListener listener){
        this.settingMenuListener = listener;
    }
}
