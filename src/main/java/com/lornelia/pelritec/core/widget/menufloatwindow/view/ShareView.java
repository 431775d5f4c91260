/*
 * Offers five share targets in the floating menu; each press hands a fixed target string to the
 * settings menu's share action, then logs the press with tracking code "121". A SettingMenuActions
 * must be attached through setOnSettingMenuListener before any share button is pressed, since
 * every share branch casts and calls it directly. setFrom only stores the tracking source, and the
 * return button removes the extra views.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import app.adapter.CallbackAdapter;

public class ShareView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final CallbackAdapter menuCallback;
    /**
     * Cast to SettingMenuActions on every share press; the return button is the only press that
     * does not use it.
     */
    public SettingMenuListener settingMenu;

    /**
     * Tracking source sent with each press. It stays null if setFrom is never called.
     */
    public String from;

    public ShareView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_share, this, true);

        View returnButton = findViewById(R.id.btn_return);
        View wechatButton = findViewById(R.id.wechat);
        View qqButton = findViewById(R.id.qq);
        View wechatMomentsButton = findViewById(R.id.wechat_moments);
        View qqSpaceButton = findViewById(R.id.qq_space);
        View copyLinkButton = findViewById(R.id.copy_link);

        returnButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatMomentsButton.setOnClickListener(this);
        qqSpaceButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuCallback.removeExtraViews();
        } else if (v.getId() == R.id.wechat) {
            ((SettingMenuActions)settingMenu).share("WeChat");
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_wechat), "121");
        } else if (v.getId() == R.id.qq) {
            ((SettingMenuActions)settingMenu).share("QQ");
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_qq), "121");
        } else if (v.getId() == R.id.wechat_moments) {
            ((SettingMenuActions)settingMenu).share("WeChatCircle");
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_wechat_circle), "121");
        } else if (v.getId() == R.id.qq_space) {
            ((SettingMenuActions)settingMenu).share("QQZoom");
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_qq_zoom), "121");
        } else if (v.getId() == R.id.copy_link) {
            ((SettingMenuActions)settingMenu).share("copyLink");
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_share_copy_link), "121");
        }
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenu) {
        this.settingMenu = settingMenu;
    }

}
