/*
 * Builds the live-broadcast panel, which has a start button, a close button and a
 * protocol-agreement icon, all handled by one click handler. The agreement flag is loaded from
 * preferences when the view is built and is shown as the icon's selected state. Each tap on the
 * icon flips the flag and saves it. Start works only while the flag is set: it then calls
 * DlLiveChat with its current live state and records a tracking event. Otherwise it shows a toast.
 * Close is passed to the menu listener.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.utils.TrackUtil;
import app.session.MenuActionListener;
import settings.SettingMenuListener;
import app.toast.ToastController;

public class BroadcastView extends LinearLayout implements OnClickListener {
    public final Context context;
    public final MenuActionListener menuController;

    public ImageView protocolIcon;

    /**
     * Holds the agreement value; initViews overwrites this default with the stored value, and
     * onClick keeps it equal to the icon's selected state and the preference.
     */
    public boolean liveProtocolAgreed = false;

    public BroadcastView(Context context, MenuActionListener menuController) {
        super(context);
        this.context = context;
        this.menuController = menuController;
        this.initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_broadcast, this, true);

        // 开始直播
        View start_broadcast = findViewById(R.id.openclose_broadcast).findViewById(R.id.start_broadcast);
        // 关闭直播
        View close_broadcast = findViewById(R.id.openclose_broadcast).findViewById(R.id.close_broadcast);
        // 协议
        protocolIcon = findViewById(R.id.openclose_broadcast).findViewById(R.id.iv_protocal);

        // 同意协议
        liveProtocolAgreed = SPController.getInstance().getBooleanValue("key_live_protocal_agree", false);
        // The icon's selected state is the only visual sign of agreement, so it is set from the
        // flag right after loading.
        protocolIcon.setSelected(liveProtocolAgreed);

        start_broadcast.setOnClickListener(this);
        close_broadcast.setOnClickListener(this);
        protocolIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three registered views send their clicks here, and the branch is chosen by comparing
        // view ids.
        if (v.getId() == R.id.start_broadcast) {
            // Starting is refused until the user has agreed. A stored true from an earlier session
            // counts, because the flag was loaded in initViews.
            if (liveProtocolAgreed) {
                // 开启直播
                DlLiveChat.getInstance().notityVoice(getContext(), DlLiveChat.getInstance().getLiveState());
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_open_broadcast), "124");
            } else {
                ToastController.getInstance().show2(getContext(), getResources().getString(R.string.dl_menu_tip_select_broadcast_protocal));
            }
        } else if (v.getId() == R.id.close_broadcast) {
            // 关闭直播
            menuController.closeBroadcast();

            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), getResources().getString(R.string.dl_menu_close_broadcast), "124");
        } else if (v.getId() == R.id.iv_protocal) {
            // Flip the flag, then update the icon, then persist it, so the next BroadcastView
            // built reads the same value back.
            liveProtocolAgreed = !liveProtocolAgreed;
            protocolIcon.setSelected(liveProtocolAgreed);
            SPController.getInstance().setBooleanValue("key_live_protocal_agree", liveProtocolAgreed);

            String fromType = getResources().getString(R.string.dl_menu_live);
            // The tracking label follows the new value, so an agree tap and a disagree tap are
            // logged as different events.
            String typeName = liveProtocolAgreed ? getResources().getString(R.string.dl_menu_agree_live_protocal) : getResources().getString(R.string.dl_menu_disagree_live_protocal);
            TrackUtil.trackControlPannel(fromType, typeName, "124");
        }
    }

    /**
     * The body is empty, so any listener passed here is ignored.
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {

    }
}
