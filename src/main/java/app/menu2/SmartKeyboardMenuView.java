/*
 * Switch panel for the smart keyboard, built from dl_menu_view_smartkeyboard. setFrom stores the
 * source tag and sets the switch from key_enable_auto_wrodkeyboard, which defaults to true; a user
 * toggle reports the new state to SettingMenuListener.onSmartKeyboardChanged and records a
 * tracking event, while the return button calls MenuActionListener.onBack.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.session.MenuActionListener;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import setting.SettingMenuListener;

/**
 * 智能键盘菜单
 */

public class SmartKeyboardMenuView extends LinearLayout implements View.OnClickListener {

    public final Context            context;
    public final MenuActionListener actions;
    public Switch switchView;

    public SettingMenuListener listener;
    public String              from;

    public SmartKeyboardMenuView(Context context, MenuActionListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;

        initViews();
    }

    public final void initViews() {


        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_smartkeyboard, this, true);
        View return_btn = findViewById(R.id.btn_return);
        switchView = findViewById(R.id.dl_switch);
        return_btn.setOnClickListener(this);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a toggle made while the switch is pressed goes on; the setChecked in
                // setFrom is not a press, so restoring the saved state sends no callback or
                // tracking event.
                if (!buttonView.isPressed()) {
                    return;
                }
                listener.onSmartKeyboardChanged(isChecked);
                // The tracking label is the open or close statistics string, matching the new
                // checked state.
                TrackUtil.trackControlPannel(from,isChecked?getResources().getString(R.string.dl_menu_statistics_open):getResources().getString(R.string.dl_menu_statistics_close),"119");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return)
            actions.onBack();
    }

    public void setFrom(String from) {
        this.from = from;
        boolean open = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
        switchView.setChecked(open);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }
}
