/*
 * Presents the in-session picture quality menu as five radio buttons for grades 0 to 4, where 4
 * means automatic. setFrom records the tracking source and checks the button for the stored grade.
 * A click on an option shows its tip, stores the grade through setPictrueQui, passes the stored
 * bitrate to the optional SettingMenuListener and sends a tracking event. The back button hands
 * control to the MenuActionListener.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;

import app.session.MenuActionListener;
import app.setting.SettingMenuListener;

/**
 * 会话中 图像质量设置界面（低、中、高、超高、自动）
 */
public class PictureQualityMenuView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final MenuActionListener callback;
    /**
     * Source label passed to every tracking call; it stays null until setFrom is called.
     */
    public String from;
    public RadioButton lowQualityButton;
    public RadioButton mediumQualityButton;
    public RadioButton highQualityButton;
    public RadioButton superHighQualityButton;
    public RadioButton autoQualityButton;
    public TextView tipText;
    /**
     * Optional; while it is null, setPictrueQui skips the bitrate notification.
     */
    public SettingMenuListener settingMenuListener;

    public PictureQualityMenuView(Context context, MenuActionListener menuActionListener) {
        super(context);
        this.context = context;
        this.callback = menuActionListener;
        // Inflation and listener wiring happen here, so every view field is non-null once the
        // constructor returns.
        initViews();
    }

    /**
     * Writes the quality and then the auto flag, which is true only for 4 (2 stores false, 4
     * stores true). The bitrate is read from the store only after both writes.
     */
    private void setPictrueQui(int quality) {
        SPController.getInstance().setQuality(quality);
        // 4 表示自动画质
        SPController.getInstance().setBooleanValue("key_is_auto_quality", quality == 4);
        if (null != settingMenuListener) {
            settingMenuListener.onBitrateChanged(SPController.getInstance().getBitrate());
        }

    }

    /**
     * Maps the stored grade to its button: 0 low, 1 medium, 2 high, 3 super high, 4 auto. Any
     * other value checks no button, so the buttons keep whatever state they had.
     */
    public final void checkCurrentQuality() {
        int quality = SPController.getInstance().getBitrateGrade();
        if (quality == 0) {
            lowQualityButton.setChecked(true);
        } else if (quality == 1) {
            mediumQualityButton.setChecked(true);
        } else if (quality == 2) {
            highQualityButton.setChecked(true);
        } else if (quality == 3) {
            superHighQualityButton.setChecked(true);
        } else if (quality == 4) {
            autoQualityButton.setChecked(true);
        }
    }

    public final void initViews() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_picturequality, this, true);
        View backbtn = findViewById(R.id.btn_return);
        lowQualityButton = findViewById(R.id.quality_0);
        mediumQualityButton = findViewById(R.id.quality_1);
        highQualityButton = findViewById(R.id.quality_2);
        superHighQualityButton = findViewById(R.id.quality_3);
        autoQualityButton = findViewById(R.id.quality_4);
        tipText = findViewById(R.id.text);
        backbtn.setOnClickListener(this);
        lowQualityButton.setOnClickListener(this);
        mediumQualityButton.setOnClickListener(this);
        highQualityButton.setOnClickListener(this);
        superHighQualityButton.setOnClickListener(this);
        autoQualityButton.setOnClickListener(this);
        // The tip text gets this listener too, but onClick has no branch for its id, so tapping it
        // does nothing.
        tipText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every quality branch follows the same order: show the tip, store the grade, then track
        // with the same event code for all options.
        if (v.getId() == R.id.btn_return) {
            callback.onBack();
        } else if (v.getId() == R.id.quality_0) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_low_tip));
            setPictrueQui(0);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_low), "106");
        } else if (v.getId() == R.id.quality_1) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_medium_tip));
            setPictrueQui(1);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_medium), "106");
        } else if (v.getId() == R.id.quality_2) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_high_tip));
            setPictrueQui(2);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_high), "106");
        } else if (v.getId() == R.id.quality_3) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_superhigh_tip));
            setPictrueQui(3);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_superhigh), "106");
        } else if (v.getId() == R.id.quality_4) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_auto_tip));
            setPictrueQui(4);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_auto), "106");
        }

    }


    /**
     * Call this before the menu is shown: besides storing the tracking source, it checks the
     * button that matches the stored grade.
     */
    public void setFrom(String from) {
        this.from = from;
        checkCurrentQuality();

    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }

}
