/*
 * Switch panel for voice input, built from dl_menu_view_voiceblack. setFrom loads the switch from
 * key_enable_audio_record, false when absent, and a user toggle calls
 * SettingMenuListener.onVoiceBlackChanged with the state and the switch itself. The view also
 * registers on the default EventBus during construction, so RecordAudioPermission events reach
 * setRes on the main thread and go to the same listener method; unregisterBus must be called when
 * the view is discarded, or the bus keeps a reference to it.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.permission.RecordAudioPermission;
import app.session.MenuActionListener;
import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import setting.SettingMenuListener;

/**
 * 黑声音输入
 */

public class VoiceBlackMenuView extends LinearLayout implements View.OnClickListener {

    public final Context            context;
    public final MenuActionListener actions;
    public Switch switchView;

    public SettingMenuListener listener;
    public String              from;

    public VoiceBlackMenuView(Context context, MenuActionListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;

        initViews();
    }

    public final void initViews() {


        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_voiceblack, this, true);
        View return_btn = findViewById(R.id.btn_return);
        switchView = findViewById(R.id.dl_switch);
        return_btn.setOnClickListener(this);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // The switch itself is passed along so the listener can change its state, for
                // example after a permission result.
                listener.onVoiceBlackChanged(isChecked, switchView);
                TrackUtil.trackControlPannel(from,isChecked?getResources().getString(R.string.dl_menu_statistics_open):getResources().getString(R.string.dl_menu_statistics_close),"120");

            }
        });
        // Registration happens once per instance, here in initViews; only unregisterBus ends it.
        EventBus.getDefault().register(this);

    }

    public void unregisterBus(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return)
            actions.onBack();
    }

    public void setFrom(String from) {
        this.from = from;
        boolean open = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
        switchView.setChecked(open);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRes(RecordAudioPermission intent) {

        // Permission events that arrive before a listener is attached are dropped.
        if (listener == null) {
            return;
        }

        if (intent.getHaveRecordAudioPermission()) {
            listener.onVoiceBlackChanged(true, switchView);
        } else {
            listener.onVoiceBlackChanged(false, switchView);
        }
    }

    public void setHaveRecordPermission(boolean permission) {
        // Only ever unchecks; a programmatic setChecked is not a press, so the change listener
        // neither calls onVoiceBlackChanged nor tracks it.
        if (!permission) {
            if (switchView.isChecked())
                switchView.setChecked(false);
        }
    }
}
