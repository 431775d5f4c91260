/*
 * Live-broadcast panel with start, close and protocol-agreement controls. The agreement flag is
 * persisted under key_live_protocal_agree and mirrored in the icon's selected state. Start
 * proceeds only once the flag is set and shows a toast otherwise. Close dismisses the whole float
 * menu through the navigator, and every action logs a tracking event under the live label with
 * code "124".
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;
import app.util.ToastHelper;

public class BroadcastView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public final CallbackAdapter navigator;
    public final ImageView protocalIcon;
    /**
     * Must stay in step with the icon's selected state and the stored preference. onClick updates
     * all three together.
     */
    public boolean protocalAgreed = false;

    public BroadcastView(Context context, CallbackAdapter navigator) {
        super(context);
        this.context = context;
        this.navigator = navigator;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_broadcast, this, true);

        // All three controls are looked up inside the openclose_broadcast container.
        View start_broadcast = findViewById(R.id.openclose_broadcast).findViewById(R.id.start_broadcast);
        View close_broadcast = findViewById(R.id.openclose_broadcast).findViewById(R.id.close_broadcast);
        protocalIcon = findViewById(R.id.openclose_broadcast).findViewById(R.id.iv_protocal);

        //set default value
        protocalAgreed = SPController.getInstance().
                getBooleanValue("key_live_protocal_agree", false);
        // The stored value defaults to false, so until the user ticks the protocol icon, start
        // only shows the toast.
        protocalIcon.setSelected(protocalAgreed);

        start_broadcast.setOnClickListener(this);
        close_broadcast.setOnClickListener(this);
        protocalIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.start_broadcast) {  // Open the broadcast

            if (protocalAgreed) {
                // Passes DlLiveChat's current live state back into its notityVoice call, using the
                // same singleton for both.
                DlLiveChat.getInstance().notityVoice(getContext(),
                        DlLiveChat.getInstance().getLiveState());

                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live),
                        getResources().getString(R.string.dl_menu_open_broadcast),
                        "124");
            } else {
                ToastHelper.getInstance().showToast(getContext(), getResources().getString(R.string.dl_menu_tip_select_broadcast_protocal));
            }

        } else if (id == R.id.close_broadcast) {  // Close the broadcast
            // Dismisses the entire float menu, not just this panel.
            navigator.dismissFloatMenu();

            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live),
                    getResources().getString(R.string.dl_menu_close_broadcast),
                    "124");

        } else if (id == R.id.iv_protocal) {  // Agree to the broadcast agreement
            // The flag is flipped first, then the icon, preference and tracking label all use the
            // new value. For example, false becomes true, the icon becomes selected, true is
            // stored and the agree label is logged.
            protocalAgreed = !protocalAgreed;
            protocalIcon.setSelected(protocalAgreed);
            SPController.getInstance().setBooleanValue("key_live_protocal_agree", protocalAgreed);

            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live),
                    protocalAgreed ? getResources().getString(R.string.dl_menu_agree_live_protocal)
                            : getResources().getString(R.string.dl_menu_disagree_live_protocal),
                    "124");

        }
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {

    }

}
