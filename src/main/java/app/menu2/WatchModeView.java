/*
 * Builds the watch-mode page, with three radio buttons for modes 1 to 3 and a back button.
 * syncWatchMode reads the current mode from Tool.getWatchMode, checks the matching button and
 * stores that button's view id. A click reports its mode number to SettingMenuListener only when
 * it differs from the stored id, so tapping the current mode again sends nothing. setFrom ignores
 * its argument and only resyncs.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.Tool;
import app.session.MenuActionListener;
import settings.SettingMenuListener;

public class WatchModeView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final MenuActionListener menuController;
    /**
     * Stores a view id, not a mode number. The starting 0 is assumed to match none of the three
     * buttons, so before any sync the first mode tap is always reported.
     */
    public int selectedModeId = 0;

    public RadioButton mode1Button, mode2Button, mode3Button;
    public SettingMenuListener settingMenuListener;

    public WatchModeView(Context context, MenuActionListener menuController) {
        super(context);
        this.context = context;
        this.menuController = menuController;
        this.initViews();
    }

    /**
     * Values other than 1, 2 or 3 leave the buttons and selectedModeId as they were.
     */
    public final void syncWatchMode(){
        int watchMode = Tool.getWatchMode();
       if (watchMode == 1){
           mode1Button.setChecked(true);
           selectedModeId = R.id.mode1;
       } else if (watchMode == 2) {
           mode2Button.setChecked(true);
           selectedModeId = R.id.mode2;
       } else if (watchMode == 3) {
           mode3Button.setChecked(true);
           selectedModeId = R.id.mode3;
       }
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_watchmode, this, true);

        View btn_return = findViewById(R.id.btn_return);
        // The three mode buttons are looked up inside the modes container.
        mode1Button = findViewById(R.id.modes).findViewById(R.id.mode1);
        mode2Button = findViewById(R.id.modes).findViewById(R.id.mode2);
        mode3Button = findViewById(R.id.modes).findViewById(R.id.mode3);

        btn_return.setOnClickListener(this);
        mode1Button.setOnClickListener(this);
        mode2Button.setOnClickListener(this);
        mode3Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            // 返回
            menuController.goBack();
        } else if (v.getId() == R.id.mode1) {
            // If the current mode is 2, selectedModeId equals R.id.mode2, so a tap on mode2 does
            // nothing. A tap on mode3 stores its id and sends setWatchMode(3).
            if (selectedModeId != v.getId()) {
                selectedModeId = v.getId();
                settingMenuListener.setWatchMode(1);
            }
        } else if (v.getId() == R.id.mode2) {
            if (selectedModeId != v.getId()) {
                selectedModeId = v.getId();
                settingMenuListener.setWatchMode(2);
            }
        } else if (v.getId() == R.id.mode3) {
            if (selectedModeId != v.getId()) {
                selectedModeId = v.getId();
                settingMenuListener.setWatchMode(3);
            }
        }
    }

    /**
     * The from value is not used; calling this only re-reads the current mode so the checked
     * button and the stored id match it.
     */
    public void setFrom(String from) {
        syncWatchMode();
    }

    /**
     * Must be called before a tap on a mode that differs from the current one, because onClick
     * calls this listener without a null check.
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
