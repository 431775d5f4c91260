/*
 * Switch panel for left and right screen taps, built from dl_menu_view_touchleftright. setFrom
 * stores the source tag and sets the switch from key_touch_lr_is_open, true when absent; a user
 * toggle calls SettingMenuListener.onTouchLeftRightChanged with the new state and records a
 * tracking event, and the return button calls MenuActionListener.onBack.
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
 * 菜单屏幕左右点击
 */

public class TouchLeftRightMenuView extends LinearLayout implements View.OnClickListener {

    public final Context            context;
    public final MenuActionListener actions;
    public Switch switchView;

    public SettingMenuListener listener;
    public String              from;

    public TouchLeftRightMenuView(Context context, MenuActionListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;

        initViews();
    }

    public final void initViews() {


        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_touchleftright, this, true);
        View return_btn = findViewById(R.id.btn_return);
        switchView = findViewById(R.id.dl_switch);
        return_btn.setOnClickListener(this);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes not made by a press, such as the setChecked in setFrom, so loading
                // the saved state reports nothing to the listener or the tracker.
                if (!buttonView.isPressed()) {
                    return;
                }
                listener.onTouchLeftRightChanged(isChecked);
                // Labels the event with the open or close statistics string chosen by isChecked,
                // with the source tag from setFrom as first argument.
                TrackUtil.trackControlPannel(from,isChecked?getResources().getString(R.string.dl_menu_statistics_open):getResources().getString(R.string.dl_menu_statistics_close),"113");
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
        boolean open = SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true);
        switchView.setChecked(open);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }
}
