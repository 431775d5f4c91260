/*
 * A settings panel where the user picks one of three watch modes or leaves the menu. The
 * constructor inflates the layout into this view, finds the return button and the three radio
 * buttons inside the modes container, and sends all four clicks to onClick. setFrom copies the
 * stored mode onto the buttons and into selectedMode. After that, onClick saves a mode only when
 * the tapped button differs from the current one, so tapping the current choice again writes
 * nothing.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.adapter.CallbackAdapter;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

public class WatchModeView extends LinearLayout implements View.OnClickListener {

    public SettingMenuListener menuListener;
    public final Context context;
    public final CallbackAdapter navigator;
    /**
     * The three buttons are looked up inside the R.id.modes container rather than directly on this
     * view.
     */
    public final RadioButton mode1;
    public final RadioButton mode2;
    public final RadioButton mode3;
    // Id of the currently selected mode button
    public int selectedMode = 0;

    public WatchModeView(Context context, CallbackAdapter navigator) {
        super(context);
        this.context = context;
        this.navigator = navigator;

        // attachToRoot is true, so the inflated views become children of this view, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_watchmode, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        mode1 = findViewById(R.id.modes).findViewById(R.id.mode1);
        mode2 = findViewById(R.id.modes).findViewById(R.id.mode2);
        mode3 = findViewById(R.id.modes).findViewById(R.id.mode3);

        btnReturn.setOnClickListener(this);
        mode1.setOnClickListener(this);
        mode2.setOnClickListener(this);
        mode3.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            // The return button removes the extra views through the navigator and does not touch
            // the stored mode.
            navigator.removeExtraViews();
        } else if (id == R.id.mode1) {
            // Comparing the button id with selectedMode makes a repeat tap do nothing. For
            // example, if selectedMode already equals R.id.mode2, tapping mode2 skips
            // saveWatchMode(2).
            if(selectedMode != id) {
                selectedMode = id;
                Tool.saveWatchMode(1);
            }
        } else if (id == R.id.mode2) {
            if(selectedMode != id) {
                selectedMode = id;
                Tool.saveWatchMode(2);
            }
        } else if (id == R.id.mode3) {
            if(selectedMode != id) {
                selectedMode = id;
                Tool.saveWatchMode(3);
            }
        }
    }

    public void setFrom(String from) {
        // A stored value other than 1, 2 or 3 checks no button and leaves selectedMode at its
        // earlier value, so the next tap on any mode saves it.
        int watchMode = Tool.getWatchMode();
        if(watchMode == 1) {
            mode1.setChecked(true);
            selectedMode = R.id.mode1;
        } else if(watchMode == 2) {
            mode2.setChecked(true);
            selectedMode = R.id.mode2;
        } else if(watchMode == 3) {
            mode3.setChecked(true);
            selectedMode = R.id.mode3;
        }
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.menuListener = listener;
    }
}
