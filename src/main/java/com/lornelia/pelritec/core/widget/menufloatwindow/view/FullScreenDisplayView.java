/*
 * Sub-page holding a stretch-display switch. The constructor decides once, from the system display
 * metrics, whether stretching is offered. setFrom stores the origin label and sets the switch from
 * a saved preference, but only when stretching is supported. Changes to the switch go to
 * FullScreenDisplayCheckListener, and the return button asks the host to remove the extra views.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.adapter.CallbackAdapter;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

/**
 * full screen display selection view
 */
public class FullScreenDisplayView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final CallbackAdapter host;
    public final Switch stretchSwitch;
    public SettingMenuListener listener;
    public String fromLabel;
    /**
     * Fixed at construction, so a later change to the display is not picked up until a new view is
     * built.
     */
    public final boolean stretchSupported;

    public FullScreenDisplayView(Context context, CallbackAdapter host) {
        super(context);
        this.context = context;
        this.host = host;
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_fullscreendisplay, this, true);
        View returnButton = findViewById(R.id.btn_return);
        stretchSwitch = findViewById(R.id.dl_switch);

        // check if support stretch display
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Rect screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        // The value is true only when the ratio is not exactly 16:9. For example, 1920x1080 gives
        // 1.7777…, the same float as 16f/9, so the result is false. 2340x1080 gives about 2.17, so
        // the result is true. Portrait 1080x1920 gives 0.5625, which is also true.
        stretchSupported = screen.width() * 1.0f / screen.height() != 16f / 9;

        returnButton.setOnClickListener(this);
        // One listener object is set here and handles every checked change, including changes made
        // by setChecked in setFrom.
        stretchSwitch.setOnCheckedChangeListener(new FullScreenDisplayCheckListener(this));
    }



    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            // Closing the page is left to the host; this view does not remove itself.
            host.removeExtraViews();
        }
    }

    public void setFrom(final String label) {
        fromLabel = label;
        SPController sp = SPController.getInstance();
        boolean enabled = sp.getBooleanValue("key_enabel_stretch_video", false);
        // The switch is on only when the preference is set and the screen supports stretching. On
        // a 16:9 screen it always shows off, whatever is saved. setChecked notifies the change
        // listener whenever the state actually changes.
        stretchSwitch.setChecked(enabled && stretchSupported);
    }
}
