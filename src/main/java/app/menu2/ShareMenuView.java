/*
 * Share panel built from dl_menu_view_share: the constructor binds a return button and five share
 * targets to onClick. The return button calls MenuActionListener.onBack; each target calls
 * SettingMenuListener.onShare with a fixed channel name and then records a tracking event labelled
 * with that target's string resource and the source tag set through setFrom. Both listeners must
 * be in place before a click arrives, since onClick calls them directly.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.session.MenuActionListener;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import setting.SettingMenuListener;

/**
 * 分享菜单
 */

public class ShareMenuView extends LinearLayout implements View.OnClickListener {

    public final Context        context;
    public MenuActionListener actions;

    public SettingMenuListener listener;
    /**
     * Source tag passed as the first tracking argument; it stays null until setFrom is called.
     */
    public String              from;

    public ShareMenuView(Context context, MenuActionListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;
        initViews();
    }

    public final void initViews() {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_share, this, true);
        View return_btn   = findViewById(R.id.btn_return);
        View wechat       = findViewById(R.id.wechat);
        View qq           = findViewById(R.id.qq);
        View wechat_moments = findViewById(R.id.wechat_moments);
        View qq_space       = findViewById(R.id.qq_space);
        View copy_link      = findViewById(R.id.copy_link);

        return_btn.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        wechat_moments.setOnClickListener(this);
        qq_space.setOnClickListener(this);
        copy_link.setOnClickListener(this);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return)
            actions.onBack();
        else if (v.getId() == R.id.wechat) {
            // The channel names sent to onShare are literal strings, so the listener has to match
            // exactly WeChat, QQ, WeChatCircle, QQZoom or copyLink; each tracking call runs only
            // after onShare returns.
            listener.onShare("WeChat");
            TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_share_wechat),"121");
        } else if (v.getId() == R.id.qq) {
            listener.onShare("QQ");
            TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_share_qq),"121");
        } else if (v.getId() == R.id.wechat_moments) {
            listener.onShare("WeChatCircle");
            TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_share_wechat_circle),"121");
        } else if (v.getId() == R.id.qq_space) {
            listener.onShare("QQZoom");
            TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_share_qq_zoom),"121");
        } else if (v.getId() == R.id.copy_link) {
            listener.onShare("copyLink");
            TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_share_copy_link),"121");
        }
    }

}
