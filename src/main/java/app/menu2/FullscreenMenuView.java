/*
 * Builds the fullscreen page, which has a back button and a switch for stretching video. While
 * building it works out from the screen's aspect ratio whether stretching is allowed. The switch
 * handler acts only on user presses: it refuses and unchecks when stretching is not allowed, and
 * otherwise tells SettingMenuListener, saves the choice and records a tracking event under
 * fromName. setFrom sets the switch from the saved value.
 */
package app.menu2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import app.session.MenuActionListener;
import settings.SettingMenuListener;
import app.toast.ToastController;

public class FullscreenMenuView extends LinearLayout implements OnClickListener {
    public final Context context;
    public final MenuActionListener menuController;

    public Switch fullscreenSwitch;
    /**
     * False only when the screen is exactly 16:9 in landscape; it is set once in initDisplay while
     * the view is built.
     */
    public boolean supportsStretch;
    /**
     * Stays null until setOnSettingMenuListener; a user toggle on a screen that allows stretching
     * dereferences it.
     */
    public SettingMenuListener settingMenuListener;
    public String fromName;

    public FullscreenMenuView(Context context, MenuActionListener menuController) {
        super(context);
        this.context = context;
        this.menuController = menuController;
        this.initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_fullscreendisplay, this, true);

        View btn_return = findViewById(R.id.btn_return);
        fullscreenSwitch = findViewById(R.id.dl_switch);

        // 初始化屏幕信息
        initDisplay();

        btn_return.setOnClickListener(this);

        fullscreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只处理用户手动切换
                if (!buttonView.isPressed()) {
                    return;
                }

                // When stretching is not allowed, the tap is turned back into unchecked, and
                // nothing is sent or saved.
                if (!supportsStretch) {
                    ToastController.getInstance().show2(getContext(), getResources().getString(R.string.dl_menu_already_full_screen));

                    buttonView.setChecked(false);

                    return;
                }
                settingMenuListener.setStretchVideo(isChecked);
                SPController.getInstance().setBooleanValue("key_enabel_stretch_video", isChecked);

                String fromType = fromName;
                String typeName = isChecked ? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close);
                TrackUtil.trackControlPannel(fromType, typeName, "115");
            }
        });
    }

    /**
     * @Description 初始化屏幕信息
     */
    private void initDisplay() {
        // Uses the system display metrics, not this view's own size.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Rect displayBounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

        // 16:9 的屏幕不支持拉伸
        float displayRatio = displayBounds.width() * 1.0f / displayBounds.height();
        // The ratio is width over height, so 1920x1080 gives exactly 1.7777778f and disables
        // stretching. A 2340x1080 screen gives 2.1666667 and allows it, and so does 1080x1920
        // portrait, with 0.5625.
        supportsStretch = !(displayRatio == 1.7777778f);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            // 返回
            menuController.goBack();
        }
    }

    public void setFrom(String from) {
        fromName = from;

        boolean mute = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
        // The switch shows checked only when the saved stretch flag is true and the screen allows
        // stretching. Because this call is not pressed, the listener returns early and nothing is
        // saved or tracked.
        fullscreenSwitch.setChecked(mute && supportsStretch);
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
