/*
 * Slider panel for gyroscope sensitivity: the constructor inflates dl_menu_view_bodyfeelsensitive
 * and binds the return button and a RulerSeekBar limited to 0 to 10. setFrom stores the source tag
 * and positions the slider from the sensitivity held by SPController. Every progress change goes
 * to the SettingMenuListener, and releasing the thumb persists the value and sends two tracking
 * events.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.session.MenuActionListener;
import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar;
import setting.SettingMenuListener;

/**
 * （重力感应灵敏度）
 */

public class BodyFeelSensitiveMenuView extends LinearLayout implements View.OnClickListener {

    public final Context        context;
    public final MenuActionListener actions;
    public RulerSeekBar seekBar;

    public SettingMenuListener listener;
    public String              from;

    public BodyFeelSensitiveMenuView(Context context, MenuActionListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;

        initViews();
    }

    public final void initViews() {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_bodyfeelsensitive, this, true);
        View return_btn = findViewById(R.id.btn_return);
        seekBar = this.findViewById(R.id.slowtofast).findViewById(R.id.seekbar);

        seekBar.setMax(10);
        seekBar.setRulerColor(getResources().getColor(R.color.dl_transparent));
        return_btn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Sensitivity is one-based: progress 0 reports 1 and the maximum progress 10
                    // reports 11. The null check matters because the setProgress in setFrom can
                    // fire this before a listener is attached.
                    listener.onSensitivityChanged(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag is persisted and tracked, so dragging across several
                // steps writes once; the raw progress is stored, and the tracking label is that
                // progress followed by the dl_menu_gear string.
                SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_gyro_sensitivity");
                TrackUtil.trackControlPannel(from,seekBar.getProgress()+getResources().getString(R.string.dl_menu_gear),"118");

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return)
            actions.onBack();
    }

    public void setFrom(String from) {
        this.from = from;
        // The stored sensitivity minus one becomes the progress, so a stored 6 puts the thumb at
        // 5.
        seekBar.setProgress(SPController.getInstance().getGyroscopeSensitivity()-1);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.listener = listener;
    }
}
