/*
 * Lets the user pick a mouse speed on a 0 to 10 slider, saving each change through SPController
 * and telling settingMenuListener, if set, that the speed changed. setFrom records the page name
 * used in analytics and moves the slider to the stored value under key_mouse_speed_index,
 * defaulting to 5. Releasing the slider sends two analytics events, and the return button goes
 * back.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar;

import app.session.MenuActionListener;
import app.settings.SettingMenuListener;

public class MouseSpeedMenuView extends LinearLayout implements View.OnClickListener {

	public final Context context;
	public final MenuActionListener menuCallback;

	public RulerSeekBar speedSeekBar;

	public SettingMenuListener settingMenuListener;

	public String fromPage;

	public MouseSpeedMenuView(Context context, final MenuActionListener l) {
		super(context);
		this.context = context;
		this.menuCallback = l;

		initViews();
	}

	public final void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_mousespeed, this, true);

		View btnReturn = findViewById(R.id.btn_return);
		speedSeekBar = findViewById(R.id.slowtofast).findViewById(R.id.seekbar);
		// A maximum of 10 gives 11 positions, 0 through 10.
		speedSeekBar.setMax(10);
		speedSeekBar.setRulerColor(getResources().getColor(R.color.dl_transparent));

		btnReturn.setOnClickListener(this);

		speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Saved whether or not the user moved it, so the setProgress call in setFrom also
				// writes and reports the value when it changes the position.
				SPController.getInstance().setMouseSpeed(progress);
				if (settingMenuListener != null) {
					settingMenuListener.onMouseSpeedChanged();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(),
						"control_panel_mouse_speed");
				// The label is the position followed by the gear string, such as 7 plus that
				// suffix, under event code 105.
				TrackUtil.trackControlPannel(fromPage, seekBar.getProgress()
						+ getResources().getString(R.string.dl_menu_gear), "105");
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_return) {
			menuCallback.goBack();
		}
	}

	public void setFrom(String fromPage) {
		this.fromPage = fromPage;
		int speed = SPController.getInstance().getIntValue("key_mouse_speed_index", 5);
		speedSeekBar.setProgress(speed);
	}

	public void setOnSettingMenuListener(SettingMenuListener l) {
		settingMenuListener = l;
	}
}
