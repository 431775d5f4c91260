/*
 * Submenu with a ruler seek bar for gyroscope sensitivity. setFrom loads the stored sensitivity
 * into the bar, and bar changes are handled by a SeekBarListener that is given this view and the
 * constant 2. The return button asks the navigator to remove extra views.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;
import app.menu.controls.SeekBarListener;

public class BodyFeelSensitiveView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public final CallbackAdapter navigator;
    public SettingMenuListener settingMenuListener;
    public final RulerSeekBar seekBar;
    public String from;

    public BodyFeelSensitiveView(Context context, CallbackAdapter navigator) {
        super(context);
        this.context = context;
        this.navigator = navigator;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_bodyfeelsensitive, this, true);

        View returnButton = findViewById(R.id.btn_return);
        seekBar = findViewById(R.id.slowtofast).findViewById(R.id.seekbar);

        // A max of 10 gives progress positions 0 to 10, which setFrom's offset maps to
        // sensitivities 1 to 11.
        seekBar.setMax(10);
        // A transparent ruler color keeps the ruler marks from showing on the bar.
        seekBar.setRulerColor(getResources().getColor(R.color.dl_transparent));

        returnButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.btn_return) {
            navigator.removeExtraViews();
        }
    }

    public void setFrom(String from) {
        this.from = from;

        int sensitive = SPController.getInstance().getGyroscopeSensitivity();
        // Progress is the sensitivity minus one, so a stored 5 shows as progress 4. The SeekBar
        // clamps values outside 0 to 10.
        seekBar.setProgress(sensitive - 1);
    }

    /**
     * Stored only, and nothing in this view reads it.
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
