/*
 * Radio-button panel for choosing a gyroscope mode: the constructor inflates
 * dl_menu_view_bodyfeelassist and wires the return button and three mode buttons to onClick.
 * setFrom records the source tag and calls refreshMode, which checks the button matching the
 * key_gyroscope_mode value held by SPController. A mode click reports a mode number to the
 * SettingMenuListener, chosen from the button and from modeKey, which onModeChanged updates. The
 * listener must be set through setOnSettingMenuListener before any mode button is tapped or
 * onModeChanged is called, because both call it directly.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.session.MenuActionListener;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import setting.SettingMenuListener;

/**
 * （重力感应辅助）
 */

public class BodyFeelAssistMenuView extends LinearLayout implements View.OnClickListener {

    public final Context            context;
    public final MenuActionListener actions;

    public RadioButton mode1Button;
    public RadioButton mode2Button;
    public RadioButton mode3Button;
    /**
     * Defaults to "1"; while it stays "1" the second and third buttons report modes 2 and 3, and
     * any other value makes them report 5 and 6 instead.
     */
    public String modeKey = "1";
    public SettingMenuListener listener;
    public String              from;

    public BodyFeelAssistMenuView(Context context, MenuActionListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;

        initViews();
    }

    public final void refreshMode(){
        // Modes 2 and 5 both select the second button and 3 and 6 the third, so either family of
        // values shows the same choice; a stored value outside 1, 2, 3, 5 and 6 leaves every
        // button as it was.
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if (mode == 1){
            mode1Button.setChecked(true);
        }else if (mode == 2 || mode == 5){
            mode2Button.setChecked(true);
        }else if (mode == 3 || mode ==6){
            mode3Button.setChecked(true);
        }
    }

    public final void initViews() {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_bodyfeelassist, this, true);
        View return_btn = findViewById(R.id.btn_return);

        mode1Button = this.findViewById(R.id.modes).findViewById(R.id.mode1);
        mode2Button = this.findViewById(R.id.modes).findViewById(R.id.mode2);
        mode3Button = this.findViewById(R.id.modes).findViewById(R.id.mode3);

        return_btn.setOnClickListener(this);
        mode1Button.setOnClickListener(this);
        mode2Button.setOnClickListener(this);
        mode3Button.setOnClickListener(this);


    }

    public void onModeChanged(String orientation, String modeKey) {
        // The orientation argument is not used; after storing the key, the listener is sent the
        // mode already stored under key_gyroscope_mode (default 1), not a newly chosen one.
        this.modeKey = modeKey;
        listener.onGyroscopeModeChanged(SPController.getInstance().getIntValue("key_gyroscope_mode", 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return)
            actions.onBack();
        else if (v.getId() == R.id.mode1) {
            listener.onGyroscopeModeChanged(1);
            TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_mode_close),"117");

        }
        else if (v.getId() == R.id.mode2) {
            if (modeKey.equals("1")) {
                listener.onGyroscopeModeChanged(2);
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_mode_one),"117");

            } else {
                listener.onGyroscopeModeChanged(5);
            }
        }
        else if (v.getId() == R.id.mode3) {
            if (modeKey.equals("1")) {
                listener.onGyroscopeModeChanged(3);
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_mode_two),"117");
            } else {
                listener.onGyroscopeModeChanged(6);
            }

        }
    }


    public void setFrom(String from) {
        this.from = from;
        refreshMode();
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }
}
