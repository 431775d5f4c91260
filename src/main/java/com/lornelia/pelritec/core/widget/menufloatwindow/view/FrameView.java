/*
 * Frame settings page with four items. Each click opens the matching detail sub-view on the
 * FloatMenuLayout held by the host. Every branch follows the same order: stopAnimation, add the
 * view to the content flipper, markSecondLevel, then setFrom with the frame label. Three of the
 * branches also send a tracking event.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.adapter.CallbackAdapter;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

/**
 * simple frame settings view
 */
public class FrameView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    /**
     * Its menuLayout field is cast to FloatMenuLayout on every click, so it must hold one.
     */
    public final CallbackAdapter host;

    public FrameView(Context context, CallbackAdapter host) {
        super(context);
        this.context = context;
        this.host = host;
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_frame, this, true);

        // The items are looked up after inflation; they are only needed for attaching the
        // listener.
        SimpleItemView pictureQuality = findViewById(R.id.picturequality_selection);
        SimpleItemView fullScreenDisplay = findViewById(R.id.fullscreen_display);
        SimpleItemView frameScale = findViewById(R.id.frame_scale);

        pictureQuality.setOnClickListener(this);
        fullScreenDisplay.setOnClickListener(this);
        frameScale.setOnClickListener(this);
        // The watch-mode item is wired without a local variable because nothing else refers to it.
        findViewById(R.id.picturequality_watch_mode).setOnClickListener(this);
    }



    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.picturequality_selection) {
            // stopAnimation runs before addView and setFrom runs after markSecondLevel. The
            // sub-view is therefore already in the flipper when it receives its origin label.
            FloatMenuLayout menuLayout = (FloatMenuLayout) host.target;
            String from = menuLayout.getResources().getString(R.string.dl_menu_frame);
            menuLayout.stopAnimation();
            menuLayout.viewFlipper.addView(menuLayout.pictureQualityView);
            menuLayout.markSecondLevel();
            menuLayout.pictureQualityView.setFrom(from);
            // Each item sends its own fixed tracking code together with the frame label.
            TrackUtil.trackControlPannel(from, "", "106");
        } else if(viewId == R.id.fullscreen_display){
            FloatMenuLayout menuLayout = (FloatMenuLayout) host.target;
            String from = menuLayout.getResources().getString(R.string.dl_menu_frame);
            menuLayout.stopAnimation();
            menuLayout.viewFlipper.addView(menuLayout.fullScreenDisplayView);
            menuLayout.markSecondLevel();
            menuLayout.fullScreenDisplayView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "115");
        } else if (viewId== R.id.frame_scale){
            FloatMenuLayout menuLayout = (FloatMenuLayout) host.target;
            String from = menuLayout.getResources().getString(R.string.dl_menu_frame);
            menuLayout.stopAnimation();
            menuLayout.viewFlipper.addView(menuLayout.frameScaleView);
            menuLayout.markSecondLevel();
            menuLayout.frameScaleView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "127");
        }else if (viewId == R.id.picturequality_watch_mode){
            FloatMenuLayout menuLayout = (FloatMenuLayout) host.target;
            String from = menuLayout.getResources().getString(R.string.dl_menu_frame);
            menuLayout.stopAnimation();
            menuLayout.viewFlipper.addView(menuLayout.watchModeView);
            menuLayout.markSecondLevel();
            // Unlike the other three branches, the watch-mode branch sends no tracking event.
            menuLayout.watchModeView.setFrom(from);
        }
    }

    /**
     * The listener argument is ignored.
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
    }
}
