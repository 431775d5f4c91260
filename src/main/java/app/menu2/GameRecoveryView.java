/*
 * Builds a confirm-or-cancel page for game recovery. The back button and the cancel button both
 * call goBack on the menu listener. The confirm button calls recoverGame on SettingMenuListener
 * and does not navigate. Cancel and confirm each record a tracking event labelled with fromName,
 * but only after setFrom has given a non-empty name.
 */
package app.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import app.session.MenuActionListener;
import settings.SettingMenuListener;

public class GameRecoveryView extends LinearLayout implements OnClickListener {
    public final Context context;
    public final MenuActionListener menuController;
    public SettingMenuListener settingMenuListener;

    /**
     * Null until setFrom; while it is null or empty, cancel and confirm taps are not tracked.
     */
    public String fromName;

    public GameRecoveryView(Context context, MenuActionListener menuController) {
        super(context);
        this.context = context;
        this.menuController = menuController;
        this.initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_gamerecovery, this, true);

        View btn_return = findViewById(R.id.btn_return);
        // Both buttons are looked up inside the wrong_right container.
        View wrong = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        View right = findViewById(R.id.wrong_right).findViewById(R.id.right);

        btn_return.setOnClickListener(this);
        wrong.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            // 返回
            menuController.goBack();
        } else if (v.getId() == R.id.wrong) {
            // 取消
            menuController.goBack();
            // TextUtils.isEmpty is true for both null and "", so tracking is skipped until setFrom
            // supplies a name.
            if (!TextUtils.isEmpty(fromName)) {
                TrackUtil.trackControlPannel(fromName, getResources().getString(R.string.dl_menu_statistics_cancel), "102");
            }
        } else if (v.getId() == R.id.right) {
            // 确定
            settingMenuListener.recoverGame();
            if (!TextUtils.isEmpty(fromName)) {
                TrackUtil.trackControlPannel(fromName, getResources().getString(R.string.dl_menu_statistics_confirm), "102");
            }
        }
    }

    /**
     * Only stores the label; nothing is refreshed here.
     */
    public void setFrom(String from) {
        fromName = from;
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
