/*
 * Asks the user to confirm a game repair inside the floating menu's content area. Return and
 * cancel ask menuHost to remove the extra page, and confirm calls repairGame on the
 * SettingMenuActions listener. Cancel and confirm record a track event only when a source was set
 * through setFrom.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;

/**
 * Info: 游戏修复页
 *
 */

public class GameRecoveryView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    /**
     * Title of the page that opened this one; while it is null or empty, taps are not tracked.
     */
    public String from;
    public SettingMenuListener settingMenuListener;
    public final CallbackAdapter menuHost;

    public GameRecoveryView(Context context, CallbackAdapter menuHost) {
        super(context);
        this.context = context;
        this.menuHost = menuHost;
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_gamerecovery, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        // wrong and right are searched only inside the wrong_right container; LogoutView looks up
        // the same id pair the same way.
        View wrong = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        View right = findViewById(R.id.wrong_right).findViewById(R.id.right);

        btnReturn.setOnClickListener(this);
        wrong.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_return) {
            menuHost.removeExtraViews();
        } else if (viewId == R.id.wrong) {
            // The page is removed before tracking, which still uses the stored from.
            menuHost.removeExtraViews();
            if (!TextUtils.isEmpty(from)) {
                String title = getResources().getString(R.string.dl_menu_statistics_cancel);

                TrackUtil.trackControlPannel(from,title,"102");
            }
        } else if (viewId == R.id.right) {
            ((SettingMenuActions) settingMenuListener).repairGame();
            if (!TextUtils.isEmpty(from)) {
                String title = getResources().getString(R.string.dl_menu_statistics_confirm);

                TrackUtil.trackControlPannel(from,title,"102");
            }
        }
    }

    /**
     * 设置点击回调
     * @param listener
     */
    public void setOnSettingMenuListener(SettingMenuListener listener){
        this.settingMenuListener = listener;
    }

    /**
     * 设置来源
     * @param from
     */
    public void setFrom(String from){
        this.from = from;
    }
}
