/*
 * Shows the floating menu's function list and routes every item tap through one onClick. Most taps
 * reach the owning FloatMenuLayout through menuHost.owner, swap its content area to a sub-page,
 * give that page this page's title as its source, and record a control-panel track event. The two
 * body-feel items hand the source to layout methods instead, and feedback opens an activity
 * through the SettingMenuActions listener. setOnSettingMenuListener must be called before feedback
 * is tapped, because onClick casts that field.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;

/**
 * Info: 功能列表页
 *
 */

public class FunctionView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    /**
     * Kept as fields because setBtnBodyFeelAssistVis toggles these two rows after construction;
     * the other rows only need a click listener, so they stay local.
     */
    public final SimpleItemView bodyfeelAssistItem;
    public final SimpleItemView bodyfeelSensitiveItem;
    public final CallbackAdapter menuHost;
    /**
     * Null until setOnSettingMenuListener is called; the feedback branch casts it to
     * SettingMenuActions.
     */
    public SettingMenuListener settingMenuListener;

    public FunctionView(Context context, CallbackAdapter menuHost) {
        super(context);
        this.context = context;
        this.menuHost = menuHost;
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_function, this, true);
        SimpleItemView gameRecoveryItem = (SimpleItemView) findViewById(R.id.game_recovery);
        bodyfeelAssistItem = (SimpleItemView) findViewById(R.id.bodyfeel_assist);
        bodyfeelSensitiveItem = (SimpleItemView) findViewById(R.id.bodyfeel_sensitive);
        SimpleItemView realtimeMonitorItem = (SimpleItemView) findViewById(R.id.realtime_monitor);
        SimpleItemView smartKeyboardItem = (SimpleItemView) findViewById(R.id.smart_keyboard);
        SimpleItemView voiceBlackItem = (SimpleItemView) findViewById(R.id.voice_black);
        SimpleItemView shareItem = (SimpleItemView) findViewById(R.id.share);
        SimpleItemView feedbackQuestionItem = (SimpleItemView) findViewById(R.id.feedback_question);

        // All eight rows share this listener, and onClick tells them apart by view id.
        gameRecoveryItem.setOnClickListener(this);
        bodyfeelAssistItem.setOnClickListener(this);
        bodyfeelSensitiveItem.setOnClickListener(this);
        realtimeMonitorItem.setOnClickListener(this);
        smartKeyboardItem.setOnClickListener(this);
        voiceBlackItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        feedbackQuestionItem.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.game_recovery) {
            // Every branch except feedback casts menuHost.owner to FloatMenuLayout, so the host
            // must be built with that layout as its owner or the cast throws ClassCastException.
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            // The content area is cleared, the recovery page added, then the area shown; setFrom
            // comes last and stores the source that GameRecoveryView checks before tracking its
            // own cancel and confirm taps.
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.gameRecoveryView);
            layout.markSecondLevel();
            layout.gameRecoveryView.setFrom(from);
            // The empty second argument records the page being opened; GameRecoveryView later
            // sends the same code "102" with a cancel or confirm title.
            TrackUtil.trackControlPannel(from, "", "102");
        } else if (viewId == R.id.bodyfeel_assist) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            // Unlike the branches around it, this one passes only the source and leaves the
            // content swap and tracking to the layout method.
            layout.showBodyFeelAssist(from);
        } else if (viewId == R.id.bodyfeel_sensitive) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            layout.showBodyFeelSensitive(from);
        } else if (viewId == R.id.realtime_monitor) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.realTimeMonitorView);
            layout.markSecondLevel();
            layout.realTimeMonitorView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "107");
        } else if (viewId == R.id.smart_keyboard) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.smartKeyboardView);
            layout.markSecondLevel();
            layout.smartKeyboardView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "119");
        } else if (viewId == R.id.voice_black) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.voiceBlackView);
            layout.markSecondLevel();
            layout.voiceBlackView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "120");
        } else if (viewId == R.id.share) {
            FloatMenuLayout layout = (FloatMenuLayout) menuHost.target;
            String from = layout.getResources().getString(R.string.dl_menu_function);
            layout.stopAnimation();
            layout.viewFlipper.addView(layout.shareView);
            layout.markSecondLevel();
            layout.shareView.setFrom(from);
            TrackUtil.trackControlPannel(from, "", "121");
        } else if (viewId == R.id.feedback_question) {
            // If no listener was set, reading actions.controller throws NullPointerException; a
            // listener of another type fails the cast.
            SettingMenuActions actions = (SettingMenuActions) settingMenuListener;
            DLInteractiveApp.getInstance().startFeedbackActivity(actions.controller.getActivity());
        }
    }

    /**
     * 设置按钮体感辅助显隐功能
     * @param display
     */
    public void setBtnBodyFeelAssistVis(boolean display) {
        // GONE rather than INVISIBLE, so hidden body-feel rows take no space and the rows below
        // move up.
        if (display) {
            bodyfeelAssistItem.setVisibility(View.VISIBLE);
            bodyfeelSensitiveItem.setVisibility(View.VISIBLE);
        }else {
            bodyfeelAssistItem.setVisibility(View.GONE);
            bodyfeelSensitiveItem.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击回调
     * @param listener
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }
}
