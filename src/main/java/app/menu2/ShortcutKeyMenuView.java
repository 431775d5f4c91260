/*
 * Shortcut-key panel from dl_menu_view_shortcutkey: six SimpleItemViews feed onClick, which turns
 * each into a SettingMenuListener call and a tracking event whose first argument is the
 * shortcut-key menu title. The window-switch key is held across clicks in windowSwitchHolded:
 * pressing it sets the flag, and every other key first calls releaseWindowSwitch so a held switch
 * is released before the next action runs. The listener must be set before any click, because
 * onClick calls it directly.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import setting.SettingMenuListener;

/**
 * 快捷键菜单
 */

public class ShortcutKeyMenuView extends LinearLayout implements View.OnClickListener {

    public final Context context;

    public SettingMenuListener listener;
    /**
     * True from the first window-switch press until releaseWindowSwitch or setIsWindowSwitchHolded
     * clears it.
     */
    public boolean windowSwitchHolded = false;

    public ShortcutKeyMenuView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public final void initViews() {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_shortcutkey, this, true);

        SimpleItemView window_switch = this.findViewById(R.id.window_switch);
        SimpleItemView task_manager  = this.findViewById(R.id.task_manager);
        SimpleItemView copying       = this.findViewById(R.id.copying);
        SimpleItemView paste         = this.findViewById(R.id.paste);
        SimpleItemView select_all    = this.findViewById(R.id.select_all);
        SimpleItemView close         = this.findViewById(R.id.close);

        window_switch.setOnClickListener(this);
        task_manager.setOnClickListener(this);
        copying.setOnClickListener(this);
        paste.setOnClickListener(this);
        select_all.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }

    public void releaseWindowSwitch() {
        if (listener != null){
            // Sends the release only once, since the flag is cleared before onWindowSwitch(false,
            // true) is called; with no listener set, the flag stays as it is.
            if (windowSwitchHolded) {
                windowSwitchHolded = false;
                listener.onWindowSwitch(false, true);
            }

        }
    }

    public boolean getIsWindowSwitchHolded(){
        return windowSwitchHolded;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.window_switch) {
            // The flag passed is the state before this press: the first press sends
            // onWindowSwitch(false, false) and each later press while held sends (true, false);
            // tapping copy afterwards sends (false, true) and then onCopy.
            listener.onWindowSwitch(windowSwitchHolded, false);
            windowSwitchHolded = true;
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key),"","104");
        } else if (i == R.id.task_manager) {
            releaseWindowSwitch();
            listener.onTaskManager();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key),"","108");
        } else if (i == R.id.copying) {
            releaseWindowSwitch();
            listener.onCopy();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key),"","109");
        } else if (i == R.id.paste) {
            releaseWindowSwitch();
            listener.onPaste();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key),"","110");
        } else if (i == R.id.select_all) {
            releaseWindowSwitch();
            listener.onSelectAll();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key),"","111");
        } else if (i == R.id.close) {
            releaseWindowSwitch();
            listener.onClose();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key),"","112");
        }
    }

    /**
     * 设置按键的按下状态
     *
     * @param windowSwitchHolded 按下状态
     */
    public void setIsWindowSwitchHolded(boolean windowSwitchHolded) {
        // Changes only the flag and makes no listener call, so outside code can sync the held
        // state without triggering a release.
        this.windowSwitchHolded = windowSwitchHolded;
    }
}
